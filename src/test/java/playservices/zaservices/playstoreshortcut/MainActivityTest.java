package playservices.zaservices.playstoreshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts the app the way the launcher does: through the manifest's MAIN/LAUNCHER entry.
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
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
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);

        MainActivity activity = launch();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        assertEquals("Version:41.2.21", text(activity, R.id.playstore_name_tv));
        assertEquals("Installed on:" + sdf.format(new Date(1500000000000L)), text(activity, R.id.playstore_installed_tv));
        assertEquals("Last updated on:" + sdf.format(new Date(1700000000000L)), text(activity, R.id.playstore_lastupdated_tv));
    }

    @Test
    public void startWithoutPlayStoreStillOpens() {
        MainActivity activity = launch();
        assertFalse(activity.isFinishing());
        assertEquals("Version:null", text(activity, R.id.playstore_name_tv));
    }
}
