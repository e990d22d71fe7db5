/*
 * Stand-in for IronSource's rewarded video (an ad service, not rebuilt here). No ad network is
 * reachable from this machine: after init no video is available, and a show fails.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static RewardedVideoListener listener;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void init(Activity activity, String appKey) {
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(false);
        }
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IronSource", "stand-in: no ad network on this machine");
    }

    public static void showRewardedVideo(String placementName) {
        if (listener != null) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show for " + placementName));
        }
    }
}
