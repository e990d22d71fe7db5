/*
 * Reads each field from the server answer on every call; missing fields give an empty string or 0.
 */
package com.dradavik.gamesdk.pojo;

import org.json.JSONObject;

/**
 * The account as the server answers it.
 */
public class CavemanGameUserInfoPojo {
    private final JSONObject json;

    public CavemanGameUserInfoPojo(JSONObject json) {
        this.json = json;
    }

    public String getUser_id() {
        return json.optString("user_id");
    }

    public String getSession() {
        return json.optString("session");
    }

    /**
     * The bind flags come as ints, and 0 also covers a field that is absent or not numeric.
     */
    public int getIs_bind_google() {
        return json.optInt("is_bind_google");
    }

    public int getIs_bind_facebook() {
        return json.optInt("is_bind_facebook");
    }

    public String getQuestion_url() {
        return json.optString("question_url");
    }
}
