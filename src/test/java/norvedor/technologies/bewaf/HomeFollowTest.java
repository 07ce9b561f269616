/*
 * Runs only in the Firebase data mode and checks that the home screen follows a node changed after
 * its first load. Each test waits for that load, changes one node with remoteChange, then checks
 * the result. The result can be a row or grid with the same sizes and the new name, a banner page,
 * or a pager's paging. Several tests destroy a first PlayerActivity before reading a second one,
 * so a closed screen's followers or timers must not act on what the next screen shows.
 */
package norvedor.technologies.bewaf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home jobs that follow another client's changes to the lists and banners: Firebase mode only, as
 * the own server's lists are read once.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFollowTest extends HomeTestBase {

    public HomeFollowTest() {
        // False turns ownServer off, so start() writes none of the own-server keys and the app
        // reads its lists from Firebase.
        super(false);
    }

    @Test
    public void moviesTabRowsFollowAListChangeWithoutRepeats() {
        RecyclerView rows = home().findViewById(R.id.recentList);
        waitUntil(() -> rows.getAdapter() != null);
        remoteChange("latestTab/m01/movieName", "River of Stars Returns");
        // The strips keep their first sizes 4, 5, 2 and 3 after the change, so the changed list
        // replaced the rows' entries rather than being appended to them.
        assertEquals(Arrays.asList(4, 5, 2, 3), stripSizes(rows));
        assertEquals("River of Stars Returns", names(holder(rows, 0).itemView.findViewById(R.id.stripList)).get(0));
    }

    @Test
    public void aClosedHomeScreenStopsFollowingTheBanner() {
        ActivityController<PlayerActivity> first = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        first.pause().stop().destroy();
        ViewPager banner = home().findViewById(R.id.viewPager);
        // This is the second screen's banner; the first screen was destroyed after its cover
        // lifted.
        waitUntil(() -> banner.getAdapter().getCount() > 0);
        remoteChange("movieBanner/m01/movieName", "River of Stars Returns");
        assertEquals("River of Stars Returns", pages(banner, 1).get(0));
        // One page each 5 s, as no closed screen's banner moves the shared position too.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The page is read only after the first 5 s, so the next 10 s should give exactly two
        // moves. From page p it must reach p + 2; a third move would show a closed screen's timer
        // still running.
        int page = banner.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page + 2, banner.getCurrentItem());
    }

    @Test
    public void onlyLatestGridFollowsAListChangeWithoutRepeats() {
        backend.put("bewafonlyLatestList/value", "\"true\"");
        RecyclerView grid = home().findViewById(R.id.recentList);
        // With the only-latest flag set, the grid holds 14 entries.
        waitUntil(() -> grid.getAdapter().getItemCount() == 14);
        remoteChange("latestTab/m01/movieName", "River of Stars Returns");
        // The count stays 14 after the change, so no entry was added twice.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals("River of Stars Returns", names(grid).get(0));
    }

    @Test
    public void aClosedJustAddedTabLeavesTheNextOneItsPaging() {
        copies("latest", 45, "yes");
        ActivityController<PlayerActivity> first = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        // The first screen loads the just-added list and shows its first 50 entries before it is
        // destroyed.
        justAddedGrid(first.get());
        first.pause().stop().destroy();
        // The next screen's tab shows the list the first one loaded.
        RecyclerView grid = justAddedGrid(home());
        remoteChange("latest/x01/movieName", "Extra one");
        // Scrolling to position 49, the last of the first 50, makes the grid page on to 53
        // entries. That works only if the second screen's tab still has the paging state.
        holder(grid, 49);
        waitUntil(() -> grid.getAdapter().getItemCount() == 53);
    }

    @Test
    public void webSeriesBannerFollowsEachUpdateOnceAndOnlyWhileShown() {
        ActivityController<PlayerActivity> controller = launch(PlayerActivity.class, start());
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        ViewPager banner = refreshedBanner(webSeriesTab(controller.get()));
        // A one-element array, so the listener lambda can count adapter swaps.
        int[] rebuilds = {0};
        banner.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> rebuilds[0]++);
        remoteChange("webSeriesTopPoster/w01/movieName", "Skyline City Returns");
        waitUntil(() -> rebuilds[0] > 0);
        aWhile(1);
        // After a further wait the count is still 1, so one remote update rebuilt the banner
        // exactly once.
        assertEquals(1, rebuilds[0]);
        controller.pause().stop().destroy();
        remoteChange("webSeriesTopPoster/w01/movieName", "Skyline City Again");
        aWhile(1);
        // The screen is destroyed, so the second update must cause no rebuild.
        assertEquals(1, rebuilds[0]);
    }
}
