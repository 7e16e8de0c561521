// Stand-in for AdMob's AdListener (play-services-ads, which no registry here serves): the activities override it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
