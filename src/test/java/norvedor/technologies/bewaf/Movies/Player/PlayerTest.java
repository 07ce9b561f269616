/*
 * Robolectric tests for the four players, reached the way users reach them: from DetailActivity's
 * server chooser through playServerOne, from the trailer button, or from a shared link launched
 * straight into ShareActivity. Each test checks what the player shows or loads, and some check
 * where Back leads. The Youtube tests cover the two ways its video can start: the answer of the
 * last ad request, or a 12 s timer when no ad is loaded. They also cover leaving the player during
 * that wait. Tests set up the ad ids and Firebase paths in prefs or the backend before launching.
 */
package norvedor.technologies.bewaf.Movies.Player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import norvedor.technologies.bewaf.AppTestBase;
import norvedor.technologies.bewaf.Movies.Extra.ShareActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Player jobs: the direct, web-page, trailer and YouTube players as the detail screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase {
    /**
     * The Firebase base written under the "all", "recent" and "mixData" pref keys.
     */
    private static final String FIREBASE = "https://sample-project.firebaseio.example/";

    /** Opens a movie's first server from its detail screen. */
    private <T extends Activity> T playServerOne(String id, Class<T> player) {
        // playLayout opens the server chooser and button1 picks server 1; next returns the player
        // that was started.
        DetailActivity detail = openDetail(id);
        detail.findViewById(R.id.playLayout).performClick();
        detail.findViewById(R.id.button1).performClick();
        return next(detail, player);
    }

    @Test
    public void videoPlayerPlaysDirectLinkUnderItsName() {
        VideoPlayer player = playServerOne("m01", VideoPlayer.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(backend.baseUrl() + "files/river-of-stars.mp4", video.getVideoURIString());
        // START means the player called start() on the view, not just set its URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("River of Stars", ((TextView) player.findViewById(R.id.videoTitle)).getText().toString());
        // Opened from the detail screen (flag 0): Back goes back there.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void drivePlayerShowsItsWebPage() {
        DrivePlayer player = playServerOne("m02", DrivePlayer.class);
        WebView page = player.findViewById(R.id.driveWebView);
        // The drive player loads the entry's drive page into its WebView.
        assertEquals(backend.baseUrl() + "files/iron-monsoon-1-drive.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void trailerPlayerPlaysTheTrailer() {
        DetailActivity detail = openDetail("m01");
        detail.findViewById(R.id.trailerButton).performClick();
        TrailerPlayer trailer = next(detail, TrailerPlayer.class);
        YouTubePlayerView view = trailer.findViewById(R.id.trailerVideo);
        waitUntil(view::isPlaying);
        assertEquals("ytTrailer01", view.getVideoId());
        // The trailer plays fullscreen with the entry's trailer id.
        assertTrue(view.isFullscreen());
    }

    @Test
    public void backFromSharedLinkPlayerReturnsHome() {
        prefs().edit().putString("all", FIREBASE).apply();
        // Launched straight into ShareActivity with a link that has only the link and apn
        // parameters.
        String link = "https://share.example/?link=" + backend.baseUrl() + "files/river-of-stars.html&apn=norvedor.technologies.bewaf";
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        VideoPlayer player = next(share, VideoPlayer.class);
        player.onBackPressed();
        Intent home = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), home.getComponent().getClassName());
        // From a shared link, Back opens home with CLEAR_TOP instead of only finishing.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(player.isFinishing());
    }

    @Test
    public void youtubePlaysAfterEveryAdAnswersNoFillAndRecordsRecentWatch() {
        // Cached ad ids, so the player asks for both ads without fetching ids.
        prefs().edit().putString("recent", FIREBASE)
                .putString("admobinterstitialId", "ca-app-pub-0000000000000000/1000000001")
                .putString("admobvideoId", "ca-app-pub-0000000000000000/1000000002").apply();
        Youtube youtube = playServerOne("m05", Youtube.class);
        YouTubePlayerView view = youtube.findViewById(R.id.youtubeVideo1);
        // No clock time passes: the 12 s timer has not run, the last ad's answer started the video.
        waitUntil(view::isPlaying);
        assertEquals("ytvnighthar", view.getVideoId());
        assertTrue(view.isFullscreen());
        // The waiting dialog must be closed once playback starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Playing also writes the entry under the user's recent-watch node in the backend.
        waitUntil(() -> backend.get("bewafRecentWatch/PRI98036").contains("\"movieName\":\"Night Harbor\""));
    }

    @Test
    public void youtubeTimerPlaysWhenNoAdAnswers() {
        // No ad units are configured, so no ad is loaded to answer.
        backend.put("bewafadmob/interstitialld", "null");
        // Backend key names are used exactly as the app reads them.
        backend.put("bewafadmob/videold", "null");
        prefs().edit().putString("mixData", FIREBASE).apply();
        Youtube youtube = playServerOne("m05", Youtube.class);
        YouTubePlayerView view = youtube.findViewById(R.id.youtubeVideo1);
        // 11 s is short of the timer, so nothing plays yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(view.isPlaying());
        // 2 s more brings the total to 13 s, past the 12 s timer, which starts the video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(view::isPlaying);
        assertEquals("ytvnighthar", view.getVideoId());
    }

    @Test
    public void youtubeFromASharedLinkFetchesAdIdsAndPlaysWhenEveryAdAnswersNoFill() {
        // No ad ids are cached yet: the player fetches them, and then every ad answers "no fill".
        prefs().edit().putString("all", FIREBASE).putString("mixData", FIREBASE).apply();
        String link = "https://share.example/?link=" + backend.baseUrl() + "files/night-harbor.html&apn=norvedor.technologies.bewaf";
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Youtube youtube = next(share, Youtube.class);
        YouTubePlayerView view = youtube.findViewById(R.id.youtubeVideo1);
        // No clock time passes: the 12 s timer has not run, the last ad's answer started the video.
        waitUntil(view::isPlaying);
        assertEquals("ytvnighthar", view.getVideoId());
    }

    @Test
    public void youtubeLeftDuringTheWaitPlaysAfterReturning() {
        // No ad ids are cached or fetched: only the 12 s timer starts the video.
        DetailActivity detail = openDetail("m05");
        detail.findViewById(R.id.playLayout).performClick();
        detail.findViewById(R.id.button1).performClick();
        // Launched from its start intent through a controller, so the test can take the player
        // through stop and restart.
        ActivityController<Youtube> youtube = launch(Youtube.class, started(detail, Youtube.class));
        YouTubePlayerView view = youtube.get().findViewById(R.id.youtubeVideo1);
        // The player is left during the wait, and 5 s pass while it is stopped.
        youtube.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        youtube.restart().resume();
        // After returning, 13 s more pass on the looper clock, which is over 12 s, so the timer
        // can start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        waitUntil(view::isPlaying);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
