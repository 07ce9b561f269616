/*
 * Resolves a shared link or a passed video URL to one stored video record and opens the screen for
 * it. onCreate reads the "activity" extra into the url field; when it is empty the launching
 * intent is resolved as a Firebase Dynamic Link by getShareLink, otherwise the extra itself is the
 * lookup key. The "databaseUseOrNot" preference picks either a Firebase Realtime Database listener
 * or an HTTP POST to the app's own server, and each first searches the movie list, then falls back
 * to the matching web-series lookup when no record matches. The url field decides both which
 * record field is compared (htmlFile or videoUrl) and, in startActivity, whether a player or a
 * detail screen opens. One shared progress dialog stays up from onCreate until a screen opens, the
 * link lookup fails, or a web-series lookup finds nothing.
 */
package norvedor.technologies.bewaf.Movies.Extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Player.DrivePlayer;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.Movies.Player.Youtube;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;
import norvedor.technologies.bewaf.Network.NetworkError;
import norvedor.technologies.bewaf.R;

/**
 * The screen has no content of its own: it shows a progress dialog while one lookup chain runs,
 * then either hands off to another activity and finishes, or shows a toast and stays open.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * The lifecycle callbacks below pass this object the activity in onStart and onStop and ask it
     * to cancel its dialog in onPause.
     */
    private NetworkError internetCheck = new NetworkError();
    /**
     * Created and shown in onCreate before any lookup starts, so every later callback finds it
     * set; it is cancelled by startActivity, by the dynamic link failure handler, and when a
     * web-series lookup ends with no match.
     */
    private ProgressDialog progressDialog;
    /**
     * Empty means the screen was opened from a dynamic link; non-empty holds the value passed in
     * the "activity" extra. Inside the matching blocks below a local variable named url shadows
     * this field, but every emptiness check sits before that local is declared, so those checks
     * always read this field.
     */
    private String url = "";
    /**
     * The value listeners of the lookups, each with its reference. onDestroy removes them, so a
     * later change to their nodes cannot open a screen or show a toast from a finished one.
     */
    private final Map<ValueEventListener, Firebase> firebaseListeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the splash layout; only its progress bar is touched below, and it is hidden
        // because the dialog shows progress instead.
        setContentView(R.layout.activity_splash);

        try {
            // The Firebase client needs an Android context before any Firebase reference is built,
            // so this runs before a lookup can start; a NullPointerException is only logged.
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // getExtras returns null when the intent carries no extras at all, which leaves url at its
        // empty default and sends the flow to the dynamic link path.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // The default of "" makes a missing "activity" key behave like a link launch, the
                // same as having no extras.
                url = bundle.getString("activity", "");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        try {
            // Hidden and tinted in one guarded block: any runtime failure here, such as a missing
            // view giving null, only costs the tint and is logged.
            ProgressBar progressBar = findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.GONE);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Back can dismiss the dialog but a touch outside cannot; dismissing it does not stop a
        // running lookup, which may still open a screen later.
        progressDialog = new ProgressDialog(ShareActivity.this);
        progressDialog.setMessage("Please Wait video fetching...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Example: no extra gives url "" and the dynamic link is resolved first; an extra of "abc"
        // with "databaseUseOrNot" stored as "true" skips the link and posts to the server at once.
        // Any stored value other than "false" in any case, such as "yes", selects the server.
        if (this.url.equalsIgnoreCase("")) {
            getShareLink();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            // A missing preference reads as "false", so without a stored choice the Firebase
            // Realtime Database is used.
            String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
            if (databaseUseOrNot.equalsIgnoreCase("false")) {
                getDataFromFirebaseBase(this.url);
            } else {
                getAllDataFromDatabase(this.url);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only at first launch, so connectivity is
        // checked again after the app comes back.
        internetCheck.checkInternet(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the checker's dialog so it does not stay attached while the activity is paused.
        internetCheck.cancelDailogBox();
    }

    @Override
    protected void onStop() {
        // The checker is released before super.onStop so it is done with the activity before the
        // framework stops it.
        internetCheck.ondestory(this);
        // An IllegalArgumentException from the first call leads to one more call of super.onStop;
        // an exception from that second call is not caught here.
        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Each entry pairs a listener with the reference it was added to, because a listener can
        // only be removed from the node it listens on.
        for (Map.Entry<ValueEventListener, Firebase> listener : firebaseListeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        // super.onDestroy runs after the removals, so no listener callback can start opening a
        // screen during teardown.
        super.onDestroy();
    }

    //This Function is use to get data of short link from firebase link
    private void getShareLink() {
        // Reads the dynamic link carried by the launching intent; both listeners are registered
        // with the activity, so the Task API drops them when the activity stops and a late result
        // cannot touch a stopped screen.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(ShareActivity.this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // A null result means the intent carried no dynamic link; nothing else
                        // runs then, and the dialog stays up until the user dismisses it.
                        if (pendingDynamicLinkData != null) {
                            SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                            // The same preference as in onCreate chooses the data source, read
                            // again here because this runs later, in the Task callback.
                            String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
                            if (databaseUseOrNot.equalsIgnoreCase("false")) {
                                // The whole resolved link string becomes the key; because url is
                                // empty on this path it is compared with each record's htmlFile.
                                // requireNonNull throws if the data has no link, and nothing here
                                // catches that.
                                getDataFromFirebaseBase(Objects.requireNonNull(pendingDynamicLinkData.getLink()).toString());
                            } else {
                                getAllDataFromDatabase(Objects.requireNonNull(pendingDynamicLinkData.getLink()).toString());
                            }
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The dialog is checked before cancelling because the user may already
                        // have dismissed it with back.
                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.cancel();

                        // Only a failed link resolution reaches this toast; a lookup that later
                        // finds nothing shows its own message.
                        Toast.makeText(ShareActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                    }
                });
    }

    //This function is use to get data from firebase database
    private void getDataFromFirebaseBase(final String linkss) {
        // Sets the Firebase context again because this method is also reached from the dynamic
        // link callback, long after onCreate; a repeated call is simply logged if it throws a
        // NullPointerException.
        try {
            Firebase.setAndroidContext(ShareActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // allPathSet follows whether "all" is set. If reading the preferences throws, allPathSet
        // becomes true but all is still "false", so the inner check skips the query anyway.
        boolean allPathSet = true;
        // Starts as "false" so that a failed preference read leaves no base path and no query
        // runs.
        String all = "false";
        try {
            SharedPreferences getShared = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            // The stored value is the base that the movie node name is appended to; "false" stands
            // for "not set".
            all = getShared.getString("all", "false");
            allPathSet = !(all.equalsIgnoreCase("false"));
        } catch (NullPointerException e) {
            e.printStackTrace();
            allPathSet = true;
        }

        if (allPathSet) {
            if (!all.equalsIgnoreCase("false")) {
                // Plain string concatenation: the stored base must already end with the path
                // separator, since "allMovie" is joined directly onto its last character.
                Firebase reference = new Firebase(all + "allMovie");
                // Keeps this node cached and synchronised locally, so a later open of this screen
                // can be answered from the local copy.
                reference.keepSynced(true);

                // A value listener fires once with the current data and again on every later
                // change to the node, until onDestroy removes it.
                firebaseListeners.put(reference.addValueEventListener(new ValueEventListener() {
                    // Runs on the main thread with the whole movie node; the first child that
                    // matches opens its screen and the loop stops, so later duplicates are never
                    // seen.
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        try {
                            // Stays false only if no child matched; it decides whether the
                            // web-series lookup runs next.
                            boolean check = false;
                            for (final DataSnapshot childSnapShot : snapshot.getChildren()) {
                                // Reads the field, not a local: a link launch compares htmlFile, a
                                // launch with an extra compares videoUrl, both ignoring case.
                                if (url.equalsIgnoreCase("")) {
                                    // A child without an htmlFile value gives getValue() null, and
                                    // the NullPointerException lands in the catch below, ending
                                    // the whole scan without the web-series fallback.
                                    if (linkss.equalsIgnoreCase(childSnapShot.child("htmlFile").getValue().toString())) {
                                        check = true;
                                        // Every field is read before the screen opens, so a
                                        // matching record missing any of these children also
                                        // throws and opens nothing.
                                        String activity = childSnapShot.child("activity").getValue().toString();
                                        String url = childSnapShot.child("videoUrl").getValue().toString();
                                        String urlSecond = childSnapShot.child("videoUrlSecond").getValue().toString();
                                        String downloadUrlFirst = childSnapShot.child("downloadUrlOne").getValue().toString();
                                        String downloadUrlSecond = childSnapShot.child("downloadUrlSecond").getValue().toString();
                                        String directLinkFirst = childSnapShot.child("directOne").getValue().toString();
                                        String directLinkSecond = childSnapShot.child("directSecond").getValue().toString();

                                        String name = childSnapShot.child("movieName").getValue().toString();
                                        String key = childSnapShot.child("keyName").getValue().toString();
                                        String path = childSnapShot.child("pathName").getValue().toString();
                                        String latest = childSnapShot.child("latest").getValue().toString();
                                        // The key spellings, such as "catergory" and
                                        // "latestCatergory", must match the stored record exactly,
                                        // or getValue() returns null.
                                        String category = childSnapShot.child("catergory").getValue().toString();
                                        String imageHorizontal = childSnapShot.child("ImageUrlHorizontal").getValue().toString();
                                        String imageVertical = childSnapShot.child("ImageUrlVertical").getValue().toString();
                                        String rating = childSnapShot.child("rating").getValue().toString();
                                        String htmlFile = childSnapShot.child("htmlFile").getValue().toString();
                                        String Industry = childSnapShot.child("Industry").getValue().toString();
                                        String driveImageHorizontal = childSnapShot.child("driveImageUrlHorizontal").getValue().toString();
                                        String driveImageVertical = childSnapShot.child("driveImageUrlVertical").getValue().toString();
                                        String latestCategory = childSnapShot.child("latestCatergory").getValue().toString();

                                        // A movieName stored as the text false, in any case, is
                                        // passed on as an empty name.
                                        if (name.equalsIgnoreCase("FALSE"))
                                            name = "";

                                        // Calls the private twenty-argument overload below, not
                                        // Activity.startActivity(Intent); it cancels the dialog,
                                        // opens the target screen and finishes this one.
                                        startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                        // Stops at the first match, which also keeps check true so
                                        // the fallback below does not run.
                                        break;
                                    }
                                } else {
                                    // With an extra present the extra is compared with videoUrl,
                                    // so the caller must pass the exact stored video URL, ignoring
                                    // case.
                                    if (linkss.equalsIgnoreCase(childSnapShot.child("videoUrl").getValue().toString())) {
                                        check = true;
                                        String activity = childSnapShot.child("activity").getValue().toString();
                                        String url = childSnapShot.child("videoUrl").getValue().toString();
                                        String urlSecond = childSnapShot.child("videoUrlSecond").getValue().toString();
                                        String downloadUrlFirst = childSnapShot.child("downloadUrlOne").getValue().toString();
                                        String downloadUrlSecond = childSnapShot.child("downloadUrlSecond").getValue().toString();
                                        String directLinkFirst = childSnapShot.child("directOne").getValue().toString();
                                        String directLinkSecond = childSnapShot.child("directSecond").getValue().toString();

                                        String name = childSnapShot.child("movieName").getValue().toString();
                                        String key = childSnapShot.child("keyName").getValue().toString();
                                        String path = childSnapShot.child("pathName").getValue().toString();
                                        String latest = childSnapShot.child("latest").getValue().toString();
                                        String category = childSnapShot.child("catergory").getValue().toString();
                                        String imageHorizontal = childSnapShot.child("ImageUrlHorizontal").getValue().toString();
                                        String imageVertical = childSnapShot.child("ImageUrlVertical").getValue().toString();
                                        String rating = childSnapShot.child("rating").getValue().toString();
                                        String htmlFile = childSnapShot.child("htmlFile").getValue().toString();
                                        String Industry = childSnapShot.child("Industry").getValue().toString();
                                        String driveImageHorizontal = childSnapShot.child("driveImageUrlHorizontal").getValue().toString();
                                        String driveImageVertical = childSnapShot.child("driveImageUrlVertical").getValue().toString();
                                        String latestCategory = childSnapShot.child("latestCatergory").getValue().toString();

                                        if (name.equalsIgnoreCase("FALSE"))
                                            name = "";

                                        // Same hand-off as the link branch; startActivity reads
                                        // the url field again and, since it is non-empty here,
                                        // opens a detail screen instead of a player.
                                        startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                        break;
                                    }
                                }
                            }
                            // Reached when the movie list had no match, including when the node
                            // has no children; the same source preference then picks the
                            // web-series lookup.
                            if (!check) {
                                SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                                String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
                                if (databaseUseOrNot.equalsIgnoreCase("false")) {
                                    WebSeriesListFromFirebaseDatabase(linkss);
                                } else {
                                    WebSeriesListFromOwnDatabase(linkss);
                                }
                            }
                        } catch (NullPointerException e) {
                            // A missing field in any child ends up here and is only logged,
                            // leaving the dialog showing.
                            e.printStackTrace();
                        }
                    }

                    // A cancelled read does nothing, so the dialog stays until the user dismisses
                    // it.
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                }), reference);
            }
        }
    }

    //This function is use to fetch data from our own database
    private void getAllDataFromDatabase(final String linkss) {

        // Held in a one-element array so the local class below can replace the base path on each
        // retry, since captured locals must be effectively final. "false" stands for no stored
        // server path.
        final String[] path = {getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        // Fallback domain suffixes, tried in this order when a request returns nothing.
        final List<String> listDomain = new ArrayList<>();
        listDomain.add("dev");
        listDomain.add("net");
        listDomain.add("org");
        listDomain.add("info");

        // Drops the first suffix in list order that the current path contains, so the domain
        // already in use is not tried again. Example: a path containing "net" leaves dev, org and
        // info. An unset path "false" contains none of them, so all four stay.
        for (int i = 0; i < listDomain.size(); i++) {
            if (path[0].contains(listDomain.get(i))) {
                listDomain.remove(i);
                break;
            }
        }

        try {
            // A local AsyncTask class, because a retry needs a fresh instance: one AsyncTask
            // instance can be executed only once.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected String doInBackground(String... e) {
                    // Stays null when the command does not match, the path is unset or the request
                    // fails; a null result is what triggers a retry below.
                    String result = null;
                    String line;
                    BufferedReader in;
                    InputStream inputStream;
                    BufferedWriter writer;
                    OutputStream outputStream;
                    HttpURLConnection con = null;
                    // Only the "getAllMovieData" command sends a request; any other argument
                    // returns null.
                    if (e[0].equals("getAllMovieData")) {
                        // With no stored path the first run sends nothing and returns null, so the
                        // flow goes straight to the first fallback domain.
                        if (!path[0].equalsIgnoreCase("false")) {
                            URL url = null;
                            try {
                                // The endpoint name is appended directly, so the base path must
                                // end with its separator.
                                url = new URL(path[0] + "PhpFile/allData.php");
                                con = (HttpURLConnection) url.openConnection();
                                con.setRequestMethod("POST");
                                con.setDoOutput(true);

                                con.setDoInput(true);
                                // Five-second limits on connecting and on each read; a slow server
                                // counts as a failure and moves on to the next domain.
                                con.setReadTimeout(5000);
                                con.setConnectTimeout(5000);


                                outputStream = con.getOutputStream();
                                writer = new BufferedWriter(
                                        new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                // The body is a single form-encoded pair, referNo=false.
                                String data = URLEncoder.encode("referNo", "UTF-8") + "="
                                        + URLEncoder.encode("false", "UTF-8");

                                writer.write(data);
                                writer.flush();
                                writer.close();
                                outputStream.close();

                                inputStream = con.getInputStream();
                                in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                StringBuilder sb = new StringBuilder();
                                line = "";

                                // readLine drops line breaks, so the response is joined into one
                                // line; JSON parsing still works because line breaks between
                                // tokens are only whitespace.
                                while ((line = in.readLine()) != null) {
                                    sb.append(line);
                                }
                                line = sb.toString();


                                in.close();
                                inputStream.close();
                                con.disconnect();
                                result = line;
                            } catch (IOException | NullPointerException | IllegalArgumentException ioException) {
                                ioException.printStackTrace();
                                if (con != null)
                                    con.disconnect();
                            }
                        }
                    }


                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Runs on the main thread; a non-null result is a final answer, so a response
                    // that cannot be parsed or has no match never leads to another domain being
                    // tried.
                    if (result != null) {
                        JSONArray array = null;
                        JSONObject jsonObjecttt = null;
                        try {
                            jsonObjecttt = new JSONObject(result);
                            // The response must be an object with a "movieList" array; otherwise
                            // the JSONException is caught below and the chain ends with the dialog
                            // still showing.
                            array = jsonObjecttt.getJSONArray("movieList");
                            try {
                                boolean checkk = false;
                                for (int k = 0; k < array.length(); k++) {
                                    jsonObjecttt = array.getJSONObject(k);
                                    // No url member is in scope inside this class, so this reads
                                    // the activity field and picks the same compare field as the
                                    // Firebase lookup.
                                    if (url.equalsIgnoreCase("")) {
                                        // getString throws JSONException for a missing key, which
                                        // ends the scan through the inner catch.
                                        if (linkss.equalsIgnoreCase(jsonObjecttt.getString("htmlFile"))) {
                                            checkk = true;
                                            String activity = jsonObjecttt.getString("activity");
                                            String url = jsonObjecttt.getString("videoUrl");
                                            String urlSecond = jsonObjecttt.getString("videoUrlSecond");
                                            String downloadUrlFirst = jsonObjecttt.getString("downloadUrlOne");
                                            String downloadUrlSecond = jsonObjecttt.getString("downloadUrlSecond");
                                            String directLinkFirst = jsonObjecttt.getString("directOne");
                                            String directLinkSecond = jsonObjecttt.getString("directSecond");

                                            String name = jsonObjecttt.getString("movieName");
                                            String key = jsonObjecttt.getString("keyName");
                                            String path = jsonObjecttt.getString("pathName");
                                            String latest = jsonObjecttt.getString("latest");
                                            String category = jsonObjecttt.getString("catergory");
                                            String imageHorizontal = jsonObjecttt.getString("ImageUrlHorizontal");
                                            String imageVertical = jsonObjecttt.getString("ImageUrlVertical");
                                            String rating = jsonObjecttt.getString("rating");
                                            String htmlFile = jsonObjecttt.getString("htmlFile");
                                            String Industry = jsonObjecttt.getString("Industry");
                                            String driveImageHorizontal = jsonObjecttt.getString("driveImageUrlHorizontal");
                                            String driveImageVertical = jsonObjecttt.getString("driveImageUrlVertical");
                                            String latestCategory = jsonObjecttt.getString("latestCatergory");
                                            if (name.equalsIgnoreCase("FALSE"))
                                                name = "";
                                            // A NullPointerException from the hand-off skips the
                                            // break, so the loop goes on to later items, but
                                            // checkk is already true and the fallback will not
                                            // run.
                                            try {
                                                startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                                break;
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        if (linkss.equalsIgnoreCase(jsonObjecttt.getString("videoUrl"))) {
                                            checkk = true;
                                            String activity = jsonObjecttt.getString("activity");
                                            String url = jsonObjecttt.getString("videoUrl");
                                            String urlSecond = jsonObjecttt.getString("videoUrlSecond");
                                            String downloadUrlFirst = jsonObjecttt.getString("downloadUrlOne");
                                            String downloadUrlSecond = jsonObjecttt.getString("downloadUrlSecond");
                                            String directLinkFirst = jsonObjecttt.getString("directOne");
                                            String directLinkSecond = jsonObjecttt.getString("directSecond");

                                            String name = jsonObjecttt.getString("movieName");
                                            String key = jsonObjecttt.getString("keyName");
                                            String path = jsonObjecttt.getString("pathName");
                                            String latest = jsonObjecttt.getString("latest");
                                            String category = jsonObjecttt.getString("catergory");
                                            String imageHorizontal = jsonObjecttt.getString("ImageUrlHorizontal");
                                            String imageVertical = jsonObjecttt.getString("ImageUrlVertical");
                                            String rating = jsonObjecttt.getString("rating");
                                            String htmlFile = jsonObjecttt.getString("htmlFile");
                                            String Industry = jsonObjecttt.getString("Industry");
                                            String driveImageHorizontal = jsonObjecttt.getString("driveImageUrlHorizontal");
                                            String driveImageVertical = jsonObjecttt.getString("driveImageUrlVertical");
                                            String latestCategory = jsonObjecttt.getString("latestCatergory");
                                            if (name.equalsIgnoreCase("FALSE"))
                                                name = "";
                                            try {
                                                startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                                break;
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // No item matched, which includes an empty array, so the
                                // web-series lookup is chosen by the same preference.
                                if (!checkk) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                                    String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
                                    if (databaseUseOrNot.equalsIgnoreCase("false")) {
                                        WebSeriesListFromFirebaseDatabase(linkss);
                                    } else {
                                        WebSeriesListFromOwnDatabase(linkss);
                                    }
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else if (!listDomain.isEmpty()) {
                        // Request failed: retry on the next fallback domain
                        path[0] = "https://streamhost." + listDomain.get(0) + ".example/";
                        // Each suffix is removed once used, so every domain is tried at most once.
                        // Example: with dev, org and info left, three failed requests use each in
                        // turn; after that the list is empty and nothing more happens.
                        listDomain.remove(0);
                        // The retry runs on the thread pool executor, like the first request,
                        // rather than the default serial executor.
                        new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                    }
                }
            }
            // The first request uses the stored path; only failures move on to the fallback
            // domains.
            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Final Firebase step of the chain: searches the "webSeries" node under the base stored as
     * "movie", with the same matching rule as the movie lookup, and shows an expiry toast when
     * nothing matches.
     */
    private void WebSeriesListFromFirebaseDatabase(final String linkss) {

        String movie = "false";
        try {
            SharedPreferences getShared = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            // "movie" holds the base for the web-series node; a missing value reads as "false".
            movie = getShared.getString("movie", "false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // With no stored base, no listener is added and the dialog stays until the user dismisses
        // it.
        if (!movie.equalsIgnoreCase("false")) {
            Firebase reference = new Firebase(movie + "webSeries");
            // The web-series node is also kept synchronised locally, like the movie node.
            reference.keepSynced(true);

            // Registered in the same map as the movie listener, so onDestroy removes both.
            firebaseListeners.put(reference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {


                    try {
                        boolean check = false;
                        for (final DataSnapshot childSnapShot : dataSnapshot.getChildren()) {
                            // Reads the activity field, so a link launch matches on htmlFile and a
                            // launch with an extra matches on videoUrl.
                            if (url.equalsIgnoreCase("")) {
                                if (linkss.equalsIgnoreCase(childSnapShot.child("htmlFile").getValue().toString())) {
                                    check = true;
                                    String activity = childSnapShot.child("activity").getValue().toString();
                                    String url = childSnapShot.child("videoUrl").getValue().toString();
                                    String urlSecond = childSnapShot.child("videoUrlSecond").getValue().toString();
                                    String downloadUrlFirst = childSnapShot.child("downloadUrlOne").getValue().toString();
                                    String downloadUrlSecond = childSnapShot.child("downloadUrlSecond").getValue().toString();
                                    String directLinkFirst = childSnapShot.child("directOne").getValue().toString();
                                    String directLinkSecond = childSnapShot.child("directSecond").getValue().toString();

                                    String name = childSnapShot.child("movieName").getValue().toString();
                                    String key = childSnapShot.child("keyName").getValue().toString();
                                    String path = childSnapShot.child("pathName").getValue().toString();
                                    String latest = childSnapShot.child("latest").getValue().toString();
                                    String category = childSnapShot.child("catergory").getValue().toString();
                                    String imageHorizontal = childSnapShot.child("ImageUrlHorizontal").getValue().toString();
                                    String imageVertical = childSnapShot.child("ImageUrlVertical").getValue().toString();
                                    String rating = childSnapShot.child("rating").getValue().toString();
                                    String htmlFile = childSnapShot.child("htmlFile").getValue().toString();
                                    String Industry = childSnapShot.child("Industry").getValue().toString();
                                    String driveImageHorizontal = childSnapShot.child("driveImageUrlHorizontal").getValue().toString();
                                    String driveImageVertical = childSnapShot.child("driveImageUrlVertical").getValue().toString();
                                    String latestCategory = childSnapShot.child("latestCatergory").getValue().toString();

                                    if (name.equalsIgnoreCase("FALSE"))
                                        name = "";

                                    // A match here goes through the same hand-off, so the choice
                                    // of screen depends only on the url field and on the record's
                                    // activity and Industry values.
                                    startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                    break;
                                }
                            } else {
                                if (linkss.equalsIgnoreCase(childSnapShot.child("videoUrl").getValue().toString())) {
                                    check = true;
                                    String activity = childSnapShot.child("activity").getValue().toString();
                                    String url = childSnapShot.child("videoUrl").getValue().toString();
                                    String urlSecond = childSnapShot.child("videoUrlSecond").getValue().toString();
                                    String downloadUrlFirst = childSnapShot.child("downloadUrlOne").getValue().toString();
                                    String downloadUrlSecond = childSnapShot.child("downloadUrlSecond").getValue().toString();
                                    String directLinkFirst = childSnapShot.child("directOne").getValue().toString();
                                    String directLinkSecond = childSnapShot.child("directSecond").getValue().toString();

                                    String name = childSnapShot.child("movieName").getValue().toString();
                                    String key = childSnapShot.child("keyName").getValue().toString();
                                    String path = childSnapShot.child("pathName").getValue().toString();
                                    String latest = childSnapShot.child("latest").getValue().toString();
                                    String category = childSnapShot.child("catergory").getValue().toString();
                                    String imageHorizontal = childSnapShot.child("ImageUrlHorizontal").getValue().toString();
                                    String imageVertical = childSnapShot.child("ImageUrlVertical").getValue().toString();
                                    String rating = childSnapShot.child("rating").getValue().toString();
                                    String htmlFile = childSnapShot.child("htmlFile").getValue().toString();
                                    String Industry = childSnapShot.child("Industry").getValue().toString();
                                    String driveImageHorizontal = childSnapShot.child("driveImageUrlHorizontal").getValue().toString();
                                    String driveImageVertical = childSnapShot.child("driveImageUrlVertical").getValue().toString();
                                    String latestCategory = childSnapShot.child("latestCatergory").getValue().toString();

                                    if (name.equalsIgnoreCase("FALSE"))
                                        name = "";

                                    startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                    break;
                                }
                            }
                        }
                        // Last step: with no web-series match either, the dialog is closed and the
                        // user is told the link no longer leads to a video; this screen stays
                        // open.
                        if (!check) {
                            if (progressDialog != null)
                                if (progressDialog.isShowing())
                                    progressDialog.cancel();

                            Toast.makeText(ShareActivity.this, "This link is expire please watch other videos", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        // A record missing a field stops the scan here without the expiry toast,
                        // leaving the dialog up.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }), reference);
        }
    }

    /**
     * Own-server version of the web-series step: the same retry over fallback domains as the movie
     * request, but posting to the web-series endpoint and reading a "webSeriesList" array.
     */
    private void WebSeriesListFromOwnDatabase(final String linkss) {
        // Reads the same "urlPath" base as the movie request, but starts from the stored value
        // again, so the domain list is rebuilt in full for this step.
        final String[] path = {getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        final List<String> listDomain = new ArrayList<>();
        listDomain.add("dev");
        listDomain.add("net");
        listDomain.add("org");
        listDomain.add("info");

        // Same rule as the movie request: the first suffix contained in the path is dropped before
        // any retry.
        for (int i = 0; i < listDomain.size(); i++) {
            if (path[0].contains(listDomain.get(i))) {
                listDomain.remove(i);
                break;
            }
        }

        try {
            // Separate local class so its onPostExecute can end the chain with the expiry toast
            // instead of falling back again.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected String doInBackground(String... e) {
                    String result = null;
                    String line;
                    BufferedReader in;
                    InputStream inputStream;
                    BufferedWriter writer;
                    OutputStream outputStream;
                    HttpURLConnection con = null;
                    if (e[0].equals("getAllMovieData")) {
                        // An unset path skips the request and leads straight to the first fallback
                        // domain.
                        if (!path[0].equalsIgnoreCase("false")) {
                            URL url = null;
                            try {
                                // Only the endpoint name differs from the movie request; the body
                                // and the timeouts are the same.
                                url = new URL(path[0] + "PhpFile/webSeriesNew.php");
                                con = (HttpURLConnection) url.openConnection();
                                con.setRequestMethod("POST");
                                con.setDoOutput(true);
                                con.setDoInput(true);
                                con.setReadTimeout(5000);
                                con.setConnectTimeout(5000);


                                outputStream = con.getOutputStream();
                                writer = new BufferedWriter(
                                        new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "="
                                        + URLEncoder.encode("false", "UTF-8");

                                writer.write(data);
                                writer.flush();
                                writer.close();
                                outputStream.close();

                                inputStream = con.getInputStream();
                                in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                StringBuilder sb = new StringBuilder();
                                line = "";

                                while ((line = in.readLine()) != null) {
                                    sb.append(line);
                                }
                                // Lines are joined without breaks, as in the movie request.
                                line = sb.toString();

                                in.close();
                                inputStream.close();
                                con.disconnect();
                                result = line;
                            } catch (IOException | NullPointerException | IllegalArgumentException ioException) {
                                ioException.printStackTrace();
                                if (con != null)
                                    con.disconnect();
                            }
                        }
                    }


                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // A non-null result is final here too: parse errors or no match never lead to
                    // another domain being tried.
                    if (result != null) {
                        JSONArray array;
                        JSONObject jsonObjecttt;
                        try {
                            jsonObjecttt = new JSONObject(result);
                            // The web-series response must hold a "webSeriesList" array; otherwise
                            // the error is only logged and the dialog stays.
                            array = jsonObjecttt.getJSONArray("webSeriesList");
                            try {
                                boolean checkk = false;
                                for (int k = 0; k < array.length(); k++) {
                                    jsonObjecttt = array.getJSONObject(k);
                                    // The activity field again chooses the compare field, htmlFile
                                    // or videoUrl.
                                    if (url.equalsIgnoreCase("")) {
                                        if (linkss.equalsIgnoreCase(jsonObjecttt.getString("htmlFile"))) {
                                            checkk = true;
                                            String activity = jsonObjecttt.getString("activity");
                                            String url = jsonObjecttt.getString("videoUrl");
                                            String urlSecond = jsonObjecttt.getString("videoUrlSecond");
                                            String downloadUrlFirst = jsonObjecttt.getString("downloadUrlOne");
                                            String downloadUrlSecond = jsonObjecttt.getString("downloadUrlSecond");
                                            String directLinkFirst = jsonObjecttt.getString("directOne");
                                            String directLinkSecond = jsonObjecttt.getString("directSecond");

                                            String name = jsonObjecttt.getString("movieName");
                                            String key = jsonObjecttt.getString("keyName");
                                            String path = jsonObjecttt.getString("pathName");
                                            String latest = jsonObjecttt.getString("latest");
                                            String category = jsonObjecttt.getString("catergory");
                                            String imageHorizontal = jsonObjecttt.getString("ImageUrlHorizontal");
                                            String imageVertical = jsonObjecttt.getString("ImageUrlVertical");
                                            String rating = jsonObjecttt.getString("rating");
                                            String htmlFile = jsonObjecttt.getString("htmlFile");
                                            String Industry = jsonObjecttt.getString("Industry");
                                            String driveImageHorizontal = jsonObjecttt.getString("driveImageUrlHorizontal");
                                            String driveImageVertical = jsonObjecttt.getString("driveImageUrlVertical");
                                            String latestCategory = jsonObjecttt.getString("latestCatergory");
                                            if (name.equalsIgnoreCase("FALSE"))
                                                name = "";

                                            // A failed hand-off is logged and the loop continues,
                                            // but checkk stays true so no toast follows.
                                            try {
                                                startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                                break;
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        if (linkss.equalsIgnoreCase(jsonObjecttt.getString("videoUrl"))) {
                                            checkk = true;
                                            String activity = jsonObjecttt.getString("activity");
                                            String url = jsonObjecttt.getString("videoUrl");
                                            String urlSecond = jsonObjecttt.getString("videoUrlSecond");
                                            String downloadUrlFirst = jsonObjecttt.getString("downloadUrlOne");
                                            String downloadUrlSecond = jsonObjecttt.getString("downloadUrlSecond");
                                            String directLinkFirst = jsonObjecttt.getString("directOne");
                                            String directLinkSecond = jsonObjecttt.getString("directSecond");

                                            String name = jsonObjecttt.getString("movieName");
                                            String key = jsonObjecttt.getString("keyName");
                                            String path = jsonObjecttt.getString("pathName");
                                            String latest = jsonObjecttt.getString("latest");
                                            String category = jsonObjecttt.getString("catergory");
                                            String imageHorizontal = jsonObjecttt.getString("ImageUrlHorizontal");
                                            String imageVertical = jsonObjecttt.getString("ImageUrlVertical");
                                            String rating = jsonObjecttt.getString("rating");
                                            String htmlFile = jsonObjecttt.getString("htmlFile");
                                            String Industry = jsonObjecttt.getString("Industry");
                                            String driveImageHorizontal = jsonObjecttt.getString("driveImageUrlHorizontal");
                                            String driveImageVertical = jsonObjecttt.getString("driveImageUrlVertical");
                                            String latestCategory = jsonObjecttt.getString("latestCatergory");
                                            if (name.equalsIgnoreCase("FALSE"))
                                                name = "";

                                            try {
                                                startActivity(activity, name, url, urlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, imageHorizontal, imageVertical, rating, htmlFile, Industry, driveImageHorizontal, driveImageVertical, latestCategory);
                                                break;
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // No match in the server's web-series list ends the chain with the
                                // expiry toast, as in the Firebase version.
                                if (!checkk) {
                                    if (progressDialog != null)
                                        if (progressDialog.isShowing())
                                            progressDialog.cancel();

                                    Toast.makeText(ShareActivity.this, "This link is expire please watch other videos", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else if (!listDomain.isEmpty()) {
                        // Request failed: retry on the next fallback domain
                        path[0] = "https://streamhost." + listDomain.get(0) + ".example/";
                        listDomain.remove(0);
                        new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                    }
                }
            }
            // First request for the web-series list, using the stored path.
            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //This function is use to start activity on the basis of share short firebase link
    private void startActivity(String activity, String name, String url, String urlSecond, String downloadUrlFirst, String downloadUrlSecond, String directLinkFirst, String directLinkSecond, String key, String path, String latest, String category, String imageHorizontal, String imageVertical, String rating, String htmlFile, String Industry, String driveImageHorizontal, String driveImageVertical, String latestCategory) {

        // The dialog is closed before any branch, so even a null activity code or a failed intent
        // leaves no dialog behind.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.cancel();

        // The field, not the url parameter, picks the branch: a link launch opens a player, a
        // launch with an extra opens a detail screen.
        if (this.url.equalsIgnoreCase("")) {
            // With a null activity code on a link launch, nothing opens and the screen stays
            // empty.
            if (activity != null) {
                try {
                    // Example: code "1" opens VideoPlayer, "2" opens Youtube, and any other code,
                    // such as "3" or "", opens DrivePlayer.
                    switch (activity) {
                        case "1":
                            Intent intent = new Intent(ShareActivity.this, VideoPlayer.class);
                            intent.putExtra("url", url);
                            intent.putExtra("movieName", name);
                            // "flag" is put as an int here and in the other two player branches,
                            // but as the string "1" for the web-series detail screen, so each
                            // receiver has to read it with the matching type.
                            intent.putExtra("flag", 1);
                            // Only the VideoPlayer branch sends "catergoryFlag"; it also gets
                            // directLinkSecond but none of the second video URL, download URLs or
                            // directLinkFirst.
                            intent.putExtra("catergoryFlag", 0);
                            intent.putExtra("key", key);
                            intent.putExtra("path", path);
                            intent.putExtra("episode", latest);
                            intent.putExtra("imageHorizontalPoster", imageHorizontal);
                            // The extra names, including "imageVericalPoster" and "Catergory", are
                            // the keys the receiving screens read, so they must stay spelled as
                            // they are.
                            intent.putExtra("imageVericalPoster", imageVertical);
                            intent.putExtra("driveImageHorizontalPoster", driveImageHorizontal);
                            intent.putExtra("driveImageVerticalPoster", driveImageVertical);
                            intent.putExtra("Catergory", category);
                            intent.putExtra("activity", activity);
                            intent.putExtra("rating", rating);
                            intent.putExtra("Industry", Industry);
                            intent.putExtra("latestCatergory", latestCategory);
                            intent.putExtra("latest", latest);
                            intent.putExtra("directLinkSecond", directLinkSecond);
                            intent.putExtra("htmlFile", htmlFile);

                            // With FLAG_ACTIVITY_CLEAR_TOP, if the player already runs in this
                            // task, the activities above it are cleared instead of stacking a
                            // second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Finishing right after the hand-off takes this screen off the back
                            // stack, so back leaves the player for the screen before it.
                            finish();
                            break;
                        case "2":
                            Intent intent1 = new Intent(ShareActivity.this, Youtube.class);
                            // Youtube and DrivePlayer get the same extras, including both video
                            // URLs, both download URLs and both direct links.
                            intent1.putExtra("url", url);
                            intent1.putExtra("urlSecond", urlSecond);
                            intent1.putExtra("downloadUrlFirst", downloadUrlFirst);
                            intent1.putExtra("downloadUrlSecond", downloadUrlSecond);
                            intent1.putExtra("directLinkFirst", directLinkFirst);
                            intent1.putExtra("directLinkSecond", directLinkSecond);
                            intent1.putExtra("movieName", name);
                            intent1.putExtra("flag", 1);
                            intent1.putExtra("key", key);
                            intent1.putExtra("path", path);
                            intent1.putExtra("episode", latest);
                            intent1.putExtra("imageHorizontalPoster", imageHorizontal);
                            intent1.putExtra("imageVericalPoster", imageVertical);
                            intent1.putExtra("driveImageHorizontalPoster", driveImageHorizontal);
                            intent1.putExtra("driveImageVerticalPoster", driveImageVertical);
                            intent1.putExtra("Catergory", category);
                            intent1.putExtra("activity", activity);
                            intent1.putExtra("rating", rating);
                            intent1.putExtra("Industry", Industry);
                            intent1.putExtra("latestCatergory", latestCategory);
                            intent1.putExtra("latest", latest);
                            intent1.putExtra("htmlFile", htmlFile);

                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                            finish();
                            break;
                        default:
                            Intent intent2 = new Intent(ShareActivity.this, DrivePlayer.class);
                            intent2.putExtra("url", url);
                            intent2.putExtra("urlSecond", urlSecond);
                            intent2.putExtra("downloadUrlFirst", downloadUrlFirst);
                            intent2.putExtra("downloadUrlSecond", downloadUrlSecond);
                            intent2.putExtra("directLinkFirst", directLinkFirst);
                            intent2.putExtra("directLinkSecond", directLinkSecond);
                            intent2.putExtra("flag", 1);
                            intent2.putExtra("movieName", name);
                            intent2.putExtra("key", key);
                            intent2.putExtra("path", path);
                            intent2.putExtra("episode", latest);
                            intent2.putExtra("imageHorizontalPoster", imageHorizontal);
                            intent2.putExtra("imageVericalPoster", imageVertical);
                            intent2.putExtra("driveImageHorizontalPoster", driveImageHorizontal);
                            intent2.putExtra("driveImageVerticalPoster", driveImageVertical);
                            intent2.putExtra("Catergory", category);
                            intent2.putExtra("activity", activity);
                            intent2.putExtra("rating", rating);
                            intent2.putExtra("Industry", Industry);
                            intent2.putExtra("latestCatergory", latestCategory);
                            intent2.putExtra("latest", latest);
                            intent2.putExtra("htmlFile", htmlFile);

                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                            finish();
                            break;
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building or starting an intent is only logged;
                    // the dialog is already closed, so the screen stays empty.
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Industry equal to "webSeries", in any case, opens the web-series detail screen;
                // any other value opens the movie detail screen. A null Industry throws and lands
                // in the catch below.
                if (Industry.equalsIgnoreCase("webSeries")) {
                    Intent intent = new Intent(ShareActivity.this, WebDetailActivity.class);
                    // The web-series screen uses its own keys: "url" carries the horizontal image,
                    // "DriveUrl" the Drive image, "season" the path, "videoUrl" the video URL and
                    // "fullName" the name.
                    intent.putExtra("url", imageHorizontal);
                    intent.putExtra("DriveUrl", driveImageHorizontal);
                    intent.putExtra("key", key);
                    intent.putExtra("episodeNo", latest);
                    intent.putExtra("flag", "1");
                    intent.putExtra("season", path);
                    intent.putExtra("videoUrl", url);
                    intent.putExtra("urlSecond", urlSecond);
                    intent.putExtra("downloadUrlFirst", downloadUrlFirst);
                    intent.putExtra("downloadUrlSecond", downloadUrlSecond);
                    intent.putExtra("directLinkFirst", directLinkFirst);
                    intent.putExtra("directLinkSecond", directLinkSecond);
                    intent.putExtra("activity", activity);
                    intent.putExtra("fullName", name);
                    // recentBackFlag is set to 3 only on this hand-off to the web-series screen.
                    intent.putExtra("recentBackFlag", 3);
                    startActivity(intent);
                    finish();
                } else {
                    // The detail branches set no CLEAR_TOP flag, so the new screen is simply added
                    // on top of the current task.
                    Intent intent = new Intent(ShareActivity.this, DetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("urlSecond", urlSecond);
                    intent.putExtra("downloadUrlFirst", downloadUrlFirst);
                    intent.putExtra("downloadUrlSecond", downloadUrlSecond);
                    intent.putExtra("directLinkFirst", directLinkFirst);
                    intent.putExtra("directLinkSecond", directLinkSecond);
                    intent.putExtra("movieName", name);
                    intent.putExtra("imageHorizontalPoster", imageHorizontal);
                    intent.putExtra("imageVericalPoster", imageVertical);
                    intent.putExtra("driveImageHorizontalPoster", driveImageHorizontal);
                    intent.putExtra("driveImageVerticalPoster", driveImageVertical);
                    intent.putExtra("Catergory", category);
                    intent.putExtra("activity", activity);
                    // The movie detail screen gets htmlFile under the key "shareUrl", not
                    // "htmlFile" as the players do.
                    intent.putExtra("shareUrl", htmlFile);
                    intent.putExtra("rating", rating);
                    intent.putExtra("Industry", Industry);
                    intent.putExtra("latest", latest);
                    intent.putExtra("key", key);
                    intent.putExtra("path", path);
                    intent.putExtra("latestCatergory", latestCategory);

                    startActivity(intent);
                    // As in the player branches, this screen finishes so back does not return to
                    // the dialog.
                    finish();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
