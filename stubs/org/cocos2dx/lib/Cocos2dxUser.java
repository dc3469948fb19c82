// Stand-in for the game's C++ side of the bridge: it keeps what the Java side tells the game.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.googlesdk.bill.BillHelper;

public class Cocos2dxUser {
    public static Cocos2dxUserInterface userInferface;
    public static int language = -1;
    public static int reward;
    public static int videoInfo;
    public static List<String> bought = new ArrayList<>();
    public static List<String> buyFailed = new ArrayList<>();

    public static int isNoAd() {
        return bought.contains(BillHelper.NoAd) ? 1 : 0;
    }

    public static void initLanguage(int value) {
        language = value;
    }

    public static void rewardToUser(int amount) {
        reward += amount;
    }

    public static void showVideoInfo() {
        videoInfo++;
    }

    public static void buySuccess(String sku) {
        bought.add(sku);
    }

    public static void buyFailed(String sku) {
        buyFailed.add(sku);
    }
}
