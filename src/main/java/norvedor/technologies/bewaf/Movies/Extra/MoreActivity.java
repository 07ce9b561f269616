/*
 * Shows one cached JSON list from the BewafAllValues prefs in a three-column grid, picked by the
 * name extra. It never fetches anything, so a list that has not been cached yet shows as an empty
 * grid.
 */
package norvedor.technologies.bewaf.Movies.Extra;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * The whole list behind a "more" link as a grid: extra name "latestList" shows the latest list
 * MovieFragment cached, "NewPrintList" the new HD prints JustAddedActivity cached.
 */
public class MoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Any name other than "NewPrintList", including no name, shows the latest list.
        boolean newPrint = "NewPrintList".equals(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.moreTitle)).setText(newPrint ? "New HD Print" : "Latest");
        findViewById(R.id.moreBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<JustAddedMessages> list = null;
        String json = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE)
                .getString(newPrint ? "JustAddedNewHDPrintList" : "latestList", null);
        try {
            // A missing key gives fromJson a null string, and it returns null. Corrupt JSON is
            // caught below.
            list = new Gson().fromJson(json, new TypeToken<List<JustAddedMessages>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Both failure cases end here, so the adapter always gets a list and never null.
        if (list == null) list = new ArrayList<>();

        RecyclerView moreList = findViewById(R.id.moreList);
        moreList.setLayoutManager(new GridLayoutManager(this, 3));
        moreList.setAdapter(new ShortListAdapter(this, list, 1));
    }
}
