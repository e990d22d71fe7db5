/*
 * Each recovery step posts one action through send, which builds the body and shows loading. Every
 * answer hides loading again. All failures share one handler that toasts the server message, and
 * each success calls the view's matching pair of callbacks.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.mvp.view.ResetPasswordView;
import com.dradavik.gamesdk.pojo.CavemanGamePassphrasePojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password recovery: a code by mail, the code traded for a passphrase, the passphrase for a new
 * password.
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    /**
     * Declared as an inner class, not static, so it reads the presenter's view field at the moment
     * the answer arrives.
     */
    private abstract class Answer implements ApiClient.Callback {
        @Override
        public void onFailure(String msg) {
            view.hideLoading();
            view.showToast(msg);
        }
    }

    public void sendVerifyCode(String email) {
        send("send_code", new String[]{"email", email}, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                view.startCountdown();
                view.onCodeSent();
            }
        });
    }

    public void verifyCode(String email, String code) {
        send("verify_code", new String[]{"email", email, "code", code}, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                // If the passphrase field is missing, optString gives an empty string, not null.
                CavemanGamePassphrasePojo passphrase = new CavemanGamePassphrasePojo(data.optString("passphrase"));
                view.onPassphraseReceived(passphrase);
                view.onPassphraseResult(passphrase);
            }
        });
    }

    public void resetPassword(String account, String passphrase, String password) {
        send("reset_password", new String[]{"email", account, "passphrase", passphrase, "password", password}, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                view.onResetSuccess();
                view.onComplete();
            }
        });
    }

    private void send(String action, String[] pairs, Answer answer) {
        JSONObject params = new JSONObject();
        try {
            // Reads the array as key and value pairs: {"email", e, "code", c} gives email=e and
            // code=c. The array must have an even length, or pairs[i + 1] goes out of bounds.
            for (int i = 0; i < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        view.showLoading();
        ApiClient.post(action, params, answer);
    }
}
