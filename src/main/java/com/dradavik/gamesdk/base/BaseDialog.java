/*
 * Subclasses supply a layout name and fill the initView, bindClickListeners and initData hooks,
 * looking views up by resource name through ResourceUtils instead of by generated ids. A single
 * guarded setup runs once, whichever entry point comes first. Title bar, toasts and a modal
 * spinner are shared helpers; the spinner is one lazily made Dialog that every show and hide
 * method drives and that dismiss closes together with the dialog.
 */
package com.dradavik.gamesdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.tools.ResourceUtils;

/**
 * A dialog on a layout named by getLayoutName (none when null). It is set up once, by
 * initDialog, by its first findView or findTaggedView, or when first shown: layout, window,
 * initView, bindClickListeners, initData. Views given to bindClick send their clicks to both
 * onViewClicked and onViewClick, so each dialog overrides the one it uses.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Null when the dialog was built from a context that is not an Activity.
     */
    protected Activity activity;
    /**
     * Set before any setup work, so a findView call made from initView re-enters initDialog and
     * returns at once instead of setting up twice.
     */
    private boolean initialized;
    /**
     * Made on the first showSpinner and reused afterwards.
     */
    private Dialog progressDialog;

    public BaseDialog(@NonNull Context context) {
        // Theme 0 lets Dialog pick its default dialog theme.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = context instanceof Activity ? (Activity) context : null;
        // Requested in the constructor because a window feature must be set before setContentView,
        // which initDialog calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract String getLayoutName();

    protected boolean isTransparent() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void initDialog() {
        if (initialized) return;
        initialized = true;
        String layoutName = getLayoutName();
        // A null layout name skips setContentView and leaves the content to the subclass.
        if (layoutName != null) {
            setContentView(ResourceUtils.getLayoutId(layoutName));
        }
        Window window = getWindow();
        if (window != null) {
            // Transparent dialogs lose both the window background and the dimming behind them.
            if (isTransparent()) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (isFullScreen()) {
                // Full screen stretches the window to its parent's width and height after the
                // content is set.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        // The hooks run in this order, so bindClickListeners can use views found in initView, and
        // initData runs with clicks already bound.
        initView();
        bindClickListeners();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    protected void initView() {
    }

    protected void bindClickListeners() {
    }

    protected void initData() {
    }

    protected void onViewClicked(View v) {
    }

    protected void onViewClick(View v) {
    }

    protected void bindClick(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both hooks run on every click, onViewClicked first.
                    onViewClicked(v);
                    onViewClick(v);
                }
            });
        }
    }

    protected View findView(String idName) {
        initDialog();
        // The id is resolved by name on each call; null comes back when the layout holds no such
        // view.
        return findViewById(ResourceUtils.getViewId(idName));
    }

    protected View findViewByName(String idName) {
        return findView(idName);
    }

    protected View findTaggedView(String tag) {
        initDialog();
        // Searches the whole window's view tree by tag, not just the content layout.
        return getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Shows the title and, when back is true, a back button that closes the dialog. */
    protected void initTitleBar(String title, boolean back) {
        TextView titleView = (TextView) findView("tv_title");
        if (titleView != null) titleView.setText(title);
        View backView = findView("img_back");
        if (backView != null) {
            // The click listener is attached even when the button is hidden; a GONE view takes no
            // clicks.
            backView.setVisibility(back ? View.VISIBLE : View.GONE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected void setTitleBar(String title, boolean back) {
        initTitleBar(title, back);
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(String stringName) {
        showToast(ResourceUtils.getString(stringName));
    }

    protected void showToastByName(String stringName) {
        showToastRes(stringName);
    }

    private void showSpinner() {
        if (progressDialog == null) {
            // The spinner style is looked up by name; with cancelable off, the back key cannot
            // close it, so only hideSpinner or dismiss does.
            progressDialog = new Dialog(getContext(), ResourceUtils.getStyleId("caveman_progrss_dialog"));
            progressDialog.setContentView(new ProgressBar(getContext()));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideSpinner() {
        // Hiding when no spinner was made or it is already hidden does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * showProgress, showLoading and their hide partners all drive the same spinner, so either hide
     * closes a spinner opened by either show.
     */
    public void showProgress() {
        showSpinner();
    }

    public void hideProgress() {
        hideSpinner();
    }

    public void showLoading() {
        showSpinner();
    }

    public void hideLoading() {
        hideSpinner();
    }

    @Override
    public void dismiss() {
        // The spinner is closed before the dialog itself so it does not stay on screen after the
        // dialog is gone.
        hideSpinner();
        super.dismiss();
    }
}
