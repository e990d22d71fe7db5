/*
 * Base for presenters that hold one view of type V, set by attachView.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.core.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePresenter<V> {
    protected V view;

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        // This cast is unchecked, so a view of the wrong type fails only later, when a subclass
        // calls a method of V on it.
        this.view = (V) view;
    }

    /** A request carrying the saved session. */
    protected static JSONObject withSession() throws JSONException {
        return new JSONObject().put("session", GameConfig.getInstance().getSession());
    }
}
