/*
 * Sets up the home screen once: it looks up the shared bar views, wires the download-list, back
 * and tab buttons, then shows the first tab. Each tab tap goes through showTab. showTab creates or
 * reveals the chosen fragment by its tag, hides the others in one transaction, and recolours the
 * tab labels.
 */
package norvedor.technologies.bewaf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import norvedor.technologies.bewaf.Movies.Download.DownloadManagerOwn;
import norvedor.technologies.bewaf.Movies.Movie.Home.MovieFragment;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedActivity;
import norvedor.technologies.bewaf.Movies.WebSeries.WebSeriesActivity;

/**
 * Home screen. Hosts the movies, just-added and web-series fragments as tabs. The top bar and the
 * tab strip stay hidden behind loadingLayout until MovieFragment has data and shows them.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Static, so they point at the views of whichever PlayerActivity ran onCreate last.
     */
    public static LinearLayout silderLinear;
    public static TextView searchButton, downloadListButton, backButton;
    public static RelativeLayout loadingLayout;

    /**
     * Index i must refer to the same tab in TAGS, in tabs and in the fragment choice in showTab: 0
     * is movies, 1 is just added, 2 is web series.
     */
    private static final String[] TAGS = {"movies", "justAdded", "webSeries"};
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        silderLinear = findViewById(R.id.silderLinear);
        searchButton = findViewById(R.id.searchButton);
        downloadListButton = findViewById(R.id.downloadListButton);
        backButton = findViewById(R.id.backButton);
        loadingLayout = findViewById(R.id.loadingLayout);
        tabs = new TextView[]{findViewById(R.id.moviesTab), findViewById(R.id.justAddedTab), findViewById(R.id.webSeriesTab)};

        downloadListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayerActivity.this, DownloadManagerOwn.class));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves exactly as the system Back key would.
                onBackPressed();
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
        }
        // Runs on every create, including after recreation. Fragments the manager restored are
        // then found by tag and shown, not added a second time.
        showTab(0);
    }

    // Adds a tab's fragment the first time it is chosen, then only shows/hides, so each keeps its state.
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == position) {
                if (fragment == null) {
                    // For example, the first tap on the web-series tab (position 2) adds a new
                    // WebSeriesActivity under tag "webSeries"; later taps only show it.
                    transaction.add(R.id.playerFrame, i == 0 ? new MovieFragment() : i == 1 ? new JustAddedActivity() : new WebSeriesActivity(), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Runs for every tab, so the chosen label turns white and the other two turn light
            // gray.
            tabs[i].setTextColor(getResources().getColor(i == position ? android.R.color.white : R.color.light_gray));
        }
        transaction.commit();
    }
}
