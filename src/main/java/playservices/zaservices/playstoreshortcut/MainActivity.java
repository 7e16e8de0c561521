/*
 * Serves as the entry screen: it reads install time, last update time and version name of
 * com.android.vending from PackageManager and shows them in three text views. Four rows launch
 * outside screens or the in-app OptionActivity, and each launch is wrapped so a missing handler is
 * ignored. Pressing back drives a rating prompt whose state persists in SharedPreferences under
 * "rating_check", combined with a double-press-to-exit guard that a delayed Handler resets.
 */
package playservices.zaservices.playstoreshortcut;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    LinearLayout moreDetailPlayStoreLL, downloadAdLL, helpPlaystoreLL;
    LinearLayout checkUpdate;
    TextView playStoreVersionTv, playStoreFirstInstallTv, playStoreLastUpdateTv;
    /**
     * Epoch milliseconds; these stay 0, and playStoreVersion stays null, if the package lookup
     * fails.
     */
    long playStoreFirstInstall, playStoreLastUpdate;
    String playStoreVersion;

    /**
     * Set on a back press and cleared by a Handler 2000 ms later; a second back press inside that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    AlertDialog alertDialog;
    int ratingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        playStoreVersionTv = findViewById(R.id.playstore_name_tv);
        playStoreFirstInstallTv = findViewById(R.id.playstore_installed_tv);
        playStoreLastUpdateTv = findViewById(R.id.playstore_lastupdated_tv);
        moreDetailPlayStoreLL = findViewById(R.id.moredetail_playstore_ll);
        helpPlaystoreLL = findViewById(R.id.help_playstore_ll);
        downloadAdLL = findViewById(R.id.download_downloader);

        downloadAdLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=exampledeveloper")));
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });

        checkUpdate = findViewById(R.id.update_playstore_ll);
        try {
            // Each field comes from its own getPackageInfo call; if the first call throws, the
            // remaining two are skipped and all three keep their defaults.
            playStoreFirstInstall = getApplicationContext().getPackageManager().getPackageInfo("com.android.vending", 0).firstInstallTime;
            playStoreLastUpdate = getApplicationContext().getPackageManager().getPackageInfo("com.android.vending", 0).lastUpdateTime;
            playStoreVersion = getApplicationContext().getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Formats as abbreviated weekday, abbreviated month, day of month and four-digit year, in
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        try {
            // After a failed lookup, string concatenation renders the version as "null" and both
            // dates as the epoch start; the RuntimeException catch swallows any error while
            // setting the text.
            playStoreVersionTv.setText(getString(R.string.version_activity_tv) + ":" + playStoreVersion);
            playStoreFirstInstallTv.setText(getString(R.string.installed_activity_tv) + ":" + sdf.format(new Date(playStoreFirstInstall)));
            playStoreLastUpdateTv.setText(getString(R.string.update_activity_tv) + ":" + sdf.format(new Date(playStoreLastUpdate)));
        } catch (RuntimeException e) {

        }


        moreDetailPlayStoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's app-details page for the package named in the "package:" URI.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:com.android.vending"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(MainActivity.this, OptionActivity.class));
                } catch (ActivityNotFoundException | NullPointerException e) {

                }
            }
        });

        helpPlaystoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only ActivityNotFoundException is caught here, unlike the other listeners.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/?hl=en#topic=3364260")));
                } catch (ActivityNotFoundException e) {

                }
            }
        });

    }

    /**
     * Trace with rating_check 1: the dialog is shown, then the flag is still false, so it is set,
     * a toast appears and the reset is scheduled; the dialog buttons each finish the activity.
     * With rating_check 2: the first press only toasts and arms the flag; a second press within
     * 2000 ms calls super.onBackPressed.
     */
    @Override
    public void onBackPressed() {

        // rating_check: 1 = ask for a rating on exit, 2 = don't ask again
        sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // A missing key defaults to 1, so the prompt appears until a choice stores 2.
        ratingCheck = sp.getInt("rating_check", 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate " + getString(R.string.app_name));
        builder.setMessage(getString(R.string.rate_message));
        builder.setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rating stores 2 so the prompt is never shown again, then opens the store listing
                // and finishes.
                ratingCheck = 2;
                editor = sp.edit();
                editor.putInt("rating_check", ratingCheck);
                editor.apply();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.playstoressettingshortcut.stopupdate")));
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                // Declining also stores 2, with the same lasting effect as rating.
                ratingCheck = 2;
                editor = sp.edit();
                editor.putInt("rating_check", ratingCheck);
                editor.apply();
                finish();
            }
        });
        builder.setNeutralButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                // "Later" stores 1, so the prompt returns on the next back press in any later
                // session.
                ratingCheck = 1;
                editor = sp.edit();
                editor.putInt("rating_check", ratingCheck);
                editor.apply();
                finish();
            }
        });

        // The button handlers read this field; it is assigned before show, so it is set by the
        // time any button can be clicked.
        alertDialog = builder.create();

        if (ratingCheck == 1) {

            alertDialog.show();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
        }
        // Also reached after the dialog is shown, so the first press always arms the exit flag.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The no-argument Handler posts to the calling thread's looper, the main thread here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Returns true when PackageManager finds the package, and false on NameNotFoundException or
     * any other runtime exception.
     */
    private boolean appInstallOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
