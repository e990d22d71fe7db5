/*
 * Wraps the passphrase string returned by the verify_code step.
 */
package com.dradavik.gamesdk.pojo;

public class CavemanGamePassphrasePojo {
    private final String passphrase;

    public CavemanGamePassphrasePojo(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPassphrase() {
        return passphrase;
    }
}
