/*
 * Runs each home-screen test twice, with ownServer false (Firebase) and true (the own server),
 * through a parameterised Robolectric runner. Each test reaches PlayerActivity through
 * HomeTestBase's start() and home(), then uses that class's helpers. These helpers read pager
 * pages, row titles, strip sizes and list names, and they open tabs and pull to refresh. The tests
 * cover the loading cover and tab switching, the movies tab's banner, rows, categories and message
 * board, and the only-latest grid's paging and cache. They also cover pull-to-refresh, the
 * just-added tab, and the web-series tab's banner, rows, filter, timeout and page listener.
 */
package norvedor.technologies.bewaf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import norvedor.technologies.bewaf.Movies.Download.DownloadManagerOwn;
import norvedor.technologies.bewaf.Movies.Extra.FilterActivity;
import norvedor.technologies.bewaf.Movies.Extra.MoreActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs: the tab screen, the movies, just-added and web-series tabs, each in both data modes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeTest extends HomeTestBase {

    /**
     * The two rows below give each test two runs, named by their ownServer value.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "ownServer={0}")
    public static List<Object[]> modes() {
        return Arrays.asList(new Object[]{false}, new Object[]{true});
    }

    public HomeTest(boolean ownServer) {
        // Each parameter row reaches the base class, which picks the data mode that start() sets
        // up.
        super(ownServer);
    }

    @Test
    public void homeCoverLiftsOnMoviesThenTabsAndButtonsWork() {
        // Only create() runs at first, so the cover can be seen before start and resume. The
        // loading layout is visible and the slider hidden.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, start()).create();
        PlayerActivity player = controller.get();
        assertEquals(View.VISIBLE, PlayerActivity.loadingLayout.getVisibility());
        assertEquals(View.GONE, PlayerActivity.silderLinear.getVisibility());
        controller.start().resume().visible();
        // The cover lifts only once the movies data has loaded; the loading layout then goes to
        // GONE.
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        for (View shown : new View[]{PlayerActivity.silderLinear, PlayerActivity.searchButton,
                PlayerActivity.downloadListButton, PlayerActivity.backButton}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }

        String[] tags = {"movies", "justAdded", "webSeries"};
        // The tabs are clicked in the order just-added, web-series, movies, so the loop ends back
        // on movies.
        int[] tabs = {R.id.justAddedTab, R.id.webSeriesTab, R.id.moviesTab};
        for (int tab : tabs) {
            player.findViewById(tab).performClick();
            shadowOf(getMainLooper()).idle();
            // Maps the clicked tab to its tag. For example, webSeriesTab is neither moviesTab nor
            // justAddedTab, so it gives index 2, "webSeries".
            String shown = tags[tab == R.id.moviesTab ? 0 : tab == R.id.justAddedTab ? 1 : 2];
            for (String tag : tags) {
                Fragment fragment = player.getSupportFragmentManager().findFragmentByTag(tag);
                if (tag.equals(shown)) {
                    assertTrue(tag, fragment.isVisible());
                } else {
                    // A tab not yet opened has no fragment: on the first pass, "webSeries" is
                    // still null.
                    assertTrue(tag, fragment == null || fragment.isHidden());
                }
            }
        }

        PlayerActivity.downloadListButton.performClick();
        // The download-list button starts DownloadManagerOwn.
        next(player, DownloadManagerOwn.class);
        PlayerActivity.backButton.performClick();
        // The back button finishes the home activity.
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
        // The current page is read after the load; after 5 s the banner must have moved on by
        // exactly one page.
        int page = banner.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(page + 1, banner.getCurrentItem());

        RecyclerView rows = player.findViewById(R.id.recentList);
        assertEquals(Arrays.asList("Latest", "Popular", "Latest HD Print", "All HD Print"), titles(rows));
        // The strips hold 4, 5, 2 and 3 entries, in row order.
        assertEquals(Arrays.asList(4, 5, 2, 3), stripSizes(rows));
        ((AppBarLayout) player.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // The four rows and all fifteen genre and industry rows, which the latest list fills.
        waitUntil(() -> rows.getAdapter().getItemCount() == 19);
        assertEquals(Arrays.asList("Latest", "Popular", "Latest HD Print", "All HD Print"), titles(rows).subList(0, 4));

        RecyclerView latest = holder(rows, 0).itemView.findViewById(R.id.stripList);
        // The first entry in the Latest strip opens DetailActivity, which is handed that movie's
        // name.
        holder(latest, 0).itemView.performClick();
        Intent detail = startedIntent(player, DetailActivity.class);
        assertEquals("River of Stars", detail.getStringExtra("movieName"));
    }

    @Test
    public void onlyLatestModeShowsGridBy51WithMoreAndPaintsCachedListOnNextStart() {
        // The only-latest flag is stored as the JSON string "true".
        backend.put("bewafonlyLatestList/value", "\"true\"");
        // Adds 45 copies to the 14 base entries, for 59 in all. They are marked "FALSE", so the
        // just-added list does not get them.
        copies("latestTab", 45, "FALSE");
        PlayerActivity player = home();
        RecyclerView grid = player.findViewById(R.id.recentList);
        // The first page shows 51 of the 59 entries in a three-column grid.
        waitUntil(() -> grid.getAdapter().getItemCount() == 51);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Scrolling to position 50, the last one shown, loads the rest: 51 + 8 = 59.
        holder(grid, 50);
        waitUntil(() -> grid.getAdapter().getItemCount() == 59);

        player.findViewById(R.id.moreListLayout).performClick();
        MoreActivity more = next(player, MoreActivity.class);
        // The More screen lists all 59 loaded entries.
        assertEquals(59, ((RecyclerView) more.findViewById(R.id.moreList)).getAdapter().getItemCount());

        // The next start has the list it cached, though the server now sends none.
        backend.put("latestTab", "null");
        // A second launch in the same test reads a server with no latestTab node. The 51 entries
        // and their first name can only come from the list the first run cached.
        PlayerActivity again = launch(PlayerActivity.class, start()).get();
        RecyclerView cached = again.findViewById(R.id.recentList);
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        assertEquals(51, cached.getAdapter().getItemCount());
        assertEquals("River of Stars", names(cached).get(0));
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
        // Button i is paired with shown.get(i); each click must start FilterActivity, listing just
        // that category's names.
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            RecyclerView list = next(player, FilterActivity.class).findViewById(R.id.filterList);
            waitUntil(() -> list.getAdapter() != null);
            assertEquals(shown.get(i), names(list));
        }

        View movies = tab(player, "movies");
        // The board (messegesLayout) and its lines (messagesLayout) are two separate views.
        View board = movies.findViewById(R.id.messegesLayout);
        View lines = movies.findViewById(R.id.messagesLayout);
        // The board appears once the messages have loaded, titled "What's new", with two lines.
        waitUntil(() -> board.getVisibility() == View.VISIBLE);
        assertEquals("What's new", text(movies, R.id.topTextTopic));
        assertEquals(Arrays.asList("Iron Monsoon Part 3 added", "Skyline City Season 2 is out"),
                texts(movies.findViewById(R.id.recyclerViewList), R.id.lineText));
        assertEquals(View.VISIBLE, lines.getVisibility());
        // A click on the board hides the lines and shows the down arrow. The down arrow brings the
        // lines back, and the up arrow hides them again.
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

        // The new names go into the backend directly, without remoteChange, so only the reload
        // that the pull starts can show them.
        backend.put("movieBanner/m01/movieName", "\"River of Stars Returns\"");
        backend.put("latestTab/m01/movieName", "\"River of Stars Returns\"");
        SwipeRefreshLayout refresh = player.findViewById(R.id.refreshPage);
        pull(refresh);
        // The wait ends when the spinner has stopped and the banner's first page shows the new
        // name. The grid is then checked for the same name.
        waitUntil(() -> !refresh.isRefreshing() && "River of Stars Returns".equals(pages(banner, 1).get(0)));
        assertEquals("River of Stars Returns", names(grid).get(0));
    }

    @Test
    public void justAddedTabShowsNewPrintStripAndGridBy50() {
        // Adds 45 copies marked "yes" to the latest node. With the 7 entries already marked "yes",
        // that gives the 52 the tab lists.
        copies("latest", 45, "yes");
        PlayerActivity player = home();
        player.findViewById(R.id.justAddedTab).performClick();
        // The tab asks for its list a second after it opens.
        shadowOf(getMainLooper()).idle();
        // Runs the second-long delay, after which the tab asks for its list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View justAdded = tab(player, "justAdded");
        RecyclerView strip = justAdded.findViewById(R.id.newPrintList);
        RecyclerView grid = justAdded.findViewById(R.id.mixList);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 50);
        // The just-added grid has two columns and first shows 50 entries.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first ten of the 52 entries marked latest "yes".
        assertEquals(Arrays.asList("River of Stars", "Iron Monsoon Part 2", "Night Harbor", "Glass Orbit",
                "Coastal Thunder", "Shadow Protocol", "Haunted Haveli", "Extra 1", "Extra 2", "Extra 3"), names(strip));
        // Scrolling to position 49, the last shown, makes the grid page on to 53.
        holder(grid, 49);
        waitUntil(() -> grid.getAdapter().getItemCount() == 53);

        justAdded.findViewById(R.id.newPrintMore).performClick();
        MoreActivity more = next(player, MoreActivity.class);
        // The More screen behind the new-print strip lists all 52 entries marked "yes".
        assertEquals(52, ((RecyclerView) more.findViewById(R.id.moreList)).getAdapter().getItemCount());
    }

    @Test
    public void webSeriesTabShowsBannerAndRowsAndFilter() {
        PlayerActivity player = home();
        View webSeries = webSeriesTab(player);
        ViewPager banner = webSeries.findViewById(R.id.sliderView);
        RecyclerView rows = webSeries.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && banner.getAdapter().getCount() > 0);
        // The banner has four series pages; a fifth page shows the first again.
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1", "SkylineCity S1"),
                pages(banner, 5));
        assertEquals(Arrays.asList("Latest", "Popular"), titles(rows));
        // The first row, Latest, holds two series.
        assertEquals(Arrays.asList("SkylineCity S1", "DesertFiles S1"), names(holder(rows, 0).itemView.findViewById(R.id.stripList)));
        ((AppBarLayout) webSeries.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // Latest and Popular, then the genres the series have, in a random order.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        // The genre titles are sorted before comparing, because the rows come in a random order.
        assertEquals(Arrays.asList("Crime", "Mystery", "Thriller"), sorted(titles(rows).subList(2, 5)));

        webSeries.findViewById(R.id.filterImage).performClick();
        RecyclerView list = next(player, FilterActivity.class).findViewById(R.id.filterList);
        waitUntil(() -> list.getAdapter() != null);
        // The filter button opens FilterActivity, listing all four series.
        assertEquals(Arrays.asList("SkylineCity S1", "SkylineCity S2", "DesertFiles S1", "LastTrain S1"), names(list));
    }

    @Test
    public void webSeriesTabStopsItsSpinnersWhenTheFirstLoadBringsNothing() {
        // The webSeries node is null, so the tab's first load brings nothing.
        backend.put("webSeries", "null");
        View webSeries = webSeriesTab(home());
        SwipeRefreshLayout refresh = webSeries.findViewById(R.id.refreshPage);
        // The tab starts out refreshing.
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
        // Reads ViewPager's private listener list by reflection. If that field is missing,
        // getDeclaredField throws, and the test fails with that error.
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        // After one load and one refresh, only one page listener is registered, so the reload did
        // not add a second.
        assertEquals(1, ((List<?>) listeners.get(banner)).size());
    }
}
