/*
 * Immutable login result handed to the game: user id, session and error message, each stored
 * exactly as passed, null included.
 */
package com.dradavik.gamesdk.open;

public class LoginUserInfo {
    private final String userID;
    private final String session;
    private final String errorMsg;

    public LoginUserInfo(String userID, String session, String errorMsg) {
        this.userID = userID;
        this.session = session;
        this.errorMsg = errorMsg;
    }

    public String getUserID() {
        return userID;
    }

    public String getSession() {
        return session;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
