/*
 * Bind state of an account: a user id and whether Google and Facebook are linked, both flags false
 * until set.
 */
package com.dradavik.gamesdk.open;

public class BindUserInfo {
    private String userID;
    private boolean googleBind;
    private boolean facebookBind;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isGoogleBind() {
        return googleBind;
    }

    public void setGoogleBind(boolean googleBind) {
        this.googleBind = googleBind;
    }

    public boolean isFacebookBind() {
        return facebookBind;
    }

    public void setFacebookBind(boolean facebookBind) {
        this.facebookBind = facebookBind;
    }
}
