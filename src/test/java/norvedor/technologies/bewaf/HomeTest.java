package norvedor.technologies.bewaf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import norvedor.technologies.bewaf.Movies.Download.DownloadManagerOwn;
import norvedor.technologies.bewaf.Movies.Extra.FilterActivity;
import norvedor.technologies.bewaf.Movies.Extra.MoreActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedActivity;
import norvedor.technologies.bewaf.Movies.WebSeries.WebSeriesActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs: the tab screen, the movies, just-added and web-series tabs, each in both data modes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @ParameterizedRobolectricTestRunner.Parameters(name = "ownServer={0}")
    public static List<Object[]> modes() {
        return Arrays.asList(new Object[]{false}, new Object[]{true});
    }

    private final boolean ownServer;

    public HomeTest(boolean ownServer) {
        this.ownServer = ownServer;
    }

    /** The tabs keep their first load in static fields; a new process starts without it. */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> tab : new Class<?>[]{JustAddedActivity.class, WebSeriesActivity.class}) {
            Field startFlag = tab.getDeclaredField("startFlag");
            startFlag.setAccessible(true);
            startFlag.setBoolean(null, true);
        }
    }

    @Test
    public void homeCoverLiftsOnMoviesThenTabsAndButtonsWork() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, start()).create();
        PlayerActivity player = controller.get();
        assertEquals(View.VISIBLE, PlayerActivity.loadingLayout.getVisibility());
        assertEquals(View.GONE, PlayerActivity.silderLinear.getVisibility());
        controller.start().resume().visible();
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        for (View shown : new View[]{PlayerActivity.silderLinear, PlayerActivity.searchButton,
                PlayerActivity.downloadListButton, PlayerActivity.backButton}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }

        String[] tags = {"movies", "justAdded", "webSeries"};
        int[] tabs = {R.id.justAddedTab, R.id.webSeriesTab, R.id.moviesTab};
        for (int tab : tabs) {
            player.findViewById(tab).performClick();
            shadowOf(getMainLooper()).idle();
            String shown = tags[tab == R.id.moviesTab ? 0 : tab == R.id.justAddedTab ? 1 : 2];
            for (String tag : tags) {
                Fragment fragment = player.getSupportFragmentManager().findFragmentByTag(tag);
                if (tag.equals(shown)) {
                    assertTrue(tag, fragment.isVisible());
                } else {
                    assertTrue(tag, fragment == null || fragment.isHidden());
                }
            }
        }

        PlayerActivity.downloadListButton.performClick();
        next(player, DownloadManagerOwn.class);
        PlayerActivity.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void moviesTabShowsBannerAndRowsAndGenreRowsOnCollapse() {
        PlayerActivity player = home();
        ViewPager banner = player.findViewById(R.id.viewPager);
        waitUntil(() -> banner.getAdapter().getCount() > 0);
        // An ad slot before every fifth entry; past the last page the first comes again.
        assertEquals(Arrays.asList("River of Stars", "Night Harbor", "Glass Orbit", "Coastal Thunder", "ad",
                "Shadow Protocol", "Lantern Tales", "River of Stars"), pages(banner, 8));
        int page = banner.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(page + 1, banner.getCurrentItem());

        RecyclerView rows = player.findViewById(R.id.recentList);
        assertEquals(Arrays.asList("Latest", "Popular", "Latest HD Print", "All HD Print"), titles(rows));
        assertEquals(Arrays.asList(4, 5, 2, 3), stripSizes(rows));
        ((AppBarLayout) player.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // The four rows and all fifteen genre and industry rows, which the latest list fills.
        waitUntil(() -> rows.getAdapter().getItemCount() == 19);
        assertEquals(Arrays.asList("Latest", "Popular", "Latest HD Print", "All HD Print"), titles(rows).subList(0, 4));

        RecyclerView latest = holder(rows, 0).itemView.findViewById(R.id.stripList);
        holder(latest, 0).itemView.performClick();
        Intent detail = startedIntent(player, DetailActivity.class);
        assertEquals("River of Stars", detail.getStringExtra("movieName"));
    }

    @Test
    public void moviesTabRowsFollowAListChangeWithoutRepeats() {
        assumeFalse(ownServer); // the own server's list is read once, not followed
        RecyclerView rows = home().findViewById(R.id.recentList);
        waitUntil(() -> rows.getAdapter() != null);
        remoteChange("latestTab/m01/movieName", "River of Stars Returns");
        assertEquals(Arrays.asList(4, 5, 2, 3), stripSizes(rows));
        assertEquals("River of Stars Returns", names(holder(rows, 0).itemView.findViewById(R.id.stripList)).get(0));
    }

    @Test
    public void aClosedHomeScreenStopsFollowingTheBanner() {
        assumeFalse(ownServer); // the own server's banners are read once, not followed
        ActivityController<PlayerActivity> first = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        first.pause().stop().destroy();
        ViewPager banner = home().findViewById(R.id.viewPager);
        waitUntil(() -> banner.getAdapter().getCount() > 0);
        remoteChange("movieBanner/m01/movieName", "River of Stars Returns");
        assertEquals("River of Stars Returns", pages(banner, 1).get(0));
        // One page each 5 s, as no closed screen's banner moves the shared position too.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        int page = banner.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page + 2, banner.getCurrentItem());
    }

    @Test
    public void onlyLatestModeShowsGridBy51WithMoreAndPaintsCachedListOnNextStart() {
        backend.put("bewafonlyLatestList/value", "\"true\"");
        copies("latestTab", 45, "FALSE");
        PlayerActivity player = home();
        RecyclerView grid = player.findViewById(R.id.recentList);
        waitUntil(() -> grid.getAdapter().getItemCount() == 51);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        holder(grid, 50);
        waitUntil(() -> grid.getAdapter().getItemCount() == 59);

        player.findViewById(R.id.moreListLayout).performClick();
        MoreActivity more = next(player, MoreActivity.class);
        assertEquals(59, ((RecyclerView) more.findViewById(R.id.moreList)).getAdapter().getItemCount());

        // The next start has the list it cached, though the server now sends none.
        backend.put("latestTab", "null");
        PlayerActivity again = launch(PlayerActivity.class, start()).get();
        RecyclerView cached = again.findViewById(R.id.recentList);
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        assertEquals(51, cached.getAdapter().getItemCount());
        assertEquals("River of Stars", names(cached).get(0));
    }

    @Test
    public void onlyLatestGridFollowsAListChangeWithoutRepeats() {
        assumeFalse(ownServer); // the own server's list is read once, not followed
        backend.put("bewafonlyLatestList/value", "\"true\"");
        RecyclerView grid = home().findViewById(R.id.recentList);
        waitUntil(() -> grid.getAdapter().getItemCount() == 14);
        remoteChange("latestTab/m01/movieName", "River of Stars Returns");
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals("River of Stars Returns", names(grid).get(0));
    }

    @Test
    public void categoryButtonsOpenFilterAndMessagesFold() {
        PlayerActivity player = home();
        int[] buttons = {R.id.bollywood, R.id.hollywoodHindi, R.id.hollywoodEnglish, R.id.south, R.id.punjabi, R.id.adult};
        List<List<String>> shown = Arrays.asList(
                Arrays.asList("River of Stars", "Iron Monsoon Part 1", "Iron Monsoon Part 2", "Iron Monsoon Part 3",
                        "Laugh Lines", "Haunted Haveli"),
                Arrays.asList("Night Harbor", "Midnight Caller", "Lantern Tales"),
                Arrays.asList("Glass Orbit", "Shadow Protocol"),
                Arrays.asList("Coastal Thunder", "Rise Again"),
                Arrays.asList("Monsoon Dhaba", "Sweet Harvest"),
                Arrays.asList("Midnight Caller"));
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            RecyclerView list = next(player, FilterActivity.class).findViewById(R.id.filterList);
            waitUntil(() -> list.getAdapter() != null);
            assertEquals(shown.get(i), names(list));
        }

        View movies = tab(player, "movies");
        View board = movies.findViewById(R.id.messegesLayout);
        View lines = movies.findViewById(R.id.messagesLayout);
        waitUntil(() -> board.getVisibility() == View.VISIBLE);
        assertEquals("What's new", text(movies, R.id.topTextTopic));
        assertEquals(Arrays.asList("Iron Monsoon Part 3 added", "Skyline City Season 2 is out"),
                texts(movies.findViewById(R.id.recyclerViewList), R.id.lineText));
        assertEquals(View.VISIBLE, lines.getVisibility());
        board.performClick();
        assertEquals(View.GONE, lines.getVisibility());
        assertEquals(View.VISIBLE, movies.findViewById(R.id.downArrowButton).getVisibility());
        movies.findViewById(R.id.downArrowButton).performClick();
        assertEquals(View.VISIBLE, lines.getVisibility());
        movies.findViewById(R.id.upperArrowButton).performClick();
        assertEquals(View.GONE, lines.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsBannerAndList() {
        backend.put("bewafonlyLatestList/value", "\"true\"");
        PlayerActivity player = home();
        ViewPager banner = player.findViewById(R.id.viewPager);
        RecyclerView grid = player.findViewById(R.id.recentList);
        waitUntil(() -> banner.getAdapter().getCount() > 0 && grid.getAdapter().getItemCount() == 14);

        backend.put("movieBanner/m01/movieName", "\"River of Stars Returns\"");
        backend.put("latestTab/m01/movieName", "\"River of Stars Returns\"");
        SwipeRefreshLayout refresh = player.findViewById(R.id.refreshPage);
        pull(refresh);
        waitUntil(() -> !refresh.isRefreshing() && "River of Stars Returns".equals(pages(banner, 1).get(0)));
        assertEquals("River of Stars Returns", names(grid).get(0));
    }

    @Test
    public void justAddedTabShowsNewPrintStripAndGridBy50() {
        copies("latest", 45, "yes");
        PlayerActivity player = home();
        player.findViewById(R.id.justAddedTab).performClick();
        // The tab asks for its list a second after it opens.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View justAdded = tab(player, "justAdded");
        RecyclerView strip = justAdded.findViewById(R.id.newPrintList);
        RecyclerView grid = justAdded.findViewById(R.id.mixList);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 50);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first ten of the 52 entries marked latest "yes".
        assertEquals(Arrays.asList("River of Stars", "Iron Monsoon Part 2", "Night Harbor", "Glass Orbit",
                "Coastal Thunder", "Shadow Protocol", "Haunted Haveli", "Extra 1", "Extra 2", "Extra 3"), names(strip));
        holder(grid, 49);
        waitUntil(() -> grid.getAdapter().getItemCount() == 53);

        justAdded.findViewById(R.id.newPrintMore).performClick();
        MoreActivity more = next(player, MoreActivity.class);
        assertEquals(52, ((RecyclerView) more.findViewById(R.id.moreList)).getAdapter().getItemCount());
    }

    @Test
    public void aClosedJustAddedTabLeavesTheNextOneItsPaging() {
        assumeFalse(ownServer); // the own server's list is read once, not followed
        copies("latest", 45, "yes");
        ActivityController<PlayerActivity> first = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        justAddedGrid(first.get());
        first.pause().stop().destroy();
        // The next screen's tab shows the list the first one loaded.
        RecyclerView grid = justAddedGrid(home());
        remoteChange("latest/x01/movieName", "Extra one");
        holder(grid, 49);
        waitUntil(() -> grid.getAdapter().getItemCount() == 53);
    }

    @Test
    public void webSeriesTabShowsBannerAndRowsAndFilter() {
        PlayerActivity player = home();
        player.findViewById(R.id.webSeriesTab).performClick();
        // The tab asks for its list half a second after it opens.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        View webSeries = tab(player, "webSeries");
        ViewPager banner = webSeries.findViewById(R.id.sliderView);
        RecyclerView rows = webSeries.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && banner.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1", "SkylineCity S1"),
                pages(banner, 5));
        assertEquals(Arrays.asList("Latest", "Popular"), titles(rows));
        assertEquals(Arrays.asList("SkylineCity S1", "DesertFiles S1"), names(holder(rows, 0).itemView.findViewById(R.id.stripList)));
        ((AppBarLayout) webSeries.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // Latest and Popular, then the genres the series have, in a random order.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Crime", "Mystery", "Thriller"), sorted(titles(rows).subList(2, 5)));

        webSeries.findViewById(R.id.filterImage).performClick();
        RecyclerView list = next(player, FilterActivity.class).findViewById(R.id.filterList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1"), names(list));
    }

    @Test
    public void webSeriesTabStopsItsSpinnersWhenTheFirstLoadBringsNothing() {
        backend.put("webSeries", "null");
        View webSeries = webSeriesTab(home());
        SwipeRefreshLayout refresh = webSeries.findViewById(R.id.refreshPage);
        assertTrue(refresh.isRefreshing());
        // The tab gives up with its slow-connection notice after 20 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, webSeries.findViewById(R.id.loadingBar).getVisibility());
    }

    @Test
    public void webSeriesBannerKeepsOnePageListenerThroughARefresh() throws ReflectiveOperationException {
        View webSeries = webSeriesTab(home());
        ViewPager banner = refreshedBanner(webSeries);
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(banner)).size());
    }

    @Test
    public void webSeriesBannerFollowsEachUpdateOnceAndOnlyWhileShown() {
        Assume.assumeFalse("The own server sends no banner updates.", ownServer);
        ActivityController<PlayerActivity> controller = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        ViewPager banner = refreshedBanner(webSeriesTab(controller.get()));
        int[] rebuilds = {0};
        banner.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> rebuilds[0]++);
        renameFirstBanner("Skyline City Returns");
        waitUntil(() -> rebuilds[0] > 0);
        aWhile();
        assertEquals(1, rebuilds[0]);
        controller.pause().stop().destroy();
        renameFirstBanner("Skyline City Again");
        aWhile();
        assertEquals(1, rebuilds[0]);
    }

    /** Opens the web-series tab, which asks for its list half a second later; returns its view. */
    private static View webSeriesTab(PlayerActivity player) {
        player.findViewById(R.id.webSeriesTab).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        return tab(player, "webSeries");
    }

    /** The web-series banner once loaded, pulled to refresh and loaded again. */
    private static ViewPager refreshedBanner(View webSeries) {
        ViewPager banner = webSeries.findViewById(R.id.sliderView);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        PagerAdapter first = banner.getAdapter();
        pull(webSeries.findViewById(R.id.refreshPage));
        // The reload starts two seconds after the pull.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> banner.getAdapter() != first);
        return banner;
    }

    /** A change of the first web-series banner's name in the database, as another client makes it. */
    private void renameFirstBanner(String name) {
        FirebaseDatabase.getInstance(backend.baseUrl()).getReference().child("webSeriesTopPoster/w01/movieName").setValue(name);
    }

    /** Runs the main looper for about a second while background reads finish. */
    private static void aWhile() {
        int[] rounds = {0};
        waitUntil(() -> ++rounds[0] == 20);
    }

    /** A normal start in this test's data mode, up to the intent that opens the home screen. */
    private Intent start() {
        if (ownServer) {
            backend.put("bewafadmob/databaseUse", "\"true\"");
            backend.put("bewafadmob/forPathFirebaseUseOrNot", "\"false\"");
            prefs().edit().putString("firebaseUseOrNot", "false")
                    .putString("mysqlPathForAllPath", backend.baseUrl()).commit();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = startedIntent(splash, PlayerActivity.class);
        assertEquals(String.valueOf(ownServer), prefs().getString("databaseUseOrNot", "false"));
        return home;
    }

    /** The home screen after a normal start, once its cover is gone. */
    private PlayerActivity home() {
        PlayerActivity player = launch(PlayerActivity.class, start()).get();
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        return player;
    }

    private static Intent startedIntent(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The names the banner's first pages show, "ad" for an ad page. */
    private static List<String> pages(ViewPager pager, int count) {
        PagerAdapter adapter = pager.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View page = (View) adapter.instantiateItem(new FrameLayout(pager.getContext()), i);
            TextView name = page.findViewById(R.id.nameText);
            names.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : "ad");
        }
        return names;
    }

    /** The holder at a position, scrolled into view. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            list.scrollToPosition(position);
            shadowOf(getMainLooper()).idle();
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0];
    }

    private static List<String> titles(RecyclerView rows) {
        return texts(rows, R.id.titleText);
    }

    private static List<Integer> stripSizes(RecyclerView rows) {
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            sizes.add(((RecyclerView) holder(rows, i).itemView.findViewById(R.id.stripList)).getAdapter().getItemCount());
        }
        return sizes;
    }

    /** Adds n copies of River of Stars ("Extra 1".."Extra n", latest as given) at the end of a list node. */
    private void copies(String node, int n, String latest) {
        JsonObject record = JsonParser.parseString(backend.get("allMovie/m01")).getAsJsonObject();
        for (int i = 1; i <= n; i++) {
            record.addProperty("movieName", "Extra " + i);
            record.addProperty("latest", latest);
            backend.put(String.format(Locale.US, "%s/x%02d", node, i), record.toString());
        }
    }

    /** Another client's write to a node; returns once the listeners on it have had the new value. */
    private void remoteChange(String path, String value) {
        String root = backend.baseUrl();
        Task<Void> write = FirebaseDatabase.getInstance(root).getReference().child(path).setValue(value);
        waitUntil(write::isComplete);
        // The listeners read the node again before this later read.
        boolean[] read = new boolean[1];
        new Firebase(root + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = true;
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        waitUntil(() -> read[0]);
    }

    /** The just-added tab opened, once its grid shows the first 50 entries. */
    private static RecyclerView justAddedGrid(PlayerActivity player) {
        player.findViewById(R.id.justAddedTab).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = tab(player, "justAdded").findViewById(R.id.mixList);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 50);
        return grid;
    }

    private static View tab(PlayerActivity player, String tag) {
        return player.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drawn down the list from its top, far enough to refresh. */
    private static void pull(SwipeRefreshLayout view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 810; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 820, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue(view.isRefreshing());
        // The spinner's animation, which ends by calling the listener, doesn't run here.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.nameText);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) holder(list, i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
