// Stand-in for the AdMob layer: the banner is shown or hidden, an interstitial is only counted
// as ready and shown; no ad is fetched.
package org.cocos2dx.googlesdk.admob;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdHelper {
    public static boolean m_hasAd;
    public static PublisherAdView banner;
    public static String interstitialId;
    public static boolean interstitialReady;
    public static int interstitialShown;

    public static void loadBannerAd(PublisherAdView ad) {
        banner = ad;
        ad.setVisibility(View.VISIBLE);
    }

    public static void loadGoogleAd(PublisherAdView ad, String unitId, Activity act) {
        loadBannerAd(ad);
    }

    public static void enableAd(boolean enable) {
        m_hasAd = enable;
        if (banner != null) {
            banner.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public static void loadInterstitialAd(String unitId, Activity act) {
        if (m_hasAd) {
            interstitialId = unitId;
            interstitialReady = true;
        }
    }

    public static void showInterstitialAd() {
        if (interstitialReady) {
            interstitialReady = false;
            interstitialShown++;
        }
    }

    public static void loadGoogleVideoAd(String unitId, Activity act) {
        RewardedAd.getInstance().m_rewardedAdInterface.rewardAdLoaded();
    }
}
