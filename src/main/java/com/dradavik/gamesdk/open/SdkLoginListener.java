package com.dradavik.gamesdk.open;

/**
 * Login results: onLogin gets 0 with the user on success and 1 with the reason on failure;
 * onLogout gets 0 once the session has ended.
 */
public interface SdkLoginListener {
    void onLogin(int code, LoginUserInfo data);

    void onLogout(int code, String data);
}
