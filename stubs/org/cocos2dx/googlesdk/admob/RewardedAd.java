// Stand-in for the AdMob layer's rewarded video: it only holds the callbacks it reports to.
package org.cocos2dx.googlesdk.admob;

public class RewardedAd {
    private static RewardedAd sInstance;
    public RewardedInterface m_rewardedAdInterface;

    public static RewardedAd getInstance() {
        if (sInstance == null) {
            sInstance = new RewardedAd();
        }
        return sInstance;
    }
}
