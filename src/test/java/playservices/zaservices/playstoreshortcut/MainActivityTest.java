/*
 * Drives MainActivity through Robolectric from its launcher entry and checks what it shows and
 * what it starts. launch builds a fresh activity on each call, click captures the intent a tapped
 * view asks for, and text reads a label. The rating tests share state through the "your_prefs"
 * file, where the value under "rating_check" decides what back does: 1 still shows the rate
 * dialog, while 2 skips it. Tests that reuse that file therefore clear or preset it before
 * launching.
 */
package playservices.zaservices.playstoreshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts the app the way the launcher does: through the manifest's MAIN/LAUNCHER entry.
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks the manifest declaration
        // as well as the class, so the assertion below fails if another activity holds the
        // launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup moves the activity through create, start and resume, so its views and click
        // listeners exist before a test touches them.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * The shadow hands back the next recorded start and consumes it, so read each click's intent
     * once; a click that starts nothing yields null.
     */
    static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsPlayStoreFacts() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionName = "41.2.21";
        store.firstInstallTime = 1500000000000L;
        store.lastUpdateTime = 1700000000000L;
        // Registering this PackageInfo under the Play Store package lets the activity read its
        // version and install times; without it the activity finds no such package, as the next
        // test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);

        MainActivity activity = launch();
        // The expected dates use the same pattern with the default locale and time zone, so the
        // asserts hold wherever the tests run.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        assertEquals("Version:41.2.21", text(activity, R.id.playstore_name_tv));
        assertEquals("Installed on:" + sdf.format(new Date(1500000000000L)), text(activity, R.id.playstore_installed_tv));
        assertEquals("Last updated on:" + sdf.format(new Date(1700000000000L)), text(activity, R.id.playstore_lastupdated_tv));
    }

    @Test
    public void startWithoutPlayStoreStillOpens() {
        MainActivity activity = launch();
        assertFalse(activity.isFinishing());
        // With no Play Store package installed, the version label shows the literal text null
        // instead of the screen failing to open.
        assertEquals("Version:null", text(activity, R.id.playstore_name_tv));
    }

    @Test
    public void moreDetailOpensPlayStoreAppInfo() {
        Intent intent = click(launch(), R.id.moredetail_playstore_ll);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.android.vending"), intent.getData());
    }

    @Test
    public void downloaderOpensDeveloperPage() {
        Intent intent = click(launch(), R.id.download_downloader);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=exampledeveloper", intent.getDataString());
    }

    @Test
    public void helpOpensPlayHelp() {
        Intent intent = click(launch(), R.id.help_playstore_ll);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://support.google.com/googleplay/?hl=en#topic=3364260", intent.getDataString());
    }

    @Test
    public void updateOpensOptions() {
        Intent intent = click(launch(), R.id.update_playstore_ll);
        assertEquals(OptionActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static AlertDialog backShowsRateDialog(MainActivity activity) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The toast appears on the same press as the dialog, so a first back press both asks for a
        // rating and arms the exit.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        return dialog;
    }

    private static void press(MainActivity activity, AlertDialog dialog, int button, int stored) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the button click queued, such as writing the
        // preference and finishing, before the asserts read either.
        shadowOf(Looper.getMainLooper()).idle();
        // getInt falls back to 0, so a key that was never written fails any expected value of 1 or
        // 2.
        assertEquals(stored, activity.getSharedPreferences("your_prefs", Context.MODE_PRIVATE).getInt("rating_check", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForRating() {
        MainActivity activity = launch();
        AlertDialog dialog = backShowsRateDialog(activity);
        assertEquals("Rate Play Store Shortcut", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.rate_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.no_thanks), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.later), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Later stores 1, and the next launch still shows the dialog.
        press(activity, dialog, DialogInterface.BUTTON_NEUTRAL, 1);

        activity = launch();
        press(activity, backShowsRateDialog(activity), DialogInterface.BUTTON_POSITIVE, 2);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.playstoressettingshortcut.stopupdate",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // After Rate now, rating_check is 2, which suppresses the dialog, so the file is cleared
        // to reach the dialog again for No thanks.
        activity.getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        activity = launch();
        press(activity, backShowsRateDialog(activity), DialogInterface.BUTTON_NEGATIVE, 2);
    }

    @Test
    public void backWithoutRatingNeedsTwoPressesWithinTwoSeconds() {
        MainActivity activity = launch();
        // Presetting 2 marks the rating as settled, so back goes straight to the double-press exit
        // path.
        activity.getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit().putInt("rating_check", 2).commit();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the clock 2000 ms lets the exit window lapse, so the next press only re-arms
        // it, and the press after that, with no time passed, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
