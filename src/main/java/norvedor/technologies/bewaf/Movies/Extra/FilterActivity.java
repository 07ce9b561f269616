/*
 * Builds a three-column grid of catalogue entries filtered by the name extra, or of web-series
 * entries when flagName is 1. onCreate reads the cached JSON list from the BewafAllValues prefs.
 * Only when that list is missing, unparsable or empty does loadList fetch it, either from Firebase
 * or from the own server through ListLoader, as databaseUseOrNot selects. Both loaders turn each
 * record into a JustAddedMessages through KEYS and record. saveAndShow then writes the cache, and
 * showList filters the list and sets the adapter. kind and webSeries are set once in onCreate and
 * read by the later steps.
 */
package norvedor.technologies.bewaf.Movies.Extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * Grid of one kind of entry: extra name "bollywood", "hollywood", "hollywoodEnglish", "south",
 * "punjabi" is the Industry and "adult" the catergory to show from the cached movie catalogue;
 * flagName 1 ("webSeries") shows the series of the cached web-series list. An empty cache is
 * loaded the way DetailActivity and WebSeriesActivity load it.
 */
public class FilterActivity extends AppCompatActivity {

    // The record fields follow the order of the JustAddedMessages constructor.
    private static final String[] KEYS = {"activity", "ImageUrlHorizontal", "ImageUrlVertical", "videoUrl",
            "videoUrlSecond", "downloadUrlOne", "downloadUrlSecond", "directOne", "directSecond", "movieName",
            "catergory", "rating", "htmlFile", "Industry", "latest", "latestCatergory", "keyName", "pathName",
            "driveImageUrlHorizontal", "driveImageUrlVertical"};

    private RecyclerView filterList;
    private boolean webSeries;
    private String kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // A missing flagName defaults to 0, so anything but 1 shows movies.
        webSeries = getIntent().getIntExtra("flagName", 0) == 1;
        String name = getIntent().getStringExtra("name");
        // A null name becomes "" because a switch on a null String throws. An empty or unlisted
        // name gets the "Web Series" title.
        kind = name == null ? "" : name;
        String title;
        switch (kind) {
            case "bollywood": title = "Bollywood"; break;
            case "hollywood": title = "Hollywood in Hindi"; break;
            case "hollywoodEnglish": title = "Hollywood in English"; break;
            case "south": title = "South"; break;
            case "punjabi": title = "Punjabi"; break;
            case "adult": title = "Adult"; break;
            default: title = "Web Series";
        }
        ((TextView) findViewById(R.id.filterTitle)).setText(title);
        findViewById(R.id.filterBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow behaves exactly like the system Back key.
                onBackPressed();
            }
        });
        filterList = findViewById(R.id.filterList);
        // Three columns per row.
        filterList.setLayoutManager(new GridLayoutManager(this, 3));

        List<JustAddedMessages> list = null;
        try {
            // A missing key hands Gson a null string, and fromJson then returns null, so a screen
            // that was never cached goes to loadList.
            list = new Gson().fromJson(getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE)
                    .getString(webSeries ? "webSeriesList" : "AllListMovieData", null),
                    new TypeToken<List<JustAddedMessages>>() {}.getType());
        } catch (JsonSyntaxException e) {
            // A corrupt cache leaves list null, so the list is fetched again rather than the
            // screen failing.
            e.printStackTrace();
        }
        // An empty cached list counts as missing too.
        if (list == null || list.isEmpty()) {
            loadList();
        } else {
            showList(list);
        }
    }

    // Web series show their series entries (activity "FALSE"; the own server's list has the
    // episodes too); movies match the name to Industry, or to catergory for "adult", ignoring case.
    private void showList(List<JustAddedMessages> list) {
        List<JustAddedMessages> shown = new ArrayList<>();
        for (JustAddedMessages item : list) {
            // Example: kind "south" keeps an entry whose Industry is "SOUTH", and kind "adult"
            // compares catergory instead. A null field makes equalsIgnoreCase return false, so
            // that entry is dropped.
            if (webSeries ? "FALSE".equalsIgnoreCase(item.getActivity())
                    : kind.equalsIgnoreCase(kind.equals("adult") ? item.getCatergory() : item.getIndustry())) {
                shown.add(item);
            }
        }
        // If nothing matches, the adapter gets an empty list and the grid stays blank.
        filterList.setAdapter(new ShortListAdapter(this, shown, 1));
    }

    // Caches the loaded list under the key the other screens read, then shows it.
    private void saveAndShow(List<JustAddedMessages> list) {
        // The key is the one onCreate reads, so the next visit skips the network. apply writes in
        // the background, and showList does not wait for it.
        getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit()
                .putString(webSeries ? "webSeriesList" : "AllListMovieData", new Gson().toJson(list)).apply();
        showList(list);
    }

    /**
     * databaseUseOrNot "false" reads the Firebase node (allMovie under "all", or webSeries under
     * "movie", keeping its activity "FALSE" entries as WebSeriesActivity does); otherwise the own
     * server's allData.php or webSeriesNew.php under "urlPath".
     */
    private void loadList() {
        SharedPreferences prefs = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        // A missing setting defaults to "false" and picks Firebase. The check ignores case.
        if (prefs.getString("databaseUseOrNot", "false").equalsIgnoreCase("false")) {
            // Web series read their base from "movie" and movies from "all". If that value is
            // unset, the method returns without loading, and no adapter is ever set.
            String base = prefs.getString(webSeries ? "movie" : "all", "false");
            if (base.equalsIgnoreCase("false")) return;
            // The legacy Firebase client needs an Android context before any reference is made.
            Firebase.setAndroidContext(this);
            new Firebase(base + (webSeries ? "webSeries" : "allMovie")).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    List<JustAddedMessages> list = new ArrayList<>();
                    for (DataSnapshot entry : snapshot.getChildren()) {
                        try {
                            String[] values = new String[KEYS.length];
                            // A child that lacks any of the KEYS yields a null value, and toString
                            // throws. The catch below skips just that record. Non-string values
                            // turn into text, for example the number 7.5 becomes "7.5".
                            for (int i = 0; i < KEYS.length; i++) values[i] = entry.child(KEYS[i]).getValue().toString();
                            // This check on "FALSE" is case-sensitive, unlike the one in showList.
                            if (!webSeries || values[0].equals("FALSE")) list.add(record(values));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty result leaves the cache unchanged and shows nothing.
                    if (!list.isEmpty()) saveAndShow(list);
                }

                // A cancelled read is ignored, so the grid stays empty.
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        } else {
            // If urlPath is unset, the URL becomes "falsePhpFile/allData.php". It has no protocol,
            // so new URL throws MalformedURLException, an IOException. doInBackground catches it
            // and returns null.
            new ListLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    prefs.getString("urlPath", "false") + (webSeries ? "PhpFile/webSeriesNew.php" : "PhpFile/allData.php"));
        }
    }

    /**
     * Posts referNo=false to the own server's list file in the background; the answer's
     * "movieList" or "webSeriesList" array is then cached and shown.
     */
    @SuppressLint("StaticFieldLeak")
    private class ListLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                // Connecting and reading each give up after 5 seconds.
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                OutputStream os = con.getOutputStream();
                // The form body must be written and closed before getInputStream, which sends the
                // request and reads the answer.
                os.write("referNo=false".getBytes(StandardCharsets.UTF_8));
                os.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) sb.append(line);
                reader.close();
                con.disconnect();
                return sb.toString();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Any failure yields null, and onPostExecute then does nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) return;
            try {
                // Text that is not JSON, or that lacks the expected array, throws JSONException.
                // The catch below handles it, and nothing is cached.
                JSONArray array = new JSONObject(result).getJSONArray(webSeries ? "webSeriesList" : "movieList");
                List<JustAddedMessages> list = new ArrayList<>();
                for (int n = 0; n < array.length(); n++) {
                    String[] values = new String[KEYS.length];
                    // getString throws when any key is absent. Unlike the Firebase path, one bad
                    // record here drops the whole list.
                    for (int i = 0; i < KEYS.length; i++) values[i] = array.getJSONObject(n).getString(KEYS[i]);
                    list.add(record(values));
                }
                if (!list.isEmpty()) saveAndShow(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps values to constructor arguments by index. The array must hold KEYS.length (20) entries
     * in KEYS order.
     */
    private static JustAddedMessages record(String[] values) {
        return new JustAddedMessages(values[0], values[1], values[2], values[3], values[4], values[5], values[6],
                values[7], values[8], values[9], values[10], values[11], values[12], values[13],
                values[14], values[15], values[16], values[17], values[18], values[19]);
    }
}
