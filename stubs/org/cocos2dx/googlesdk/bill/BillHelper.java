// Stand-in for the Play Billing layer. It answers unpaid: nothing is owned and every purchase
// fails, unless a test's own call puts the product in m_paid.
package org.cocos2dx.googlesdk.bill;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class BillHelper {
    public static final String NoAd = "YOUR_PRODUCT_ID_NOAD";
    public static final String BuyAll = "YOUR_PRODUCT_ID_BUYALL";

    /** What the billing layer reports to. */
    public interface BillInterface {
        void buySuccess(String sku);

        void buyFailed(String sku);
    }

    private static BillHelper sInstance;
    public BillInterface m_billInter;
    public String m_publicKey;
    public Set<String> m_skus = new LinkedHashSet<>();
    public Set<String> m_paid = new HashSet<>();
    public int m_resultCode;

    public static BillHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BillHelper();
        }
        return sInstance;
    }

    public void setBillInfo(String publicKey, Activity act) {
        m_publicKey = publicKey;
    }

    public void addSku(String sku) {
        m_skus.add(sku);
    }

    public void startSetUp() {
        queryAllInventory();
    }

    public void queryAllInventory() {
        for (String sku : m_skus) {
            if (m_paid.contains(sku)) {
                m_billInter.buySuccess(sku);
            }
        }
    }

    public void purchaseProduce(String sku, String payload) {
        if (m_paid.contains(sku)) {
            m_billInter.buySuccess(sku);
        } else {
            m_billInter.buyFailed(sku);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        m_resultCode = requestCode;
        return true;
    }
}
