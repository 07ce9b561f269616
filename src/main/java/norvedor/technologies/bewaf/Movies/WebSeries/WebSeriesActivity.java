/*
 * Shows a web-series screen with an auto-scrolling banner slider on top and a vertical list of
 * category rows below, built by CatergoryAdapter. The stored preference "databaseUseOrNot" picks
 * the data source. With "false", the banner comes from a persistent Firebase listener and the list
 * from a one-time Realtime Database query. Otherwise both come from POST requests to PHP endpoints
 * under a stored base URL, and each request is retried on fallback hosts if it fails. A downloaded
 * list is cached as JSON in preferences and kept in static fields, along with static flags and the
 * slider position, so a recreated view can redraw without loading again. Countdown timers stop the
 * spinners when loads stall, and onStart and onStop resume and pause the slider's Handler loop.
 */
package norvedor.technologies.bewaf.Movies.WebSeries;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.CatergoryAdapter;
import norvedor.technologies.bewaf.Movies.Extra.FilterActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.ViewPagerAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfinitePagerAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfiniteViewPager;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * Static fields are shared by every instance of this fragment in the process, so the category
 * list, slider page and first-load flag outlast a destroyed view, while the view fields are bound
 * again on each onCreateView.
 */
public class WebSeriesActivity extends Fragment {
     /**
      * loadmore becomes true once moreData has built the genre list; startFlag stays true until a
      * list has loaded once; imagePosition is the slider page that the auto-scroll loop advances
      * and restores; list is the banner data shown by the slider; loadDataTimer belongs to
      * pull-to-refresh and countDownTimer to the first load.
      */
     private InfiniteViewPager mSlideViewPager; private static List<JustAddedMessages> webListMessages;  private Handler handler; private Runnable runnable; private LinearLayoutManager layoutManager;  private List<JustAddedMessages> list;  private PagerAdapter pageAdapter;  private AppBarLayout appBarLayout;  private static boolean loadmore = false; private static boolean startFlag = true;  private RecyclerView recyclerView;  private CountDownTimer countDownTimer; private SwipeRefreshLayout refreshPage; private static String[] staticCatergoryList; private static int imagePosition = 0;  private CountDownTimer loadDataTimer;  private AVLoadingIndicatorView loadingBar; private boolean scrollImageView = true; private RelativeLayout scrollUpImage;
    /**
     * The live banner subscription is kept so that homeBannerAndName can replace it and
     * onDestroyView can detach it.
     */
    private Firebase bannerRef; private com.firebase.client.ValueEventListener bannerListener;
    // mainCode
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_webseries, container, false);
        loadingBar = (AVLoadingIndicatorView) v.findViewById(R.id.loadingBar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);refreshPage = (SwipeRefreshLayout) v.findViewById(R.id.refreshPage);  appBarLayout = (AppBarLayout) v.findViewById(R.id.appBarLayout);
        {
            // The spinner shows from the start; AddRecylcerView, moreData or the list loaders turn
            // it off, or the first load's 20 s timer below.
            refreshPage.setRefreshing(true);
            // Pull-to-refresh starts its own 15 s safety timer, waits 2 s, then reloads both the
            // banner and the list from whichever source the preference selects.
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // The timer runs 15000 ms with unused 1000 ms ticks; AddRecylcerView and
                    // moreData cancel it, so the spinner is cleared here only when no list arrives
                    // in time.
                    loadDataTimer = new CountDownTimer(15000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            refreshPage.setRefreshing(false);
                        }
                    };
                    loadDataTimer.start();
                    // The delayed run reads getActivity after 2 s; if the fragment has been
                    // detached by then, requireNonNull throws and the catch ends the refresh
                    // quietly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The default "false" means a missing preference selects the
                                // Firebase path, and the case-insensitive compare also accepts
                                // "FALSE".
                                if (Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues",  Context.MODE_PRIVATE).getString("databaseUseOrNot", "false").equalsIgnoreCase("false")){
                                    homeBannerAndName();
                                    WebSeriesListFromFirebaseDatabase();  // webSeries
                                }else{
                                    topPosterFromOwnDatabase();
                                    WebSeriesListFromOwnDatabase();  // webSeries
                                } } catch (NullPointerException ex){ ex.printStackTrace(); }
                        }
                    }, 2000);
                }
            });
            refreshPage.setColorScheme(R.color.holo_light_primary);
            // FireBase Library
            try {  Firebase.setAndroidContext(Objects.requireNonNull(getActivity())); } catch (NullPointerException e){e.printStackTrace();}
            // size
            LinearLayout sliderLayout = (LinearLayout) v.findViewById(R.id.topBannerLayout);
            // The banner keeps the full display width, and its height scales to 200 dp for every
            // 640 dp of screen height.
            Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int value = pxToDp(display.getHeight());
            // Example: a 2400 px display at density 3 gives 800 dp, so the height is (int)(800 /
            // 640f * 200) = 250 dp, which dpToPx turns back into 750 px.
            int height = (int) (value / 640f * 200);
            sliderLayout.setLayoutParams(new LinearLayout.LayoutParams(width, dpToPx(height)));

            // {  recyclerView
            {
                // Vertical, not reversed. The catch covers a detached fragment at creation time.
                try { layoutManager  = new LinearLayoutManager(Objects.requireNonNull(getActivity()), RecyclerView.VERTICAL, false); recyclerView.setLayoutManager(layoutManager); } catch (NullPointerException e){e.printStackTrace();}
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(true);
                // Keeps up to 20 off-screen rows bound, so scrolling back does not rebind them.
                recyclerView.setItemViewCacheSize(20);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);

                // CountDown: with no list after 20 s, the first load gives up and its spinners stop.
                countDownTimer = new CountDownTimer(20000, 1000) {
                    public void onTick(long millisUntilFinished) { }
                    public void onFinish() {
                        refreshPage.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        try {
                            // The toast needs an attached activity; if the fragment is detached,
                            // the NullPointerException is caught and nothing is shown.
                            Toast.makeText(Objects.requireNonNull(getActivity()), "Your internet connection is very slow please check it and try again", Toast.LENGTH_LONG).show();
                        } catch (NullPointerException e) {  e.printStackTrace(); }
                    }
                };
            }

            // ImageViewPager
            {
                mSlideViewPager = (InfiniteViewPager) v.findViewById(R.id.sliderView);
                // With clipping off and 40 px of side padding, the neighbouring banner pages show
                // at both edges, 20 px apart.
                mSlideViewPager.setClipToPadding(false);
                mSlideViewPager.setPageMargin(20);
                mSlideViewPager.setPadding(40, 0, 40, 0);
                mSlideViewPager.setScrollDurationFactor(3);
            }

            // scrollUpImage
            {
                // The scroll-up button stays hidden until the app bar is fully collapsed (see the
                // offset listener below).
                scrollUpImage = (RelativeLayout) v.findViewById(R.id.scrollUpImage);
                scrollUpImage.setVisibility(View.GONE);
                scrollUpImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click hides the button, takes the list back to its first row and
                        // expands the app bar with animation; the expansion makes the offset
                        // listener keep the button hidden.
                        scrollUpImage.setVisibility(View.GONE);
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.scrollToPosition(0);
                        appBarLayout.setExpanded(true, true);
                    }
                });
            }

            // Scrolling
            {
                // On API 21 and later the app bar itself does not take part in nested scrolling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { appBarLayout.setNestedScrollingEnabled(false); }
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) { super.onScrollStateChanged(recyclerView, newState); }
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) { }
                });
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset runs from 0 (expanded) to minus the scroll range
                        // (collapsed). Example: with a range of 300, an offset of -300 gives 300 -
                        // 300 = 0, which counts as fully collapsed.
                        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                            if (scrollImageView){
                                scrollUpImage.setVisibility(View.VISIBLE);
                                // loadmore is tested first, so staticCatergoryList.length is read
                                // only after moreData has set it. After a refresh, AddRecylcerView
                                // puts back the 2-entry list while loadmore stays true, so 2 < 3
                                // and the next collapse rebuilds the 13-entry list.
                                if (!loadmore || staticCatergoryList.length < 3){ moreData(); }
                            }
                            scrollImageView =  true;
                        } else { scrollUpImage.setVisibility(View.GONE); }
                    }
                });
            }

            // shortAndFilter
            {
                RelativeLayout filterImage = (RelativeLayout) v.findViewById(R.id.filterImage);
                filterImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FilterActivity receives the section name "webSeries" and the flag 1 as
                        // extras.
                        Intent intent = new Intent(getActivity(), FilterActivity.class);
                        intent.putExtra("name", "webSeries");
                        intent.putExtra("flagName", 1);
                        startActivity(intent);
                    }
                });
            }

            // {Start Position}
            {
                // On the first view in the process, the 20 s timer runs and the list loads after
                // 500 ms. Later views skip the network and rebuild the two base categories at once
                // from the static state.
                if (startFlag){
                    countDownTimer.start();
                    offlineDataShow();
                } else { loadingBar.setVisibility(View.GONE); AddRecylcerView(); }
            }

            // runMainActivity
            {
                // The banner is requested on every view creation, whether or not the list was
                // already loaded.
                if (Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false").equalsIgnoreCase("false")){
                    homeBannerAndName();
                }else{ topPosterFromOwnDatabase(); }
            }
        }
        return v;
    }

    /**
     * Uses the system-wide display density and truncates. Example: 200 dp at density 2.75 gives
     * 550 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return  (int) (dp * displayMetrics.density);
    }

    /**
     * The inverse of dpToPx, also truncating. Example: 1080 px at density 2.75 gives 392.7, stored
     * as 392 dp.
     */
    private int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return  (int) (px / displayMetrics.density);
    }

    @Override
    public void onStart() {
        // pageAdapter is non-null only after showImageAdapter has run, so a start before any
        // banner data skips the loop.
        super.onStart();
        // Restarts the slider auto-scroll that onStop halted.
        if (pageAdapter != null) { AutoStartScroll(); }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Pauses the slider's Handler loop (which also steps imagePosition back one page) and
            // stops the first-load timer, so neither fires while the fragment is not visible.
            AutoStopScroll();
            if (countDownTimer != null){countDownTimer.cancel();}
        } catch (NullPointerException e){ e.printStackTrace(); }
    }

    @Override
    public void onDestroyView() {
        // The banner listener holds this fragment; a new view adds its own.
        super.onDestroyView();
        // The field is cleared so that a later homeBannerAndName does not try to remove the same
        // listener a second time.
        if (bannerListener != null) { bannerRef.removeEventListener(bannerListener); bannerListener = null; }
    }

    // DataShow
    private void offlineDataShow(){
        // Waits 500 ms, then loads the list from the source the preference selects, as
        // pull-to-refresh does.
        new Handler().postDelayed(() -> {
            try {
                if (Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false").equalsIgnoreCase("false")){
                    WebSeriesListFromFirebaseDatabase();
                }else{ WebSeriesListFromOwnDatabase(); }
            } catch (NullPointerException ex){ ex.printStackTrace(); }
        }, 500);
    }

    // Recycler {category}
    private void AddRecylcerView(){
        // Clearing startFlag makes every later view of this fragment take the no-network path in
        // onCreateView.
        startFlag = false;
        // This replaces any 13-entry genre list with the two base categories but leaves loadmore
        // unchanged; the collapse check relies on that.
        staticCatergoryList = new String[] {"Latest","Popular"};
        // endProgressBar
        loadingBar.setVisibility(View.GONE);
        // Hides both progress indicators and cancels both timers, so neither can later show the
        // slow-connection toast over a loaded list.
        refreshPage.setRefreshing(false);
        // Cancel
        if(loadDataTimer!=null){loadDataTimer.cancel();}
        if(countDownTimer!=null){countDownTimer.cancel();}
        // recyclerView
        CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()), staticCatergoryList, 0, false);
        // Each call attaches a new adapter, so the rows are rebuilt from the current
        // staticCatergoryList.
        recyclerView.setAdapter(adapter);
    }

    private void moreData(){
        {
            // Builds 13 categories: the two base names in slots 0 and 1, then the 11 genres in
            // random order.
            loadmore = true;
            String[] baseCategories = new String[] {"Latest","Popular"};
            String[]  genres = new String[] { "Thriller", "Action", "Mystery", "Crime", "Drama", "Romance", "Hot", "Horror", "Animated", "Fantasy", "Comedy" };
            String[]  shuffledGenres = new String[11];
            String[]  categories = new String[13];
            // Asking for 11 distinct numbers from 0 to 10 yields a permutation of all indices.
            // Example: a draw starting [3, 0, 7] gives shuffledGenres "Crime", "Thriller",
            // "Mystery"...
            ArrayList<Integer> num = getRandomNonRepeatingIntegers(11, 0, 10);
            for (int i = 0; i < num.size(); i++) {
                int value = num.get(i);
                if (value>10){value=11;}
                try {
                    shuffledGenres[i] = genres[value];
                } catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}
            }
            // Copies "Latest" and "Popular" into slots 0 and 1 of categories.
            System.arraycopy( baseCategories, 0, categories, 0, 2 );
            // Fills slots 2 to 12 from shuffledGenres 0 to 10; both ranges hold 11 entries.
            int counter = 0; for(int i = 2; i < 13; i++) { try { categories[i] = shuffledGenres[counter++]; } catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();} }
            // Stored statically, so the list outlives this view and the collapse check can see its
            // length of 13.
            staticCatergoryList = categories;
        }
        // endProgressBar
        refreshPage.setRefreshing(false);
        // Only the refresh spinner is cleared here; loadingBar is left as it is.
        startFlag = false;
        // Cancel
        if(loadDataTimer!=null){loadDataTimer.cancel();}
        if(countDownTimer!=null){countDownTimer.cancel();}
        // recyclerView
        CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()), staticCatergoryList, 0, false);
        recyclerView.setAdapter(adapter);
    }

    // randomOrder
    private static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        // Draws until size distinct values are collected, discarding repeats. size must not exceed
        // max - min + 1, or the loop never ends; at exactly that size, the last value alone takes
        // about 11 draws on average for 0 to 10.
        ArrayList<Integer> numbers = new ArrayList<>();
        while (numbers.size() < size) {
            int random = getRandomInt(min, max);
            if (!numbers.contains(random)) { numbers.add(random); }
        } return numbers;
    }
    // getRandomInteger
    private static int getRandomInt(int min, int max) { Random random = new Random(); return random.nextInt((max - min) + 1) + min; }

    // WebSeries
    private void WebSeriesListFromFirebaseDatabase() {
        // Firebase
        try { Firebase.setAndroidContext(Objects.requireNonNull(getActivity())); } catch (NullPointerException ex){ex.printStackTrace();}
        // If getActivity fails, the catch leaves shareUrl as "false", so neither branch below runs
        // and the 20 s timer ends the spinner.
        boolean nullCheck = true; String shareUrl = "false";
        try {
            // The "movie" preference holds the database location. homeBannerAndName appends paths
            // to it directly, while here its last character is removed before it is used as the
            // database URL.
            shareUrl = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("movie", "false");
            // NullCheck
            nullCheck =  !shareUrl.equalsIgnoreCase("false");
        } catch (NullPointerException ex){ ex.printStackTrace(); }
        if (nullCheck){
            if (!shareUrl.equalsIgnoreCase("false")){
                List<JustAddedMessages> tempList = new ArrayList<>();
                try {
                    StringBuilder sb = new StringBuilder(shareUrl);
                    // An empty stored string makes deleteCharAt throw
                    // StringIndexOutOfBoundsException, which the outer catch takes, and no query
                    // is made.
                    sb.deleteCharAt(shareUrl.length() - 1);
                    // Firebase
                    FirebaseDatabase database = FirebaseDatabase.getInstance(sb.toString());
                    // onTime data fetch using single value event listener from Firebase
                    database.getReference().child("webSeries").orderByChild("activity").equalTo("FALSE").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // When no child matches, nothing changes here and the timers clear the
                            // spinner.
                            if (snapshot.exists()) {
                                for (DataSnapshot data : snapshot.getChildren()){
                                    try {
                                        // Any missing field throws at requireNonNull, and the
                                        // per-child catch skips only that entry, so the others
                                        // still reach tempList.
                                        String activity = Objects.requireNonNull(data.child("activity").getValue()).toString();
                                        String imageUrlHorizontal = Objects.requireNonNull(data.child("ImageUrlHorizontal").getValue()).toString();
                                        String imageUrlVertical = Objects.requireNonNull(data.child("ImageUrlVertical").getValue()).toString();
                                        String videoUrl = Objects.requireNonNull(data.child("videoUrl").getValue()).toString();
                                        String videoUrlSecond = Objects.requireNonNull(data.child("videoUrlSecond").getValue()).toString();
                                        String downloadUrlOne = Objects.requireNonNull(data.child("downloadUrlOne").getValue()).toString();
                                        String downloadUrlSecond = Objects.requireNonNull(data.child("downloadUrlSecond").getValue()).toString();
                                        String directOne = Objects.requireNonNull(data.child("directOne").getValue()).toString();
                                        String directSecond = Objects.requireNonNull(data.child("directSecond").getValue()).toString();
                                        String videoName = Objects.requireNonNull(data.child("movieName").getValue()).toString();
                                        String videoCatergory = Objects.requireNonNull(data.child("catergory").getValue()).toString();
                                        String videoRating = Objects.requireNonNull(data.child("rating").getValue()).toString();
                                        String htmlFile = Objects.requireNonNull(data.child("htmlFile").getValue()).toString();
                                        String movieIndustry = Objects.requireNonNull(data.child("Industry").getValue()).toString();
                                        String videoLatest = Objects.requireNonNull(data.child("latest").getValue()).toString();
                                        String latestCatergory = Objects.requireNonNull(data.child("latestCatergory").getValue()).toString();
                                        String keyName = Objects.requireNonNull(data.child("keyName").getValue()).toString();
                                        String pathName = Objects.requireNonNull(data.child("pathName").getValue()).toString();
                                        String driveImageUrlHorizontal = Objects.requireNonNull(data.child("driveImageUrlHorizontal").getValue()).toString();
                                        String driveImageUrlVertical = Objects.requireNonNull(data.child("driveImageUrlVertical").getValue()).toString();
                                        // List Data
                                        tempList.add(new JustAddedMessages(activity, imageUrlHorizontal, imageUrlVertical, videoUrl, videoUrlSecond, downloadUrlOne, downloadUrlSecond, directOne, directSecond, videoName, videoCatergory, videoRating,htmlFile, movieIndustry, videoLatest , latestCatergory , keyName, pathName, driveImageUrlHorizontal, driveImageUrlVertical));
                                    } catch (NullPointerException e){  e.printStackTrace(); }
                                }
                                try {
                                    // Only a non-empty result replaces the static list, the cached
                                    // JSON and the rows, so an empty or fully skipped result keeps
                                    // the earlier state.
                                    if (tempList.size() > 0){
                                        webListMessages = tempList; // static
                                        // savingDataLocal
                                        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues",  Context.MODE_PRIVATE).edit();
                                        Gson gson = new Gson();
                                        // Gson serialises the whole list under "webSeriesList";
                                        // apply() writes to disk in the background without
                                        // blocking the main thread.
                                        try { String json = gson.toJson(tempList); editor.putString("webSeriesList", json);  editor.apply(); }catch (ClassCastException | NullPointerException e){ e.printStackTrace(); }
                                        // offlineData stop
                                        WebDetailActivity.webSeriesDataOnlineLoadFirsTime = false;
                                        refreshPage.setRefreshing(false);
                                        // recyclerList
                                        AddRecylcerView();
                                    }
                                }catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException ex){ ex.printStackTrace();}
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) { }
                    });
                } catch (StringIndexOutOfBoundsException e){  e.printStackTrace();  }
            }
        }
    }
    // webSeriesOwnDatabase
    private void WebSeriesListFromOwnDatabase(){
        // A one-element array lets the local AsyncTask class reassign the URL for retries, since
        // captured locals must be effectively final.
        final String[] urlPath = { Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false") };
        // Fallback domain suffixes; the first one found in the stored URL is removed so the retry
        // chain skips it. Example: a stored URL containing "net" leaves dev, org, info, tried in
        // that order.
        List<String> urls = new ArrayList<>();
        urls.add("dev");
        urls.add("net");
        urls.add("org");
        urls.add("info");
        for (int i = 0; i < urls.size(); i++) {
            if(urlPath[0].contains(urls.get(i))){
                urls.remove(i);
                break;
            }
        }
        try {
            @SuppressLint("StaticFieldLeak")
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                }
                @Override
                protected String doInBackground(String... params) {
                    // Only the "getAllMovieData" command makes a request; any other command
                    // returns null, which leads to the retry branch.
                    String getOrSet = params[0];
                    if (getOrSet.equals("getAllMovieData")){
                        // An unset URL ("false") sends no request and returns null, so the chain
                        // moves straight on to the first fallback host.
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            String url = urlPath[0] + "PhpFile/webSeriesNew.php" ;
                            try {
                                URL object = new URL(url);
                                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                                // A form POST with 5 s connect and read timeouts, so one dead host
                                // costs at most about 10 s before the next is tried.
                                con.setRequestMethod("POST");
                                con.setDoOutput(true);
                                con.setDoInput(true);
                                con.setReadTimeout(5000);
                                con.setConnectTimeout(5000);
                                //////sending data part
                                String referNo = "false";
                                OutputStream os = con.getOutputStream();
                                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                // The form-encoded body is the single pair referNo=false.
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8");
                                writer.write(data);
                                writer.flush();
                                writer.close();
                                os.close();
                                ///////sending completed
                                ////////// reading part
                                InputStream stream = con.getInputStream();
                                // The response is decoded as UTF-8. readLine drops line
                                // breaks, so the lines are joined with nothing between them.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                                StringBuilder sb = new StringBuilder();
                                String answer;
                                while ((answer = reader.readLine()) != null) {
                                    sb.append(answer);
                                }
                                reader.close();
                                stream.close();
                                con.disconnect();
                                return sb.toString();
                            } catch (IOException | NullPointerException | IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        try {
                            // The response must be an object holding a "webSeriesList" array.
                            // Malformed JSON is caught and, unlike a null result, does not move on
                            // to another host.
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("webSeriesList");
                            // list
                            List<JustAddedMessages> tempList = new ArrayList<>();
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    try {
                                        // getString throws JSONException for a missing key, which
                                        // the NullPointerException catch below does not take. It
                                        // leaves the loop for the outer catch, so the list is
                                        // stored and shown only if every entry has all twenty
                                        // keys.
                                        String activity = data.getString("activity");
                                        String imageUrlHorizontal = data.getString("ImageUrlHorizontal");
                                        String imageUrlVertical = data.getString("ImageUrlVertical");
                                        String videoUrl = data.getString("videoUrl");
                                        String videoUrlSecond = data.getString("videoUrlSecond");
                                        String downloadUrlOne = data.getString("downloadUrlOne");
                                        String downloadUrlSecond = data.getString("downloadUrlSecond");
                                        String directOne = data.getString("directOne");
                                        String directSecond = data.getString("directSecond");
                                        String videoName = data.getString("movieName");
                                        String videoCatergory = data.getString("catergory");
                                        String videoRating = data.getString("rating");
                                        String htmlFile = data.getString("htmlFile");
                                        String movieIndustry = data.getString("Industry");
                                        String videoLatest = data.getString("latest");
                                        String latestCatergory = data.getString("latestCatergory");
                                        String keyName = data.getString("keyName");
                                        String pathName = data.getString("pathName");
                                        String driveImageUrlHorizontal = data.getString("driveImageUrlHorizontal");
                                        String driveImageUrlVertical = data.getString("driveImageUrlVertical");
                                        // List Data
                                        tempList.add(new JustAddedMessages(activity, imageUrlHorizontal, imageUrlVertical, videoUrl, videoUrlSecond, downloadUrlOne, downloadUrlSecond, directOne, directSecond, videoName, videoCatergory, videoRating, htmlFile, movieIndustry, videoLatest, latestCatergory, keyName, pathName, driveImageUrlHorizontal, driveImageUrlVertical));
                                    } catch (NullPointerException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                try {
                                    // As in the Firebase path, an empty array leaves the earlier
                                    // list, cache and rows as they are.
                                    if (tempList.size() > 0) {
                                        webListMessages = tempList; // static
                                        // savingDataLocal
                                        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                                        Gson gson = new Gson();
                                        try {
                                            String json = gson.toJson(tempList);
                                            editor.putString("webSeriesList", json);
                                            editor.apply();
                                        } catch (ClassCastException | NullPointerException ex) {
                                            ex.printStackTrace();
                                        }
                                        // offlineData stop
                                        WebDetailActivity.webSeriesDataOnlineLoadFirsTime = false;
                                        refreshPage.setRefreshing(false);
                                        // recyclerList
                                        AddRecylcerView();
                                    }
                                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            catch (JSONException | NullPointerException e) {e.printStackTrace();}
                            }
                        catch (JSONException | NullPointerException e) {e.printStackTrace();}
                    } else {
                        // Each failed attempt uses up one suffix, so after the stored URL at most
                        // the remaining suffixes are tried; when the list is empty the chain stops
                        // without a message.
                        if (!urls.isEmpty()){
                            urlPath[0] = "https://streamhost." + urls.get(0) + ".example/";
                            urls.remove(0);
                            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException ex){ex.printStackTrace();}
    }


    /**
     * Rebuilds the banner from JSON cached under "webSeriesTopPoster"; when nothing is cached, or
     * the JSON is malformed or empty, the slider is left as it is.
     */
    private void topPosterOfflineShow(){
        {
            list = new ArrayList<>();
            // reading saved data
            try {
                // GetItem
                SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = sharedPreferences.getString("webSeriesTopPoster", null);
                // The TypeToken keeps the generic element type that erasure would otherwise lose,
                // so Gson builds JustAddedMessages objects.
                Type type = new TypeToken<List<JustAddedMessages>>() {}.getType();
                if (json != null) {
                    try { list = gson.fromJson(json, type); } catch (NullPointerException | IllegalArgumentException | JsonSyntaxException ex){ ex.printStackTrace(); }
                }
            } catch (NullPointerException e){  e.printStackTrace(); }
            // gson.fromJson can return null (for example for an empty stored string), so list is
            // reset to an empty list before its size is read.
            if (list == null){list = new ArrayList<>();}
            // Start View
            if (list.size() > 0){ showImageAdapter(list.size(), list); }
        }
    }


    // {TopBanner}
    // {TopBannerShow}
    private void homeBannerAndName(){
        // Same guard as the list loader: a missing activity leaves shareUrl as "false" and nothing
        // is subscribed.
        boolean nullCheck = true; String shareUrl = "false";
        try {
            shareUrl = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("movie", "false");
            // NullCheck
            nullCheck =  !shareUrl.equalsIgnoreCase("false");
        } catch (NullPointerException ex){ ex.printStackTrace(); }
        if (nullCheck){
            if (!shareUrl.equalsIgnoreCase("false")){
                // Firebase First
                Firebase mRef = new Firebase(shareUrl + "webSeriesTopPoster");
                mRef.keepSynced(true); // offlineDataLoadAfterClose
                // A persistent listener: every change at this path rebuilds the list and the
                // slider. It replaces the one an earlier call (view or refresh) added.
                if (bannerListener != null) { bannerRef.removeEventListener(bannerListener); }
                // Stored before the listener is added, so onDestroyView and the next call detach
                // from the matching reference.
                bannerRef = mRef;
                bannerListener = mRef.addValueEventListener(new com.firebase.client.ValueEventListener() {
                    @Override
                    public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                        list = new ArrayList<>();
                        // count starts at 1 and grows only after a parsed entry, so a placeholder
                        // goes before the 5th, 10th, 15th parsed entries. Example: 12 good
                        // children make 14 slides, with placeholders at indexes 4 and 10.
                        int count = 1;
                        for (com.firebase.client.DataSnapshot data : dataSnapshot.getChildren() ){
                            // If a child fails to parse while count is 5, count stays at 5 and the
                            // next child also gets a placeholder.
                            if ((count % 5) == 0){ list.add(new JustAddedMessages(true)); }
                            try {
                                // A missing child makes getValue() null and toString() throw; the
                                // catch skips that entry only.
                                String activity = data.child("activity").getValue().toString();
                                String imageUrlHorizontal = data.child("ImageUrlHorizontal").getValue().toString();
                                String imageUrlVertical = data.child("ImageUrlVertical").getValue().toString();
                                String videoUrl = data.child("videoUrl").getValue().toString();
                                String videoUrlSecond = data.child("videoUrlSecond").getValue().toString();
                                String downloadUrlOne = data.child("downloadUrlOne").getValue().toString();
                                String downloadUrlSecond = data.child("downloadUrlSecond").getValue().toString();
                                String directOne = data.child("directOne").getValue().toString();
                                String directSecond = data.child("directSecond").getValue().toString();
                                String videoName = data.child("movieName").getValue().toString();
                                String videoCatergory = data.child("catergory").getValue().toString();
                                String videoRating = data.child("rating").getValue().toString();
                                String htmlFile = data.child("htmlFile").getValue().toString();
                                String movieIndustry = data.child("Industry").getValue().toString();
                                String videoLatest = data.child("latest").getValue().toString();
                                String latestCatergory = data.child("latestCatergory").getValue().toString();
                                String keyName = data.child("keyName").getValue().toString();
                                String pathName = data.child("pathName").getValue().toString();
                                String driveImageUrlHorizontal = data.child("driveImageUrlHorizontal").getValue().toString();
                                String driveImageUrlVertical = data.child("driveImageUrlVertical").getValue().toString();
                                list.add(new JustAddedMessages(activity, imageUrlHorizontal , imageUrlVertical  , videoUrl  , videoUrlSecond , downloadUrlOne, downloadUrlSecond , directOne , directSecond , videoName , videoCatergory, videoRating, htmlFile, movieIndustry, videoLatest , latestCatergory , keyName, pathName, driveImageUrlHorizontal, driveImageUrlVertical));
                                count ++;
                            } catch (NullPointerException e){  e.printStackTrace(); }
                        }
                        // Each snapshot, including an empty one, rebuilds the slider with the
                        // whole list and restarts auto-scroll.
                        try { showImageAdapter(list.size(), list); } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException ex){ ex.printStackTrace();}
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) { }
                });
            }
        }
    }
    // webSeriesPoster
    private void topPosterFromOwnDatabase(){
        // Same retry setup as WebSeriesListFromOwnDatabase, against the top-banner endpoint.
        final String[] urlPath = { Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false") };
        List<String> urls = new ArrayList<>();
        urls.add("dev");
        urls.add("net");
        urls.add("org");
        urls.add("info");
        for (int i = 0; i < urls.size(); i++) {
            if(urlPath[0].contains(urls.get(i))){
                urls.remove(i);
                break;
            }
        }
        try {
            @SuppressLint("StaticFieldLeak")
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                }
                @Override
                protected String doInBackground(String... params) {
                    String getOrSet = params[0];
                    if (getOrSet.equals("getAllMovieData")){
                        if (!urlPath[0].equalsIgnoreCase("false")) {
                            // The endpoint for banner data, answered with a
                            // "webSeriesTopBannerList" array.
                            String url = urlPath[0] + "PhpFile/webSeriesTopBanner.php";
                            try {
                                URL object = new URL(url);
                                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                                con.setRequestMethod("POST");
                                con.setDoOutput(true);
                                con.setDoInput(true);
                                con.setReadTimeout(5000);
                                con.setConnectTimeout(5000);
                                //////sending data part
                                String referNo = "false";
                                OutputStream os = con.getOutputStream();
                                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8");
                                writer.write(data);
                                writer.flush();
                                writer.close();
                                os.close();
                                ///////sending completed
                                ////////// reading part
                                InputStream stream = con.getInputStream();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                                StringBuilder sb = new StringBuilder();
                                    String answer;
                                    while ((answer = reader.readLine()) != null) {
                                        sb.append(answer);
                                    }
                                reader.close();
                                stream.close();
                                con.disconnect();
                                return sb.toString();
                            } catch (IOException | NullPointerException | IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Missing or malformed JSON is caught below and does not trigger a
                            // retry on another host.
                            JSONArray jsonArray = jsonObject.getJSONArray("webSeriesTopBannerList");
                            {
                                // The shared banner list is replaced before parsing, so the slider
                                // shows only this response.
                                list = new ArrayList<>();
                                int count = 1;
                                try {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = jsonArray.getJSONObject(i);
                                        // for Ads
                                        if ((count % 5) == 0) {
                                            list.add(new JustAddedMessages(true));
                                        }
                                        try {
                                            // A missing key throws JSONException, which leaves the
                                            // loop through the outer catch; the slides already
                                            // shown stay, and the later entries are dropped.
                                            String activity = data.getString("activity");
                                            String imageUrlHorizontal = data.getString("ImageUrlHorizontal");
                                            String imageUrlVertical = data.getString("ImageUrlVertical");
                                            String videoUrl = data.getString("videoUrl");
                                            String videoUrlSecond = data.getString("videoUrlSecond");
                                            String downloadUrlOne = data.getString("downloadUrlOne");
                                            String downloadUrlSecond = data.getString("downloadUrlSecond");
                                            String directOne = data.getString("directOne");
                                            String directSecond = data.getString("directSecond");
                                            String videoName = data.getString("movieName");
                                            String videoCatergory = data.getString("catergory");
                                            String videoRating = data.getString("rating");
                                            String htmlFile = data.getString("htmlFile");
                                            String movieIndustry = data.getString("Industry");
                                            String videoLatest = data.getString("latest");
                                            String latestCatergory = data.getString("latestCatergory");
                                            String keyName = data.getString("keyName");
                                            String pathName = data.getString("pathName");
                                            String driveImageUrlHorizontal = data.getString("driveImageUrlHorizontal");
                                            String driveImageUrlVertical = data.getString("driveImageUrlVertical");
                                            // List Data
                                            list.add(new JustAddedMessages(activity, imageUrlHorizontal , imageUrlVertical  , videoUrl  , videoUrlSecond , downloadUrlOne, downloadUrlSecond , directOne , directSecond , videoName , videoCatergory, videoRating, htmlFile, movieIndustry, videoLatest , latestCatergory , keyName, pathName, driveImageUrlHorizontal, driveImageUrlVertical));
                                            count ++;
                                        } catch (NullPointerException ex){ ex.printStackTrace(); }
                                        // slider refreshed after each item
                                        try { showImageAdapter(list.size(), list); } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException ex){ ex.printStackTrace();}
                                    }
                                } catch (JSONException | NullPointerException e) { e.printStackTrace(); }
                            }
                        } catch (JSONException | NullPointerException e) { e.printStackTrace(); }
                    } else {
                        if (!urls.isEmpty()){
                            urlPath[0] = "https://streamhost." + urls.get(0) + ".example/";
                            urls.remove(0);
                            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            new loginUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException ex){ex.printStackTrace();}
    }
    // {ImageSlider}
    private void showImageAdapter(int size, List<JustAddedMessages> list) {
        try {
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(getActivity(), list, 1));
            pageAdapter = infinitePagerAdapter;
            mSlideViewPager.setAdapter(infinitePagerAdapter);
        } catch (NullPointerException e){  e.printStackTrace();  }

        try {
            // Puts back the saved page, so a rebuild caused by new data does not jump to the first
            // slide.
            mSlideViewPager.setCurrentItem(imagePosition);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // One listener: the adapter is rebuilt on each banner update and each parsed entry.
        mSlideViewPager.clearOnPageChangeListeners();
        mSlideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { imagePosition = position; }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A touch pauses auto-scroll, and it restarts once the page settles.
                if(state == ViewPager.SCROLL_STATE_DRAGGING){ AutoStopScroll();
                }else if (state == ViewPager.SCROLL_STATE_SETTLING){ AutoStartScroll(); }
            }
        });
        // Restarts the loop with this adapter; AutoStartScroll cancels any earlier loop first.
        AutoStartScroll();
    }
    // PositionStart
    private void AutoStartScroll(){
        // Calls AutoStopScroll first, so at most one runnable from this fragment stays posted. The
        // new Handler is bound to the main thread's looper because it is created there.
        AutoStopScroll(); handler = new Handler(); final int time_interval = 5000;
        runnable = new Runnable() {
            public void run() {
                try {
                    // Advances one page per tick and wraps to 0 when the position reaches
                    // getCount. Example: with a count of 6, position 5 becomes 6, and the next
                    // tick sees 6 == 6 and resets to 0.
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        imagePosition++;
                    }
                    mSlideViewPager.setCurrentItem(imagePosition);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();                    }
                // Reposts itself, so the loop keeps running every 5 s until AutoStopScroll removes
                // it.
                handler.postDelayed(this, time_interval);
            }
        };
        handler.postDelayed(runnable, time_interval);
    }
    // PositionStop
    private void AutoStopScroll(){
        // Steps the saved page back by one, floored at 0. Since AutoStartScroll calls this first,
        // a restart from page 3 stores 2, and the first tick moves back to 3, keeping the same
        // slide on screen.
        imagePosition = imagePosition -1;
        if (imagePosition < 0){imagePosition = 0;}
        try {
            if(handler != null && runnable!= null) {
                // The null form of removeCallbacksAndMessages clears everything pending on this
                // Handler, so no tick from the old loop survives once AutoStartScroll replaces the
                // Handler.
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                handler.removeCallbacksAndMessages(null); }
        }catch (NullPointerException e){  e.printStackTrace();  }
    }
}
