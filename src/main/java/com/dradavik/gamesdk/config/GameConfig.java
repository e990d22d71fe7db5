package com.dradavik.gamesdk.config;

/**
 * The SDK's one config, under the name the account dialogs use.
 */
public final class GameConfig {
    private GameConfig() {
    }

    public static com.dradavik.gamesdk.core.GameConfig getInstance() {
        return com.dradavik.gamesdk.core.GameConfig.getInstance();
    }
}
