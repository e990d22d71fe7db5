/*
 * Stand-in for IronSource's rewarded video (an ad service, not rebuilt here). Once init has run,
 * a video is available for each placement the ad platform knows, which is reported later on the
 * main looper to the listener set by then; showing one opens, starts, ends,
 * rewards with that placement and closes, in that order. A placement it does not know, or a show
 * before init, fails with an IronSourceError.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Set;

public class IronSource {
    /** The placements set up for the app on the ad platform. */
    public static final Set<String> PLACEMENTS = Set.of("DefaultRewardedVideo");
    private static RewardedVideoListener listener;
    private static boolean initialized;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void init(Activity activity, String appKey) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IronSource", "integration: rewarded video, placements " + PLACEMENTS);
    }

    public static void showRewardedVideo(String placementName) {
        if (listener == null) return;
        if (!initialized || !PLACEMENTS.contains(placementName)) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(524, "placement " + placementName + " is not available"));
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(new Placement(placementName));
        listener.onRewardedVideoAdClosed();
    }
}
