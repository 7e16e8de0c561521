// Stand-in for AdMob's AdRequest (play-services-ads, which no registry here serves): no ad network is reachable.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
