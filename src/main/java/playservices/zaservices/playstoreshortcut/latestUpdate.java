/*
 * Shows a single screen whose only action is a row that opens the Play Store's settings activity
 * by explicit component. Unlike the sibling screens, it loads no ad.
 */
package playservices.zaservices.playstoreshortcut;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class latestUpdate extends AppCompatActivity {
    LinearLayout moredetail_playstore_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_update);

        moredetail_playstore_ll = findViewById(R.id.moredetail_playstore_ll);
        moredetail_playstore_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the Play Store's own settings screen
                    Intent intent = new Intent("com.google.android.finsky.activities.SettingsActivity");
                    // Pinning the package and class makes startActivity throw if that activity is
                    // absent; the empty catch turns that failure into a tap with no effect.
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity");
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });
    }

}
