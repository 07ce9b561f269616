/*
 * Robolectric tests that drive ShareActivity through a VIEW intent carrying a share link, or
 * through an "activity" extra holding a video URL, and check which screen it starts and with which
 * extras, all against the test backend at backend.baseUrl(). Before each test, earlierStart writes
 * the prefs a previous run would have left, so both the Firebase path and the own-server path find
 * their base URLs. Tests that need own-server mode set "databaseUseOrNot" to "true" themselves,
 * and the next @Before sets it back to "false". openShareLink checks that the manifest routes the
 * link to ShareActivity before it launches the activity.
 */
package norvedor.technologies.bewaf.Movies.Extra;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import norvedor.technologies.bewaf.AppTestBase;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Player.DrivePlayer;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared links: a share link opens its entry's player, a video URL extra its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends AppTestBase {

    /**
     * Stored under the "all" and "movie" pref keys as the Firebase base the activity reads from.
     */
    private static final String FIREBASE = "https://sample-project.firebaseio.example/";

    /** The paths and switches an earlier start stored. */
    @Before
    public void earlierStart() {
        // "false" selects the Firebase path; urlPath sends own-server requests to the test
        // backend, as DetailActivityTest proves by swapping it for a failing host.
        prefs().edit().putString("all", FIREBASE).putString("movie", FIREBASE)
                .putString("databaseUseOrNot", "false").putString("urlPath", backend.baseUrl()).apply();
    }

    @Test
    public void sharedMovieLinkOpensItsPlayer() {
        // The entry is found by its .html page; the player must then get the .mp4 with the same
        // base name.
        ShareActivity share = openShareLink(backend.baseUrl() + "files/river-of-stars.html").get();
        VideoPlayer player = next(share, VideoPlayer.class);
        assertEquals(backend.baseUrl() + "files/river-of-stars.mp4", player.getIntent().getStringExtra("url"));
        assertEquals("River of Stars", ((TextView) player.findViewById(R.id.videoTitle)).getText().toString());
    }

    @Test
    public void sharedWebSeriesLinkOpensItsDrivePlayerFromOwnServer() {
        prefs().edit().putString("databaseUseOrNot", "true").apply();
        ShareActivity share = openShareLink(backend.baseUrl() + "files/skyline-city-s1e3.html").get();
        // Only the start intent is checked, so the drive page is never loaded.
        Intent player = started(share, DrivePlayer.class);
        assertEquals(backend.baseUrl() + "files/skyline-city-s1e3-drive.html", player.getStringExtra("url"));
    }

    @Test
    public void unknownSharedLinkSaysExpiredInBothModes() {
        // The same dead link is tried first in Firebase mode, then in own-server mode.
        for (String ownServer : new String[]{"false", "true"}) {
            prefs().edit().putString("databaseUseOrNot", ownServer).apply();
            // Counted before the launch, so the wait only passes on a toast from this round and
            // not on one left by the previous round.
            int toasts = ShadowToast.shownToastCount();
            ShareActivity share = openShareLink(backend.baseUrl() + "files/gone.html").get();
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("This link is expire please watch other videos", ShadowToast.getTextOfLatestToast());
            // After the toast, nothing may be started.
            assertNull(shadowOf(share).getNextStartedActivity());
        }
    }

    @Test
    public void listChangesAfterTheScreenIsDestroyedOpenNothing() {
        ActivityController<ShareActivity> share = openShareLink(backend.baseUrl() + "files/skyline-city-s1e3.html");
        // Takes the first start off the queue, so the final assertNull only sees starts made after
        // destroy.
        started(share.get(), DrivePlayer.class);
        share.pause().stop().destroy();
        // Both lists the activity reads change after the screen is gone; a start caused by either
        // update would be left in the queue.
        remoteChange("allMovie/m01/rating", "HD 720p");
        remoteChange("webSeries/w01/rating", "HD 1080p");
        assertNull(shadowOf(share.get()).getNextStartedActivity());
    }

    @Test
    public void videoUrlExtraOpensTheEntrysDetailScreen() {
        // No data URI here: only the "activity" extra, on an explicit component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("activity", backend.baseUrl() + "files/river-of-stars.mp4");
        DetailActivity detail = next(launch(ShareActivity.class, intent).get(), DetailActivity.class);
        assertEquals("River of Stars", ((TextView) detail.findViewById(R.id.nameText)).getText().toString());
        // The detail screen gets back the .html page that matches the .mp4 it was given.
        assertEquals(backend.baseUrl() + "files/river-of-stars.html", detail.getIntent().getStringExtra("shareUrl"));
    }

    /** A VIEW of the link DetailActivity's share button builds for the page. */
    private static ActivityController<ShareActivity> openShareLink(String htmlFile) {
        // The page URL goes into the link parameter unencoded, the same form the detail screen's
        // share text uses.
        Uri link = Uri.parse("https://share.example/?link=" + htmlFile + "&apn=norvedor.technologies.bewaf&amv=1&efr=1");
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        // Resolving through the manifest proves ShareActivity declares a filter for this host;
        // setClassName then makes the launch explicit.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ShareActivity.class.getName(), target.activityInfo.name);
        return launch(ShareActivity.class, view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }
}
