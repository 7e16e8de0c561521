/*
 * Walks from MainActivity's update row to the option screen and on to each guide, following the
 * captured intents the way the system would and checking what each screen opens. follow asserts
 * the target class and also builds that activity, so option and guides return ready activities.
 * The banner test depends on the ad view reporting a failed load through a post after loadAd
 * returns, so it idles the main looper before it checks visibility.
 */
package playservices.zaservices.playstoreshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    // Clicks a view and starts the activity that the click asked for, as the system would.
    static <T extends Activity> T follow(Activity from, int id, Class<T> to) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    static OptionActivity option() {
        return follow(MainActivityTest.launch(), R.id.update_playstore_ll, OptionActivity.class);
    }

    // The three guides, each started by its own row of the option screen.
    static Activity[] guides() {
        // Each entry calls option anew, so the three guides come from three separate launches and
        // share no activity.
        return new Activity[] {
                follow(option(), R.id.update_app_ll, AutoUpdateApp.class),
                follow(option(), R.id.update_video_ll, AutoVideoUpdate.class),
                follow(option(), R.id.update_playstore_ll, latestUpdate.class)};
    }

    @Test
    public void optionsOpenTheThreeGuides() {
        guides();
    }

    @Test
    public void guidesOpenPlayStoreSettings() {
        for (Activity guide : guides()) {
            guide.findViewById(R.id.moredetail_playstore_ll).performClick();
            // Each guide must target the Play Store's own settings activity by explicit component,
            // not by an action.
            assertEquals(new ComponentName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity"),
                    shadowOf(guide).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void detailScreenIsRegisteredAndOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws when the activity is missing from the manifest, which is why the
        // test declares throws Exception.
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, PlaystoreDetailActivity.class), 0));
        Activity detail = Robolectric.buildActivity(PlaystoreDetailActivity.class).setup().get();
        // A single child under the content frame shows that the activity set its layout.
        assertEquals(1, ((ViewGroup) detail.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void failedAdHidesBanner() {
        Activity[] guides = guides();
        for (Activity screen : new Activity[] {option(), guides[0], guides[1]}) {
            // Idling runs each ad view's posted failure callback, and the banner container is
            // expected to be gone only after that.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, screen.findViewById(R.id.relative_admob).getVisibility());
        }
    }
}
