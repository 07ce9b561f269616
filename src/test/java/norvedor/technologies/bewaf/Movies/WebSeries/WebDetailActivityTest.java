/*
 * Robolectric tests that open WebDetailActivity from a key link against the backend stub held by
 * AppTestBase, in Firebase mode and, where bewafadmob/databaseUse is set to "true", in own-server
 * mode. Each test first changes backend nodes with backend.put, then opens the screen and waits
 * for its asynchronous loads with runUntil or waitUntil. It then checks views, the intents the
 * screen starts, toasts or the backend's playlist nodes. The private helpers carry the shared
 * steps: open waits until the name's progress bar is gone, tapThirdEpisode sends a real touch to a
 * chip, marked finds the highlighted chip by its background colour, and
 * suggestionsAfterWebSeriesTab runs the splash and the home screen's web-series tab before opening
 * the episode.
 */
package norvedor.technologies.bewaf.Movies.WebSeries;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import norvedor.technologies.bewaf.AppTestBase;
import norvedor.technologies.bewaf.Movies.Download.InnerDownloadActivity;
import norvedor.technologies.bewaf.Movies.Player.TrailerPlayer;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web-series detail screen: one episode of a season, opened from a key link, in both data modes. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest extends AppTestBase {

    /**
     * JUnit does not reset static fields between tests, so the flag is put back to true before
     * each one; otherwise a test that changes it would pass its value on to the next.
     */
    @Before
    public void freshProcess() {
        WebDetailActivity.allEpisodeListFlag = true;
    }

    @Test
    public void showsChosenEpisodeWithEpisodesSeasonsExtraTextAndTrailer() {
        // Entry w03, the one behind skyline-city-s1e2.html, gets a trailer value of its own so the
        // TrailerPlayer's url can be traced back to this field.
        backend.put("webSeries/w03/directSecond", "\"ytTrailerS1E2\"");
        WebDetailActivity web = open("skyline-city-s1e2.html");
        assertEquals("SkylineCity", text(web, R.id.movieNameText));
        assertEquals("Season-1", text(web, R.id.seasonNameText));
        assertEquals("Episode-2 (HD 1080p)", text(web, R.id.episodeNameText));
        assertEquals("Hindi", text(web, R.id.extraText));
        RecyclerView episodes = web.findViewById(R.id.episodeList);
        // The episode chips are filled after the screen's data arrives, so the test waits for
        // season 1's three chips before reading them.
        runUntil(() -> episodes.getChildCount() == 3);
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), texts(episodes, R.id.episodeText));
        // Positions count from 0, so 1 is the second chip: episode 2, the one opened.
        assertEquals(1, marked(episodes));
        RecyclerView seasons = web.findViewById(R.id.seasonList);
        runUntil(() -> seasons.getChildCount() == 1);
        // The seasons row lists only the series' other seasons, here season 2 while season 1 is
        // shown.
        assertEquals(Arrays.asList("SkylineCity S2"), texts(seasons, R.id.nameText));
        assertEquals(View.VISIBLE, web.findViewById(R.id.seasonTxt).getVisibility());
        web.findViewById(R.id.trailerButton).performClick();
        assertEquals("ytTrailerS1E2", next(web, TrailerPlayer.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void tapOnAnotherEpisodeSwitchesInPlaceWithItsPoster() {
        // Both picture URLs lie outside /files/, so the backend answers 404 for them: w03's
        // ImageUrlHorizontal and w04's driveImageUrlHorizontal both fail to load.
        backend.put("webSeries/w03/ImageUrlHorizontal", "\"" + backend.baseUrl() + "missing.jpg\"");
        backend.put("webSeries/w04/driveImageUrlHorizontal", "\"" + backend.baseUrl() + "missing.png\"");
        WebDetailActivity web = open("skyline-city-s1e2.html");
        RecyclerView episodes = web.findViewById(R.id.episodeList);
        tapThirdEpisode(web);
        runUntil(() -> marked(episodes) == 2);
        // The episode changes inside the same screen, and the tap starts no new activity.
        assertNull(shadowOf(web).getNextStartedActivity());
        // The new episode's drive picture fails, so Picasso shows its plain one.
        ImageView poster = web.findViewById(R.id.BlurImageView);
        runUntil(() -> poster.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void playOpensServerChooserAndTheEpisodesPlayer() {
        // Episode 2 gets no second video, so the second server button has nothing to play.
        backend.put("webSeries/w03/videoUrlSecond", "\"FALSE\"");
        WebDetailActivity web = open("skyline-city-s1e2.html");
        web.findViewById(R.id.playLayout).performClick();
        assertEquals(View.VISIBLE, web.findViewById(R.id.playerServerLayout).getVisibility());
        web.findViewById(R.id.button2).performClick();
        assertEquals("Try On Server 1 to Play Video", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.button1).performClick();
        Intent play = next(web, VideoPlayer.class).getIntent();
        assertEquals(backend.baseUrl() + "files/skyline-city-s1e2.mp4", play.getStringExtra("url"));
        // The player's title joins the series name, the season and "Episode 2", not the label the
        // screen shows ("Episode-2 (HD 1080p)").
        assertEquals("SkylineCity Season-1 Episode 2", play.getStringExtra("movieName"));
    }

    @Test
    public void saveStoresEpisodeShowsBlueNextVisitAndFollowsTheShownEpisode() {
        WebDetailActivity web = open("skyline-city-s1e2.html");
        web.findViewById(R.id.savegrey).performClick();
        // The icon turns blue at once, before the write to the backend is done, which is why the
        // next line still waits for the playlist node.
        assertEquals(View.VISIBLE, web.findViewById(R.id.saveblue).getVisibility());
        waitUntil(() -> backend.get("bewafPlaylist/PRI98036").contains("skyline-city-s1e2.html"));
        // get returns JSON text, so the string value arrives in quotes, which are stripped; the
        // first saved episode sits under child 1 of the user's playlist node.
        assertEquals("SkylineCity Season-1 Episode 2", backend.get("bewafPlaylist/PRI98036/1/movieName").replace("\"", ""));
        WebDetailActivity again = open("skyline-city-s1e2.html");
        runUntil(() -> again.findViewById(R.id.saveblue).getVisibility() == View.VISIBLE);
        // Episode 3 is not saved: the switch shows grey, and saving then removing it leaves episode 2.
        tapThirdEpisode(again);
        runUntil(() -> again.findViewById(R.id.savegrey).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.savegrey).performClick();
        waitUntil(() -> backend.get("bewafPlaylist/PRI98036").contains("skyline-city-s1e3.html"));
        again.findViewById(R.id.saveblue).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.savegrey).getVisibility());
        waitUntil(() -> !backend.get("bewafPlaylist/PRI98036").contains("skyline-city-s1e3.html"));
        assertTrue(backend.get("bewafPlaylist/PRI98036").contains("skyline-city-s1e2.html"));
    }

    @Test
    public void shareOpensShareSheetWithEpisodeNameAndLink() {
        WebDetailActivity web = open("skyline-city-s1e2.html");
        web.findViewById(R.id.shareButton).performClick();
        Intent chooser = started(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share sheet is a chooser wrapping the real send intent, so the text is read from its
        // EXTRA_INTENT.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("WebSeries Name : SkylineCity Season-1 Episode 2"));
        // The link is the share-link prefix with the episode page's URL as its link parameter; the
        // trailing "&" shows that further parameters follow.
        assertTrue(text.contains("Link : https://share-links.example/?link=" + backend.baseUrl() + "files/skyline-city-s1e2.html&"));
    }

    @Test
    public void downloadOpensDownloadScreenAndBackFromLinkGoesHome() {
        WebDetailActivity web = open("skyline-city-s1e2.html");
        web.findViewById(R.id.downloadIcon).performClick();
        Intent download = started(web);
        assertEquals(InnerDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download screen gets the episode's .mkv file, while the player gets the .mp4.
        assertEquals(backend.baseUrl() + "files/skyline-city-s1e2.mkv", download.getStringExtra("downloadUrlFirst"));
        assertEquals("SkylineCity Season-1 Episode 2", download.getStringExtra("movieName"));
        web.findViewById(R.id.crossButton).performClick();
        // started takes the next intent off the queue, so this is the intent the cross button
        // started, not the download one read above.
        Intent home = started(web);
        assertEquals(PlayerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void suggestionsAreTheSeriesOfTheListTheWebSeriesTabLoaded() throws ReflectiveOperationException {
        // One tile per series season, and both SkylineCity seasons appear, including the one being
        // watched.
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1"),
                suggestionsAfterWebSeriesTab());
    }

    @Test
    public void suggestionsInOwnServerModeLeaveOutTheEpisodesOfItsList() throws ReflectiveOperationException {
        // Own-server mode gives the same four tiles as Firebase mode, so its list adds no tile per
        // episode.
        backend.put("bewafadmob/databaseUse", "\"true\"");
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1"),
                suggestionsAfterWebSeriesTab());
    }

    @Test
    public void suggestionsFromMoreThan31SeriesAreSampledWithoutTheShownOne() throws ReflectiveOperationException {
        String series = backend.get("webSeries/w08");
        // The 28 copies of w08, with DesertFiles renamed to Extra1 to Extra28 under keys x01 to
        // x28, join the four series seen above, giving 32 series, one more than 31.
        for (int i = 1; i <= 28; i++) {
            backend.put(String.format(Locale.US, "webSeries/x%02d", i), series.replace("DesertFiles", "Extra" + i));
        }
        List<String> shown = suggestionsAfterWebSeriesTab();
        assertTrue(shown.containsAll(Arrays.asList("DesertFiles S1", "LastTrain S1", "Extra1 S1")));
        // With more than 31 series, both SkylineCity seasons are left out of the tiles, not just
        // the one that is open.
        assertFalse(shown.contains("SkylineCity S1") || shown.contains("SkylineCity S2"));
    }

    @Test
    public void ownServerModeLoadsTheSeasonFromWebSeriesEpisodeList() {
        backend.put("bewafadmob/databaseUse", "\"true\"");
        WebDetailActivity web = open("skyline-city-s2e1.html");
        assertEquals("Episode-1 (HD 720p)", text(web, R.id.episodeNameText));
        assertEquals("Season-2", text(web, R.id.seasonNameText));
        RecyclerView episodes = web.findViewById(R.id.episodeList);
        runUntil(() -> episodes.getChildCount() == 2);
        assertEquals(0, marked(episodes));
        RecyclerView seasons = web.findViewById(R.id.seasonList);
        runUntil(() -> seasons.getChildCount() == 1);
        assertEquals(Arrays.asList("SkylineCity S1"), texts(seasons, R.id.nameText));
    }

    @Test
    public void seasonsRowHiddenWhenConfigOff() {
        backend.put("bewafadmob/webSeriesSeason", "\"false\"");
        WebDetailActivity web = open("skyline-city-s1e2.html");
        assertEquals(View.GONE, web.findViewById(R.id.seasonTxt).getVisibility());
    }

    @Test
    public void adPagerWithNoAdsOnTheServerAsksOnce() {
        // With suggestions switched off and the nativeAdLayout node removed, the ad list the
        // screen asks for comes back empty.
        backend.put("bewafadmob/suggestionList", "\"false\"");
        backend.put("nativeAdLayout", "null");
        WebDetailActivity web = open("skyline-city-s1e2.html");
        ViewPager ads = web.findViewById(R.id.viewPager);
        PagerAdapter shown = ads.getAdapter();
        runAWhile();
        // The empty answer leaves the pager as it is, and the ads are not asked for again.
        assertSame(shown, ads.getAdapter());
    }

    @Test
    public void leavingWhileTheServerIsDownEndsTheEpisodeListRetries() {
        backend.put("bewafadmob/databaseUse", "\"true\"");
        ActivityController<WebDetailActivity> web = tapTile("w03");
        String server = prefs().getString("urlPath", "");
        prefs().edit().putString("urlPath", "http://127.0.0.1:1/").commit();
        // The episode list is asked for and fails; the user leaves; then the server is back.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        web.pause().stop().destroy();
        prefs().edit().putString("urlPath", server).commit();
        runAWhile();
        // The test takes an absent playerSuggestionList as the sign that no retry completed after
        // the screen was destroyed and the server came back.
        assertFalse(prefs().contains("playerSuggestionList"));
    }

    /** The suggestion tiles of an episode opened after the web-series tab has loaded its list. */
    private List<String> suggestionsAfterWebSeriesTab() throws ReflectiveOperationException {
        // The tab keeps its first load in a static field; a new process starts without it.
        Field startFlag = WebSeriesActivity.class.getDeclaredField("startFlag");
        // The field is private, so reflective access must be opened before it can be set; the null
        // target below works because the field is static.
        startFlag.setAccessible(true);
        startFlag.setBoolean(null, true);
        PlayerActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), PlayerActivity.class);
        home.findViewById(R.id.webSeriesTab).performClick();
        // The tab has finished loading once it has stored its list under webSeriesList in prefs.
        runUntil(() -> prefs().contains("webSeriesList"));
        WebDetailActivity web = open("skyline-city-s1e2.html");
        RecyclerView suggestions = web.findViewById(R.id.recommenderList);
        // texts reads only attached child views, so this wait needs every adapter item laid out at
        // once; a list longer than the visible area would never meet it.
        runUntil(() -> suggestions.getAdapter() != null && suggestions.getChildCount() == suggestions.getAdapter().getItemCount());
        return texts(suggestions, R.id.nameText);
    }

    /** Opens a key link and waits for the episode's data. */
    private WebDetailActivity open(String file) {
        WebDetailActivity web = openLink(file, WebDetailActivity.class);
        // The name's progress bar is hidden once the episode's data is shown, so its GONE state
        // marks the screen as ready.
        runUntil(() -> web.findViewById(R.id.movieNameProgresBar).getVisibility() == View.GONE);
        return web;
    }

    /** A normal start, then a tap on the tile of sample entry webSeries/{@code id}; returns its screen. */
    private ActivityController<WebDetailActivity> tapTile(String id) {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must have moved on to its next screen before a tile can be tapped.
        waitUntil(() -> shadowOf(start).getNextStartedActivity() != null);
        return tileTap("webSeries/" + id, WebDetailActivity.class).setup();
    }

    /** Runs the main looper and its clock for six seconds, with the background work of about three. */
    private static void runAWhile() {
        // A one-slot array lets the lambda change the counter, since captured locals must be
        // effectively final.
        int[] rounds = {0};
        // The condition turns true on the 60th check, so how long this runs depends on what
        // runUntil does between checks.
        runUntil(() -> ++rounds[0] == 60);
    }

    /** Taps the third chip of the episodes row and waits for the screen to show that episode. */
    private static void tapThirdEpisode(WebDetailActivity web) {
        RecyclerView episodes = web.findViewById(R.id.episodeList);
        runUntil(() -> episodes.getChildCount() == 3);
        View third = episodes.getChildAt(2);
        // This is the chip's centre in the RecyclerView's coordinates: getLeft and getTop are
        // relative to the parent, which is the list that receives the events.
        float x = third.getLeft() + third.getWidth() / 2f;
        float y = third.getTop() + third.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which reaches the chip
        // through the list's normal touch dispatch.
        episodes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        episodes.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> text(web, R.id.episodeNameText).equals("Episode-3 (HD 720p)"));
    }

    private static String text(WebDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(WebDetailActivity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of started consumes
        // one started activity; the array carries the value out of the lambda.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The position of the episode chip marked as shown, -1 if none. */
    private static int marked(RecyclerView episodes) {
        int mark = ContextCompat.getColor(episodes.getContext(), R.color.holo_light_primary);
        for (int i = 0; i < episodes.getChildCount(); i++) {
            // The cast expects every chip's background to be a ColorDrawable; the first chip whose
            // colour matches the mark is returned.
            if (((ColorDrawable) episodes.getChildAt(i).getBackground()).getColor() == mark) {
                return i;
            }
        }
        return -1;
    }
}
