/*
 * Walks the app's launch chain. It builds the splash screen, then up to three times waits for the
 * current screen to start another activity, builds that one from the same Intent and prints it,
 * stopping once PlayerActivity is reached. On PlayerActivity it first waits for the recent list to
 * have rows, so the printed texts include loaded data.
 */
package norvedor.technologies.bewaf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start of the app (not part of the test suite): with the stand-in backend running on
 * this machine, launches SplashActivity under Robolectric and prints each screen it reaches and its
 * main texts. Run with {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Backend: " + backend.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // The limit of three ends the walk if the chain never reaches PlayerActivity; after three
        // hops the test simply returns.
        for (int i = 0; i < 3 && !(screen instanceof PlayerActivity); i++) {
            // A one-element array is used because the lambda can only capture effectively final
            // locals. from is copied for the same reason, since screen changes each round.
            Intent[] started = new Intent[1];
            Activity from = screen;
            waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
            screen = Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
            if (screen instanceof PlayerActivity) {
                RecyclerView rows = screen.findViewById(R.id.recentList);
                waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            }
            print(screen);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The started Intent names its target only by class name, so the class is loaded from
            // it to build the activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        // Lets main-thread work due in the next 100 ms run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("  " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
