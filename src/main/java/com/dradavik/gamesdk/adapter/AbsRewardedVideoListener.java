/*
 * Lets a game hand IronSource a rewarded video listener through
 * CavemanGameSdk.cavemanAdSetRewardedVideoListener, which passes it straight to
 * IronSource.setRewardedVideoListener. A subclass can override, for example,
 * onRewardedVideoAdRewarded alone and leave the other seven callbacks as no-ops.
 */
package com.dradavik.gamesdk.adapter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Rewarded video listener with every callback empty, so a game overrides only what it needs.
 */
public abstract class AbsRewardedVideoListener implements RewardedVideoListener {
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean availability) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }
}
