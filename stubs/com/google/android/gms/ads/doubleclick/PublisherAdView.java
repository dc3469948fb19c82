// Stand-in for AdMob's banner view: a plain view that a layout can hold; it loads no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
