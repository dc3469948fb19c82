// Stand-in for the AdMob layer's rewarded-video callbacks.
package org.cocos2dx.googlesdk.admob;

public interface RewardedInterface {
    void rewardAmount(int amount);

    void rewardClose();

    void rewardAdLoaded();
}
