/*
 * Logs each purchase outcome that BillHelper reports and passes it on to Cocos2dxUser; for the
 * no-ads product it also asks HelloCpp to take the banner down.
 */
package org.cocos2dx.hellocpp;

import org.cocos2dx.googlesdk.bill.BillHelper;
import org.cocos2dx.lib.CLog;
import org.cocos2dx.lib.Cocos2dxUser;

/**
 * Billing listener set by HelloCpp.initBill. Every product reported bought, by a purchase or a
 * restore, and every failed or cancelled purchase is told to the game.
 */
public class BillLogic implements BillHelper.BillInterface {

    @Override
    public void buySuccess(String sku) {
        CLog.d(HelloCpp.TAG, "buySuccess:" + sku);
        Cocos2dxUser.buySuccess(sku);
        // The constant comes first, so a null sku compares false here instead of throwing.
        if (BillHelper.NoAd.equals(sku)) {
            // The no-ads product takes the banner down at once.
            HelloCpp.handlerMesage(HelloCpp.HANDLER_DIS_AD, "");
        }
    }

    @Override
    public void buyFailed(String sku) {
        CLog.d(HelloCpp.TAG, "buyFailed:" + sku);
        Cocos2dxUser.buyFailed(sku);
    }
}
