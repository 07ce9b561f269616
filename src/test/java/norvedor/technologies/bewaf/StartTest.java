/*
 * Robolectric tests for the app's start: SplashActivity in Firebase and own-server mode, the
 * app-close screen, the no-internet dialog, and key links passed as the "key" extra. Prefs written
 * before a launch stand for what an earlier start stored, and backend.put changes the server's
 * answers. Each test then follows the splash to the activity it starts, read with next or started
 * from AppTestBase. Tests that loop over "false" and "true" run the same key link through both
 * content modes in one test.
 */
package norvedor.technologies.bewaf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import norvedor.technologies.bewaf.Movies.Extra.AppCloseActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start jobs: the splash screen in both data modes, the app-close screen and key links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * The toast text shown when a key link matches no entry.
     */
    private static final String EXPIRED = "This link is expire please watch other videos";
    /**
     * The Firebase address the sample data holds; it is used to check stored paths and as the
     * value of a remote path change.
     */
    private static final String FIREBASE = "https://sample-project.firebaseio.example/";

    @Test
    public void normalStartOpensMoviesTabWithLatestList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PlayerActivity player = next(splash, PlayerActivity.class);
        RecyclerView rows = player.findViewById(R.id.recentList);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The start stores the movie path it read, here the sample data's Firebase address.
        assertEquals("https://sample-project.firebaseio.example/", prefs().getString("movie", ""));
    }

    @Test
    public void appClosedInFirebaseModeOpensCloseScreenWhoseExitEndsTheApp() {
        // mixList is static, so it is cleared to make this start fetch the mix data instead of
        // keeping a value from an earlier test.
        SplashActivity.mixList = null;
        backend.put("bewafadmob/appClose", "\"true\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppCloseActivity close = next(splash, AppCloseActivity.class);
        close.findViewById(R.id.exit).performClick();
        // Pressing exit finishes the close screen.
        assertTrue(close.isFinishing());
    }

    @Test
    public void ownServerStartReadsPathsAndMixDataThenOpensPlayer() {
        SplashActivity.mixList = null;
        ownServerPaths();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        started(splash, PlayerActivity.class);
        // The "all" path comes from allPath.php's record, whose allMovieData field the backend
        // reads from path/all.
        assertEquals("https://sample-project.firebaseio.example/", prefs().getString("all", ""));
        // The mix data came from getAllMixData.php, where AdmobPathUrl is bewafadmob/pathUrl with
        // its {backend} placeholder replaced by the server's base URL.
        assertEquals(backend.baseUrl(), SplashActivity.mixList.getAdmobPathUrl());
    }

    @Test
    public void ownServerAppCloseShowsCloseTextAndImage() {
        ownServerPaths();
        backend.put("bewafadmob/appClose", "\"true\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppCloseActivity close = next(splash, AppCloseActivity.class);
        assertEquals("The app is closed for maintenance. Please come back later.",
                ((TextView) close.findViewById(R.id.text)).getText().toString());
        ImageView image = close.findViewById(R.id.imageView);
        waitUntil(() -> {
            // Picasso hands loaded images to the main thread in 200 ms batches.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
        // The shown drawable must not come from the placeholder banner resource.
        assertNotEquals(R.drawable.banner_hoirzontal_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noAnswerWithin30SecondsShowsSlowToastThenOpensPlayer() {
        // With the backend stopped, no request is answered, so only the 30-second timer can move
        // the start on.
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 30 seconds ahead, running every task that falls due by
        // then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Your Internet is Very Slow Please Check and Try Again", ShadowToast.getTextOfLatestToast());
        started(splash, PlayerActivity.class);
    }

    @Test
    public void pathChangeAfterTheSplashIsDestroyedOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // started takes the PlayerActivity intent off the queue, so the null check below sees only
        // what was started after destroy.
        started(splash.get(), PlayerActivity.class);
        splash.pause().stop().destroy();
        remoteChange("path/recent", FIREBASE);
        // What the path's listener would start takes more reads.
        aWhile(3);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void pathChangeAfterAKeyLinksSplashIsDestroyedOpensNothing() {
        Intent key = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("key", backend.baseUrl() + "files/river-of-stars.html");
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, key);
        started(splash.get(), DetailActivity.class);
        splash.pause().stop().destroy();
        remoteChange("path/recent", FIREBASE);
        // What the path's listener would start takes more reads.
        aWhile(3);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void keyFalseOpensPlayer() {
        // The value "false" is taken as no link, and the normal start follows.
        started(openKey("false"), PlayerActivity.class);
    }

    @Test
    public void movieKeyLinkOpensItsDetailWithPageLinkInBothModes() {
        String link = backend.baseUrl() + "files/river-of-stars.html";
        for (String ownServer : new String[]{"false", "true"}) {
            useOwnServerContent(ownServer);
            DetailActivity detail = next(openKey(link), DetailActivity.class);
            assertEquals("River of Stars", ((TextView) detail.findViewById(R.id.nameText)).getText().toString());
            // In both modes, the detail screen gets the key link itself as its share URL.
            assertEquals(link, detail.getIntent().getStringExtra("shareUrl"));
        }
    }

    @Test
    public void webSeriesKeyLinkOpensWebDetailInBothModes() {
        String link = backend.baseUrl() + "files/skyline-city-s1e1.html";
        for (String ownServer : new String[]{"false", "true"}) {
            useOwnServerContent(ownServer);
            WebDetailActivity web = next(openKey(link), WebDetailActivity.class);
            assertEquals("Skyline City S1 Episode 1", web.getIntent().getStringExtra("fullName"));
            assertEquals(backend.baseUrl() + "files/skyline-city-s1e1.mp4", web.getIntent().getStringExtra("videoUrl"));
        }
    }

    @Test
    public void unknownKeyLinkSaysExpiredAndOpensPlayerInBothModes() {
        for (String ownServer : new String[]{"false", "true"}) {
            useOwnServerContent(ownServer);
            // Counting before each launch checks that exactly one toast is added per mode.
            int toasts = ShadowToast.shownToastCount();
            started(openKey(backend.baseUrl() + "files/gone.html"), PlayerActivity.class);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void keyLinkIsLookedUpInCachedListsFirst() {
        // An entry only the cache holds: the backend doesn't know it.
        JustAddedMessages movie = entry("Cached Movie", "cached-page", "Bollywood");
        JustAddedMessages series = entry("Cached Series", "cached-series", "webSeries");
        Gson gson = new Gson();
        // The cached lists are written as Gson JSON; apply updates the in-memory prefs at once, so
        // the launch below already sees them.
        prefs().edit().putString("AllListMovieData", gson.toJson(Collections.singletonList(movie)))
                .putString("webSeriesList", gson.toJson(Collections.singletonList(series))).apply();
        // The key is a bare name matched against the entry's htmlFile value, not a full URL.
        Intent detail = started(openKey("cached-page"), DetailActivity.class);
        assertEquals("Cached Movie", detail.getStringExtra("movieName"));
        assertEquals("cached-page", detail.getStringExtra("shareUrl"));
    }

    @Test
    public void noInternetDialogGoesWhenConnectionReturnsOrScreenPauses() {
        backend.stop();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The connected network is kept so it can be restored; a null active network stands for no
        // connection.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());

        network.setActiveNetworkInfo(connected);
        // The splash learns of the change from a CONNECTIVITY_ACTION broadcast, which is delivered
        // when the main looper is idled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        network.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // The latest dialog is fetched again, since losing the connection a second time may show a
        // new dialog rather than the first.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        // Pausing the splash dismisses the dialog even though the device is still offline.
        splash.pause();
        assertFalse(again.isShowing());
    }

    /** The own-server paths an earlier start stored. */
    private void ownServerPaths() {
        // firebaseUseOrNot "false" together with mysqlPathForAllPath makes the splash read its
        // paths from the backend's PHP endpoints.
        prefs().edit().putString("firebaseUseOrNot", "false").putString("mysqlPathForAllPath", backend.baseUrl()).apply();
    }

    /** The content switch an earlier start stored ("true": own server). */
    private void useOwnServerContent(String ownServer) {
        // urlPath points content requests at the backend in both modes.
        prefs().edit().putString("databaseUseOrNot", ownServer).putString("urlPath", backend.baseUrl()).apply();
    }

    private static SplashActivity openKey(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("key", key);
        return launch(SplashActivity.class, intent).get();
    }

    private static JustAddedMessages entry(String name, String htmlFile, String industry) {
        // Between entries, only the name, the values built from htmlFile and the industry change.
        return new JustAddedMessages("1", "h.png", "v.png", htmlFile + ".mp4", "FALSE", "FALSE", "FALSE", "FALSE",
                "FALSE", name, "Drama", "7", htmlFile, industry, "1", "false", "FALSE", "FALSE", "FALSE", "FALSE");
    }
}
