/*
 * Fields of a verify request: the game's order id, the app's package name and the store purchase
 * token. PayPresenter.verifyOrder sends them and then returns the token to the view.
 */
package com.dradavik.gamesdk.pojo;

public class CavemanGameOrderRequestPojo {
    private String gameOrder;
    private String packageName;
    private String googleToken;

    public String getGameOrder() {
        return gameOrder;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }
}
