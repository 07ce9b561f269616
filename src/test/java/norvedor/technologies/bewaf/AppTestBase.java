package norvedor.technologies.bewaf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.firebase.client.core.Repo;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend for each test and points the Firebase stand-ins at it; helpers run
 * the paused main looper while background requests finish.
 */
public abstract class AppTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() {
        // The system creates manifest providers at process start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a new app process: the Firebase stand-in starts with nothing cached.
        Repo.reset();
        backend = BackendServer.start(0);
        System.setProperty("bewaf.backend", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, for at most about 15 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main looper for about {@code seconds} s while background reads finish. */
    protected static void aWhile(int seconds) {
        int[] rounds = {0};
        waitUntil(() -> ++rounds[0] == 20 * seconds);
    }

    /** Waits for {@code from} to start an activity and checks its class. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for {@code from} to start an activity, checks its class and creates it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** As waitUntil, but the main looper's clock also moves on, so postDelayed work and timers run. */
    protected static void runUntil(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * A normal start (it stores the settings and paths), then a start from the key link of a
     * catalogue page, backend file {@code file}; returns the screen the link opens.
     */
    protected <T extends Activity> T openLink(String file, Class<T> type) {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(start).getNextStartedActivity() != null);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("key", backend.baseUrl() + "files/" + file);
        return next(Robolectric.buildActivity(SplashActivity.class, link).setup().get(), type);
    }

    /** Another client's write to a node; returns once the listeners on it have had the new value. */
    protected void remoteChange(String path, String value) {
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

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The detail screen of sample movie allMovie/{@code id}, opened as a tap on its tile opens it. */
    protected DetailActivity openDetail(String id) {
        return tileTap("allMovie/" + id, DetailActivity.class).setup().get();
    }

    /** The screen a tap on the tile of the sample entry at {@code node} starts, not created yet. */
    protected <T extends Activity> ActivityController<T> tileTap(String node, Class<T> type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShortListAdapter.openDetail(home, new Gson().fromJson(backend.get(node), JustAddedMessages.class), 0);
        return Robolectric.buildActivity(type, started(home, type));
    }
}
