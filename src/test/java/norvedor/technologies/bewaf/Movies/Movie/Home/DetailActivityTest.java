/*
 * Robolectric tests for DetailActivity, opened from a share link (openLink) or from a list tile
 * (tileTap). Each screen runs in Firebase mode, or in own-server mode when the backend's
 * "bewafadmob/databaseUse" is "true". Tests change backend entries before or during a visit and
 * then check the text, posters, parts row, suggestions, ad area, playlist, download hint, share,
 * download, ad fallback and retry behaviour. The static WebDetailActivity flag is shared by every
 * test in the process, so @Before restores it. The private helpers at the end read texts, wait for
 * started intents, read or tap list tiles by name, and simulate a pull-to-refresh.
 */
package norvedor.technologies.bewaf.Movies.Movie.Home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import norvedor.technologies.bewaf.AppTestBase;
import norvedor.technologies.bewaf.Movies.Download.InnerDownloadActivity;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The movie detail screen, opened from a key link or a tile, in both data modes. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends AppTestBase {

    @Before
    public void freshProcess() {
        // A static survives between tests in one JVM; resetting it makes every test see the
        // first-load state a fresh app start has.
        WebDetailActivity.MovieDataOnlineLoadFirstTime = true;
    }

    @Test
    public void showsEntryWithCutNameAndDrivePosterFirst() {
        // Longer than 50 characters, so the screen shows the first 50 plus an ellipsis: "Iron
        // Monsoon Part 1: The Long Night Before the Sto...".
        String name = "Iron Monsoon Part 1: The Long Night Before the Storm Broke Over the Bay";
        backend.put("allMovie/m02/movieName", "\"" + name + "\"");
        // Points the drive poster at a file the backend does not serve, so the drive load fails
        // and the plain poster has to be used.
        backend.put("allMovie/m02/driveImageUrlVertical", "\"" + backend.baseUrl() + "missing.png\"");
        DetailActivity detail = openLink("iron-monsoon-1.html", DetailActivity.class);
        assertEquals(name.substring(0, 50) + "...", text(detail, R.id.nameText));
        assertEquals("HD 720p", text(detail, R.id.printText));
        assertEquals("Hindi", text(detail, R.id.languageText));
        assertEquals("Bollywood", text(detail, R.id.IndustryText));
        assertEquals("Action", text(detail, R.id.catergoryText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.newImage).getVisibility());
        ImageView wide = detail.findViewById(R.id.BlurImageView);
        ImageView tall = detail.findViewById(R.id.verticalPoster);
        // Waits until both posters are set and the tall one comes from Picasso, which means the
        // fallback has finished.
        runUntil(() -> wide.getDrawable() != null && tall.getDrawable() != null
                && tall.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // Glide shows the drive picture; where it fails, Picasso shows the plain one.
        assertEquals("BitmapDrawable", wide.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void ownServerRefreshesLinksFromNotificationMovieBeforePlay() {
        // Own-server mode for the whole visit, including the second screen opened from a
        // suggestion.
        backend.put("bewafadmob/databaseUse", "\"true\"");
        DetailActivity first = openLink("iron-monsoon-1.html", DetailActivity.class);
        RecyclerView suggestions = first.findViewById(R.id.recyclerView);
        runUntil(() -> names(suggestions).contains("Iron Monsoon Part 2"));
        String newLink = backend.baseUrl() + "files/iron-monsoon-2-new.mp4";
        // Changed after the first screen loaded its data, so the second screen can only get
        // newLink by fetching again when it opens.
        backend.put("allMovie/m03/videoUrl", "\"" + newLink + "\"");
        tap(suggestions, "Iron Monsoon Part 2");
        DetailActivity detail = next(first, DetailActivity.class);
        // The play area appears only after that fetch ends, and then the spinner must be gone.
        runUntil(() -> detail.findViewById(R.id.videoPlayLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.videoUrlProgressBar).getVisibility());
        // playLayout opens the server chooser, and button1 picks server 1.
        detail.findViewById(R.id.playLayout).performClick();
        detail.findViewById(R.id.button1).performClick();
        assertEquals(newLink, next(detail, VideoPlayer.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void posterOpensServerChooserAndServerOneThePlayer() {
        DetailActivity detail = openLink("iron-monsoon-3.html", DetailActivity.class);
        detail.findViewById(R.id.BlurImageView).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.playerServerLayout).getVisibility());
        // Server 2 only shows a hint toast; the assertNull below proves it starts nothing.
        detail.findViewById(R.id.button2).performClick();
        assertEquals("Try On Server 1 to Play Video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.button1).performClick();
        Intent play = next(detail, VideoPlayer.class).getIntent();
        assertEquals(backend.baseUrl() + "files/iron-monsoon-3.mp4", play.getStringExtra("url"));
        assertEquals("Iron Monsoon Part 3", play.getStringExtra("movieName"));
    }

    @Test
    public void trailerShownOnlyWithDirectLinkSecond() {
        // iron-monsoon-2 has no trailer link in the backend data and river-of-stars has one, so
        // the same button is hidden on the first and shown on the second.
        DetailActivity none = openLink("iron-monsoon-2.html", DetailActivity.class);
        assertEquals(View.GONE, none.findViewById(R.id.trailerButton).getVisibility());
        DetailActivity detail = openLink("river-of-stars.html", DetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.trailerButton).getVisibility());
    }

    @Test
    public void partsRowShowsTheOtherPartsByNumberFromAllMovie() {
        // Renumbers part 1 to 5. Opening part 3 then lists the other parts in number order, "Part
        // 2" then "Part 5", while partTxt shows the current part, "3".
        backend.put("allMovie/m02/pathName", "\"5\"");
        DetailActivity detail = openLink("iron-monsoon-3.html", DetailActivity.class);
        RecyclerView parts = detail.findViewById(R.id.partsRecyclerView);
        runUntil(() -> parts.getAdapter() != null);
        assertEquals(Arrays.asList("Part 2", "Part 5"), names(parts));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.partText).getVisibility());
        assertEquals("3", text(detail, R.id.partTxt));
    }

    @Test
    public void partsRowFromGetMoviePartsInOwnServerMode() {
        // In own-server mode the row comes from the server rather than from allMovie; opening part
        // 1 still lists parts 2 and 3.
        backend.put("bewafadmob/databaseUse", "\"true\"");
        DetailActivity detail = openLink("iron-monsoon-1.html", DetailActivity.class);
        RecyclerView parts = detail.findViewById(R.id.partsRecyclerView);
        runUntil(() -> parts.getAdapter() != null);
        assertEquals(Arrays.asList("Part 2", "Part 3"), names(parts));
    }

    @Test
    public void partsRowTakesMoreThanTwentyPartsInBothModes() {
        // m04's JSON is the template for each new entry, with only the part number and page
        // changed.
        JsonObject part = JsonParser.parseString(backend.get("allMovie/m04")).getAsJsonObject();
        // Twenty entries, numbered 4 to 23, join the other two parts, so opening part 1 expects 22
        // tiles in each mode.
        for (int n = 4; n <= 23; n++) {
            part.addProperty("pathName", String.valueOf(n));
            part.addProperty("htmlFile", backend.baseUrl() + "files/iron-monsoon-" + n + ".html");
            backend.put("allMovie/p" + n, part.toString());
        }
        RecyclerView parts = openLink("iron-monsoon-1.html", DetailActivity.class).findViewById(R.id.partsRecyclerView);
        runUntil(() -> parts.getAdapter() != null);
        // Uses the adapter's count, not the child count, because off-screen tiles need not be laid
        // out.
        assertEquals(22, parts.getAdapter().getItemCount());
        backend.put("bewafadmob/databaseUse", "\"true\"");
        RecyclerView own = openLink("iron-monsoon-1.html", DetailActivity.class).findViewById(R.id.partsRecyclerView);
        runUntil(() -> own.getAdapter() != null);
        assertEquals(22, own.getAdapter().getItemCount());
    }

    @Test
    public void noPartsRowWithoutKeyOrWhenConfigOff() {
        DetailActivity noKey = openLink("river-of-stars.html", DetailActivity.class);
        // Waits for loading to end, so that the hidden label is not just the loading state.
        runUntil(() -> noKey.findViewById(R.id.partsProgressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, noKey.findViewById(R.id.partText).getVisibility());
        // With the config switch off, the row stays hidden even for an entry that has parts.
        backend.put("bewafadmob/movieParts", "\"false\"");
        DetailActivity off = openLink("iron-monsoon-1.html", DetailActivity.class);
        assertEquals(View.GONE, off.findViewById(R.id.partsRecyclerView).getVisibility());
    }

    @Test
    public void suggestionsAreTheCategoryOnceEachRefresh() throws ReflectiveOperationException {
        DetailActivity detail = openLink("iron-monsoon-2.html", DetailActivity.class);
        RecyclerView suggestions = detail.findViewById(R.id.recyclerView);
        runUntil(() -> suggestions.getAdapter() != null);
        // Two refreshes in a row; a refresh that appended to the list instead of replacing it
        // would show duplicates below.
        for (int i = 0; i < 2; i++) {
            RecyclerView.Adapter<?> before = suggestions.getAdapter();
            pull(detail.findViewById(R.id.refreshPage));
            // A new adapter object shows that the refresh ran and rebuilt the list.
            runUntil(() -> suggestions.getAdapter() != before);
        }
        // Waits until every item has a laid-out child, so names() sees all of them.
        runUntil(() -> suggestions.getAdapter().getItemCount() == suggestions.getChildCount());
        List<String> shown = names(suggestions);
        // Sorted because only the set matters: the category's other entries, each once, without
        // the open part 2.
        shown.sort(null);
        assertEquals(Arrays.asList("Coastal Thunder", "Iron Monsoon Part 1", "Iron Monsoon Part 3",
                "Shadow Protocol"), shown);
    }

    @Test
    public void ownAdPagerOrNativeAdAreaWhenSuggestionsAreOff() {
        // With suggestions off, the list is hidden and the own-ad pager takes its place.
        backend.put("bewafadmob/suggestionList", "\"false\"");
        DetailActivity pager = openLink("iron-monsoon-2.html", DetailActivity.class);
        assertEquals(View.GONE, pager.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ownBannerLayout).getVisibility());
        ViewPager ads = pager.findViewById(R.id.viewPager);
        runUntil(() -> ads.getChildCount() > 0);
        // Tapping the first ad page must open a VIEW intent for an ad file on the backend.
        ads.getChildAt(0).performClick();
        Intent open = started(pager);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith(backend.baseUrl() + "files/ad-"));
        // With the ad layout off as well, the native ad container shows and the pager is hidden.
        backend.put("bewafadmob/adLayout", "\"false\"");
        DetailActivity nativeAd = openLink("iron-monsoon-2.html", DetailActivity.class);
        assertEquals(View.VISIBLE, nativeAd.findViewById(R.id.banner_container_layout).getVisibility());
        assertEquals(View.GONE, nativeAd.findViewById(R.id.ownBannerLayout).getVisibility());
    }

    @Test
    public void saveStoresInPlaylistShowsBlueNextVisitAndRemoves() {
        DetailActivity detail = openLink("glass-orbit.html", DetailActivity.class);
        detail.findViewById(R.id.savegrey).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.saveblue).getVisibility());
        String file = backend.baseUrl() + "files/glass-orbit.html";
        // The save reaches the backend asynchronously, so the test waits for the page to appear
        // under the playlist node.
        waitUntil(() -> backend.get("bewafPlaylist/PRI98036").contains(file));
        assertEquals("Glass Orbit", backend.get("bewafPlaylist/PRI98036/1/movieName").replace("\"", ""));
        DetailActivity again = openLink("glass-orbit.html", DetailActivity.class);
        // On a second visit the saved state is read back from the backend, so the blue icon
        // appears only after that read.
        runUntil(() -> again.findViewById(R.id.saveblue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.savegrey).getVisibility());
        again.findViewById(R.id.saveblue).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.savegrey).getVisibility());
        // After removal, the backend answers "null" for the now-empty playlist node.
        waitUntil(() -> backend.get("bewafPlaylist/PRI98036").equals("null"));
    }

    @Test
    public void downloadHintShowsUntilItsTargetIsTapped() {
        DetailActivity detail = openLink("glass-orbit.html", DetailActivity.class);
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // The hint is added as the decor view's last child on a visit where it has not yet been
        // dismissed.
        View hint = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("TapTargetView", hint.getClass().getSimpleName());
        // The hint takes taps once its opening animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View icon = detail.findViewById(R.id.downloadIcon);
        int[] at = new int[2];
        int[] base = new int[2];
        icon.getLocationOnScreen(at);
        hint.getLocationOnScreen(base);
        // Icon position minus hint position, plus half the icon's size, gives the icon's centre in
        // the hint's own coordinates.
        float x = at[0] - base[0] + icon.getWidth() / 2f;
        float y = at[1] - base[1] + icon.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> hint.getParent() == null);
        // The tap stores false under this key; the default of true means the hint has never been
        // dismissed.
        assertFalse(prefs().getBoolean("movieDownloadTarget", true));
        DetailActivity again = openLink("glass-orbit.html", DetailActivity.class);
        ViewGroup decorAgain = (ViewGroup) again.getWindow().getDecorView();
        // Only the usual content child remains, so the hint is not added again.
        assertEquals(1, decorAgain.getChildCount());
    }

    @Test
    public void shareOpensShareSheetWithNameAndLink() {
        DetailActivity detail = openLink("glass-orbit.html", DetailActivity.class);
        detail.findViewById(R.id.shareButton).performClick();
        Intent chooser = started(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Movie Name : Glass Orbit"));
        // The link has the same form that ShareActivityTest opens, which keeps sharing and opening
        // in step.
        assertTrue(text.contains("Link : https://share.example/?link=" + backend.baseUrl() + "files/glass-orbit.html&"));
    }

    @Test
    public void downloadOpensDownloadScreenAndBackFromLinkGoesHome() {
        DetailActivity detail = openLink("glass-orbit.html", DetailActivity.class);
        detail.findViewById(R.id.downloadIcon).performClick();
        Intent download = started(detail);
        assertEquals(InnerDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download screen gets the entry's .mkv and its name.
        assertEquals(backend.baseUrl() + "files/glass-orbit.mkv", download.getStringExtra("downloadUrlFirst"));
        assertEquals("Glass Orbit", download.getStringExtra("movieName"));
        // On a screen opened from a link, the cross button goes to PlayerActivity with CLEAR_TOP
        // and finishes this screen.
        detail.findViewById(R.id.crossButton).performClick();
        Intent home = started(detail);
        assertEquals(PlayerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void admobNoFillAsksForTheFacebookAdWithCachedOrFetchedId() throws ReflectiveOperationException {
        // The start caches the interstitial id; without it the screen looks the id up.
        openLink("glass-orbit.html", DetailActivity.class);
        // First pass: the interstitial id cached by openLink's start is used.
        asksForFacebookAd();
        // Second pass: the cached id is gone, so the screen must fetch it before the no-fill can
        // lead to the Facebook ad.
        prefs().edit().remove("admobinterstitialId").apply();
        asksForFacebookAd();
    }

    @Test
    public void ownServerRetriesStopWhenTheScreenCloses() throws IOException, InterruptedException {
        backend.put("bewafadmob/databaseUse", "\"true\"");
        openLink("glass-orbit.html", DetailActivity.class);
        // A host that answers every request with an error, as a server that is down.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger asked = new AtomicInteger();
        down.createContext("/", exchange -> {
            // Only this request is counted, since the screen may make others to the same host.
            if (exchange.getRequestURI().getPath().endsWith("/notificationMovie.php")) {
                asked.incrementAndGet();
            }
            // A 503 with length -1 sends no body, which makes every call fail.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            // Moves own-server requests to the failing host for the rest of the test.
            prefs().edit().putString("urlPath", "http://127.0.0.1:" + down.getAddress().getPort() + "/").apply();
            ActivityController<DetailActivity> detail = tileTap("allMovie/m06", DetailActivity.class).setup();
            // Exactly one request has been made before the screen is destroyed.
            waitUntil(() -> asked.get() == 1);
            detail.pause().stop().destroy();
            // 4 s on the looper's clock, past the 3 s retry timer.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Real time as well as looper time, so that a retry running on a background thread
                // would have time to reach the host.
                Thread.sleep(50);
            }
            // Still one request, so no retry ran after destroy.
            assertEquals(1, asked.get());
        } finally {
            down.stop(0);
        }
    }

    /**
     * Opens a detail screen whose Facebook interstitial notes a load, and waits for the AdMob
     * interstitial's no-fill to ask for it.
     */
    private void asksForFacebookAd() throws ReflectiveOperationException {
        // Only created, so the private field can be replaced before start runs the ad code.
        ActivityController<DetailActivity> detail = tileTap("allMovie/m06", DetailActivity.class).create();
        boolean[] asked = new boolean[1];
        Field ad = DetailActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(detail.get(), new com.facebook.ads.InterstitialAd(detail.get(), "") {
            @Override
            public void loadAd() {
                asked[0] = true;
            }
        });
        // Under five starts, so the start counter asks for no Facebook ad itself.
        DetailActivity.AdCounter = 0;
        // Takes the screen through the rest of its start, during which the AdMob interstitial
        // answers no-fill.
        detail.start().postCreate(null).resume().visible();
        waitUntil(() -> asked[0]);
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(DetailActivity activity) {
        Intent[] started = new Intent[1];
        // Assigns inside the lambda, so the intent that ended the wait is the one returned.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The names on a list's tiles, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameText)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, String name) {
        // indexOf gives -1 for an absent name, getChildAt(-1) gives null, and the click then
        // throws.
        list.getChildAt(names(list).indexOf(name)).performClick();
    }

    /** A finger pulling the page down from its top. */
    private static void pull(ViewGroup page) throws ReflectiveOperationException {
        long now = SystemClock.uptimeMillis();
        // Down at y=10, then 20 moves from 30 to 410 in steps of 20, then up at 410: a 400 px
        // drag.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        // Robolectric doesn't call the spinner's own animation end, which starts the refresh.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The refresh layout's second child is treated as the spinner.
        end.invoke(page.getChildAt(1));
    }
}
