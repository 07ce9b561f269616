package norvedor.technologies.bewaf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import norvedor.technologies.bewaf.Movies.Movie.Home.MovieFragment;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedActivity;
import norvedor.technologies.bewaf.Movies.WebSeries.WebSeriesActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tests' start in a data mode and the helpers that read its tabs. */
public abstract class HomeTestBase extends AppTestBase {

    protected final boolean ownServer;

    protected HomeTestBase(boolean ownServer) {
        this.ownServer = ownServer;
    }

    /**
     * The tabs keep their first load and their banner's page in static fields; a new process
     * starts without them.
     */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> tab : new Class<?>[]{JustAddedActivity.class, WebSeriesActivity.class}) {
            Field startFlag = tab.getDeclaredField("startFlag");
            startFlag.setAccessible(true);
            startFlag.setBoolean(null, true);
        }
        for (Class<?> tab : new Class<?>[]{MovieFragment.class, WebSeriesActivity.class}) {
            Field imagePosition = tab.getDeclaredField("imagePosition");
            imagePosition.setAccessible(true);
            imagePosition.setInt(null, 0);
        }
    }

    /** Opens the web-series tab, which asks for its list half a second later; returns its view. */
    protected static View webSeriesTab(PlayerActivity player) {
        player.findViewById(R.id.webSeriesTab).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        return tab(player, "webSeries");
    }

    /** The web-series banner once loaded, pulled to refresh and loaded again. */
    protected static ViewPager refreshedBanner(View webSeries) {
        ViewPager banner = webSeries.findViewById(R.id.sliderView);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        PagerAdapter first = banner.getAdapter();
        pull(webSeries.findViewById(R.id.refreshPage));
        // The reload starts two seconds after the pull.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> banner.getAdapter() != first);
        return banner;
    }

    /** A normal start in this test's data mode, up to the intent that opens the home screen. */
    protected Intent start() {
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
    protected PlayerActivity home() {
        PlayerActivity player = launch(PlayerActivity.class, start()).get();
        waitUntil(() -> PlayerActivity.loadingLayout.getVisibility() == View.GONE);
        return player;
    }

    protected static Intent startedIntent(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The names the banner's first pages show, "ad" for an ad page. */
    protected static List<String> pages(ViewPager pager, int count) {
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
    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            list.scrollToPosition(position);
            shadowOf(getMainLooper()).idle();
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0];
    }

    protected static List<String> titles(RecyclerView rows) {
        return texts(rows, R.id.titleText);
    }

    protected static List<Integer> stripSizes(RecyclerView rows) {
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            sizes.add(((RecyclerView) holder(rows, i).itemView.findViewById(R.id.stripList)).getAdapter().getItemCount());
        }
        return sizes;
    }

    /** Adds n copies of River of Stars ("Extra 1".."Extra n", latest as given) at the end of a list node. */
    protected void copies(String node, int n, String latest) {
        JsonObject record = JsonParser.parseString(backend.get("allMovie/m01")).getAsJsonObject();
        for (int i = 1; i <= n; i++) {
            record.addProperty("movieName", "Extra " + i);
            record.addProperty("latest", latest);
            backend.put(String.format(Locale.US, "%s/x%02d", node, i), record.toString());
        }
    }

    /** The just-added tab opened, once its grid shows the first 50 entries. */
    protected static RecyclerView justAddedGrid(PlayerActivity player) {
        player.findViewById(R.id.justAddedTab).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = tab(player, "justAdded").findViewById(R.id.mixList);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 50);
        return grid;
    }

    protected static View tab(PlayerActivity player, String tag) {
        return player.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drawn down the list from its top, far enough to refresh. */
    protected static void pull(SwipeRefreshLayout view) {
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

    protected static List<String> names(RecyclerView list) {
        return texts(list, R.id.nameText);
    }

    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) holder(list, i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
