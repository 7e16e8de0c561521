// Stand-in for AdMob's AdView (play-services-ads, which no registry here serves): no ad network is
// reachable, so every request fails, and the failure reaches the listener after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Unlike AdMob's AdView, this never requests an ad and always fails.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
