/*
 * Cancelling an exit only writes a debug log line, which appears only when Logger is enabled.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.tools.Logger;

public class ExitGamePresenter extends BasePresenter<Object> {
    public void cancelExit() {
        Logger.debug("exit cancelled, the game goes on");
    }
}
