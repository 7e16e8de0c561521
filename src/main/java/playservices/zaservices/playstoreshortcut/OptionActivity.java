/*
 * Offers three rows under a banner ad, and each row opens one in-app screen through an explicit
 * intent: AutoUpdateApp, AutoVideoUpdate or latestUpdate. The ad container follows the same rule
 * as those screens: visible after a load, hidden on failure, when the user leaves through the ad,
 * or when it closes. Each launch catches ActivityNotFoundException and NullPointerException, so a
 * failed launch leaves the user on this screen.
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

public class OptionActivity extends AppCompatActivity {
    LinearLayout update_app_LL, update_video_LL, update_playstore_LL;
    AdView mAdView;
    RelativeLayout relativeAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        update_app_LL = findViewById(R.id.update_app_ll);
        update_video_LL = findViewById(R.id.update_video_ll);
        // All three rows are looked up before any listener is attached; a missing id would throw
        // at setOnClickListener below, outside the try blocks.
        update_playstore_LL = findViewById(R.id.update_playstore_ll);

        mAdView = findViewById(R.id.adView);
        relativeAdmob = findViewById(R.id.relative_admob);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The container becomes visible only on a successful load.
                relativeAdmob.setVisibility(View.VISIBLE);
                // Only a GONE ad view is switched back; an INVISIBLE one stays hidden.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            // Any failure hides the container; the error code is not used.
            public void onAdFailedToLoad(int errorCode) {
                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdOpened() {
            }

            // The container is hidden once the user leaves the app through the ad, and again when
            // the ad closes.
            public void onAdLeftApplication() {
                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdClosed() {
                relativeAdmob.setVisibility(View.GONE);
            }
        });


        update_app_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The explicit class target resolves inside this app, so the catch mainly
                    // guards a component that is not declared.
                    startActivity(new Intent(OptionActivity.this, AutoUpdateApp.class));
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });

        update_video_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(OptionActivity.this, AutoVideoUpdate.class));
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });

        update_playstore_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(OptionActivity.this, latestUpdate.class));
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });
    }
}
