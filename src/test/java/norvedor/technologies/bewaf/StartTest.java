package norvedor.technologies.bewaf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Start jobs: the splash screen in both data modes, the app-close screen and key links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void normalStartOpensMoviesTabWithLatestList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PlayerActivity player = next(splash, PlayerActivity.class);
        RecyclerView rows = player.findViewById(R.id.recentList);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals("https://sample-project.firebaseio.example/", prefs().getString("movie", ""));
    }
}
