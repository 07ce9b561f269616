/*
 * Builds the movie home screen: a swiping banner pager, six category tiles, a message panel, a
 * download box for another app, and a main list. The main list is either a three-column grid of
 * latest titles, paged 51 rows at a time, or a list of category rows. Two preferences in
 * "BewafAllValues" choose the sources. firebaseUseOrNot picks Firebase nodes or the fetched
 * SplashActivity.mixList for the layout choice and the header panels. databaseUseOrNot picks
 * Firebase or HTTP POST requests, with fallback addresses, for banners and lists. Loaded lists sit
 * in static fields read by the adapters and the paging code.
 */
package norvedor.technologies.bewaf.Movies.Movie.Home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.material.appbar.AppBarLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.CatergoryAdapter;
import norvedor.technologies.bewaf.Adapter.ExpandableListAdapter;
import norvedor.technologies.bewaf.Adapter.MixList;
import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Lib.DownloadSongService;
import norvedor.technologies.bewaf.Movies.Extra.FilterActivity;
import norvedor.technologies.bewaf.Movies.Extra.MoreActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfinitePagerAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfiniteViewPager;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

/**
 * Nearly every method needs an attached activity: Objects.requireNonNull(getActivity()) throws
 * NullPointerException once the fragment is detached. Where that call sits inside a try, the step
 * is skipped after the stack trace is printed. The static fields are shared by every instance and
 * outlive the view that filled them.
 */
public class MovieFragment extends Fragment {
    /**
     * Firebase locations of the latest list and of the banners. Each is stored next to its
     * listener so that a reload, or onDestroyView, removes the listener from the location it was
     * added to. Both members of a pair are set in the same method, so a non-null listener always
     * has its location.
     */
    private Firebase ref, bannerRef;
    private ValueEventListener latestListener, bannerListener;
    //listeners added once for each view: the only-latest flag, the top messages and the other-app download
    private final Map<ValueEventListener, Firebase> viewListeners = new HashMap<>();
    /**
     * Found in the layout by onlyLatestCatergoryOfflineShow or alllistOfflineDataShow, so it stays
     * null until one of them runs; moreData, AddRecylcerView and the refresh timers call
     * setRefreshing on it.
     */
    private SwipeRefreshLayout refreshPage;
    private RecyclerView recentList;
    /**
     * Adapter currently on the grid: moreData either notifies it of appended rows or replaces it
     * with a new ShortListAdapter, and moreData() replaces it with a CatergoryAdapter.
     */
    private RecyclerView.Adapter adapter;
    /**
     * loadDataTimer is recreated on every pull-to-refresh and stops the spinner after 10 s in grid
     * mode or 15 s in category mode, unless a finished load cancels it first; countDownTimer is
     * the 20 s slow-connection warning built in onCreateView.
     */
    private CountDownTimer loadDataTimer, countDownTimer;
    private AVLoadingIndicatorView movieProgressBar;
    /**
     * Rows the grid adapter is showing; moreData appends slices of movieMessageList to it, and it
     * is replaced by a new empty list before each first page.
     */
    private static List<JustAddedMessages> tempMessagesList;
    /**
     * Full list of latest titles in grid mode, from the cache or the network; in category mode
     * AddRecylcerView resets it and it holds the entries built from category name arrays.
     */
    private static List<JustAddedMessages> movieMessageList;
    /**
     * Titles handed to CatergoryAdapter in category mode, written by LatestList(boolean) and
     * LatestListFromOwnDatabse(boolean) and read again by moreData() and by the layout-choice code
     * when it reuses loaded data.
     */
    private static List<JustAddedMessages> latestList;
    private RelativeLayout moreListLayout, betweenLayout, scrollUpImage, scrollInstructionLayout, downLayout;
    /**
     * Exclusive end of the slice moreData loaded last; the scroll listener asks for the next 51
     * rows starting here. It starts at 51, the page size used throughout, so the first scroll
     * request covers rows 51 to 101.
     */
    private int lastVisiableItemCount = 51;
    /**
     * True while a view's first list is pending and set false once a list is on screen; the
     * layout-choice code tests it to pick between the first-load path and reusing loaded data.
     */
    private static boolean startFlag = true;
    /**
     * loadmore tells the category list whether moreData() has already extended the four base
     * categories. loadmorelatest is raised by the grid's scroll listener just before it calls
     * moreData, which lowers it again as its first step.
     */
    private static boolean loadmore, loadmorelatest;
    private LinearLayoutManager layoutManager;
    /**
     * Category names last given to CatergoryAdapter: four from AddRecylcerView or nineteen from
     * moreData(). Its length tells the app bar listener which of the two sets is showing.
     */
    private static String[] staticCatergoryList;
    /**
     * Cleared when the scroll-up button is tapped, so the next fully collapsed app bar callback
     * neither shows the button nor loads more categories; that callback then sets it back to true.
     */
    private boolean scrollImageView = true;
    private InfiniteViewPager viewPager;
    private PagerAdapter pageAdapter;
    /**
     * Auto-scroll timer for the banner pager. AutoStartScroll makes a new handler and runnable
     * each time, and AutoStopScroll removes every pending callback from the current handler.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Index of the banner page to show. It is static, so a recreated view resumes the pager there.
     * It is written by page selection, by each auto-scroll step and by AutoStopScroll, which steps
     * it back by one.
     */
    private static int imagePosition;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay public and empty.
     */
    public MovieFragment() {
    }

    /**
     * Inflates the layout, sizes the banner area, picks the data sources from preferences and
     * starts the loads. When inflation throws InflateException, view stays null and null is
     * returned; other exceptions from steps outside the inner try blocks are not caught here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_movie, container, false);

            //Audience Network ads process check
            try {
                AudienceNetworkAds.isInAdsProcess(Objects.requireNonNull(getActivity()));
            } catch (NullPointerException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            //ID Descelering
            betweenLayout = view.findViewById(R.id.betweenLayout);
            betweenLayout.setVisibility(View.GONE);
            moreListLayout = view.findViewById(R.id.moreListLayout);
            recentList = view.findViewById(R.id.recentList);
            viewPager = view.findViewById(R.id.viewPager);
            movieProgressBar = view.findViewById(R.id.loadingBar);
            downLayout = view.findViewById(R.id.downLayout);
            scrollUpImage = view.findViewById(R.id.scrollUpImage);
            ImageView handImage=view.findViewById(R.id.handImage);
            // Moves the hand image 200 px straight down over one second, in absolute pixels, then
            // jumps back and repeats forever at constant speed; it runs for the whole life of the
            // view.
            TranslateAnimation animation=new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,0,Animation.ABSOLUTE
                    ,200);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setInterpolator(new LinearInterpolator());
            handImage.startAnimation(animation);

            //topPosterLayout Height and width adjust
            LinearLayout topPosterLayout = view.findViewById(R.id.topPosterLayout);
            Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();  // deprecated
            int height = display.getHeight();  // deprecated
            float dpHeight = pxToDp(height);
            // Banner height is 200 dp for every 640 dp of screen height. A 1920 px tall screen at
            // density 3.0 is 640 dp, which gives 200 dp, and dpToPx turns that back into 600 px.
            // Both conversions truncate, so the result can come out a pixel short. The width is
            // the full screen width in pixels.
            int topPosterHeight = (int) (dpHeight / 640 * 200);
            int DP = dpToPx(topPosterHeight);
            topPosterLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    width, DP));

            // Set properties programatically
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin(20);
            viewPager.setPadding(40, 0, 40, 0);
            viewPager.setScrollDurationFactor(3);

            //Setey visibility
            movieProgressBar.setVisibility(View.GONE);
            scrollUpImage.setVisibility(View.GONE);
            //warn about a slow connection when loading takes too long
            countDownTimer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    try {
                        // After detach getActivity() is null and the toast is skipped, but the
                        // spinner below is still hidden.
                        Toast.makeText(Objects.requireNonNull(getActivity()), "Your internet connection is very slow please check it and try again", Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    movieProgressBar.setVisibility(View.GONE);
                }
            };

            try {
                SharedPreferences sharedPreferences1 = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues",
                        Context.MODE_PRIVATE);
                // firebaseUseOrNot defaults to "true", so without a saved value the layout choice
                // and both header panels come from Firebase nodes under the "mixData" path. Any
                // other value takes them from SplashActivity.mixList. When mixList is still null,
                // because mysqlWhichListLoadOnlyLatestOrOther fetches it in the background, the
                // two panel methods hit NullPointerException inside their own try and leave their
                // layouts hidden.
                String firebaseUseOrNot = sharedPreferences1.getString("firebaseUseOrNot","true");
                if (Objects.requireNonNull(firebaseUseOrNot).equalsIgnoreCase("true")){
                    whichListLoadOnlyLatestOrOther(view);
                    CheckNewAppAvailableorNot(view);
                    messagesListDataShowOnTop(view);
                }else {
                    mysqlWhichListLoadOnlyLatestOrOther(view);
                    mysqlCheckNewAppAvailableorNot(view);
                    mysqlMessageListDataShowOnTop(view);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            //layout button tap open another page
            catergoryLayoutButtonChange(view);

            // The pager gets an adapter over this empty list straight away; showImageAdapter swaps
            // in a filled one when banners arrive.
            List<JustAddedMessages> messages = new ArrayList<>();
            //top poster set adapter
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(getActivity(), messages,0));

            //view pager starts with an empty adapter until the banners are loaded
            viewPager.setAdapter(infinitePagerAdapter);

            SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
            // databaseUseOrNot defaults to "false", which loads banners from Firebase; any other
            // value uses the HTTP source. The mix fetch in mysqlWhichListLoadOnlyLatestOrOther
            // saves a new value under this key, which applies from the next onCreateView.
            String databaseUseOrNot=sharedPreferences.getString("databaseUseOrNot", "false");
            if (Objects.requireNonNull(databaseUseOrNot).equalsIgnoreCase("false")){
                getBannerUrl();
            }else {
                getBannerUrlFromOwnDatabase();
            }
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops the banner auto-scroll, which also steps imagePosition back by one, and cancels the 20
     * s warning so no toast appears while the screen is hidden. Firebase listeners stay attached
     * until onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            AutoStopScroll();
            if (countDownTimer !=null)countDownTimer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches every Firebase listener this view added, so later data changes no longer reach the
     * destroyed layout's views or start a new list build. The map is cleared because the next view
     * registers its own set. The banner handler and the timers are left to onStop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //the lists stop listening with the view they fill
        if (latestListener != null) ref.removeEventListener(latestListener);
        if (bannerListener != null) bannerRef.removeEventListener(bannerListener);
        for (Map.Entry<ValueEventListener, Firebase> listener : viewListeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        viewListeners.clear();
    }

    /**
     * Converts with the system display density and truncates: 200 dp at density 2.75 gives 550 px,
     * and 3 dp at 1.5 gives 4 px, since 4.5 is cut down.
     */
    private int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Inverse of dpToPx with the same truncation: 1920 px at density 3.0 gives 640 dp, and 1000 px
     * at 3.0 gives 333.
     */
    private int pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density);
    }

    /**
     * Each of the six tiles opens FilterActivity with a fixed "name" extra for its category; the
     * Hindi Hollywood tile sends "hollywood" while the English one sends "hollywoodEnglish". The
     * intents are built from getActivity() at tap time, so the fragment must still be attached
     * then.
     */
    private void catergoryLayoutButtonChange(View view) {
        RelativeLayout bollywoodButton = view.findViewById(R.id.bollywood);
        RelativeLayout hollywoodHindiButton = view.findViewById(R.id.hollywoodHindi);
        RelativeLayout hollywoodEnglishButton = view.findViewById(R.id.hollywoodEnglish);
        RelativeLayout southButton = view.findViewById(R.id.south);
        RelativeLayout punjabiButton = view.findViewById(R.id.punjabi);
        RelativeLayout adultButton = view.findViewById(R.id.adult);

        //All layout name sending to another Activity
        bollywoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view12) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "bollywood");
                startActivity(intent);
            }
        });
        hollywoodHindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "hollywood");
                startActivity(intent);
            }
        });
        hollywoodEnglishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view13) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "hollywoodEnglish");
                startActivity(intent);
            }
        });
        southButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view12) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "south");
                startActivity(intent);
            }
        });
        punjabiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view12) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "punjabi");
                startActivity(intent);
            }
        });
        adultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view12) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("name", "adult");
                startActivity(intent);
            }
        });
    }

    //check which list load only latest list or not
    private void whichListLoadOnlyLatestOrOther(View view) {
        // Chooses between the latest-titles grid and the category list from the Firebase node
        // bewafonlyLatestList, and keeps listening, so every change to that node runs the choice
        // again. Firebase needs an Android context before the first Firebase object is made; a
        // detached fragment skips that step.
        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The "mixData" preference holds the base path. Without it (default "false") no listener
        // is added and the main list stays empty.
        String path="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path= sharedPreferences1.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path).equalsIgnoreCase("false")){
            return;
        }
        // keepSynced keeps this node's local copy up to date while the app runs, so deliveries do
        // not wait for a fresh fetch.
        Firebase ref = new Firebase(path+"bewafonlyLatestList");
        ref.keepSynced(true);
        // The listener goes into viewListeners with its location, for onDestroyView to remove. A
        // "value" equal to "true" in any letter case picks the grid, and anything else picks the
        // category list. A missing "value" child throws NullPointerException, which the catch
        // prints, and nothing is built.
        viewListeners.put(ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                startFlag = true;
                try {
                    if (Objects.requireNonNull(snapshot.child("value").getValue()).toString().equalsIgnoreCase("true")) {
                        // On the first-load path the 20 s warning starts and the grid is set up
                        // from scratch; the other path rebuilds the grid from movieMessageList
                        // with a fresh first page of up to 51 rows.
                        if (startFlag) {
                            countDownTimer.start();
                            onlyLatestCatergoryOfflineShow(view);
                        } else {
                            tempMessagesList = new ArrayList<>();
                            try {
                                adapter = new ShortListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                                recentList.setAdapter(adapter);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            moreData(0, 51, 1);
                        }
                    }else {
                        // The category branch likewise either builds the list and loads it from
                        // the network, or shows staticCatergoryList and latestList from the last
                        // load again.
                        if (startFlag) {
                            countDownTimer.start();
                            alllistOfflineDataShow(view);
                        } else {
                            CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()),
                                    staticCatergoryList, latestList, 0,true);
                            recentList.setAdapter(adapter);
                        }
                    }
                } catch (NullPointerException error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        }), ref);
    }

    //check which list load only latest list or not
    private void mysqlWhichListLoadOnlyLatestOrOther(View view) {
        // Makes the same choice as whichListLoadOnlyLatestOrOther, but from
        // SplashActivity.mixList's OnlyLatestListValue, fetching mixList first when it is null.
        // Unlike the Firebase version, this runs once per call and does not follow later changes.
        startFlag = true;
        if (SplashActivity.mixList==null)
        {
            //url check in which url is correct or not
            final String[] path = new String[1];
            SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
            // Base address for the mix request, from "mysqlPathForAllPath". With the default
            // "false", the first request returns null at once and the fallback addresses are
            // tried.
            path[0]=sharedPreferences.getString("mysqlPathForAllPath", "false");
            final List<String> urlPath= new ArrayList<>();
            urlPath.add("dev");
            urlPath.add("net");
            urlPath.add("org");
            urlPath.add("info");
            // Drops the first suffix the saved address contains, so the fallback does not repeat
            // it: an address containing "org" leaves dev, net and info, tried in that order. Only
            // the first match is removed, and the test is a plain substring check.
            for (int i=0;i<urlPath.size();i++){
                if(path[0].contains(urlPath.get(i))){
                    urlPath.remove(i);
                    break;
                }
            }
            try {
                // Each fetch method declares its own AsyncTask, so the task can read and change
                // the effectively final path array and suffix list. A new instance is needed for
                // every request, because an AsyncTask can be executed only once.
                @SuppressLint("StaticFieldLeak")
                class loginUser extends AsyncTask<String, Void, String> {
                    @Override
                    protected void onPreExecute() {
                    }
                    @Override
                    protected String doInBackground(String... params) {
                        String command = params[0];
                        if (command.equals("getAppMixData")) {
                            if (!path[0].equalsIgnoreCase("false")) {
                                String link = path[0] + "PhpFile/getAllMixData.php";
                                try {
                                    URL url = new URL(link);
                                    HttpURLConnection conn = (HttpURLConnection)
                                            url.openConnection();
                                    conn.setRequestMethod("POST");
                                    conn.setDoOutput(true);
                                    conn.setDoInput(true);
                                    conn.setReadTimeout(5000);
                                    conn.setConnectTimeout(5000);
                                    OutputStream outputStream = conn.getOutputStream();
                                    BufferedWriter bufferedWriter = new BufferedWriter(
                                            new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                    // Form-encoded body with the single field movieName=bewaf;
                                    // URLEncoder with "UTF-8" escapes both name and value.
                                    String post_data = URLEncoder.encode("movieName", "UTF-8") + "=" + URLEncoder.encode("bewaf", "UTF-8");
                                    bufferedWriter.write(post_data);
                                    bufferedWriter.flush();
                                    bufferedWriter.close();
                                    outputStream.close();
                                    InputStream inputStream = conn.getInputStream();
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                    StringBuilder result = new StringBuilder();
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null) {
                                        result.append(line);
                                    }
                                    bufferedReader.close();
                                    inputStream.close();
                                    conn.disconnect();
                                    return result.toString();
                                } catch (IllegalArgumentException | NullPointerException | IOException e) {
                                    e.printStackTrace();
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
                                JSONArray movieMixDataList = jsonObject.getJSONArray("allMixDataList");
                                try {
                                    //Get Value From database one by one
                                    JSONObject json = movieMixDataList.getJSONObject(0);
                                    // Every listed key must be present, because getString throws
                                    // JSONException for a missing one. The argument order must
                                    // match MixList's constructor exactly; all arguments are
                                    // strings, so a swapped pair would still compile.
                                    MixList movieList = new MixList

                                            (json.getString("id"),
                                                    json.getString("AppName"),          json.getString("AppSize"),
                                                    json.getString("AppSizeUrl"),       json.getString("FinalAppCloseAnyText"),
                                                    json.getString("FinalAppCloseAppName"), json.getString("FinalAppCloseButtonText"),
                                                    json.getString("FinalAppCloseContact"), json.getString("FinalAppCloseDownloadLink"),
                                                    json.getString("FinalAppCloseDownloadLocation"), json.getString("FinalAppCloseDownloadThroughButtonLink"),
                                                    json.getString("FinalAppCloseFlag"), json.getString("FinalAppCloseSubTitle"),
                                                    json.getString("FinalAppCloseTitle"), json.getString("ShareBoxApkFileName"),
                                                    json.getString("ShareBoxValue"),    json.getString("TopMessagesMessage"),
                                                    json.getString("TopMessageText"),   json.getString("TopMessageValue"),
                                                    json.getString("AdmobAdLayout"),    json.getString("AdmobAppClose"),
                                                    json.getString("AdmobAppodealid"),  json.getString("AdmobBannerid"),
                                                    json.getString("AdmobDatabaseUse"), json.getString("AdmobDownloadButtonShowOrNot"),
                                                    json.getString("AdmobForPathFirebaseUseOrNot"),json.getString("AdmobInterstitialid"),
                                                    json.getString("AdmobMovieParts"),  json.getString("AdmobNativeid"),
                                                    json.getString("AdmobPathUrl"),     json.getString("AdmobPlayerSuggestionList"),
                                                    json.getString("AppMobSuggestionList"),json.getString("AdmobUrlPath"),
                                                    json.getString("AdmobVideoid"),     json.getString("AdmobWebSeriesSeason"),
                                                    json.getString("AppCloseImageUrl"), json.getString("AppCloseText"),
                                                    json.getString("AppCloseValue"),    json.getString("AppDownloadLinklink"),
                                                    json.getString("AppDownloadLinkShowOrNot"),json.getString("AppVersionAppName"),
                                                    json.getString("AppVersionBackButtonPress"), json.getString("AppVersionFlag"),
                                                    json.getString("AppVersionImageUrl"), json.getString("AppVersionPlayStoreUpdateShow"),
                                                    json.getString("AppVersionShowDialogBoxOrNot"),json.getString("AppVersionSize"),
                                                    json.getString("AppVersionText"),   json.getString("AppVersionUrl"),
                                                    json.getString("AppVersionValue"),  json.getString("DownloadOtherApkFileApkUrl"),
                                                    json.getString("DownloadOtherApkFileAppName"),json.getString("DownloadOtherApkFileText"),
                                                    json.getString("DownloadOtherApkFileValue"),json.getString("NavigationSliderPosterImageUrl"),
                                                    json.getString("NewInstructionDialogBoxImageUrl"),json.getString("NewInstructionDialogBoxText"),
                                                    json.getString("NewInstructionDialogBoxValue"),json.getString("OnlyLatestListValue"),
                                                    json.getString("ShareImageImageUrl"),json.getString("ShareImageShareText"),
                                                    json.getString("ShowRatingBoxValue")
                                            );
                                    try {
                                        // Copies the ad unit ids and the three source switches
                                        // into preferences, so later screens and the next
                                        // onCreateView follow the fetched settings; apply writes
                                        // in the background. A detached fragment throws
                                        // NullPointerException here, and the method returns before
                                        // mixList is set, so the next call fetches again.
                                        String admobinterstitialId = movieList.getAdmobInterstitialid();
                                        String admobvideoId=movieList.getAdmobVideoid();
                                        String appodealld=movieList.getAdmobAppodealid();
                                        String bannerId=movieList.getAdmobBannerid();
                                        String nativeId=movieList.getAdmobNativeid();
                                        String urlPath=movieList.getAdmobUrlPath();
                                        String databaseUseOrNot=movieList.getAdmobDatabaseUse();
                                        String mysqlPathForAllPath=movieList.getAdmobPathUrl();
                                        String firebaseUseOrNot=movieList.getAdmobForPathFirebaseUseOrNot();

                                        @SuppressLint("CommitPrefEdits")
                                        SharedPreferences.Editor editor=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE).edit();
                                        editor.putString("admobinterstitialId", admobinterstitialId);
                                        editor.putString("admobvideoId", admobvideoId);
                                        editor.putString("appodealld", appodealld);
                                        editor.putString("bannerId", bannerId);
                                        editor.putString("nativeId", nativeId);
                                        editor.putString("urlPath", urlPath);
                                        editor.putString("databaseUseOrNot", databaseUseOrNot);
                                        editor.putString("mysqlPathForAllPath", mysqlPathForAllPath);
                                        editor.putString("firebaseUseOrNot", firebaseUseOrNot);
                                        editor.apply();

                                        // Publishing the result lets the mysql panel methods, and
                                        // the else branch of this method, use it without another
                                        // request.
                                        SplashActivity.ADMOB_BANNER_ID=bannerId;
                                        SplashActivity.mixList = movieList;
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    try {
                                        // OnlyLatestListValue equal to "true" in any letter case
                                        // picks the grid; anything else picks the category list.
                                        if (Objects.requireNonNull(SplashActivity.mixList.getOnlyLatestListValue()).equalsIgnoreCase("true")) {
                                            if (startFlag) {
                                                countDownTimer.start();
                                                // Calling the method again now finds mixList set, so
                                                // it takes the else branch and builds the grid
                                                // there. startFlag is set to true again at the start
                                                // of that call, so the else branch also takes its
                                                // first-load path.
                                                mysqlWhichListLoadOnlyLatestOrOther(view);
                                            } else {
                                                tempMessagesList = new ArrayList<>();
                                                try {
                                                    adapter = new ShortListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                                                    recentList.setAdapter(adapter);
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                                moreData(0, 51, 1);
                                            }
                                        } else {
                                            if (startFlag) {
                                                countDownTimer.start();
                                                alllistOfflineDataShow(view);
                                            } else {
                                                CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()),
                                                        staticCatergoryList, latestList, 0,true);
                                                recentList.setAdapter(adapter);
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                } catch (NullPointerException | JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (NullPointerException | JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure, the next suffix becomes the address and a fresh task
                            // runs. The list shrinks by one each time, so there are at most four
                            // more tries: with a saved value of "false", which contains no suffix,
                            // the order is dev, net, org, info. The address that works is not
                            // saved here.
                            if (!urlPath.isEmpty()) {
                                path[0] = "https://media-" + urlPath.get(0) + ".example/";
                                urlPath.remove(0);
                                loginUser worker = new loginUser();
                                worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAppMixData");
                            }
                        }
                    }
                }
                // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of
                // queuing it behind other AsyncTasks on the default serial executor.
                loginUser worker = new loginUser();
                worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAppMixData");
            } catch (NullPointerException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }else {
            // mixList is already loaded, so the choice is made at once, with the same branches as
            // after a fetch.
            try {
                if (Objects.requireNonNull(SplashActivity.mixList.getOnlyLatestListValue()).equalsIgnoreCase("true")) {
                    if (startFlag) {
                        countDownTimer.start();
                        onlyLatestCatergoryOfflineShow(view);
                    } else {
                        tempMessagesList = new ArrayList<>();
                        try {
                            adapter = new ShortListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                            recentList.setAdapter(adapter);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        moreData(0, 51, 1);
                    }
                } else {
                    if (startFlag) {
                        countDownTimer.start();
                        alllistOfflineDataShow(view);
                    } else {
                        CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()),
                                staticCatergoryList, latestList, 0,true);
                        recentList.setAdapter(adapter);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows banners saved as JSON under "MovieHomePoster" without a network call. A missing value,
     * JSON that does not parse, or an empty list leaves the pager as it is. Gson returns null for
     * a JSON null, and that null is turned into an empty list below.
     */
    private void loadOfflineDataTopPoster()
    {
        List<JustAddedMessages> posterList = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("MovieHomePoster", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {}.getType();
            if (json != null) {
                try {
                    posterList = gson.fromJson(json, type);
                } catch (NullPointerException | IllegalArgumentException | JsonSyntaxException | NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }
        if (posterList==null){
            posterList=new ArrayList<>();
        }
        if (posterList.size()>0){
            int length=posterList.size();
            showImageAdapter(length,posterList);
        }
    }

    /**
     * Loads banners from the Firebase node movieBanner under the "movie" path and keeps listening,
     * so every change rebuilds the pager with the full new list. Without a saved path it returns
     * before touching the current listener.
     */
    private void getBannerUrl() {
        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String path1="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path1= sharedPreferences1.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path1).equalsIgnoreCase("false")){
            return;
        }

        //a reload replaces the listener of the previous load
        if (bannerListener != null) bannerRef.removeEventListener(bannerListener);
        bannerRef = new Firebase(Objects.requireNonNull(path1) + "movieBanner");
        bannerRef.keepSynced(true);
        bannerListener = bannerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                // Rebuilt from scratch on each delivery, so banners removed from the node
                // disappear as well.
                List<JustAddedMessages> posterList = new ArrayList<>();
                int count=1;
                // run a loop through all the TopPoster present in the database and store in a list
                for (final DataSnapshot ds : snapshot.getChildren()) {
                    // count starts at 1 and grows only when a banner is added; before each child
                    // is read, a marker built with JustAddedMessages(true) is added whenever count
                    // is a multiple of five. Ten good children give e1 to e4, a marker, e5 to e9,
                    // a marker, then e10. If the child after a marker fails, count does not move,
                    // and the next child adds another marker.
                    if (count%5==0){
                        JustAddedMessages justAddedMessages=new JustAddedMessages(true);
                        posterList.add(justAddedMessages);
                    }
                    try {
                        // All twenty children must exist: a missing one makes requireNonNull
                        // throw, the catch skips that banner, and count is not advanced.
                        JustAddedMessages justAddedMessages=new JustAddedMessages(
                                Objects.requireNonNull(ds.child("activity").getValue()).toString(),
                                Objects.requireNonNull(ds.child("ImageUrlHorizontal").getValue()).toString(),
                                Objects.requireNonNull(ds.child("ImageUrlVertical").getValue()).toString(),
                                Objects.requireNonNull(ds.child("videoUrl").getValue()).toString(),
                                Objects.requireNonNull(ds.child("videoUrlSecond").getValue()).toString(),
                                Objects.requireNonNull(ds.child("downloadUrlOne").getValue()).toString(),
                                Objects.requireNonNull(ds.child("downloadUrlSecond").getValue()).toString(),
                                Objects.requireNonNull(ds.child("directOne").getValue()).toString(),
                                Objects.requireNonNull(ds.child("directSecond").getValue()).toString(),
                                Objects.requireNonNull(ds.child("movieName").getValue()).toString(),
                                Objects.requireNonNull(ds.child("catergory").getValue()).toString(),
                                Objects.requireNonNull(ds.child("rating").getValue()).toString(),
                                Objects.requireNonNull(ds.child("htmlFile").getValue()).toString(),
                                Objects.requireNonNull(ds.child("Industry").getValue()).toString(),
                                Objects.requireNonNull(ds.child("latest").getValue()).toString(),
                                Objects.requireNonNull(ds.child("latestCatergory").getValue()).toString(),
                                Objects.requireNonNull(ds.child("keyName").getValue()).toString(),
                                Objects.requireNonNull(ds.child("pathName").getValue()).toString(),
                                Objects.requireNonNull(ds.child("driveImageUrlHorizontal").getValue()).toString(),
                                Objects.requireNonNull(ds.child("driveImageUrlVertical").getValue()).toString()
                        );
                        posterList.add(justAddedMessages);
                        count++;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // The pager is rebuilt even when the list is empty, as for a node with no
                // children.
                int length = posterList.size();
                try {
                    showImageAdapter(length, posterList);
                } catch (OutOfMemoryError | JsonSyntaxException | ClassCastException | NoSuchMethodError | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Loads banners with a POST to PhpFile/movieTopBanner.php under the "urlPath" preference,
     * trying fallback addresses whenever a request returns null. It runs once per call; a
     * pull-to-refresh calls it again.
     */
    private void getBannerUrlFromOwnDatabase() {
        //url check in which url is correct or not
        final String[] path = new String[1];
        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
        path[0]=sharedPreferences.getString("urlPath", "false");
        final List<String> urlPath= new ArrayList<>();
        urlPath.add("dev");
        urlPath.add("net");
        urlPath.add("org");
        urlPath.add("info");
        // Same suffix removal as in mysqlWhichListLoadOnlyLatestOrOther, applied to the banner
        // address.
        for (int i=0;i<urlPath.size();i++){
            if(path[0].contains(urlPath.get(i))){
                urlPath.remove(i);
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
                    String command = params[0];
                    if (command.equals("getAllMovieData")) {
                        if (!path[0].equalsIgnoreCase("false")) {
                            String link = path[0] + "PhpFile/movieTopBanner.php";

                            try {
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection)
                                        url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(
                                        new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                // The server gets referNo=false as the only form field.
                                String post_data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                StringBuilder result = new StringBuilder();
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result.append(line);
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result.toString();
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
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
                            // The array is read from the key movieTopBannerList; a missing key, or
                            // a body that is not JSON, ends in the outer catch with the pager
                            // unchanged.
                            JSONArray movieTopBannerList = jsonObject.getJSONArray("movieTopBannerList");
                            try {
                                List<JustAddedMessages> posterList = new ArrayList<>();
                                int count=1;
                                // run a loop through all the TopPoster present in the database and store in a list
                                for (int i=0;i<movieTopBannerList.length();i++){
                                    JSONObject json = movieTopBannerList.getJSONObject(i);
                                    // Same marker rule as the Firebase banners: a
                                    // JustAddedMessages(true) entry goes before the fifth, tenth
                                    // and later good entries.
                                    if (count%5==0){
                                        JustAddedMessages justAddedMessages=new JustAddedMessages(true);
                                        posterList.add(justAddedMessages);
                                    }
                                    try {
                                        // getString throws JSONException for a missing key, and
                                        // the per-entry catch handles only NullPointerException.
                                        // So one incomplete entry ends the loop at the catch
                                        // below, and no banners from this response are shown.
                                        JustAddedMessages justAddedMessages=new JustAddedMessages(
                                                json.getString("activity"),
                                                json.getString("ImageUrlHorizontal"),
                                                json.getString("ImageUrlVertical"),
                                                json.getString("videoUrl"),
                                                json.getString("videoUrlSecond"),
                                                json.getString("downloadUrlOne"),
                                                json.getString("downloadUrlSecond"),
                                                json.getString("directOne"),
                                                json.getString("directSecond"),
                                                json.getString("movieName"),
                                                json.getString("catergory"),
                                                json.getString("rating"),
                                                json.getString("htmlFile"),
                                                json.getString("Industry"),
                                                json.getString("latest"),
                                                json.getString("latestCatergory"),
                                                json.getString("keyName"),
                                                json.getString("pathName"),
                                                json.getString("driveImageUrlHorizontal"),
                                                json.getString("driveImageUrlVertical")
                                        );
                                        posterList.add(justAddedMessages);
                                        count++;
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int length = posterList.size();
                                try {
                                    showImageAdapter(length, posterList);
                                } catch (OutOfMemoryError | JsonSyntaxException | ClassCastException | NullPointerException | NoSuchMethodError e) {
                                    e.printStackTrace();
                                }
                            } catch (NullPointerException | JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (NullPointerException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!urlPath.isEmpty()) {
                            // The address about to be tried is saved to "urlPath" before the
                            // request, so the next banner or list load starts from it whether or
                            // not this try succeeds.
                            path[0] = "https://media-" + urlPath.get(0) + ".example/";
                            urlPath.remove(0);
                            try {
                                @SuppressLint("CommitPrefEdits")
                                SharedPreferences.Editor editor=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE).edit();
                                editor.putString("urlPath", path[0]);
                                editor.apply();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            loginUser worker = new loginUser();
                            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser worker = new loginUser();
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Installs a new pager adapter over posterList, moves to the saved imagePosition, attaches a
     * single page listener and restarts auto-scroll.
     */
    private void showImageAdapter(int length,List<JustAddedMessages> posterList) {
        try {
            pageAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(getActivity(), posterList,0));
            viewPager.setAdapter(pageAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // ViewPager's setCurrentItem clamps an index past the end to the last page, so a stale
            // imagePosition from a longer list still lands on a page.
            viewPager.setCurrentItem(imagePosition);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (viewPager != null) {
            try {
                //one listener, not one more for each time the banners load
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Tracking the selected page lets auto-scroll continue from a page the
                        // user swiped to.
                        imagePosition = position;
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        // A drag by the user pauses auto-scroll; once the pager starts settling
                        // onto a page, auto-scroll is restarted with a fresh 5 s delay.
                        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                            AutoStopScroll();
                        }
                        if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                            AutoStartScroll();
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        //initially we run this method then start auto scroll pager view
        AutoStartScroll();
    }

    /**
     * Cancels any running cycle first, then posts a step every 5 s on a handler on the calling
     * thread. Because the cancel steps imagePosition back one and the first step adds one, a
     * restart at page 3 shows page 3 again after 5 s before moving on.
     */
    private void AutoStartScroll() {
        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    // When imagePosition has reached getCount(), the next step goes back to page
                    // 0; otherwise it moves one page on.
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        imagePosition++;
                    }
                    viewPager.setCurrentItem(imagePosition);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // The runnable reposts itself, so the cycle continues until AutoStopScroll removes
                // the handler's callbacks.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Besides removing callbacks, it steps imagePosition back by one and never below 0: 0 stays 0
     * and 4 becomes 3. AutoStartScroll depends on this step, because its first tick adds the one
     * back.
     */
    public void AutoStopScroll() {
        imagePosition = imagePosition - 1;
        if (imagePosition < 0) {
            imagePosition = 0;
        }
        try {
            if (handler != null && runnable!=null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                // Passing null removes every callback and message on the handler, which also
                // covers the runnable whatever its token.
                handler.removeCallbacks(null);
                handler.removeCallbacksAndMessages(null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three-column grid of latest titles. It sets up the list and the refresh,
     * scroll-up and "more" actions, shows any cached list at once, and then asks the network for a
     * fresh one from the source chosen by databaseUseOrNot.
     */
    private void onlyLatestCatergoryOfflineShow(View rootView) {
        loadmore =true;
        final AppBarLayout appBarLayout=rootView.findViewById(R.id.appBarLayout);
        scrollInstructionLayout=rootView.findViewById(R.id.ScrollInstruction);
        scrollInstructionLayout.setVisibility(View.GONE);
        refreshPage = rootView.findViewById(R.id.refreshPage);
        refreshPage.setColorScheme(R.color.holo_light_primary);
        try {
            // A three-column GridLayoutManager. The scroll listener below reads item positions
            // from this field, so the field must hold the manager that is on recentList.
            layoutManager =new GridLayoutManager(Objects.requireNonNull(getActivity()),3);
            recentList.setLayoutManager(layoutManager);
            recentList.setHasFixedSize(true);
            recentList.setNestedScrollingEnabled(true);
            recentList.setItemViewCacheSize(20);
            layoutManager.setSmoothScrollbarEnabled(true);
            recentList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The "more" tile opens MoreActivity with name "latestList"; moreData makes it visible
        // when it builds a first page.
        moreListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),MoreActivity.class);
                intent.putExtra("name","latestList");
                startActivity(intent);
            }
        });
        // betweenLayout is shown only in grid mode; alllistOfflineDataShow hides it.
        betweenLayout.setVisibility(View.VISIBLE);
        movieProgressBar.setVisibility(View.VISIBLE);
        recentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when the last visible row is within five of the end. With 51
                // rows loaded and row 46 last visible, 46 + 5 = 51 reaches the count, and rows 51
                // to 101 are requested.
                int totalitem=layoutManager.getItemCount();
                int lastitem=layoutManager.findLastVisibleItemPosition();
                if(!loadmorelatest) {
                    int lastitem2=lastitem+5;
                    if (totalitem<=lastitem2) {
                        loadmorelatest =true;
                        moreData(lastVisiableItemCount,lastVisiableItemCount+51,0);
                    }
                }
            }
        });
        // The refresh spinner stays on until moreData builds a first page.
        refreshPage.setRefreshing(true);
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh also dismisses the scroll hint for good: the preference is set
                // to false and downLayout returns to full opacity.
                refreshPage.setRefreshing(true);
                SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                if (scrollInstructionMessage){
                    downLayout.setAlpha(1.0f);
                    scrollInstructionLayout.setVisibility(View.GONE);

                    editor.putBoolean("scrollDownInstruction",false);
                    editor.apply();
                }
                // Stops the spinner after 10 s even if no data arrives; a successful first page
                // cancels it sooner.
                loadDataTimer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        refreshPage.setRefreshing(false);
                    }
                };
                loadDataTimer.start();

                SharedPreferences sharedPreferences1=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                String databaseUseOrNot=sharedPreferences1.getString("databaseUseOrNot", "false");
                // Reloads banners and list from the same source that databaseUseOrNot selected for
                // the first load.
                if (Objects.requireNonNull(databaseUseOrNot).equalsIgnoreCase("false")){
                    getBannerUrl();
                    LatestList();
                }else {
                    getBannerUrlFromOwnDatabase();
                    LatestListFromOwnDatabse();
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset equals the full scroll range only when the app bar is completely
                // collapsed. With a 600 px range, an offset of -600 gives 0 and shows the
                // scroll-up button, while -599 hides it.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    if (scrollImageView) {
                        scrollUpImage.setVisibility(View.VISIBLE);
                    }
                    scrollImageView = true;
                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }
            }
        });
        // Clears the flag first, so the next collapsed-state callback does not show the button
        // again. Both the smooth and the immediate scroll to row 0 are issued, and the app bar is
        // expanded with animation.
        scrollUpImage.setOnClickListener(view -> {
            scrollImageView = false;
            scrollUpImage.setVisibility(View.GONE);
            recentList.smoothScrollToPosition(0);
            recentList.scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
        });

        //declear array list
        tempMessagesList = new ArrayList<>();
        movieMessageList = new ArrayList<>();
        try {
            // The grid starts with an adapter over an empty list; moreData installs the real one.
            adapter = new ShortListAdapter(Objects.requireNonNull(getActivity()), movieMessageList, 1);
            recentList.setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Reads the list saved by the last successful network load, so titles can show before
            // the network answers; missing or malformed JSON leaves the empty list.
            String json = sharedPreferences.getString("latestList", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {
            }.getType();
            if (json != null) {
                try {
                    movieMessageList = gson.fromJson(json, type);
                } catch (NullPointerException | IllegalArgumentException| JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException | NoSuchMethodError e) {
            e.printStackTrace();
        }
        if (movieMessageList == null) movieMessageList = new ArrayList<>();
        // With a cached list the screen is shown at once. The cache is copied to "randomAllList",
        // the warning timer is cancelled, the loading overlay is hidden, and a first page of at
        // most 51 rows is built: a cache of 30 titles gives moreData(0, 30, 1).
        if (movieMessageList.size()>0) {
            try {
                @SuppressLint("CommitPrefEdits")
                SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                Gson gson=new Gson();
                editor.putString("randomAllList",gson.toJson(movieMessageList));
                editor.apply();
            } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError e) {
                e.printStackTrace();
            }
            startFlag=false;
            if (countDownTimer != null)countDownTimer.cancel();
            goneLayoutWhenDataLoad();
            moreData(0, movieMessageList.size() <= 51 ? movieMessageList.size() : 51, 1);
        }

        // The network load runs whether or not the cache was shown, and its result replaces the
        // cached rows.
        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
        String databaseUseOrNot=sharedPreferences.getString("databaseUseOrNot", "false");
        if (Objects.requireNonNull(databaseUseOrNot).equalsIgnoreCase("false")){
            getBannerUrl();
            LatestList();
        }else {
            getBannerUrlFromOwnDatabase();
            LatestListFromOwnDatabse();
        }
    }

    /**
     * Listens on the Firebase node latestTab under the "movie" path. On each delivery with at
     * least one valid title, it replaces movieMessageList, saves it as the cache, and rebuilds the
     * grid from its first page.
     */
    private void LatestList() {
        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String path="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path= sharedPreferences1.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path).equalsIgnoreCase("false")){
            return;
        }

        //a reload replaces the listener of the previous load
        if (latestListener != null) ref.removeEventListener(latestListener);
        //link from where we take our recent list value Pass
        ref = new Firebase(Objects.requireNonNull(path) + "latestTab");
        ref.keepSynced(true);
        latestListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //declear array list, a new one for each delivery so an update replaces the list
                List<JustAddedMessages> tempList = new ArrayList<>();
                // run a loop through all the movies present in the database and store in a list
                for (final DataSnapshot ds : snapshot.getChildren()) {
                    // Children with any of the twenty fields missing are skipped by the catch; the
                    // rest keep their order.
                    try {
                        JustAddedMessages justAddedMessages =
                                new JustAddedMessages(
                                        Objects.requireNonNull(ds.child("activity").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("ImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("ImageUrlVertical").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("videoUrl").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("videoUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("downloadUrlOne").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("downloadUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("directOne").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("directSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("movieName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("catergory").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("rating").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("htmlFile").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("Industry").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("latest").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("latestCatergory").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("keyName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("pathName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("driveImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("driveImageUrlVertical").getValue()).toString()
                                );
                        tempList.add(justAddedMessages);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // A fresh page list, so the first page starts from row 0 instead of appending to
                // the old rows.
                tempMessagesList=new ArrayList<>();
                try {
                    if (movieMessageList == null) movieMessageList = new ArrayList<>();
                    // A delivery with no valid titles builds nothing, so the screen keeps its
                    // previous rows.
                    if (tempList.size() > 0) {
                        movieMessageList = tempList;
                        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        Gson gson=new Gson();
                        try {
                            // The same JSON goes to "latestList", which
                            // onlyLatestCatergoryOfflineShow reads back on the next start, and to
                            // "randomAllList".
                            String json=gson.toJson(tempList);
                            editor.putString("randomAllList",json);
                            editor.putString("latestList",json);
                            editor.putBoolean("firstTimeLoadDataComplete",false);
                            editor.apply();
                        }catch (ClassCastException e){
                            e.printStackTrace();
                        }
                        // The scroll hint shows, with downLayout dimmed to 30 % opacity, until a
                        // pull-to-refresh writes false to "scrollDownInstruction".
                        boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                        if (scrollInstructionMessage){
                            downLayout.setAlpha(0.3f);
                            scrollInstructionLayout.setVisibility(View.VISIBLE);
                        }
                        startFlag = false;
                        goneLayoutWhenDataLoad();
                        // The first page holds at most 51 rows: 120 titles give moreData(0, 51,
                        // 1), and 30 give moreData(0, 30, 1).
                        int length= movieMessageList.size() <= 51 ? movieMessageList.size() : 51;
                        moreData(0, length, 1);
                    }
                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * HTTP version of LatestList: a POST to PhpFile/latest.php under "urlPath", with the same
     * parsing, caching and first-page rules, and fallback addresses on a null result. Unlike the
     * banner loader, it does not save the fallback address it tries.
     */
    private void LatestListFromOwnDatabse() {
        //url check in which url is correct or not
        final String[] path = new String[1];
        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
        path[0]=sharedPreferences.getString("urlPath", "false");
        final List<String> urlPath= new ArrayList<>();
        urlPath.add("dev");
        urlPath.add("net");
        urlPath.add("org");
        urlPath.add("info");
        for (int i=0;i<urlPath.size();i++){
            if(path[0].contains(urlPath.get(i))){
                urlPath.remove(i);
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
                    String command = params[0];
                    if (command.equals("getAllMovieData")) {
                        if (!path[0].equalsIgnoreCase("false")) {
                            String link = path[0] + "PhpFile/latest.php";

                            try {
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection)
                                        url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(
                                        new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String post_data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                StringBuilder result = new StringBuilder();
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result.append(line);
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result.toString();
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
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
                            // This local array hides the static latestList field inside
                            // onPostExecute.
                            JSONArray latestList = jsonObject.getJSONArray("latestList");
                            try {
                                List<JustAddedMessages> justAddedMessagesList = new ArrayList<>();
                                // run a loop through all the movies present in the database and store in a list
                                for (int i=0;i<latestList.length();i++){
                                    JSONObject json = latestList.getJSONObject(i);
                                    try {
                                        // A missing key throws JSONException, which the per-entry
                                        // catch does not take, so the whole response is dropped at
                                        // the outer catch.
                                        JustAddedMessages justAddedMessages=new JustAddedMessages(
                                                json.getString("activity"),
                                                json.getString("ImageUrlHorizontal"),
                                                json.getString("ImageUrlVertical"),
                                                json.getString("videoUrl"),
                                                json.getString("videoUrlSecond"),
                                                json.getString("downloadUrlOne"),
                                                json.getString("downloadUrlSecond"),
                                                json.getString("directOne"),
                                                json.getString("directSecond"),
                                                json.getString("movieName"),
                                                json.getString("catergory"),
                                                json.getString("rating"),
                                                json.getString("htmlFile"),
                                                json.getString("Industry"),
                                                json.getString("latest"),
                                                json.getString("latestCatergory"),
                                                json.getString("keyName"),
                                                json.getString("pathName"),
                                                json.getString("driveImageUrlHorizontal"),
                                                json.getString("driveImageUrlVertical")
                                        );
                                        justAddedMessagesList.add(justAddedMessages);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                tempMessagesList=new ArrayList<>();
                                try {
                                    if (movieMessageList == null) movieMessageList = new ArrayList<>();
                                    // Same replacement, caching and first-page rules as the
                                    // Firebase listener in LatestList.
                                    if (justAddedMessagesList.size() > 0) {
                                        movieMessageList = justAddedMessagesList;
                                        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor=sharedPreferences.edit();
                                        Gson gson=new Gson();
                                        try {
                                            String json=gson.toJson(justAddedMessagesList);
                                            editor.putString("randomAllList",json);
                                            editor.putString("latestList",json);
                                            editor.putBoolean("firstTimeLoadDataComplete",false);
                                            editor.apply();
                                        }catch (ClassCastException e){
                                            e.printStackTrace();
                                        }
                                        boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                                        if (scrollInstructionMessage){
                                            downLayout.setAlpha(0.3f);
                                            scrollInstructionLayout.setVisibility(View.VISIBLE);
                                        }
                                        startFlag = false;
                                        goneLayoutWhenDataLoad();
                                        int length= movieMessageList.size() <= 51 ? movieMessageList.size() : 51;
                                        moreData(0, length, 1);
                                    }
                                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                                    e.printStackTrace();
                                }
                            } catch (NullPointerException | JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (NullPointerException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!urlPath.isEmpty()) {
                            path[0] = "https://media-" + urlPath.get(0) + ".example/";
                            urlPath.remove(0);
                            loginUser worker = new loginUser();
                            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser worker = new loginUser();
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Copies rows start to end-1 of movieMessageList, clamped to its size, into tempMessagesList.
     * A firstLoad of 0 marks a scroll page: the adapter may be notified, and lastVisiableItemCount
     * moves on by 51. Any other value marks a first page: lastVisiableItemCount becomes end, a new
     * ShortListAdapter is set, and the spinner, timers and startFlag are cleared.
     */
    private void moreData(final int start, final int end, int firstLoad) {
        loadmorelatest=false;
        movieProgressBar.setVisibility(View.GONE);
        // Clamps the end: with 120 titles, moreData(102, 153, 0) copies only rows 102 to 119.
        int lengeth = end > movieMessageList.size() ? movieMessageList.size() : end;
        for (int i = start; i < lengeth; i++) {
            tempMessagesList.add(movieMessageList.get(i));
        }
        // The adapter is told about new rows only when lastVisiableItemCount, still the old value,
        // is below the list size. With 120 titles, the pages starting at 51 and 102 notify, and a
        // later call starting at 153 copies and notifies nothing.
        if (lastVisiableItemCount<movieMessageList.size()) {
            if (adapter != null) {
                try {
                    adapter.notifyDataSetChanged();
                } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a scroll page the counter grows by 51 whatever was copied, so with 120 titles it
        // reads 102, 153, then 204 after the empty call.
        if (firstLoad==0) {
            lastVisiableItemCount += 51;
        } else {
            try {
                lastVisiableItemCount = end;
                try {
                    // When the first page comes out empty, as with an empty movieMessageList, the
                    // call repeats as a scroll page. That call copies nothing and adds 51 to
                    // lastVisiableItemCount, and the current adapter stays.
                    if (tempMessagesList.isEmpty()){
                        moreData(start, end, 0);
                    }else {
                        adapter = new ShortListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                        recentList.setAdapter(adapter);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Turns off the refresh spinner, shows the "more" tile and cancels both timers,
                // since the first page is now on screen.
                refreshPage.setRefreshing(false);
                moreListLayout.setVisibility(View.VISIBLE);
                startFlag = false;
                if (loadDataTimer!=null)loadDataTimer.cancel();
                if (countDownTimer != null)countDownTimer.cancel();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the category list. It sets a vertical LinearLayoutManager, extends the category set
     * when the app bar collapses, wires pull-to-refresh, and starts the network load that fills
     * the list through AddRecylcerView.
     */
    private void alllistOfflineDataShow(View rootView) {
        loadmore =false;
        final AppBarLayout appBarLayout=rootView.findViewById(R.id.appBarLayout);
        scrollInstructionLayout=rootView.findViewById(R.id.ScrollInstruction);
        scrollInstructionLayout.setVisibility(View.GONE);
        refreshPage = rootView.findViewById(R.id.refreshPage);
        refreshPage.setColorScheme(R.color.holo_light_primary);
        try {
            layoutManager =new LinearLayoutManager(Objects.requireNonNull(getActivity()),RecyclerView.VERTICAL,false);
            recentList.setLayoutManager(layoutManager);
            recentList.setHasFixedSize(true);
            recentList.setNestedScrollingEnabled(true);
            recentList.setItemViewCacheSize(20);
            layoutManager.setSmoothScrollbarEnabled(true);
            recentList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // When the app bar is fully collapsed, the list gets its longer category set. The
                // first time, loadmore is still false and moreData() runs. After that, it runs
                // only while staticCatergoryList has the four base entries, as after a refresh has
                // rebuilt them. Nothing loads while the refresh spinner is on.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    if (scrollImageView) {
                        scrollUpImage.setVisibility(View.VISIBLE);
                        if (!refreshPage.isRefreshing() && !loadmore){
                            moreData();
                        }else {
                            if (!refreshPage.isRefreshing() && staticCatergoryList.length<5) {
                                moreData();
                            }
                        }
                    }
                    scrollImageView = true;
                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }
            }
        });
        // Same scroll-up behaviour as in grid mode; clearing scrollImageView also keeps the next
        // collapsed callback from loading categories.
        scrollUpImage.setOnClickListener(view -> {
            scrollImageView = false;
            scrollUpImage.setVisibility(View.GONE);
            recentList.smoothScrollToPosition(0);
            recentList.scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
        });
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage.setRefreshing(true);
                SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                if (scrollInstructionMessage){
                    downLayout.setAlpha(1.0f);
                    scrollInstructionLayout.setVisibility(View.GONE);
                    editor.putBoolean("scrollDownInstruction",false);
                    editor.apply();
                }
                // Waits 15 s here, against 10 s in grid mode, before the spinner is stopped
                // without data.
                loadDataTimer = new CountDownTimer(15000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        refreshPage.setRefreshing(false);
                    }
                };
                loadDataTimer.start();

                SharedPreferences sharedPreferences1=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                String databaseUseOrNot=sharedPreferences1.getString("databaseUseOrNot", "false");
                if (Objects.requireNonNull(databaseUseOrNot).equalsIgnoreCase("false")){
                    // Passing false sends the loaded list through AddRecylcerView, which resets
                    // the view to the four base categories.
                    LatestList(false);
                }else {
                    LatestListFromOwnDatabse(false);
                }
            }
        });
        betweenLayout.setVisibility(View.GONE);
        // The spinner shows until AddRecylcerView hides it, and movieMessageList starts empty for
        // the category entries.
        movieProgressBar.setVisibility(View.VISIBLE);
        //declear array list
        movieMessageList = new ArrayList<>();
        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
        String databaseUseOrNot=sharedPreferences.getString("databaseUseOrNot", "false");
        if (Objects.requireNonNull(databaseUseOrNot).equalsIgnoreCase("false")){
            LatestList(false);
        }else {
            LatestListFromOwnDatabse(false);
        }
    }

    /**
     * Category-mode variant of LatestList: same Firebase node and parsing, but the titles go to
     * the static latestList and are not cached. With aBoolean false a delivery rebuilds the
     * category list through AddRecylcerView; with true it only stops the refresh spinner and its
     * timer.
     */
    private void LatestList(boolean aBoolean) {
        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String path="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path= sharedPreferences1.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path).equalsIgnoreCase("false")){
            return;
        }

        //a reload replaces the listener of the previous load
        if (latestListener != null) ref.removeEventListener(latestListener);
        //link from where we take our recent list value Pass
        ref = new Firebase(Objects.requireNonNull(path) + "latestTab");
        ref.keepSynced(true);
        latestListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //declear array list, a new one for each delivery so an update replaces the list
                List<JustAddedMessages> tempList = new ArrayList<>();
                // run a loop through all the movies present in the database and store in a list
                for (final DataSnapshot ds : snapshot.getChildren()) {
                    try {
                        JustAddedMessages justAddedMessages =
                                new JustAddedMessages(
                                        Objects.requireNonNull(ds.child("activity").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("ImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("ImageUrlVertical").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("videoUrl").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("videoUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("downloadUrlOne").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("downloadUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("directOne").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("directSecond").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("movieName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("catergory").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("rating").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("htmlFile").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("Industry").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("latest").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("latestCatergory").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("keyName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("pathName").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("driveImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(ds.child("driveImageUrlVertical").getValue()).toString()
                                );
                        tempList.add(justAddedMessages);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (tempList.size() > 0) {
                        // Stored before the UI work, so moreData() and later re-renders hand the
                        // same titles to CatergoryAdapter.
                        latestList = tempList;

                        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                        boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                        if (scrollInstructionMessage){
                            downLayout.setAlpha(0.3f);
                            scrollInstructionLayout.setVisibility(View.VISIBLE);
                        }
                        goneLayoutWhenDataLoad();

                        if (!aBoolean){
                            AddRecylcerView(tempList);
                        }else {
                            if (loadDataTimer!=null) loadDataTimer.cancel();
                            refreshPage.setRefreshing(false);
                        }
                    }
                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * HTTP variant of LatestList(boolean): a POST to PhpFile/latest.php with fallback addresses
     * that are not saved, followed by the same storing and rebuilding.
     */
    private void LatestListFromOwnDatabse(boolean aBoolean) {

        //url check in which url is correct or not
        final String[] path = new String[1];
        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
        path[0]=sharedPreferences.getString("urlPath", "false");
        final List<String> urlPath= new ArrayList<>();
        urlPath.add("dev");
        urlPath.add("net");
        urlPath.add("org");
        urlPath.add("info");
        for (int i=0;i<urlPath.size();i++){
            if(path[0].contains(urlPath.get(i))){
                urlPath.remove(i);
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
                    String command = params[0];
                    if (command.equals("getAllMovieData")) {
                        if (!path[0].equalsIgnoreCase("false")) {
                            String link = path[0] + "PhpFile/latest.php";

                            try {
                                URL url = new URL(link);
                                HttpURLConnection conn = (HttpURLConnection)
                                        url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(
                                        new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String post_data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(post_data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                StringBuilder result = new StringBuilder();
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result.append(line);
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result.toString();
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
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
                            JSONArray latestList = jsonObject.getJSONArray("latestList");
                            try {
                                List<JustAddedMessages> justAddedMessagesList = new ArrayList<>();
                                // run a loop through all the movies present in the database and store in a list
                                for (int i=0;i<latestList.length();i++){
                                    JSONObject json = latestList.getJSONObject(i);
                                    try {
                                        JustAddedMessages justAddedMessages=new JustAddedMessages(
                                                json.getString("activity"),
                                                json.getString("ImageUrlHorizontal"),
                                                json.getString("ImageUrlVertical"),
                                                json.getString("videoUrl"),
                                                json.getString("videoUrlSecond"),
                                                json.getString("downloadUrlOne"),
                                                json.getString("downloadUrlSecond"),
                                                json.getString("directOne"),
                                                json.getString("directSecond"),
                                                json.getString("movieName"),
                                                json.getString("catergory"),
                                                json.getString("rating"),
                                                json.getString("htmlFile"),
                                                json.getString("Industry"),
                                                json.getString("latest"),
                                                json.getString("latestCatergory"),
                                                json.getString("keyName"),
                                                json.getString("pathName"),
                                                json.getString("driveImageUrlHorizontal"),
                                                json.getString("driveImageUrlVertical")
                                        );
                                        justAddedMessagesList.add(justAddedMessages);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if (justAddedMessagesList.size() > 0) {
                                        // Qualified with the class name because the local
                                        // JSONArray called latestList hides the static field here.
                                        MovieFragment.latestList = justAddedMessagesList;

                                        SharedPreferences sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" ,Context.MODE_PRIVATE);
                                        boolean scrollInstructionMessage=sharedPreferences.getBoolean("scrollDownInstruction",true);
                                        if (scrollInstructionMessage){
                                            downLayout.setAlpha(0.3f);
                                            scrollInstructionLayout.setVisibility(View.VISIBLE);
                                        }
                                        goneLayoutWhenDataLoad();

                                        if (!aBoolean){
                                            AddRecylcerView(justAddedMessagesList);
                                        }else {
                                            if (loadDataTimer!=null) loadDataTimer.cancel();
                                            refreshPage.setRefreshing(false);
                                        }
                                    }
                                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                                    e.printStackTrace();
                                }
                            } catch (NullPointerException | JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (NullPointerException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!urlPath.isEmpty()) {
                            path[0] = "https://media-" + urlPath.get(0) + ".example/";
                            urlPath.remove(0);
                            loginUser worker = new loginUser();
                            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser worker = new loginUser();
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the list to the four base categories and shows tempList under them; movieMessageList
     * becomes a single entry holding the category names. It also clears the spinner, the refresh
     * state, startFlag and both timers, so the slow-connection toast no longer follows.
     */
    private void AddRecylcerView(List<JustAddedMessages> tempList) {
        movieMessageList = new ArrayList<>();
        String[] catergoryList = new String[]{"Latest", "Popular","Latest HD Print","All HD Print"};
        staticCatergoryList = catergoryList;
        JustAddedMessages justAddedMessages = new JustAddedMessages(catergoryList);
        movieMessageList.add(justAddedMessages);

        movieProgressBar.setVisibility(View.GONE);
        refreshPage.setRefreshing(false);
        startFlag = false;
        if (loadDataTimer!=null) loadDataTimer.cancel();
        if (countDownTimer != null)countDownTimer.cancel();
        // tempList is the same list object the caller has just stored in the static latestList.
        CatergoryAdapter adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()), catergoryList, tempList, 0,true);
        recentList.setAdapter(adapter);
    }

    /**
     * Extends the category list to nineteen: the four base names first, then the fifteen genre
     * names in a new random order on each call. It appends one entry to movieMessageList rather
     * than resetting it, and shows the static latestList under the new names.
     */
    private void moreData() {
        loadmore =true;
        String[] catergoryList1 = new String[]{"Latest", "Popular","Latest HD Print","All HD Print"};
        String[] catergoryList2 = new String[]{"Bollywood","Action","Comedy","Drama","Horror","Motivational","Romance","Thriller"
                ,"Animated","Fantasy","Hollywood in Hindi","Adult","Hollywood in English","Punjabi","South"};
        String[] catergoryList3=new String[15];
        String[] mainList=new String[19];
        // Fifteen distinct values drawn from 0 to 14, which makes a shuffle of every genre index,
        // for example one starting 3, 0, 14 that contains each index exactly once.
        ArrayList<Integer> list=getRandomNonRepeatingIntegers(15,0,14);
        for (int i=0;i<list.size();i++){
            int a=list.get(i);
            if (a>=15) a=15;
            try {
                catergoryList3[i]=catergoryList2[a];
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }

        // Positions 0 to 3 take Latest, Popular, Latest HD Print and All HD Print. The loop fills
        // positions 4 to 18 from the shuffled genres, so mainList[4] is catergoryList3[0] and
        // mainList[18] is catergoryList3[14].
        System.arraycopy(catergoryList1, 0, mainList, 0, 4);
        for (int i=4,b=0;i<19;i++){
            try {
                mainList[i]=catergoryList3[b];
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
            b++;
        }

        staticCatergoryList = mainList;
        movieMessageList.add(new JustAddedMessages(mainList));

        movieProgressBar.setVisibility(View.GONE);
        refreshPage.setRefreshing(false);
        startFlag = false;
        if (loadDataTimer!=null) loadDataTimer.cancel();
        if (countDownTimer != null)countDownTimer.cancel();

        // Unlike AddRecylcerView, this keeps the new CatergoryAdapter in the adapter field.
        adapter = new CatergoryAdapter(Objects.requireNonNull(getActivity()), staticCatergoryList, latestList, 0,true);
        recentList.setAdapter(adapter);
    }

    /**
     * Reveals the host screen's slider, search, download-list and back controls and hides its
     * loading overlay, through PlayerActivity's static views. Each view must already be assigned,
     * or a NullPointerException reaches the caller. Callers run this once a list has data.
     */
    private void goneLayoutWhenDataLoad() {
        PlayerActivity.silderLinear.setVisibility(View.VISIBLE);
        PlayerActivity.searchButton.setVisibility(View.VISIBLE);
        PlayerActivity.downloadListButton.setVisibility(View.VISIBLE);
        PlayerActivity.backButton.setVisibility(View.VISIBLE);
        PlayerActivity.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a box offering another app's download while the Firebase node
     * bewafdownloadOtherApkFile says so, and follows later changes. The box starts hidden; with no
     * "mixData" path it stays hidden.
     */
    private void CheckNewAppAvailableorNot(View view) {
        RelativeLayout downloadOtherApk = view.findViewById(R.id.apkDownloadLayout);
        RelativeLayout downloadOtherButton = view.findViewById(R.id.downloadButton);
        TextView apkDownloadTextView = view.findViewById(R.id.textView);
        downloadOtherApk.setVisibility(View.GONE);

        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String path="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path= sharedPreferences1.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path).equalsIgnoreCase("false")){
            return;
        }
        Firebase ref = new Firebase(path+"bewafdownloadOtherApkFile");
        ref.keepSynced(true);
        viewListeners.put(ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // All four children must exist: a missing one throws NullPointerException,
                    // caught below, and the box keeps whatever visibility it had, which is hidden
                    // on the first delivery.
                    String result = Objects.requireNonNull(snapshot.child("value").getValue()).toString();
                    String apkUrl = Objects.requireNonNull(snapshot.child("apkUrl").getValue()).toString();
                    String apkDownloadText = Objects.requireNonNull(snapshot.child("text").getValue()).toString();
                    String appName = Objects.requireNonNull(snapshot.child("appName").getValue()).toString();
                    if (result.equalsIgnoreCase("true")) {
                        downloadOtherApk.setVisibility(View.VISIBLE);
                        apkDownloadTextView.setText(apkDownloadText);
                        downloadOtherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view12) {
                                try {
                                    Toast.makeText(Objects.requireNonNull(getActivity()), "Downloading start", Toast.LENGTH_LONG).show();
                                    // Starts the service built by
                                    // DownloadSongService.getDownloadService for apkUrl, the
                                    // "DownloadManager/" folder and appName. The URL and name are
                                    // those of the delivery that set this listener; a later
                                    // delivery sets a new one.
                                    Objects.requireNonNull(getActivity()).startService(DownloadSongService.getDownloadService(Objects.requireNonNull(getActivity()), apkUrl, "DownloadManager" + "/", appName));
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        downloadOtherApk.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        }), ref);
    }

    /**
     * Same box driven by SplashActivity.mixList and read once. A null mixList or a null value
     * field throws NullPointerException, caught below, and the box stays hidden.
     */
    private void mysqlCheckNewAppAvailableorNot(View view) {
        RelativeLayout downloadOtherApk = view.findViewById(R.id.apkDownloadLayout);
        RelativeLayout downloadOtherButton = view.findViewById(R.id.downloadButton);
        TextView apkDownloadTextView = view.findViewById(R.id.textView);
        downloadOtherApk.setVisibility(View.GONE);

        try {
            String result = SplashActivity.mixList.getDownloadOtherApkFileValue();
            String apkUrl = SplashActivity.mixList.getDownloadOtherApkFileApkUrl();
            String apkDownloadText = SplashActivity.mixList.getDownloadOtherApkFileText();
            String appName = SplashActivity.mixList.getDownloadOtherApkFileAppName();
            if (result.equalsIgnoreCase("true")) {
                downloadOtherApk.setVisibility(View.VISIBLE);
                apkDownloadTextView.setText(apkDownloadText);
                downloadOtherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Toast.makeText(Objects.requireNonNull(getActivity()), "Downloading start", Toast.LENGTH_LONG).show();
                            Objects.requireNonNull(getActivity()).startService(DownloadSongService.getDownloadService(Objects.requireNonNull(getActivity()), apkUrl, "DownloadManager" + "/", appName));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                downloadOtherApk.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the top message panel from the Firebase node bewafTopMessages: "value" switches it on,
     * "text" is the heading, and "message" is split into one list row per line. It follows later
     * changes; without a "mixData" path the panel stays hidden.
     */
    private void messagesListDataShowOnTop(View view) {
        LinearLayout messageListView = view.findViewById(R.id.messagesLayout);
        TextView topTextView=view.findViewById(R.id.topTextTopic);
        RelativeLayout messageLayout = view.findViewById(R.id.messegesLayout);
        ImageView downArrowButton = view.findViewById(R.id.downArrowButton);
        ImageView upArrowButton = view.findViewById(R.id.upperArrowButton);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewList);
        // Its own layout manager and adapter: the fields belong to the grid, whose paging reads them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starting state: panel and list hidden, with the down arrow shown, ready for the listener
        // to open them.
        messageListView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        upArrowButton.setVisibility(View.GONE);
        downArrowButton.setVisibility(View.VISIBLE);
        topTextView.setVisibility(View.VISIBLE);

        try {
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String path="false";
        try{
            SharedPreferences sharedPreferences1= Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues" , Context.MODE_PRIVATE);
            path= sharedPreferences1.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (Objects.requireNonNull(path).equalsIgnoreCase("false")){
            return;
        }
        Firebase ref = new Firebase(path+"bewafTopMessages");
        ref.keepSynced(true);
        viewListeners.put(ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // All three children must exist; a missing one throws NullPointerException,
                    // caught below, and the panel keeps its current state.
                    String result = Objects.requireNonNull(snapshot.child("value").getValue()).toString();
                    String message = Objects.requireNonNull(snapshot.child("text").getValue()).toString();
                    String movie = Objects.requireNonNull(snapshot.child("message").getValue()).toString();
                    // A "true" value opens the panel with the list expanded and the up arrow
                    // showing; any other value hides the panel.
                    if (result.equalsIgnoreCase("true")) {
                        messageLayout.setVisibility(View.VISIBLE);
                        upArrowButton.setVisibility(View.VISIBLE);
                        downArrowButton.setVisibility(View.GONE);
                        topTextView.setVisibility(View.VISIBLE);
                        topTextView.setText(message);
                        messageListView.setVisibility(View.VISIBLE);

                        ArrayList<String> datalist = new ArrayList<>();
                        try {
                            // Splits the message at each newline and keeps empty lines: the lines
                            // A, B, an empty line and C give four rows, the third one empty. A
                            // final newline adds no extra row, because the tail is added only when
                            // it is non-empty.
                            if (!movie.equalsIgnoreCase("") && movie.length() > 0) {
                                String aa = "";
                                char[] myNameChars = movie.toCharArray();
                                for (int i = 0; i < movie.length(); i++) {
                                    char bs = myNameChars[i];
                                    if (bs == '\n') {
                                        datalist.add(aa);
                                        aa = "";
                                    } else {
                                        aa = aa + bs;
                                    }
                                }
                                //the last line counts too when no newline ends the text
                                if (aa.length() > 0) datalist.add(aa);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (datalist.size() > 0) {
                                // The list adapter is replaced only when there is at least one
                                // line, so an empty message leaves the previous rows.
                                ExpandableListAdapter adapter1 = new ExpandableListAdapter(datalist, Objects.requireNonNull(getActivity()), 0);
                                recyclerView.setAdapter(adapter1);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        //message layout on click to show list
                        messageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (messageListView.getVisibility() == View.VISIBLE) {
                                    messageListView.setVisibility(View.GONE);
                                    upArrowButton.setVisibility(View.GONE);
                                    downArrowButton.setVisibility(View.VISIBLE);
                                } else {
                                    upArrowButton.setVisibility(View.VISIBLE);
                                    downArrowButton.setVisibility(View.GONE);
                                    messageListView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        downArrowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                upArrowButton.setVisibility(View.VISIBLE);
                                downArrowButton.setVisibility(View.GONE);
                                messageListView.setVisibility(View.VISIBLE);
                            }
                        });
                        upArrowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                upArrowButton.setVisibility(View.GONE);
                                downArrowButton.setVisibility(View.VISIBLE);
                                messageListView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        messageLayout.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        }), ref);
    }

    /**
     * Same panel from SplashActivity.mixList's top-message fields, read once with no listener. A
     * null mixList or a null value field throws NullPointerException, caught below, and the panel
     * stays hidden.
     */
    private void mysqlMessageListDataShowOnTop(View view) {
        LinearLayout messageListView = view.findViewById(R.id.messagesLayout);
        TextView topTextView=view.findViewById(R.id.topTextTopic);
        RelativeLayout messageLayout = view.findViewById(R.id.messegesLayout);
        ImageView downArrowButton = view.findViewById(R.id.downArrowButton);
        ImageView upArrowButton = view.findViewById(R.id.upperArrowButton);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewList);
        // Its own layout manager and adapter: the fields belong to the grid, whose paging reads them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        messageListView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        upArrowButton.setVisibility(View.GONE);
        downArrowButton.setVisibility(View.VISIBLE);
        topTextView.setVisibility(View.VISIBLE);

        try {
            String result = SplashActivity.mixList.getTopMessageValue();
            String message = SplashActivity.mixList.getTopMessageText();
            String movie = SplashActivity.mixList.getTopMessagesMessage();
            if (result.equalsIgnoreCase("true")) {
                messageLayout.setVisibility(View.VISIBLE);
                upArrowButton.setVisibility(View.VISIBLE);
                downArrowButton.setVisibility(View.GONE);
                topTextView.setVisibility(View.VISIBLE);
                topTextView.setText(message);
                messageListView.setVisibility(View.VISIBLE);

                ArrayList<String> datalist = new ArrayList<>();
                try {
                    // Same split as the Firebase panel: empty lines in the middle become empty
                    // rows, and a trailing newline adds no extra row.
                    if (!movie.equalsIgnoreCase("") && movie.length() > 0) {
                        String aa = "";
                        char[] myNameChars = movie.toCharArray();
                        for (int i = 0; i < movie.length(); i++) {
                            char bs = myNameChars[i];
                            if (bs == '\n') {
                                datalist.add(aa);
                                aa = "";
                            } else {
                                aa = aa + bs;
                            }
                        }
                        //the last line counts too when no newline ends the text
                        if (aa.length() > 0) datalist.add(aa);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    if (datalist.size() > 0) {
                        recyclerView.setAdapter(new ExpandableListAdapter(datalist, Objects.requireNonNull(getActivity()), 0));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                //message layout on click to show list
                messageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageListView.getVisibility() == View.VISIBLE) {
                            messageListView.setVisibility(View.GONE);
                            upArrowButton.setVisibility(View.GONE);
                            downArrowButton.setVisibility(View.VISIBLE);
                        } else {
                            upArrowButton.setVisibility(View.VISIBLE);
                            downArrowButton.setVisibility(View.GONE);
                            messageListView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downArrowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        upArrowButton.setVisibility(View.VISIBLE);
                        downArrowButton.setVisibility(View.GONE);
                        messageListView.setVisibility(View.VISIBLE);
                    }
                });
                upArrowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        upArrowButton.setVisibility(View.GONE);
                        downArrowButton.setVisibility(View.VISIBLE);
                        messageListView.setVisibility(View.GONE);
                    }
                });
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a value from min to max inclusive: min 0 and max 14 give nextInt(15), so 0 to 14. A
     * new Random is made on each call.
     */
    private  static  int getRandomInt(int min,int max)
    {
        Random random =new Random();
        return random.nextInt(max-min+1)+min;
    }
    /**
     * Draws values and rejects repeats until size distinct values are collected, keeping them in
     * draw order. size must not exceed max - min + 1, or the loop never ends. Drawing all fifteen
     * values of 0 to 14 takes about 15 × (1 + 1/2 + … + 1/15) ≈ 50 draws on average, most of them
     * spent finding the last few.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max)
    {
        ArrayList<Integer> numbes=new ArrayList<>();
        while (numbes.size()<size)
        {
            int random=getRandomInt(min,max);
            if (!numbes.contains(random))
            {
                numbes.add(random);
            }
        }
        return numbes;
    }

}
