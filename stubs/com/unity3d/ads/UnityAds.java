// Stand-in for the Unity Ads SDK: initialising reports the placements "video" and "rewardedVideo"
// ready once, and a show plays at once to its end; no ad is fetched.
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    /**
     * The real SDK also has an ERROR finish state.
     */
    public enum FinishState { SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    public static String gameId;
    public static IUnityAdsListener listener;
    public static List<String> shown = new ArrayList<>();

    public static void initialize(Activity act, String id, IUnityAdsListener adsListener, boolean testMode) {
        gameId = id;
        listener = adsListener;
        if (TextUtils.isEmpty(id)) {
            adsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
            return;
        }
        // Readiness is reported at once here, while the real SDK reports it after fetching ads.
        adsListener.onUnityAdsReady("video");
        adsListener.onUnityAdsReady("rewardedVideo");
    }

    public static void show(Activity act, String placementId) {
        shown.add(placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
