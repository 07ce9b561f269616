/*
 * Runs the launch screen. It loads remote path and settings values into the "BewafAllValues"
 * shared preferences and into static fields, then opens the player, the app-close screen or, when
 * started with a "key" extra, the detail screen for a shared link. On a normal start, onStart
 * reads the stored path locations from a Firebase node or from a backend reached by HTTP POST.
 * getAdmobId or getAppMixData then loads the settings and calls launchActivity, and a 30 s timer
 * opens the player if this does not finish in time. With the extra, launchNotificationActivity
 * looks the link up in cached Gson lists, then through whichDatabaseUse in Firebase or on the
 * backend, movies before web series, and movieAndWebSeriesNotificationFunction builds the intent.
 * Firebase listeners stay in firebaseListeners until onDestroy, and many steps read preference
 * keys that earlier steps or earlier launches wrote.
 */
package norvedor.technologies.bewaf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.MixList;
import norvedor.technologies.bewaf.Movies.Extra.AppCloseActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;
import norvedor.technologies.bewaf.Network.NetworkError;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Banner ad id copied from the settings data by getAdmobId or getAppMixData. It is empty until
	 * one of them reads a full record, and because it is static it keeps the last value for as
	 * long as the process lives, across later splash instances.
	 */
	public static String ADMOB_BANNER_ID="";
    /**
     * Display switches taken from the remote settings, each kept as the raw string received.
     * getAdmobId sets them from Firebase children and getAppMixData sets them from MixList
     * getters. They start empty, and an empty value stays until one of those two methods runs.
     */
    public static String suggestionListShowOrNot ="",playerSugggestionList ="",adLayoutShowOrNot ="",downloadButtonShowOrNot ="", webSeriesSeasonShowOrNot ="", movieSuggesionPartsShowOrNot ="";
	/**
	 * Spinner shown during the normal start. On the shared-link start it is hidden at once and the
	 * progress dialog is used instead.
	 */
	private ProgressBar bar;
    /**
     * loadCountDown is the 30 s overall limit on the normal start, and mysqlPathCountDown is the
     * 20 s backstop used when path data comes from the backend. Both are created in onStart and
     * stay null on the shared-link start, which is why every cancel checks for null.
     */
    private CountDownTimer loadCountDown, mysqlPathCountDown;
    /**
     * Settings record built from the first entry of the backend's mix data list in getAppMixData.
     * It is static, so it keeps an earlier value when a later parse fails, and it stays null if no
     * parse has succeeded in this process.
     */
    public static MixList mixList;
    /**
     * Created only on the shared-link start. Every lookup end point cancels it before it opens a
     * screen or shows the expired-link message.
     */
    private ProgressDialog progressDialog;
    private NetworkError internetCheck = new NetworkError();
    /**
     * The value listeners this screen adds, each with its reference. onDestroy removes them, so a
     * later remote change cannot start a step or a screen from a finished splash.
     */
    private final Map<ValueEventListener, Firebase> firebaseListeners = new HashMap<>();
    /**
     * Static, so it outlives this instance. It is set true only after path data has been handled,
     * in getAllPathFromFirebase or getAppMixData, and launchActivity resets it. The value listener in
     * getAdmobId fires again on every remote change until onDestroy removes it, so it starts the
     * next screen only while this flag is true.
     */
    private static boolean loadActivityControlFlag=false;

    /**
     * Builds the window only, and no data is loaded until onStart. Each block has its own catch,
     * so a failure in one still lets the later blocks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView, so the inflated layout uses the splash style.
        SplashActivity.this.setTheme(R.style.splashTime);
        // One catch covers all four SDK calls, so if an early call throws, the later ones in this
        // block are skipped, but the layout below is still built.
        try {
            // The legacy Firebase client needs a context before any Firebase reference is built.
            // The path and lookup methods set it again before they create their own references.
            Firebase.setAndroidContext(SplashActivity.this);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseMessaging.getInstance().subscribeToTopic("bewafAll");
            MobileAds.initialize(SplashActivity.this, "ca-app-pub-0000000000000000~0000000000");
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }

        try {
            // requestWindowFeature must come before setContentView, or the framework throws. The
            // catch turns such a failure, or a missing class, into a logged trace and leaves the
            // window without its layout.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);
        }catch(RuntimeException | NoClassDefFoundError e){
            e.printStackTrace();
        }


        // Scales the bottom layout's margins to the screen against a 360 x 640 dp reference, so
        // the same layout sits in proportion on any display.
        try {
            int bottomMargin;
            int leftMargin;
            Display display = getWindowManager().getDefaultDisplay();
            // getHeight and getWidth return the display size in pixels for the current rotation.
            int height = display.getHeight();

            int width = display.getWidth();
                // Worked example: a 1080 x 1920 px display at density 3 is 360 x 640 dp, so
                // bottomMargin is 640/640*30 = 30 dp and leftMargin is 360/360*60 = 60 dp. These
                // are set below as 90 px and 180 px. A display twice as tall in dp gets twice the
                // bottom margin.
                bottomMargin = (int)(pxToDp(height)/640f * 30);
                leftMargin= (int)(pxToDp(width)/360f * 60);
        bar = findViewById(R.id.progress_bar);
        bar.setVisibility(View.VISIBLE);
        // MULTIPLY tints the spinner's indeterminate drawable with the dark primary colour,
        // keeping its shading.
        this.bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        RelativeLayout image = findViewById(R.id.bottomLayout);
        // With full width, the left margin shifts the layout's content area right by leftMargin.
        // ALIGN_PARENT_BOTTOM together with the bottom margin lifts it clear of the screen edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(leftMargin),0,0,dpToPx(bottomMargin));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        image.setLayoutParams(layoutParams);
        }
        catch(IllegalStateException e){
            e.printStackTrace();
        }
        try {
            // Hides the navigation bar once the window exists. See FullScreencall for what the
            // flags do.
            FullScreencall();
        }
        catch(NullPointerException | IllegalArgumentException | IllegalStateException e){
            e.printStackTrace();
        }

    }
    /**
     * Converts dp to px with the system display density. The cast truncates: for example, 30 dp at
     * density 2.75 is 82.5 px and is returned as 82.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The inverse of dpToPx, and it also truncates: 1920 px at density 2.75 is 698.18 dp and is
     * returned as 698. A round trip through both methods can therefore lose up to a pixel or two.
     */
    private int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Chooses between the shared-link start and the normal start. The bar field set in onCreate is
     * used here in both branches.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again each time the activity becomes visible. The branch below, with new
        // timers and requests, then starts again, except a link lookup, which runs once.
        internetCheck.checkInternet(SplashActivity.this);

        // A "key" extra marks the shared-link start. The value "false", in any case, sends the
        // user straight to the player. Any other value is treated as a link and matched against
        // each item's videoUrl or htmlFile.
        if(getIntent().hasExtra("key")){
            bar.setVisibility(View.GONE);
            // The extra must hold a string, because requireNonNull throws when it maps to null.
            // Past this check the link is non-null, which the equalsIgnoreCase calls in
            // launchNotificationActivity depend on.
            if(Objects.requireNonNull(getIntent().getStringExtra("key")).equalsIgnoreCase("false")){
                startActivity(new Intent(SplashActivity.this,PlayerActivity.class));
                finish();
            }
            else if (progressDialog == null) {
                progressDialog = new ProgressDialog(SplashActivity.this);
                progressDialog.setMessage("Please Wait video fetching...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // Starts the lookup. Every screen it can end on is opened from a callback or from
                // an AsyncTask result, so onStart returns right away.
                launchNotificationActivity(getIntent().getStringExtra("key"));
            }
        }
        else{
            // Overall limit for the normal start. If no settings callback cancels it within 30 s,
            // onFinish shows the message and opens the player. getAdmobId and getAppMixData cancel
            // it once they have read a full record, and onTick does nothing.
            loadCountDown = new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Toast.makeText(SplashActivity.this, "Your Internet is Very Slow Please Check and Try Again", Toast.LENGTH_LONG).show();

                    // The player then opens with whatever settings earlier launches left in
                    // preferences, since nothing new was stored on this run.
                    Intent intent=new Intent(SplashActivity.this,PlayerActivity.class);
                    startActivity(intent);
                    finish();
                }
            }.start();
            try {
                // The stored choice is written by getAdmobId or getAppMixData on an earlier
                // launch. On the first launch nothing is stored, so the default "true" selects
                // Firebase.
                String getFirebaseUseOrNot = getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("firebaseUseOrNot", "true");
                if(getFirebaseUseOrNot.equalsIgnoreCase("true")){
                    getAllPathFromFirebase();
                }
                else{
                    // Backstop for the own-database path. If no result has arrived within 20 s,
                    // path data is also requested from Firebase. The first onPostExecute and onStop
                    // cancel it, so it covers only the first attempt, not the retries.
                    mysqlPathCountDown = new CountDownTimer(20000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            getAllPathFromFirebase();
                        }
                    }.start();
                    // The request runs on a pool thread. Its onPostExecute runs on the main thread
                    // and cancels the backstop started just above.
                    getAllPathFromOwnDatabase();
                }
            }
            catch(NullPointerException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Stops the connectivity helper first, then stops the activity. If super.onStop throws
     * IllegalArgumentException, it is called once more, and a second throw is not caught.
     */
    @Override
    protected void onStop() {

        internetCheck.ondestory(SplashActivity.this);
        try{
            super.onStop();
        }
        catch(IllegalArgumentException e){
            super.onStop();
        }
        // Cancel so neither the 30 s limit nor the 20 s backstop can open a screen after the user
        // has left this screen. onStart starts both again.
        if (loadCountDown != null) {
            loadCountDown.cancel();
        }
        if (mysqlPathCountDown != null) {
            mysqlPathCountDown.cancel();
        }
    }
    /**
     * Runs on every pause, including when a dialog-style screen partly covers this one, so the
     * connectivity helper's dialog is closed then as well.
     */
    @Override
    protected void onPause() {
        super.onPause();

        internetCheck.cancelDailogBox();
    }

    @Override
    public void onDestroy() {

        // Keys are the listener objects, so each add gets its own entry, even repeated adds on the
        // same path. Each listener is removed from the reference it was added to.
        for (Map.Entry<ValueEventListener, Firebase> listener : firebaseListeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        try{
            super.onDestroy();
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }
    /**
     * Only "true", in any case, opens the app-close screen, and any other value opens the player.
     * Both callers pass literals, so the null catch does not fire for them.
     */
    private void launchActivity(String appClose){
        // Reset before navigating. A later delivery from the admob listener, which is removed only
        // in onDestroy, then finds the flag false and does not open a second screen.
        loadActivityControlFlag = false ;
        try {
            if(appClose.equalsIgnoreCase("true")){
                Intent intent=new Intent(SplashActivity.this,AppCloseActivity.class);
                startActivity(intent);
                // finish takes the splash off the back stack, so pressing back on the next screen
                // does not return here.
                finish();
            }
            else {
                Intent intent=new Intent(SplashActivity.this,PlayerActivity.class);
                startActivity(intent);
                finish();
            }
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Tries the cached lists first and falls back to the remote sources through whichDatabaseUse.
     * url is the key extra, already checked non-null in onStart.
     */
    private void launchNotificationActivity(String url){
        List<JustAddedMessages> newMovieList = new ArrayList<>();
        List<JustAddedMessages> newWebSeriesList = new ArrayList<>();
        try {
            // The cache is read from the keys "AllListMovieData" and "webSeriesList". No method in
            // this class writes either key.
            SharedPreferences prefs1 = getSharedPreferences("BewafAllValues", MODE_PRIVATE);
            Gson gson1 = new Gson();
            String json1 = prefs1.getString("AllListMovieData", null);
            // TypeToken keeps the generic element type, so Gson builds JustAddedMessages objects
            // rather than maps.
            Type type = new TypeToken<List<JustAddedMessages>>() {
            }.getType();
            if (json1 != null) {
                try {
                    // A malformed cache throws JsonSyntaxException, which is caught, and the empty
                    // list made above stays in place.
                    newMovieList = gson1.fromJson(json1, type);
                } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        try {
            SharedPreferences prefs2 = getSharedPreferences("BewafAllValues", MODE_PRIVATE);
            Gson gson2 = new Gson();
            String json2 = prefs2.getString("webSeriesList", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {
            }.getType();
            if (json2 != null) {
                try {
                    newWebSeriesList = gson2.fromJson(json2, type);
                }
                catch (JsonSyntaxException |NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        // Gson returns null for an empty string, so both lists fall back to empty here, which
        // keeps the size checks below from throwing.
        if (newWebSeriesList == null) {
            newWebSeriesList = new ArrayList<>();
        }
        if (newMovieList == null){
            newMovieList = new ArrayList<>();
        }
        // flag1 becomes 1 on the first match. That skips the web-series scan and the remote
        // fallback.
        int flag1 = 0;
        // The local search runs only when both lists hold items. If either is empty, the link goes
        // straight to whichDatabaseUse, even if the other list contains it.
        if(newMovieList.size() > 0 && newWebSeriesList.size() > 0) {
            for (int i = 0; i < newMovieList.size(); i++) {
                JustAddedMessages searchedMovie = newMovieList.get(i);
                // A match is a case-insensitive comparison of the link with the item's video URL
                // or its page file name. equalsIgnoreCase returns false for null, so items missing
                // those fields never match.
                if (url.equalsIgnoreCase(searchedMovie.getVideoUrl()) || url.equalsIgnoreCase(searchedMovie.getHtmlFile())) {
                    flag1 = 1;
                    String activity = searchedMovie.getActivity();
                    String videoUrlFirst = searchedMovie.getVideoUrl();
                    String videoUrlSecond = searchedMovie.getVideoUrlSecond();
                    String downloadUrlFirst = searchedMovie.getDownloadUrlFirst();
                    String downloadUrlSecond = searchedMovie.getDownloadUrlSecond();
                    String directLinkFirst = searchedMovie.getDirectLinkFirst();
                    String directLinkSecond = searchedMovie.getDirectLinkSecond();
                    String movieName = searchedMovie.getMovieName();
                    String key = searchedMovie.getKey();
                    String path = searchedMovie.getPath();
                    String latest = searchedMovie.getLatest();
                    String category = searchedMovie.getCatergory();
                    String horimageUrl = searchedMovie.getImageUrlHorizontal();
                    String vertimageUrl = searchedMovie.getImageUrlVertical();
                    String rating = searchedMovie.getRating();
                    String htmlFile = searchedMovie.getHtmlFile();
                    String industry = searchedMovie.getIndustry();
                    String horimageDriveUrl = searchedMovie.getDriveImageUrlHorizontal();
                    String vertimageDriveUrl = searchedMovie.getDriveImageUrlVertical();
                    // A movie name of "FALSE", in any case, marks a title that is not set, and it
                    // is passed on as an empty string.
                    if (movieName.equalsIgnoreCase("FALSE")) {
                        movieName = "";
                    }

                    // The target screen opens and this splash finishes inside that call. break
                    // stops at the first match, so when the list holds duplicates, the earlier
                    // entry wins.
                    movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile, industry, horimageDriveUrl, vertimageDriveUrl);
                    break;
                }
            }
            // The web-series cache is scanned only when no movie matched, so a link present in
            // both lists opens the movie.
            if (flag1 == 0) {
                for (int i = 0; i < newWebSeriesList.size(); i++) {
                    JustAddedMessages searchedMovie = newWebSeriesList.get(i);
                    if (url.equalsIgnoreCase(searchedMovie.getVideoUrl()) || url.equalsIgnoreCase(searchedMovie.getHtmlFile())) {
                        String activity = searchedMovie.getActivity();
                        String videoUrlFirst = searchedMovie.getVideoUrl();
                        String videoUrlSecond = searchedMovie.getVideoUrlSecond();
                        String downloadUrlFirst = searchedMovie.getDownloadUrlFirst();
                        String downloadUrlSecond = searchedMovie.getDownloadUrlSecond();
                        String directLinkFirst = searchedMovie.getDirectLinkFirst();
                        String directLinkSecond = searchedMovie.getDirectLinkSecond();
                        String movieName = searchedMovie.getMovieName();
                        String key = searchedMovie.getKey();
                        String path = searchedMovie.getPath();
                        String latest = searchedMovie.getLatest();
                        String category = searchedMovie.getCatergory();
                        String horimageUrl = searchedMovie.getImageUrlHorizontal();
                        String vertimageUrl = searchedMovie.getImageUrlVertical();
                        String rating = searchedMovie.getRating();
                        String htmlFile = searchedMovie.getHtmlFile();
                        String industry = searchedMovie.getIndustry();
                        String horimageDriveUrl = searchedMovie.getDriveImageUrlHorizontal();
                        String vertimageDriveUrl = searchedMovie.getDriveImageUrlVertical();
                        if (movieName.equalsIgnoreCase("FALSE")) {
                            movieName = "";
                        }
                        movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile, industry, horimageDriveUrl, vertimageDriveUrl);
                        flag1 = 1;
                        break;
                    }
                }
            }
            // No local hit, so the remote lookups take over while the progress dialog is still
            // showing.
            if (flag1 == 0) {
                whichDatabaseUse(url);
            }
        }
        else {
            whichDatabaseUse(url);
        }


    }
    /**
     * Loads path data on the normal start. It is also reached from the 20 s backstop and after
     * every backend attempt has failed. Each call adds one more listener on "path", kept until
     * onDestroy, and each delivery runs getAdmobId again.
     */
    private void getAllPathFromFirebase(){
    	
        try {
            Firebase.setAndroidContext(SplashActivity.this);
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
        // keepSynced asks the client to keep this node's data synced on the device even when no
        // listener is attached.
        Firebase pathRef = new Firebase("https://sample-project.firebaseio.example/path");
        pathRef.keepSynced(true);
        firebaseListeners.put(pathRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // All eight children are read before anything is written. If one is missing,
                    // getValue returns null and toString throws, so none of the new values are
                    // stored and the keys keep what an earlier run wrote.
                    String getWebSeriesPath = dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath = dataSnapshot.child("movie").getValue().toString();
                    String allPath = dataSnapshot.child("all").getValue().toString();
                    String recentPath = dataSnapshot.child("recent").getValue().toString();
                    String mixdataPath = dataSnapshot.child("mixData").getValue().toString();
                    String sharelinkPath = dataSnapshot.child("shareLink").getValue().toString();
                    String pathuserDetail = dataSnapshot.child("userDetail").getValue().toString();
                    String driverImageShowOrNot = dataSnapshot.child("driveImageShowOrNot").getValue().toString();
                    SharedPreferences pref = SplashActivity.this.getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("driveImageShowOrNot", driverImageShowOrNot);
                    editor.putString("webSeriesPath", getWebSeriesPath);
                    editor.putString("all", allPath);
                    editor.putString("recent", recentPath);
                    editor.putString("movie", moviePath);
                    editor.putString("mixData", mixdataPath);
                    editor.putString("shareLink", sharelinkPath);
                    editor.putString("userDetail", pathuserDetail);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // getAdmobId, called next, already sees the new "mixData" value.
                    editor.apply();
                }
                catch(NullPointerException e){
                    e.printStackTrace();
                }
                // Set even when the read above failed, so getAdmobId can still launch using
                // whatever "mixData" path an earlier run stored.
                loadActivityControlFlag=true;
                getAdmobId();
            }
            // A cancelled listener is ignored. Nothing is stored or launched, and the 30 s limit
            // then opens the player.
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        }), pathRef);


    }

    private void getAllPathFromOwnDatabase(){
        // Kept in a one-element array so the local task class can swap the base URL between
        // retries, since a local class can capture only effectively final locals.
        String[] urlPath = {getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("mysqlPathForAllPath", "false")};
        // Fallback domain endings, tried one after another when a request fails
        final List<String> urlPathNew = new ArrayList<>();
        urlPathNew.add("dev");
        urlPathNew.add("net");
        urlPathNew.add("org");
        urlPathNew.add("info");


        // Drops the first ending that the stored base URL contains, so the retries do not repeat
        // it. contains is a substring test: a stored base ending in "org/" leaves dev, net and
        // info. A stored "false" matches none of the endings, so all four stay.
        for (int i = 0; i < urlPathNew.size(); i++) {

            if (urlPath[0].contains(urlPathNew.get(i))) {
                urlPathNew.remove(i);
                break;
            }
        }
        try {
            // A local class, so that onPostExecute can create a fresh instance for each retry. An
            // AsyncTask object can execute only once.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {

                    // Cancelling a timer that has already finished or been cancelled has no
                    // effect, so retries can reach this line safely again.
                    if(mysqlPathCountDown != null){
                        mysqlPathCountDown.cancel();
                    }
                    // null means the request failed or no base URL was stored. A body that is not
                    // JSON or has no "pathList" is caught below and ends the chain without a
                    // retry, leaving the 30 s limit to open the player.
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray pathListFromJson = jsonObject.getJSONArray("pathList");
                            String all="",recentPath="",movie="",webSeries="",mixdata="",sharelink="",pathuserDetail="",driveImageShowOrNot="";


                            try {
                                // Only the first entry is used, because the loop body ends in
                                // break. An empty list stores nothing and never calls
                                // getAppMixData, so again the 30 s limit decides.
                                for (int i = 0; i < pathListFromJson.length(); ++i) {
                                    JSONObject rec = null;

                                        rec = pathListFromJson.getJSONObject(i);

                                    // The backend names the list path "allMovieData", but it is
                                    // stored under "all", the same key the Firebase loader writes.
                                    // getDataFromFirebaseBase therefore reads it the same way
                                    // whichever source supplied it.
                                    all=rec.getString("allMovieData");
                                    mixdata=rec.getString("mixData");
                                    movie=rec.getString("movie");
                                    recentPath=rec.getString("recent");
                                    webSeries=rec.getString("webSeries");
                                    sharelink=rec.getString("shareLink");
                                    pathuserDetail=rec.getString("userDetail");
                                    driveImageShowOrNot=rec.getString("driveImageShowOrNot");
                                    SharedPreferences pref = SplashActivity.this.getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("driveImageShowOrNot", driveImageShowOrNot);
                                    editor.putString("webSeriesPath", webSeries);
                                    editor.putString("all", all);
                                    editor.putString("recent", recentPath);
                                    editor.putString("movie", movie);
                                    editor.putString("mixData", mixdata);
                                    editor.putString("shareLink", sharelink);
                                    editor.putString("userDetail", pathuserDetail);
                                    editor.apply();
                                    // On this chain the settings also come from the backend,
                                    // through getAppMixData rather than getAdmobId.
                                    getAppMixData();
                                    break;
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Retries with the next ending. Example: the stored base contains "net",
                        // so the list is dev, org, info. Failures then try the ".dev" address,
                        // then ".org", then ".info", and finally Firebase, for at most four HTTP
                        // requests. The first failure has already cancelled the 20 s backstop.
                        if (!urlPathNew.isEmpty()) {
                            urlPath[0] ="https://media-backend." + urlPathNew.get(0)+".example/";
                            urlPathNew.remove(0);
                            loginUser userData = new loginUser();
                            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllPath");
                        } else {
                            // Every ending has failed, so path data is loaded from Firebase
                            // instead.
                            getAllPathFromFirebase();
                        }

                    }
                }

                @Override
                protected String doInBackground(String... strings) {

                    String data = "";
                    // The task acts only on the "getAllPath" command. Any other argument returns
                    // null, which onPostExecute treats as a failure.
                    if (strings[0].equals("getAllPath")) {
                        // With no stored base URL the task sends no request and returns null,
                        // which starts the retry chain in onPostExecute.
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            try {
                                String link = urlPath[0] + "PhpFile/allPath.php";
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                // Both timeouts are 5 s. An unreachable host fails after about 5 s
                                // to connect, and each read can wait up to 5 s, so one attempt can
                                // take well over 5 s.
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                                // A form-encoded body with a single fixed field. The reply is read
                                // line by line and joined without line breaks, which the JSON
                                // parser accepts.
                                String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode("VIDEO", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                                String line = "";
                                while ((line = bufferedReader.readLine()) != null) {
                                    data += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return data;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }
            }
            loginUser userData = new loginUser();
            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllPath");
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Attaches a listener on the "bewafadmob" child of the stored "mixData" path. Each delivery
     * stores the ad ids and source choices, fills the static switches and, while
     * loadActivityControlFlag is set, opens the next screen. With no stored path it adds nothing,
     * and the 30 s limit opens the player.
     */
    private void getAdmobId(){
        try {
            Firebase.setAndroidContext(SplashActivity.this);
        }
        catch(NullPointerException e){e.printStackTrace();}

        String mixDatsurl="false";
        try {
            mixDatsurl = getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("mixData", "false");
        }
        catch(NullPointerException e){e.printStackTrace();}
        if(!mixDatsurl.equalsIgnoreCase("false")) {
            // The child name is appended directly to the stored path string, with no separator
            // added.
            Firebase getadmob = new Firebase(mixDatsurl + "bewafadmob");
            getadmob.keepSynced(true);
            firebaseListeners.put(getadmob.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        String bannerAdmobId;
                        // Ten values are read into locals first, so a missing one throws before
                        // any static or preference changes. The six statics are then set one at a
                        // time, so a missing child among them leaves the earlier ones updated, and
                        // no preferences are written.
                        String interstitialAdmobId = dataSnapshot.child("interstitialld").getValue().toString();
                        String videoAdmobId = dataSnapshot.child("videold").getValue().toString();
                        String appodealAdmobId = dataSnapshot.child("appodealld").getValue().toString();
                        bannerAdmobId = dataSnapshot.child("bannerid").getValue().toString();
                        String nativeAdmobId = dataSnapshot.child("nativeid").getValue().toString();
                        String appCloseOrNot = dataSnapshot.child("appClose").getValue().toString();
                        String mysqlPath = dataSnapshot.child("urlPath").getValue().toString();
                        String chooseDatabase = dataSnapshot.child("databaseUse").getValue().toString();
                        String mysqlPathforAllPath = dataSnapshot.child("pathUrl").getValue().toString();
                        String firebaseUseOrNot = dataSnapshot.child("forPathFirebaseUseOrNot").getValue().toString();
                        suggestionListShowOrNot = dataSnapshot.child("suggestionList").getValue().toString();
                        playerSugggestionList = dataSnapshot.child("playerSuggestionList").getValue().toString();
                        adLayoutShowOrNot = dataSnapshot.child("adLayout").getValue().toString();
                        downloadButtonShowOrNot = dataSnapshot.child("downloadButtonShowOrNot").getValue().toString();
                        webSeriesSeasonShowOrNot = dataSnapshot.child("webSeriesSeason").getValue().toString();
                        movieSuggesionPartsShowOrNot = dataSnapshot.child("movieParts").getValue().toString();

                        SharedPreferences pref = Objects.requireNonNull(SplashActivity.this).getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("admobinterstitialId", interstitialAdmobId);
                        editor.putString("admobvideoId", videoAdmobId);
                        editor.putString("appodealld", appodealAdmobId);
                        editor.putString("bannerId", bannerAdmobId);
                        editor.putString("nativeId", nativeAdmobId);
                        // urlPath, databaseUseOrNot, mysqlPathForAllPath and firebaseUseOrNot
                        // steer later runs. The link lookups read the first two, and the next
                        // onStart reads the last two to choose how path data is loaded.
                        editor.putString("urlPath", mysqlPath);
                        editor.putString("databaseUseOrNot", chooseDatabase);
                        editor.putString("mysqlPathForAllPath", mysqlPathforAllPath);
                        editor.putString("firebaseUseOrNot", firebaseUseOrNot);
                        editor.apply();
                        ADMOB_BANNER_ID=bannerAdmobId;
                        // Cancelled on every delivery with a full record, including later ones
                        // where the flag is false and nothing launches.
                        if(loadCountDown != null){
                            loadCountDown.cancel();
                        }
                        if(loadActivityControlFlag){
                            // appCloseOrNot picks the target. Only "true", in any case, opens the
                            // app-close screen.
                            if(appCloseOrNot.equalsIgnoreCase("true")){
                                launchActivity("true");
                            }
                            else{
                                launchActivity("false");
                            }
                        }
                    }
                    catch(NullPointerException e){
                        e.printStackTrace();
                    }
                }
                // A cancelled listener is ignored here as well, so nothing launches and the 30 s
                // limit ends the start.
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }), getadmob);
        }
    }
    /**
     * The backend counterpart of getAdmobId, reached only from getAllPathFromOwnDatabase. It
     * requests the mix data from the same stored base URL as the path request and, on success,
     * builds mixList and runs the same settings and launch step. When every ending fails, nothing
     * more runs and the 30 s limit opens the player.
     */
    private void getAppMixData() {
        // The base URL is read from preferences again rather than taken from the path retry that
        // succeeded. A run that reached the backend through a fallback ending therefore starts
        // here from the stored base.
        String[] urlPath = {getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("mysqlPathForAllPath", "false")};
        final List<String> urlPathNew = new ArrayList<>();
        urlPathNew.add("dev");
        urlPathNew.add("net");
        urlPathNew.add("org");
        urlPathNew.add("info");


        for (int i = 0; i < urlPathNew.size(); i++) {

            if (urlPath[0].contains(urlPathNew.get(i))) {
                urlPathNew.remove(i);
                break;
            }
        }
        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }


                @Override
                protected void onPostExecute(String result) {

                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only the first entry of "allMixDataList" is read. An empty array
                            // makes getJSONObject(0) throw, which is caught below, and mixList
                            // keeps its previous value.
                            JSONArray mixDataListFromJson = jsonObject.getJSONArray("allMixDataList");

                            try {
                                // getString throws JSONException for a missing key, so all 62
                                // fields must be present before mixList is replaced.
                                JSONObject rec = mixDataListFromJson.getJSONObject(0);
                                String id = rec.getString("id");
                                String AppName = rec.getString("AppName");
                                String AppSize = rec.getString("AppSize");
                                String AppSizeUrl = rec.getString("AppSizeUrl");
                                String FinalAppCloseAnyText = rec.getString("FinalAppCloseAnyText");
                                String FinalAppCloseAppName = rec.getString("FinalAppCloseAppName");
                                String FinalAppCloseButtonText = rec.getString("FinalAppCloseButtonText");
                                String FinalAppCloseContact = rec.getString("FinalAppCloseContact");
                                String FinalAppCloseDownloadLink = rec.getString("FinalAppCloseDownloadLink");
                                String FinalAppCloseDownloadLocation = rec.getString("FinalAppCloseDownloadLocation");
                                String FinalAppCloseDownloadThroughButtonLink = rec.getString("FinalAppCloseDownloadThroughButtonLink");
                                String FinalAppCloseFlag = rec.getString("FinalAppCloseFlag");
                                String FinalAppCloseSubTitle = rec.getString("FinalAppCloseSubTitle");
                                String FinalAppCloseTitle = rec.getString("FinalAppCloseTitle");
                                String ShareBoxApkFileName = rec.getString("ShareBoxApkFileName");
                                String ShareBoxValue = rec.getString("ShareBoxValue");
                                String TopMessagesMessage = rec.getString("TopMessagesMessage");
                                String TopMessageText = rec.getString("TopMessageText");
                                String TopMessageValue = rec.getString("TopMessageValue");
                                String AdmobAdLayout = rec.getString("AdmobAdLayout");
                                String AdmobAppClose = rec.getString("AdmobAppClose");
                                String AdmobAppodealid = rec.getString("AdmobAppodealid");
                                String AdmobBannerid = rec.getString("AdmobBannerid");
                                String AdmobDatabaseUse = rec.getString("AdmobDatabaseUse");
                                String AdmobDownloadButtonShowOrNot = rec.getString("AdmobDownloadButtonShowOrNot");
                                String AdmobForPathFirebaseUseOrNot = rec.getString("AdmobForPathFirebaseUseOrNot");
                                String AdmobInterstitialid = rec.getString("AdmobInterstitialid");
                                String AdmobMovieParts = rec.getString("AdmobMovieParts");
                                String AdmobNativeid = rec.getString("AdmobNativeid");
                                String AdmobPathUrl = rec.getString("AdmobPathUrl");
                                String AdmobPlayerSuggestionList = rec.getString("AdmobPlayerSuggestionList");
                                String AppMobSuggestionList = rec.getString("AppMobSuggestionList");
                                String AdmobUrlPath = rec.getString("AdmobUrlPath");
                                String AdmobVideoid = rec.getString("AdmobVideoid");
                                String AdmobWebSeriesSeason = rec.getString("AdmobWebSeriesSeason");
                                String AppCloseImageUrl = rec.getString("AppCloseImageUrl");
                                String AppCloseText = rec.getString("AppCloseText");
                                String AppCloseValue = rec.getString("AppCloseValue");
                                String AppDownloadLinklink = rec.getString("AppDownloadLinklink");
                                String AppDownloadLinkShowOrNot = rec.getString("AppDownloadLinkShowOrNot");
                                String AppVersionAppName = rec.getString("AppVersionAppName");
                                String AppVersionBackButtonPress = rec.getString("AppVersionBackButtonPress");
                                String AppVersionFlag = rec.getString("AppVersionFlag");
                                String AppVersionImageUrl = rec.getString("AppVersionImageUrl");
                                String AppVersionPlayStoreUpdateShow = rec.getString("AppVersionPlayStoreUpdateShow");
                                String AppVersionShowDialogBoxOrNot = rec.getString("AppVersionShowDialogBoxOrNot");
                                String AppVersionSize = rec.getString("AppVersionSize");
                                String AppVersionText = rec.getString("AppVersionText");
                                String AppVersionUrl = rec.getString("AppVersionUrl");
                                String AppVersionValue = rec.getString("AppVersionValue");
                                String DownloadOtherApkFileApkUrl = rec.getString("DownloadOtherApkFileApkUrl");
                                String DownloadOtherApkFileAppName = rec.getString("DownloadOtherApkFileAppName");
                                String DownloadOtherApkFileText = rec.getString("DownloadOtherApkFileText");
                                String DownloadOtherApkFileValue = rec.getString("DownloadOtherApkFileValue");
                                String NavigationSliderPosterImageUrl = rec.getString("NavigationSliderPosterImageUrl");
                                String NewInstructionDialogBoxImageUrl = rec.getString("NewInstructionDialogBoxImageUrl");
                                String NewInstructionDialogBoxText = rec.getString("NewInstructionDialogBoxText");
                                String NewInstructionDialogBoxValue = rec.getString("NewInstructionDialogBoxValue");
                                String OnlyLatestListValue = rec.getString("OnlyLatestListValue");
                                String ShareImageImageUrl = rec.getString("ShareImageImageUrl");
                                String ShareImageShareText = rec.getString("ShareImageShareText");
                                String ShowRatingBoxValue = rec.getString("ShowRatingBoxValue");

                                // The argument order must match the MixList constructor exactly.
                                // Every argument is a String, so a swapped pair still compiles.
                                mixList = new MixList(id, AppName, AppSize, AppSizeUrl, FinalAppCloseAnyText, FinalAppCloseAppName, FinalAppCloseButtonText, FinalAppCloseContact, FinalAppCloseDownloadLink,
                                        FinalAppCloseDownloadLocation, FinalAppCloseDownloadThroughButtonLink, FinalAppCloseFlag, FinalAppCloseSubTitle, FinalAppCloseTitle,
                                        ShareBoxApkFileName, ShareBoxValue, TopMessagesMessage, TopMessageText, TopMessageValue, AdmobAdLayout, AdmobAppClose,
                                        AdmobAppodealid, AdmobBannerid, AdmobDatabaseUse, AdmobDownloadButtonShowOrNot, AdmobForPathFirebaseUseOrNot,AdmobInterstitialid,AdmobMovieParts,
                                        AdmobNativeid,AdmobPathUrl,AdmobPlayerSuggestionList,AppMobSuggestionList,AdmobUrlPath,AdmobVideoid,AdmobWebSeriesSeason,
                                        AppCloseImageUrl,AppCloseText,AppCloseValue,AppDownloadLinklink,AppDownloadLinkShowOrNot,AppVersionAppName,AppVersionBackButtonPress,
                                        AppVersionFlag,AppVersionImageUrl,AppVersionPlayStoreUpdateShow,AppVersionShowDialogBoxOrNot,AppVersionSize,AppVersionText,AppVersionUrl,
                                        AppVersionValue,DownloadOtherApkFileApkUrl,DownloadOtherApkFileAppName,DownloadOtherApkFileText,DownloadOtherApkFileValue,
                                        NavigationSliderPosterImageUrl,NewInstructionDialogBoxImageUrl,NewInstructionDialogBoxText,NewInstructionDialogBoxValue,
                                        OnlyLatestListValue,ShareImageImageUrl,ShareImageShareText,ShowRatingBoxValue);


                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Set even when parsing failed. The block below then launches only if
                        // mixList is non-null, whether it was built on this run or on an earlier
                        // one in the same process.
                        loadActivityControlFlag=true;


                        try {
                            // A null mixList throws here, and the catch skips both storing and
                            // launching.
                            String interstitialAdmobId = mixList.getAdmobInterstitialid();
                            String videoAdmobId = mixList.getAdmobVideoid();
                            String appodealAdmobId = mixList.getAdmobAppodealid();
                            String bannerAdmobId = mixList.getAdmobBannerid();
                            String nativeAdmobId = mixList.getAdmobNativeid();
                            String appCloseOrNot = mixList.getAdmobAppClose();
                            String mysqlPath = mixList.getAdmobUrlPath();
                            String chooseDatabase = mixList.getAdmobDatabaseUse();
                            String mysqlPathforAllPath = mixList.getAdmobPathUrl();
                            String firebaseUseOrNot = mixList.getAdmobForPathFirebaseUseOrNot();
                            suggestionListShowOrNot = mixList.getAppMobSuggestionList();
                            playerSugggestionList = mixList.getAdmobPlayerSuggestionList();
                            adLayoutShowOrNot = mixList.getAdmobAdLayout();
                            downloadButtonShowOrNot = mixList.getAdmobDownloadButtonShowOrNot();
                            webSeriesSeasonShowOrNot = mixList.getAdmobWebSeriesSeason();
                            movieSuggesionPartsShowOrNot = mixList.getAdmobMovieParts();
                            // Writes the same keys as getAdmobId, so the next onStart and the link
                            // lookups find them whichever source supplied them.
                            SharedPreferences pref = Objects.requireNonNull(SplashActivity.this).getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("admobinterstitialId", interstitialAdmobId);
                            editor.putString("admobvideoId", videoAdmobId);
                            editor.putString("appodealld", appodealAdmobId);
                            editor.putString("bannerId", bannerAdmobId);
                            editor.putString("nativeId", nativeAdmobId);
                            editor.putString("urlPath", mysqlPath);
                            editor.putString("databaseUseOrNot", chooseDatabase);
                            editor.putString("mysqlPathForAllPath", mysqlPathforAllPath);
                            editor.putString("firebaseUseOrNot", firebaseUseOrNot);
                            editor.apply();
                            ADMOB_BANNER_ID=bannerAdmobId;
                            if(loadCountDown != null){
                                loadCountDown.cancel();
                            }
                            if(loadActivityControlFlag){
                                if(appCloseOrNot.equalsIgnoreCase("true")){
                                    launchActivity("true");
                                }
                                else{
                                    launchActivity("false");
                                }
                            }

                        }
                        catch(NullPointerException e){
                            e.printStackTrace();
                        }

                    }
                    else {
                        // Unlike the path request, running out of endings here has no Firebase
                        // fallback.
                        if (!urlPathNew.isEmpty()) {
                            urlPath[0] ="https://media-backend." + urlPathNew.get(0)+".example/";
                            urlPathNew.remove(0);
                            loginUser userData = new loginUser();
                            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAppMixData");

                        }

                    }
                }

                @Override
                protected String doInBackground(String... strings) {

                    String data = "";
                    if (strings[0].equals("getAppMixData")) {
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            try {
                                // Same base URL, a different script. The body carries one fixed
                                // field.
                                String link = urlPath[0] + "PhpFile/getAllMixData.php";
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                                String post_data = URLEncoder.encode("movieName", "UTF-8") + "=" + URLEncoder.encode("bewaf", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    data += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return data;
                            } catch (IllegalArgumentException |NullPointerException | IOException  e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    return null;
                }
            }
            loginUser userData = new loginUser();
            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAppMixData");
        }
        catch(NullPointerException | IllegalArgumentException e){
            e.printStackTrace();
        }
    }
    /**
     * On KitKat and later, hides the navigation bar in sticky immersive mode: a swipe shows the
     * bars briefly, and they hide again by themselves. Older versions keep the bars.
     */
    private void FullScreencall() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        }
    }

    /**
     * Each call attaches a new listener on "path". It stores the path values, then picks the
     * lookup by "databaseUseOrNot". The listener stays attached until onDestroy, so every change
     * to "path" before then runs the lookup again.
     */
    private void whichDatabaseUse(final String link) {
        try {
            Firebase.setAndroidContext(SplashActivity.this);
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
        // The same node that getAllPathFromFirebase reads. It is read again here because the
        // shared-link start never runs that loader.
        Firebase pathRef = new Firebase("https://sample-project.firebaseio.example/path");
        pathRef.keepSynced(true);
        firebaseListeners.put(pathRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    SharedPreferences getPrefs = getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                    SharedPreferences.Editor editor = getPrefs.edit();
                    // All eight children are read before anything is written. A missing child
                    // stores nothing and runs no lookup for that delivery.
                    String getWebSeriesPath = dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath = dataSnapshot.child("movie").getValue().toString();
                    String allPath = dataSnapshot.child("all").getValue().toString();
                    String recentPath = dataSnapshot.child("recent").getValue().toString();
                    String mixdataPath = dataSnapshot.child("mixData").getValue().toString();
                    String sharelinkPath = dataSnapshot.child("shareLink").getValue().toString();
                    String pathuserDetail = dataSnapshot.child("userDetail").getValue().toString();
                    String driveImageShowOrNot = dataSnapshot.child("driveImageShowOrNot").getValue().toString();
                    editor.putString("driveImageShowOrNot", driveImageShowOrNot);
                    editor.putString("webSeriesPath", getWebSeriesPath);
                    editor.putString("all", allPath);
                    editor.putString("recent", recentPath);
                    editor.putString("movie", moviePath);
                    editor.putString("mixData", mixdataPath);
                    editor.putString("shareLink", sharelinkPath);
                    editor.putString("userDetail", pathuserDetail);
                    editor.apply();
                    // databaseUseOrNot is written by getAdmobId or getAppMixData, which do not run
                    // on the shared-link start, so the value comes from an earlier launch. With
                    // none stored, the Firebase lookup is used.
                    String chooseDatabase = getPrefs.getString("databaseUseOrNot","false");
                    if (chooseDatabase.equalsIgnoreCase("false")) {
                        getDataFromFirebaseBase(link);
                    } else {
                        getAllDataFromDatabase(link);
                    }
                }
                catch(NullPointerException e){
                    e.printStackTrace();
                }

            }

            // Ignored, so no screen opens and the progress dialog stays up.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        }), pathRef);

    }

    //for firebase database
    private void getDataFromFirebaseBase(final String shareUrl) {
        try {
            Firebase.setAndroidContext(SplashActivity.this);
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
        // flagforAllMovieGet becomes 0 when this call hands off to whichDatabaseUse, so the
        // listener below is not added as well.
        int flagforAllMovieGet = 1;
        String allPath = "false";
        try {
            SharedPreferences getPrefs = SplashActivity.this.getSharedPreferences("BewafAllValues", MODE_PRIVATE);
            allPath = getPrefs.getString("all", "false");
            // With no list path stored, whichDatabaseUse attaches another path listener, and once
            // that listener has stored "all" it calls this method again.
            if (allPath.equalsIgnoreCase("false")) {
                whichDatabaseUse(shareUrl);
                flagforAllMovieGet = 0;
            }
        }
        catch(NullPointerException e){
            flagforAllMovieGet = 1;
            e.printStackTrace();
        }
        // Runs only with a real stored path. If reading preferences threw before allPath was set,
        // it is still "false" and nothing happens.
        if (flagforAllMovieGet!=0 && !allPath.equalsIgnoreCase("false")) {
            // Listens on the full list under the stored "all" path, so each change to that list
            // repeats the scan until onDestroy.
            Firebase getAllMovie = new Firebase(allPath + "allMovie");
            getAllMovie.keepSynced(true);
            firebaseListeners.put(getAllMovie.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        int flag= 0;
                        // A linear scan over every child. videoUrl and htmlFile are read outside
                        // any inner try, so an entry missing either ends the whole scan through
                        // the outer catch, with no screen opened and no fallback.
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            String videoUrl = ds.child("videoUrl").getValue().toString();
                            String htmlFile = ds.child("htmlFile").getValue().toString();
                            // The same match rule as the cached search: case-insensitive equality
                            // with either field.
                            if (shareUrl.equalsIgnoreCase(videoUrl) || shareUrl.equalsIgnoreCase(htmlFile)) {
                                flag= 1;
                                String activity = ds.child("activity").getValue().toString();
                                String videoUrlFirst = ds.child("videoUrl").getValue().toString();
                                String videoUrlSecond = ds.child("videoUrlSecond").getValue().toString();
                                String downloadUrlFirst = ds.child("downloadUrlOne").getValue().toString();
                                String downloadUrlSecond = ds.child("downloadUrlSecond").getValue().toString();
                                String directLinkFirst = ds.child("directOne").getValue().toString();
                                String directLinkSecond = ds.child("directSecond").getValue().toString();
                                String movieName = ds.child("movieName").getValue().toString();
                                String key = ds.child("keyName").getValue().toString();
                                String path = ds.child("pathName").getValue().toString();
                                String latest = ds.child("latest").getValue().toString();
                                String category = ds.child("catergory").getValue().toString();
                                String horimageUrl = ds.child("ImageUrlHorizontal").getValue().toString();
                                String vertimageUrl = ds.child("ImageUrlVertical").getValue().toString();
                                String rating = ds.child("rating").getValue().toString();
                                String htmlFile1 = ds.child("htmlFile").getValue().toString();
                                String industry = ds.child("Industry").getValue().toString();
                                String horimageDriveUrl = ds.child("driveImageUrlHorizontal").getValue().toString();
                                String vertimageDriveUrl = ds.child("driveImageUrlVertical").getValue().toString();
                                if (movieName.equalsIgnoreCase("FALSE")) {
                                    movieName = "";
                                }
                                movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile1, industry,horimageDriveUrl,vertimageDriveUrl);
                                break;
                            }
                        }
                        // No movie matched, so the web-series list is searched next. The source is
                        // chosen by reading databaseUseOrNot again at this point.
                        if(flag == 0){

                            SharedPreferences getPrefs = SplashActivity.this.getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                            if(getPrefs.getString("databaseUseOrNot","false").equalsIgnoreCase("false")){
                                WebSeriesListFromFirebaseDatabase(shareUrl);
                            }
                            else{
                                WebSeriesListFromOwnDatabase(shareUrl);
                            }
                        }
                    }
                    catch(NullPointerException e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }), getAllMovie);

        }
    }

    /**
     * Backend lookup for movies. It posts the link, the server answers with the matching records,
     * and the first record returned is opened. An empty answer moves on to the web-series lookup.
     */
    private void getAllDataFromDatabase(String shareUrl) {
        // The base comes from "urlPath", the address the settings step stores, not the path
        // address used during the normal start.
        String[] urlPath = {getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("urlPath", "false")};
        final List<String> urlPathNew = new ArrayList<>();
        urlPathNew.add("dev");
        urlPathNew.add("net");
        urlPathNew.add("org");
        urlPathNew.add("info");


        for (int i = 0; i < urlPathNew.size(); i++) {

            if (urlPath[0].contains(urlPathNew.get(i))) {
                urlPathNew.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {

                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The first record is opened without comparing its URLs to shareUrl.
                            // The server receives the link, and its answer is taken as the match.
                            JSONArray userMovieListFromJson = jsonObject.getJSONArray("movieList");


                            try {
                                int flag= 0;
                                for (int i = 0; i < userMovieListFromJson.length(); ++i) {
                                    JSONObject rec = null;

                                    rec = userMovieListFromJson.getJSONObject(i);
                                        // flag is set on the first pass, which always ends in
                                        // break, so it stays 0 only for an empty array.
                                        flag= 1;
                                        String activity = rec.getString("activity");
                                        String videoUrlFirst = rec.getString("videoUrl");
                                        String videoUrlSecond = rec.getString("videoUrlSecond");
                                        String downloadUrlFirst = rec.getString("downloadUrlOne");
                                        String downloadUrlSecond = rec.getString("downloadUrlSecond");
                                        String directLinkFirst = rec.getString("directOne");
                                        String directLinkSecond = rec.getString("directSecond");
                                        String movieName = rec.getString("movieName");
                                        String key = rec.getString("keyName");
                                        String path = rec.getString("pathName");
                                        String latest = rec.getString("latest");
                                        String category = rec.getString("catergory");
                                        String horimageUrl = rec.getString("ImageUrlHorizontal");
                                        String vertimageUrl = rec.getString("ImageUrlVertical");
                                        String rating = rec.getString("rating");
                                        String htmlFile1 = rec.getString("htmlFile");
                                        String industry = rec.getString("Industry");
                                        String horimageDriveUrl = rec.getString("driveImageUrlHorizontal");
                                        String vertimageDriveUrl = rec.getString("driveImageUrlVertical");
                                        if (movieName.equalsIgnoreCase("FALSE")) {
                                            movieName = "";
                                        }
                                        movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile1, industry,horimageDriveUrl,vertimageDriveUrl);
                                        break;
                                }
                                if(flag == 0){
                                    SharedPreferences getPrefs = SplashActivity.this.getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                                    if(getPrefs.getString("databaseUseOrNot","false").equalsIgnoreCase("false")){
                                        WebSeriesListFromFirebaseDatabase(shareUrl);
                                    }
                                    else{
                                        WebSeriesListFromOwnDatabase(shareUrl);
                                    }
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Retries as in getAllPathFromOwnDatabase, sending the link again each
                        // time. After the last ending fails nothing more happens, and the progress
                        // dialog stays up.
                        if (!urlPathNew.isEmpty()) {
                            urlPath[0] ="https://media-backend." + urlPathNew.get(0)+".example/";
                            urlPathNew.remove(0);
                            loginUser userData = new loginUser();
                            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllMovieData");
                        }

                    }
                }

                @Override
                protected String doInBackground(String... strings) {

                    String data = "";
                    if (strings[0].equals("getAllMovieData")) {
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            HttpURLConnection conn = null;
                            try {
                                String link = urlPath[0] + "PhpFile/notificationMovie.php";
                                URL url = new URL(link);
                                conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                                // The link itself is the value of the posted field, URL-encoded.
                                String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(shareUrl, "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    data += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return data;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                // disconnect also runs on failure, so the connection is released
                                // before the task returns null.
                                e.printStackTrace();
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        }

                    }
                    return null;
                }
            }
            loginUser userData = new loginUser();
            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllMovieData");
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Last step of the Firebase lookup, scanning the web-series list under the stored "movie"
     * path. A match opens the detail screen. No match shows the expired-link message and opens the
     * player.
     */
    private void WebSeriesListFromFirebaseDatabase(final String shareUrl) {

        String moviePath="false";
        try {
            moviePath = getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("movie", "false");
        }
        catch(NullPointerException e){e.printStackTrace();}
        // Without a stored movie path no listener is added and the dialog stays up. The
        // shared-link start has no 30 s limit to end this screen.
        if(!moviePath.equalsIgnoreCase("false")) {
            Firebase getWebSeriesPath = new Firebase(moviePath + "webSeries");
            getWebSeriesPath.keepSynced(true);
            firebaseListeners.put(getWebSeriesPath.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        int flag = 0;
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            // The per-entry try skips an entry that lacks a field, so one bad
                            // record does not stop the scan. If a matching entry lacks a later
                            // field, flag is already 1, so no expired-link message follows even
                            // when nothing opens.
                            try {
                                String videoUrl = ds.child("videoUrl").getValue().toString();
                                if (shareUrl.equalsIgnoreCase(videoUrl) || shareUrl.equalsIgnoreCase(ds.child("htmlFile").getValue().toString())) {
                                    flag = 1;
                                    String activity = ds.child("activity").getValue().toString();
                                    String videoUrlFirst = ds.child("videoUrl").getValue().toString();
                                    String videoUrlSecond = ds.child("videoUrlSecond").getValue().toString();
                                    String downloadUrlFirst = ds.child("downloadUrlOne").getValue().toString();
                                    String downloadUrlSecond = ds.child("downloadUrlSecond").getValue().toString();
                                    String directLinkFirst = ds.child("directOne").getValue().toString();
                                    String directLinkSecond = ds.child("directSecond").getValue().toString();
                                    String movieName = ds.child("movieName").getValue().toString();
                                    String key = ds.child("keyName").getValue().toString();
                                    String path = ds.child("pathName").getValue().toString();
                                    String latest = ds.child("latest").getValue().toString();
                                    String category = ds.child("catergory").getValue().toString();
                                    String horimageUrl = ds.child("ImageUrlHorizontal").getValue().toString();
                                    String vertimageUrl = ds.child("ImageUrlVertical").getValue().toString();
                                    String rating = ds.child("rating").getValue().toString();
                                    String htmlFile1 = ds.child("htmlFile").getValue().toString();
                                    String industry = ds.child("Industry").getValue().toString();
                                    String horimageDriveUrl = ds.child("driveImageUrlHorizontal").getValue().toString();
                                    String vertimageDriveUrl = ds.child("driveImageUrlVertical").getValue().toString();
                                    if (movieName.equalsIgnoreCase("FALSE")) {
                                        movieName = "";
                                    }
                                    movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile1, industry, horimageDriveUrl, vertimageDriveUrl);
                                    flag = 1;
                                    break;
                                }
                            }
                            catch(NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                        // Reached only when no entry matched. The dialog is closed first so it
                        // does not outlive the finished screen.
                        if (flag == 0) {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            Toast.makeText(SplashActivity.this, "This link is expire please watch other videos", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(SplashActivity.this, PlayerActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                    catch(NullPointerException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }), getWebSeriesPath);
        }


    }
    /**
     * Backend web-series lookup. Unlike the movie request, it fetches the whole list and matches
     * on the device, using the same rule and the same expired-link ending as the Firebase version.
     */
    private void WebSeriesListFromOwnDatabase(String shareUrl){
        String[] urlPath = {getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("urlPath", "false")};
        final List<String> urlPathNew = new ArrayList<>();
        urlPathNew.add("dev");
        urlPathNew.add("net");
        urlPathNew.add("org");
        urlPathNew.add("info");


        for (int i = 0; i < urlPathNew.size(); i++) {
            if (urlPath[0].contains(urlPathNew.get(i))) {
                urlPathNew.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {

                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray webSeriesListFromJson = jsonObject.getJSONArray("webSeriesList");


                            try {
                                int flag = 0;
                                for (int i = 0; i < webSeriesListFromJson.length(); ++i) {
                                    JSONObject rec;
                                    // getString throws JSONException for a missing key, which
                                    // leaves the loop through the outer catch, so no screen opens
                                    // and no message is shown.
                                    rec = webSeriesListFromJson.getJSONObject(i);
                                    String videoUrl = rec.getString("videoUrl");
                                    String htmlFile = rec.getString("htmlFile");
                                    if (shareUrl.equalsIgnoreCase(videoUrl) || shareUrl.equalsIgnoreCase(htmlFile)) {
                                        try {
                                            flag = 1;
                                            String activity = rec.getString("activity");
                                            String videoUrlFirst = rec.getString("videoUrl");
                                            String videoUrlSecond = rec.getString("videoUrlSecond");
                                            String downloadUrlFirst = rec.getString("downloadUrlOne");
                                            String downloadUrlSecond = rec.getString("downloadUrlSecond");
                                            String directLinkFirst = rec.getString("directOne");
                                            String directLinkSecond = rec.getString("directSecond");
                                            String movieName = rec.getString("movieName");
                                            String key = rec.getString("keyName");
                                            String path = rec.getString("pathName");
                                            String latest = rec.getString("latest");
                                            String category = rec.getString("catergory");
                                            String horimageUrl = rec.getString("ImageUrlHorizontal");
                                            String vertimageUrl = rec.getString("ImageUrlVertical");
                                            String rating = rec.getString("rating");
                                            String htmlFile1 = rec.getString("htmlFile");
                                            String industry = rec.getString("Industry");
                                            String horimageDriveUrl = rec.getString("driveImageUrlHorizontal");
                                            String vertimageDriveUrl = rec.getString("driveImageUrlVertical");
                                            if (movieName.equalsIgnoreCase("FALSE")) {
                                                movieName = "";
                                            }
                                            movieAndWebSeriesNotificationFunction(activity, movieName, videoUrlFirst, videoUrlSecond, downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, key, path, latest, category, horimageUrl, vertimageUrl, rating, htmlFile1, industry, horimageDriveUrl, vertimageDriveUrl);
                                            flag = 1;
                                            break;
                                        }
                                        catch (NullPointerException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (flag == 0) {
                                    if (progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.cancel();
                                    }
                                    Toast.makeText(SplashActivity.this, "This link is expire please watch other videos", Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(SplashActivity.this, PlayerActivity.class);
                                    startActivity(intent);
                                    finish();
                                }


                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The retry passes "getAllMovieData", the command this task class checks
                        // for, so every retry repeats the web-series request.
                        if (!urlPathNew.isEmpty()) {
                            urlPath[0] ="https://media-backend." + urlPathNew.get(0)+".example/";
                            urlPathNew.remove(0);
                            loginUser userData = new loginUser();
                            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllMovieData");
                        }

                    }
                }

                @Override
                protected String doInBackground(String... strings) {

                    String data = "";
                    if (strings[0].equals("getAllMovieData")) {
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            try {
                                String link = urlPath[0] + "PhpFile/webSeriesNew.php";
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                                // A fixed body. The server returns the whole web-series list, and
                                // matching is done in onPostExecute.
                                String post_data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    data += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return data;
                            } catch (IllegalArgumentException | NullPointerException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    return null;
                }
            }
            loginUser userData = new loginUser();
            userData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"getAllMovieData");
        }
        catch(NullPointerException | IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Final step of every link lookup. It closes the progress dialog and opens the detail screen
     * for the matched item, using the web-series screen when industry equals "webSeries" in any
     * case. The extra key names differ between the two screens, so each branch must match the
     * screen it starts.
     */
    private void movieAndWebSeriesNotificationFunction(String activity, String movieName, String videoUrlFirst,
                                                       String videoUrlSecond, String downloadUrlFirst, String downloadUrlSecond,
                                                       String directLinkFirst, String directLinkSecond, String key,
                                                       String path, String latest, String category,
                                                       String horimageUrl, String vertimageUrl,
                                                       String rating, String htmlFile, String industry,
                                                       String horimageDriveUrl, String vertimageDriveUrl) {
        try {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.cancel();
            }
        }
        catch(IllegalArgumentException e){e.printStackTrace();}
        // A null activity opens nothing. The dialog is already closed, so the splash stays on
        // screen.
        if (activity != null) {
            try {
                // A null industry or latest throws here. The catch below then leaves the splash
                // open with the dialog already closed.
                if (industry.equalsIgnoreCase("webSeries")) {
                    Intent intent = new Intent(SplashActivity.this, WebDetailActivity.class);
                    intent.putExtra("url", horimageUrl);
                    intent.putExtra("DriveUrl", horimageDriveUrl);
                    intent.putExtra("key", key);
                    // A latest value of "FALSE" is sent to the web-series screen as episode "1".
                    // The movie branch passes latest unchanged.
                    if (latest.equalsIgnoreCase("FALSE")) {
                        latest = "1";

                    }
                    intent.putExtra("episodeNo", latest);
                    intent.putExtra("activity", activity);
                    intent.putExtra("videoUrl", videoUrlFirst);
                    intent.putExtra("urlSecond", videoUrlSecond);
                    intent.putExtra("downloadUrlFirst", downloadUrlFirst);
                    intent.putExtra("downloadUrlSecond", downloadUrlSecond);
                    intent.putExtra("directLinkFirst", directLinkFirst);
                    intent.putExtra("directLinkSecond", directLinkSecond);
                    intent.putExtra("flag", "1");
                    intent.putExtra("fullName", movieName);
                    // The web-series screen gets the path value under "season" and the horizontal
                    // image under "url", while the movie screen gets the video URL under "url".
                    intent.putExtra("season", path);
                    intent.putExtra("recentBackFlag", 5);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(SplashActivity.this, DetailActivity.class);
                    intent.putExtra("url", videoUrlFirst);
                    intent.putExtra("urlSecond", videoUrlSecond);
                    intent.putExtra("downloadUrlFirst", downloadUrlFirst);
                    intent.putExtra("downloadUrlSecond", downloadUrlSecond);
                    intent.putExtra("directLinkFirst", directLinkFirst);
                    intent.putExtra("directLinkSecond", directLinkSecond);
                    intent.putExtra("movieName", movieName);
                    // backFlag is put as an int, so the receiving screen must read it with an int
                    // getter. recentBackFlag above is an int for the same reason.
                    intent.putExtra("backFlag", 5);
                    intent.putExtra("key", key);
                    intent.putExtra("path", path);
                    intent.putExtra("episode", latest);
                    intent.putExtra("imageHorizontalPoster", horimageUrl);
                    intent.putExtra("imageVericalPoster", vertimageUrl);
                    intent.putExtra("driveImageHorizontalPoster", horimageDriveUrl);
                    intent.putExtra("driveImageVerticalPoster", vertimageDriveUrl);
                    intent.putExtra("Catergory", category);
                    intent.putExtra("activity", activity);
                    intent.putExtra("rating", rating);
                    intent.putExtra("Industry", industry);
                    intent.putExtra("latestCatergory", "false");
                    intent.putExtra("latest", latest);
                    // The item's page file name is sent as "shareUrl", the same field the link was
                    // matched against.
                    intent.putExtra("shareUrl", htmlFile);
                    startActivity(intent);
                    finish();

                }
            }
            catch(NullPointerException e){
                e.printStackTrace();
            }
        }

    }

}
