/*
 * Shows a text-input dialog on request from Unity and reports the entered text back to Unity's
 * GameManager object. OnShow switches to the UI thread, dismisses any open dialog, builds a fresh
 * one through DoInitDialog and fills its field with the given text. The confirm button sends the
 * text through UnitySendMessage, while the cancel button clears it without sending anything. A
 * global layout listener watches the visible window height to track the soft keyboard, and it
 * closes the dialog once the keyboard has opened and then closed again. Every dismissal also sets
 * mDialog to null, so the next OnShow builds a new dialog.
 */
package com.example.androidnative;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

    public class androidnativepopup extends UnityPlayerActivity {
        private Dialog mDialog = null;
        private String inputStrData = "";
        private EditText et = null;
        private Button confirmbtn = null;
        private Button canelbtn = null;

        View activityRootView=null;

        /**
         * Becomes true once the keyboard has been seen open, so the layout listener only dismisses
         * the dialog after an open-then-close sequence.
         */
        private boolean isCanHide=false;
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the window token of
        // the view passed in.
        if (imm.isActive()) {
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);}}

    private void DoInitDialog(){
        // The dialog is attached to Unity's current activity, which need not be this instance.
        mDialog  = new Dialog(UnityPlayer.currentActivity, R.style.ime_dialog);
        if (mDialog != null)
        {
            mDialog.setContentView(R.layout.activity_imepopup);
            // ADJUST_RESIZE makes the window shrink when the keyboard opens, which changes the
            // visible frame the layout listener measures.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            et = this.mDialog.findViewById(R.id.inputtext);
            // Without NO_EXTRACT_UI, a full-screen landscape editor could cover the dialog.
            et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NONE);
            confirmbtn = this.mDialog.findViewById(R.id.confirmbtn);
            canelbtn=this.mDialog.findViewById(R.id.canelbtn);
            confirmbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputStrData = et.getText().toString();
                        UnityPlayer.UnitySendMessage("GameManager", "OnInputResult", inputStrData);
                        if (mDialog != null) {
                            HideKeyboard(et);
                            mDialog.dismiss();
                            mDialog = null;
                        }

                    }
                });
            canelbtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel sends nothing to Unity, so the game gets no result for a
                            // cancelled input.
                            inputStrData = "";
                            if (mDialog != null) {
                                HideKeyboard(et);
                                mDialog.dismiss();
                                mDialog = null;
                            }

                        }
                    });
                    activityRootView= mDialog.findViewById(R.id.layout_et);
                //布局改变监听
                    if(activityRootView!=null) {
                        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                activityRootView.getWindowVisibleDisplayFrame(r);

                                // Example: a root height of 1920 with a visible bottom of 1100
                                // gives 820, so the keyboard counts as open; a visible bottom of
                                // 1920 gives 0, so it counts as closed.
                                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom);
                                if (heightDiff > 200) {
                                    isCanHide = true;
                                } else {
                                    if (isCanHide) {
                                        isCanHide = false;
                                        // HideKeyboard is not called here because this branch only
                                        // runs after the keyboard has already closed.
                                        mDialog.dismiss();
                                        mDialog = null;
                                    }
                                }
                            }
                        });
                    }
                   
        }
    }

    public void InitSdk() {
        if (this.mDialog != null) {
            
        }
    }

    public void OnShow(String data) {
    // The text is stored before posting because the runnable reads the field later on the UI
    // thread.
    inputStrData = data;
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            DoInitDialog();
            if (mDialog != null) {
                // Resetting this flag stops the first layout pass, which happens before the
                // keyboard appears, from closing the new dialog.
                isCanHide=false;
                mDialog.show();
                if (et != null) {
                    et.setText(inputStrData);
                    // Puts the cursor after the prefilled text.
                    et.setSelection(et.getText().toString().length());
                }
            }
        }
    });
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = null;
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

    }
