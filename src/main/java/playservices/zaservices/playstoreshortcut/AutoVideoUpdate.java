/*
 * Shows a second screen that works like AutoUpdateApp, with its own layout: a banner ad whose
 * container is shown on load and hidden on failure, on leaving the app or on closing, plus a row
 * that launches the Play Store settings activity. Here the ad is requested before the row is
 * looked up, so setting up the row never delays the ad request.
 */
package playservices.zaservices.playstoreshortcut;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AutoVideoUpdate extends AppCompatActivity {
    LinearLayout moredetail_playstore_ll;

    AdView mAdView;
    RelativeLayout relativeAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_video_update);

        mAdView = findViewById(R.id.adView);
        relativeAdmob = findViewById(R.id.relative_admob);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // This is the only place the container is made visible.
                relativeAdmob.setVisibility(View.VISIBLE);
                // A GONE ad view is switched back to VISIBLE; other states are not touched.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            // Every load failure hides the container, whatever the error code.
            public void onAdFailedToLoad(int errorCode) {
                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdClosed() {
                relativeAdmob.setVisibility(View.GONE);
            }
        });

        // If the layout lacks this id, findViewById returns null and the next line throws, which
        // the catch inside onClick cannot cover.
        moredetail_playstore_ll = findViewById(R.id.moredetail_playstore_ll);
        moredetail_playstore_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the Play Store's own settings screen
                    Intent intent = new Intent("com.google.android.finsky.activities.SettingsActivity");
                    // The explicit component means only that Play Store activity can receive the
                    // intent; if it is missing, the exception is swallowed and nothing happens.
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity");
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });
    }

}
