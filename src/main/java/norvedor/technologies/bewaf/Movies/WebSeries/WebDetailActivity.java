/*
 * Shows one web series episode with its poster, play servers, episode and season rows, suggestions
 * and ads, and lets the user play, download, share, like and save it. onCreate reads the launching
 * extras, draws the poster and posts getInnerKey and recommenderList. getInnerKey fetches the
 * catalogue either once from the Firebase webSeries node, kept in the static allEpisodeList, or
 * from the PHP server with a 3 s retry timer; both paths end in getDataFromAllDataAndWebSeries.
 * That method picks the entries for the current key and season and copies the shown episode's URLs
 * and images into fields, which then feed playVideo, the download screen, sharing and the playlist
 * save, delete and lookup. startEpisodeList swaps key, path and episodeNo and runs the same load
 * again, while AdMob and Facebook interstitials and an auto-scrolling ad pager run alongside.
 */
package norvedor.technologies.bewaf.Movies.WebSeries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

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
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.AdlayoutPageAdapter;
import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Lib.MyTouchListener;
import norvedor.technologies.bewaf.Movies.Download.InnerDownloadActivity;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfinitePagerAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfiniteViewPager;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.Movies.Player.DrivePlayer;
import norvedor.technologies.bewaf.Movies.Player.TrailerPlayer;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.Movies.Player.Youtube;
import norvedor.technologies.bewaf.Network.NetworkError;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

/**
 * Every view registered with setOnClickListener(this) in onCreate is handled by the single onClick
 * switch below, keyed by view id; the scroll-up button and the root and bottom touch areas use
 * their own anonymous listeners instead.
 */
public class WebDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One checker instance shared by the lifecycle: onStart runs its internet check, onPause
     * cancels its dialog and onStop calls its ondestory, so the three calls stay paired on the
     * same object.
     */
    private NetworkError internetCheck = new NetworkError();

    /**
     * Handler and runnable of the ad pager's auto-scroll; AutoStartScroll replaces both on each
     * start and AutoStopScroll removes their pending posts, so the two are always set together.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * AdMob interstitial built from the stored admobinterstitialId or from a freshly fetched one;
     * the listener set in FirstadManage shows it as soon as it loads and, when it closes after a
     * download tap, opens the download screen.
     */
    private InterstitialAd FirstInterstitialAd;

    /**
     * key and path name the series and its season label, such as S2; episodeNo is the episode
     * number as text, empty for the first listed episode, or Complete. The URL, image, category
     * and htmlFile fields are overwritten from the matching catalogue entry in
     * getDataFromAllDataAndWebSeries and then passed to the players, the download screen, sharing
     * and the playlist. savePath keeps the season label as loaded, because the path parameter
     * there is rewritten for display.
     */
    private String key , path , horizontalPoster,driveHorizontalPoster,episodeNo,activity,savePath
            ,videoUrl,videoUrlSecond,saveMovieName,downloadUrlFirst,
            downloadUrlSecond,directLinkFirst,catergory,directLinkSecond,horizontalImage
            ,verticalImage,driveHorizontalImage,driveVerticalImage,htmlFile;

    /**
     * movieText holds the series title; episodeText and seasonText label the episode and season
     * rows and stay hidden until a load decides they have content.
     */
    private TextView movieText , episodeText, seasonText;

    private RecyclerView.Adapter adapter;

    /**
     * Poster view and the grey and blue save and like icons; the visible icon of each pair shows
     * the current state, and for likes that visibility is the only record kept.
     */
    private ImageView imageView , saveGreyButton,saveBlueButton,likeBlueButton,likeGreyButton ,downloadButton;

    /**
     * playButton and crossButton are hidden while playerServerLayout, the server 1 and 2 chooser,
     * is open, and every path that closes the chooser shows them again; loadingLayout covers the
     * screen until a suggestion list or an ad layout is ready.
     */
    private RelativeLayout  playButton,crossButton,loadingLayout,facebookBannerLayout,playerServerLayout,likeLayout,trailerButton,scrollUpImage;

    /**
     * downloadActivityFlag is set by a download tap and cleared in onStart, so an AdMob
     * interstitial closed after such a tap opens the download screen; scrollImageView lets a
     * scroll-up tap suppress showing the scroll-up button once.
     */
    private boolean downloadActivityFlag = false,scrollImageView = true;

    private TextView episodeNameText,seasonNameText;

    /**
     * Spinner next to the title, shown from onCreate or startEpisodeList until
     * getDataFromAllDataAndWebSeries hides it.
     */
    private ProgressBar movieProgressBar;

    /**
     * Facebook interstitial; it loads only when adCountLogic reaches the fifth count, the listener
     * from FirstadManage shows it on load, and onDestroy destroys it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * loadDataTimer caps the pull-to-refresh spinner at 10 s and is cancelled once data arrives;
     * webSeriesEpisodeCountTimer reruns the server request every 3 s until a response comes back,
     * and onDestroy cancels it.
     */
    private CountDownTimer loadDataTimer,webSeriesEpisodeCountTimer;

    /**
     * refListener and refDeleteListener remove themselves after their first callback so a playlist
     * write does not start another; admobListener stays on admobRef until onDestroy removes it.
     */
    private ValueEventListener refListener,refDeleteListener,admobListener;

    private Firebase admobRef;

    /**
     * Static, so the Firebase catalogue fetched once is reused by later instances of this screen
     * while allEpisodeListFlag is false.
     */
    private static List<JustAddedMessages> allEpisodeList;

    /**
     * episodeMessage holds the current season's episodes in catalogue order, so index i is episode
     * i + 1; seasonMessage holds the other seasons of the same key; randomList keeps the
     * suggestions last shown.
     */
    private List<JustAddedMessages> episodeMessage, seasonMessage,randomList;

    /**
     * Horizontal episode and season rows and the three-column suggestion grid.
     */
    private RecyclerView recomendedList,episodeList,seasonList;

    /**
     * Adapter of the ad pager; AutoStartScroll reads its count to decide when to wrap to the first
     * page.
     */
    private PagerAdapter pageAdapter;

    /**
     * Static page index of the ad pager, restored in showImageAdapter and moved by the
     * auto-scroll, so it carries over to the next instance of this screen.
     */
    private static int imagePosition;

    /**
     * Pull-to-refresh layout; either the 10 s timer or a completed load stops its spinner.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Read from the recentBackFlag extra with default 1; the value 5 makes back open
     * PlayerActivity instead of returning to the caller.
     */
    private int homeBackFlag;

    /**
     * bottomLayout holds the content below the poster and is hidden while a new episode loads;
     * buttonLayout holds the action buttons shown after the first load.
     */
    private LinearLayout bottomLayout,buttonLayout;
    /**
     * Share progress dialog, created on each share tap and cancelled by sendInvitation or by a
     * failed short-link task.
     */
    private ProgressDialog progressBar;

    /**
     * Kept as a field so getDataFromAllDataAndWebSeries can scroll the episode row to the shown
     * episode.
     */
    private LinearLayoutManager episodeLayoutManager;

    /**
     * Ad pager filled by showImageAdapter and advanced by AutoStartScroll.
     */
    private InfiniteViewPager viewPager;

    /**
     * Shows directLinkFirst as plain text when that value is not FALSE.
     */
    private TextView extraText;

    /**
     * firstTimeLoadData turns false after the first catalogue is processed; being public and
     * static, it stays false for later instances.
     */
    public static boolean firstTimeLoadData = true, MovieDataOnlineLoadFirstTime = true;
    /**
     * allEpisodeListFlag stays true until the Firebase catalogue has been fetched; after that
     * getInnerKey reuses allEpisodeList instead of reading Firebase again.
     */
    public static boolean allEpisodeListFlag = true,webSeriesDataOnlineLoadFirsTime=true;

    /**
     * Builds the screen, wires listeners and ads, then reads the extras; the catalogue and
     * suggestion loads are posted and run after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // runOnUiThread runs the Runnable at once when already on the main thread, so the
            // layout exists before the findViewById calls below; an OutOfMemoryError while
            // inflating is only logged.
            runOnUiThread(new Runnable() {
                public void run() {
                    setContentView(R.layout.activity_web_detail);
                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        try {
            // The loading cover stays until getRandomList or an ad branch of recommenderList hides
            // it.
            loadingLayout = findViewById(R.id.loadingBarLayout);
            loadingLayout.setVisibility(View.VISIBLE);
            likeLayout = findViewById(R.id.likelayout);
            crossButton = findViewById(R.id.crossButton);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        trailerButton = findViewById(R.id.trailerButton);
        refreshLayout = findViewById(R.id.refreshPage);
        buttonLayout = findViewById(R.id.buttonLayout);
        imageView =  findViewById(R.id.BlurImageView);
        playButton = findViewById(R.id.playLayout);
        movieText = findViewById(R.id.movieNameText);
        episodeText = findViewById(R.id.episodeTxt);
        seasonText = findViewById(R.id.seasonTxt);
        episodeNameText = findViewById(R.id.episodeNameText);
        seasonNameText = findViewById(R.id.seasonNameText);
        downloadButton = findViewById(R.id.downloadIcon);
        movieProgressBar = findViewById(R.id.movieNameProgresBar);
        // MULTIPLY with white_light tints the spinner's drawable to that color.
        movieProgressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.white_light),  PorterDuff.Mode.MULTIPLY);
        movieProgressBar.setVisibility(View.VISIBLE);

        // These start hidden; getDataFromAllDataAndWebSeries decides which to show from the loaded
        // entry and the config values.
        downloadButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        episodeText.setVisibility(View.GONE);
        seasonText.setVisibility(View.GONE);
        extraText = findViewById(R.id.extraText);
        extraText.setVisibility(View.GONE);
        trailerButton.setVisibility(View.GONE);

        LinearLayout shareLayout = findViewById(R.id.downloadLayout);

        saveGreyButton =  findViewById(R.id.savegrey);
        saveBlueButton =  findViewById(R.id.saveblue);
        ImageView shareButton = findViewById(R.id.shareButton);
        likeGreyButton = findViewById(R.id.likegrey);
        likeBlueButton = findViewById(R.id.likeblue);

        // Each of these ids has its own case in onClick.
        saveGreyButton.setOnClickListener(this);
        saveBlueButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeGreyButton.setOnClickListener(this);
        likeBlueButton.setOnClickListener(this);

        imageView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        trailerButton.setOnClickListener(this);

        // With nested scrolling off, the outer NestedScrollView does the vertical scrolling and
        // the row only scrolls sideways.
        episodeList = findViewById(R.id.episodeList);
        episodeList.setHasFixedSize(true);
        episodeList.setNestedScrollingEnabled(false);
        episodeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        episodeList.setLayoutManager(episodeLayoutManager);
        episodeLayoutManager.setAutoMeasureEnabled(false);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);


        seasonList = findViewById(R.id.seasonList);
        seasonList.setHasFixedSize(true);
        seasonList.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        seasonList.setLayoutManager(mLayoutManager);
        mLayoutManager.setAutoMeasureEnabled(false);
        mLayoutManager.setSmoothScrollbarEnabled(true);

        // Grid with three columns for the suggestion posters.
        recomendedList = findViewById(R.id.recommenderList);
        recomendedList.setHasFixedSize(true);
        recomendedList.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager3 = new GridLayoutManager(this, 3);
        recomendedList.setLayoutManager(mLayoutManager3);
        mLayoutManager3.setAutoMeasureEnabled(false);
        mLayoutManager3.setSmoothScrollbarEnabled(true);

        // Stays hidden until recommenderList chooses the native ad branch.
        facebookBannerLayout = findViewById(R.id.banner_container_layout);
        facebookBannerLayout.setVisibility(View.GONE);


        // Pager for the server-listed ads, with a 5 px page margin and matching side padding.
        viewPager = findViewById(R.id.viewPager);
        viewPager.setClipToPadding(true);
        viewPager.setPageMargin(5);
        viewPager.setPadding(5, 0, 5, 0);
        viewPager.setScrollDurationFactor(3.0);


        //Ad Loading Code
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);


        try {
            // The legacy Firebase client needs the context before any Firebase reference is built.
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // A pull shows the spinner for at most 10 s and reloads from the source set by
        // databaseUseOrNot: "false" re-reads the Firebase webSeries node, any other value builds a
        // new 3 s retry timer and sends the server request, which starts that timer.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshLayout.setRefreshing(true);
                        // Ticks every second but only onFinish acts, stopping the spinner after 10
                        // s unless a completed load cancelled the timer first.
                        loadDataTimer = new CountDownTimer(10000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // not used
                            }

                            public void onFinish() {
                                refreshLayout.setRefreshing(false);
                            }
                        };
                        loadDataTimer.start();
                        SharedPreferences watchedPrefs = getSharedPreferences
                                ("BewafAllValues",
                                        Context.MODE_PRIVATE);
                        String databaseUseOrNot = watchedPrefs.getString("databaseUseOrNot", "false");
                        if (databaseUseOrNot.equalsIgnoreCase("false")) {
                            // Reads Firebase again even when allEpisodeList is already cached, so
                            // a pull always fetches fresh data on this path.
                            getWebSeriesListFromFirebase();
                        }else{
                            // This timer is started inside getWebSeriesEpisodeList, not here.
                            webSeriesEpisodeCountTimer = new CountDownTimer(3000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    getWebSeriesEpisodeList();
                                }
                            };
                            // The first request is sent at once; the timer only reruns it while no
                            // response has arrived.
                            getWebSeriesEpisodeList();
                        }
                    }
                }
        );
        refreshLayout.setColorScheme(R.color.holo_light_primary);


        // Created here but loaded only by adCountLogic.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // A stored interstitial unit id is loaded directly. Otherwise the id is fetched, from
        // Firebase when firebaseUseOrNot is "true" (the default) or else from
        // SplashActivity.mixList, and stored for later visits.
        String id = getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("admobinterstitialId", null);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        if(id!=null)
        {


            // With a stored unit id the ad loads at once; its listener is attached in onStart
            // through FirstadManage, which runs after onCreate, so a load that completes after
            // onStart is shown.
            FirstInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            FirstInterstitialAd.setAdUnitId(id);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        else {
            try {
                SharedPreferences myuse = getSharedPreferences
                        ("BewafAllValues",
                                Context.MODE_PRIVATE);
                String fire = myuse.getString("firebaseUseOrNot", "true");
                if (fire.equalsIgnoreCase("true")) {
                    getAdmobId();
                } else {
                    getMysqlAdmobId();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        CoordinatorLayout rootLayout =  findViewById(R.id.firstRootLayout);
        // Touches on the root close an open server chooser and restore the play and close buttons;
        // returning true consumes the touch.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // playerServerLayout is assigned further down; this listener only runs on a later
                // touch, after that assignment.
                if(playerServerLayout.getVisibility() == View.VISIBLE){

                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);

                }
                return true;

            }
        });


        // Starts hidden; poster and play taps open it, and touches, scrolls and other buttons
        // close it.
        playerServerLayout = findViewById(R.id.playerServerLayout);
        playerServerLayout.setVisibility(View.GONE);

        // button1 plays videoUrl and button2 plays videoUrlSecond through playVideo.
        Button playButton1 = findViewById(R.id.button1);
        Button playButton2 = findViewById(R.id.button2);
        playButton1.setOnClickListener(this);
        playButton2.setOnClickListener(this);


        // Shown only by the app bar listener below.
        scrollUpImage = findViewById(R.id.scrollUpImage);
        scrollUpImage.setVisibility(View.GONE);

        // Resets the content to its top when the screen is built.
        final NestedScrollView  nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.setSmoothScrollingEnabled(true);
        nestedScrollView.fullScroll(View.FOCUS_UP);
        nestedScrollView.scrollTo(0, 0);
        final AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

        bottomLayout = findViewById(R.id.bottomLayout);

        // Any scroll closes the server chooser in the same way as a touch outside it.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if(playerServerLayout.getVisibility() == View.VISIBLE){

                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

            }
        });

        // Jumps both the scroll view and the app bar back to the top and hides the button.
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrollImageView = false;
                nestedScrollView.scrollTo(0, 0);
                nestedScrollView.smoothScrollTo(0, 0);
                appBarLayout.setExpanded(true, true);
                scrollUpImage.setVisibility(View.GONE);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The scroll-up button appears only when the app bar is fully collapsed and
                // suggestions are enabled, and hides again when it expands. After a tap on it, the
                // next collapsed event skips showing it once and then sets the flag again.
                if (SplashActivity.suggestionListShowOrNot.equals("true")) {
                    // Fully collapsed means the offset's magnitude equals the total scroll range,
                    // e.g. an offset of -600 with a range of 600 gives 0.
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        if (scrollImageView) {
                            scrollUpImage.setVisibility(View.VISIBLE);
                        }
                        scrollImageView = true;
                    } else {
                        scrollUpImage.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same close-the-chooser rule for touches on the content below the poster.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(playerServerLayout.getVisibility() == View.VISIBLE){

                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);

                }

                return true;

            }
        });

        appBarLayout.setExpanded(true);

        // A missing flag extra makes requireNonNull throw; the outer catch only logs it, so
        // neither the catalogue nor the poster loads.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Flag "0" carries the full set of URLs and the season as path; any other flag
                // carries only poster, key, episode and season under "season", and the URLs come
                // from the catalogue.
                if (Objects.requireNonNull(extras.getString("flag")).equalsIgnoreCase("0")) {
                    horizontalPoster = extras.getString("url","");
                    driveHorizontalPoster = extras.getString("DriveUrl","");
                    key = extras.getString("key","");
                    episodeNo = extras.getString("episodeNo","");
                    activity = extras.getString("activity","");
                    videoUrl = extras.getString("videoUrl","");
                    videoUrlSecond = extras.getString("urlSecond","");
                    downloadUrlFirst = extras.getString("downloadUrlFirst","");
                    downloadUrlSecond = extras.getString("downloadUrlSecond","");
                    directLinkFirst = extras.getString("directLinkFirst","");
                    directLinkSecond = extras.getString("directLinkSecond","");
                    // Default 1 keeps the normal back behaviour.
                    homeBackFlag = extras.getInt("recentBackFlag",1);
                    path = extras.getString("path","");

                    // Posted 100 ms later so the loads run after onCreate returns; both branches
                    // make the same two calls, so firstTimeLoadData does not change what runs.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(firstTimeLoadData) {
                                getInnerKey();
                                recommenderList();
                            }else
                            {
                                getInnerKey();
                                recommenderList();
                            }
                        }
                    }, 100);


                }else{

                    // Blank until getDataFromAllDataAndWebSeries fills them from the matching
                    // catalogue entry.
                    videoUrl = "";
                    videoUrlSecond = "";
                    horizontalPoster = extras.getString("url","");
                    driveHorizontalPoster = extras.getString("DriveUrl","");
                    key = extras.getString("key","");
                    episodeNo = extras.getString("episodeNo","");
                    // On this path the season arrives under the "season" extra instead of "path".
                    path = extras.getString("season","");
                    homeBackFlag = extras.getInt("recentBackFlag",1);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(firstTimeLoadData) {
                                getInnerKey();
                                recommenderList();
                            }

                            else
                            {
                                getInnerKey();

                                recommenderList();
                            }

                        }
                    }, 100);

                }


                // Glide loads the drive poster; if that fails, Picasso loads horizontalPoster
                // resized to 400 x 400 with the banner drawable as placeholder and error image.
                // Returning true from onLoadFailed tells Glide the failure is handled, and false
                // from onResourceReady lets Glide set the image itself.
                try {
                    Glide.with(this).load(driveHorizontalPoster)
                            .apply(new RequestOptions())
                            .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // An empty horizontalPoster skips the fallback and leaves the
                                    // view as Glide left it.
                                    if(!horizontalPoster.isEmpty()) {
                                        try {
                                            Picasso.get().load(horizontalPoster)
                                                    .error(R.drawable.banner_hoirzontal_image)
                                                    .resize(400, 400)
                                                    .placeholder(R.drawable.banner_hoirzontal_image)
                                                    .into(imageView);
                                        }catch (IllegalArgumentException e1){
                                            e1.printStackTrace();
                                        } catch (NullPointerException e2){
                                            e2.printStackTrace();
                                        }
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(imageView);

                } catch (IllegalArgumentException e)  {
                    e.printStackTrace();
                } catch (NullPointerException e2){
                    e2.printStackTrace();
                }

            } catch (NullPointerException e2){
                e2.printStackTrace();
            }

        }

    }

    /**
     * Handles every view wired in onCreate by its id. Most actions first close an open server
     * chooser, restoring the play and close buttons, before doing their own work.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // A poster tap toggles the server chooser, hiding the play and close buttons while it
            // is open; the play layout does the same.
            case R.id.BlurImageView:

                if(playerServerLayout.getVisibility() == View.GONE){

                    playerServerLayout.setVisibility(View.VISIBLE);
                    crossButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);

                }else{

                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                break;

            // Plays directLinkSecond; the button is made visible only when that value is not
            // FALSE.
            case R.id.trailerButton:

                Intent updateVideo3 = new Intent(this, TrailerPlayer.class);
                updateVideo3.putExtra("url",directLinkSecond);
                startActivity(updateVideo3);

                break;

            case R.id.shareButton:

                if(playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                // The dialog stays up while the short link is built; sendInvitation or a failed
                // task cancels it.
                progressBar = new ProgressDialog(this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);

                break;

            case R.id.downloadIcon:

                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                // Set before the config check, so an AdMob interstitial closed after this tap
                // opens the download screen even when the config value does not start it here.
                downloadActivityFlag = true;

                // Config 1 or 2 opens the download screen now with the current episode's fields;
                // other values start nothing here, and 3 hides the button in
                // getDataFromAllDataAndWebSeries.
                if(SplashActivity.downloadButtonShowOrNot != null && !SplashActivity.downloadButtonShowOrNot.equals("")){

                    if(SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("1") || SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("2")) {

                        Intent intent1 = new Intent(this, InnerDownloadActivity.class);
                        intent1.putExtra("activity",activity);
                        intent1.putExtra("videoUrl",videoUrl);
                        intent1.putExtra("movieName",saveMovieName);
                        intent1.putExtra("key",key);
                        intent1.putExtra("path",path);
                        intent1.putExtra("imageHorizontalPoster",horizontalImage);
                        intent1.putExtra("imageVericalPoster",verticalImage);
                        intent1.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                        intent1.putExtra("driveImageVerticalPoster",driveVerticalImage);
                        intent1.putExtra("Catergory",catergory);
                        intent1.putExtra("rating","false");
                        intent1.putExtra("Industry","webSeries");
                        intent1.putExtra("latestCatergory","false");
                        intent1.putExtra("latest","false");
                        intent1.putExtra("htmlFile",htmlFile);
                        intent1.putExtra("videoUrlSecond",videoUrlSecond);
                        intent1.putExtra("downloadUrlFirst",downloadUrlFirst);
                        intent1.putExtra("downloadUrlSecond",downloadUrlSecond);
                        intent1.putExtra("directLinkFirst",directLinkFirst);
                        intent1.putExtra("directLinkSecond",directLinkSecond);
                        intent1.putExtra("activity",activity);
                        startActivity(intent1);

                    }
                }

                break;

            case R.id.crossButton:

                // The close button takes the same route as the back key, including the flag 5
                // case.
                onBackPressed();

                break;

            // Each of the three like targets just swaps the grey and blue icons; nothing is
            // stored.
            case R.id.likeblue:

                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if (likeGreyButton.getVisibility() == View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);
                }else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }

                break;

            case R.id.likegrey:

                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if (likeGreyButton.getVisibility() == View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);
                }else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }

                break;

            case R.id.likelayout:

                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if (likeGreyButton.getVisibility() == View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);
                }else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }

                break;

            case R.id.playLayout:

                if(playerServerLayout.getVisibility() == View.GONE){

                    playerServerLayout.setVisibility(View.VISIBLE);
                    crossButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);

                }else{

                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                break;

            // Blue means saved: tapping it shows grey and deletes the playlist entry whose
            // htmlFile matches the shown episode.
            case R.id.saveblue:

                if(playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if(saveGreyButton.getVisibility() == View.VISIBLE){
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                }else{
                    saveGreyButton.setVisibility(View.VISIBLE);
                    saveBlueButton.setVisibility(View.GONE);
                }
                deleteVideoToDatabase(htmlFile);


                break;

            // Grey means not saved: tapping it shows blue and appends the shown episode to the
            // playlist.
            case R.id.savegrey:

                if(playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if(saveGreyButton.getVisibility() == View.VISIBLE){
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                }else{
                    saveGreyButton.setVisibility(View.VISIBLE);
                    saveBlueButton.setVisibility(View.GONE);
                }
                saveVideotoDatabase();


                break;

            case R.id.button1:

                // FALSE in any letter case marks the episode as missing on server 1 and only shows
                // a toast; a null URL is still handed to playVideo.
                if(videoUrl != null) {

                    if(videoUrl.equalsIgnoreCase("FALSE")) {

                        Toast.makeText(this, "Try On Server 2 to Play Video", Toast.LENGTH_SHORT).show();

                    }else {
                        playVideo(videoUrl);
                    }
                }
                else {
                    playVideo(videoUrl);
                }
                break;


            case R.id.button2:

                // Same rule for server 2, pointing the user to server 1 instead.
                if(videoUrlSecond != null) {

                    if(videoUrlSecond.equalsIgnoreCase("FALSE")) {

                        Toast.makeText(this, "Try On Server 1 to Play Video", Toast.LENGTH_SHORT).show();

                    }else {
                        playVideo(videoUrlSecond);
                    }
                }
                else {
                    playVideo(videoUrlSecond);
                }

                break;

        }
    }

    /**
     * Runs on every return to the screen: checks the network, clears the download flag, attaches
     * the ad listeners, advances the ad counter and adds the episode row's touch listener.
     */
    @Override
    protected void onStart() {
        super.onStart();

        internetCheck.checkInternet(this);

        // Cleared so an interstitial closed after coming back from the download screen does not
        // open it again.
        downloadActivityFlag = false;


        // Listeners go on before adCountLogic may start the Facebook load, so that ad is shown
        // once it loads.
        FirstadManage();

        adCountLogic();



        /*
         * Click listener of the episode list
         */

        episodeList.addOnItemTouchListener(new MyTouchListener(this,
                episodeList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, int position) {

                // A tap on an episode other than the shown one loads it in place; e.g. with
                // episodeNo "3", position 4 loads episode 5 and position 2 is ignored. A
                // non-numeric episodeNo, such as empty or Complete, leaves episode at 0, so taps
                // do nothing.
                if(position >= 0) {

                    try {

                        int episode = 0;
                        try {
                            episode = Integer.parseInt(episodeNo);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (episode > 0) {

                            if(episode != position+1) {

                                // episodeMessage is in episode order, so position maps to episode
                                // position + 1, which is passed on as text.
                                JustAddedMessages entry = episodeMessage.get(position);
                                if (entry != null) {
                                    startEpisodeList(entry.getImageUrlHorizontal(),
                                            entry.getDriveImageUrlHorizontal(), entry.getKey(), entry.getPath(), Integer.toString(position + 1));
                                }
                            }
                        }
                    }catch (NullPointerException e2){
                        e2.printStackTrace();
                    }catch (ArrayIndexOutOfBoundsException e3){
                        e3.printStackTrace();
                    }
                }
            }

            @Override
            public void onRightSwipe(View view, int position) {

            }

            @Override
            public void onLeftSwipe(View view, int position) {

            }
        }));

    }

    /**
     * Plays the slide-up transition each time the screen resumes.
     */
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any network dialog the checker has open.
        internetCheck.cancelDailogBox();
    }

    /**
     * AutoStopScroll stops the ad pager; super.onStop runs both normally and after an
     * IllegalArgumentException, so a failure there does not skip it.
     */
    @Override
    protected void onStop() {

        internetCheck.ondestory(this);
        try {
            AutoStopScroll();
            super.onStop();
        }catch (IllegalArgumentException e){
            super.onStop();
        }

    }

    /**
     * Without these calls the retry timer would keep resending the server request and the ad id
     * listener would stay attached after the screen is gone.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (webSeriesEpisodeCountTimer != null) {
            webSeriesEpisodeCountTimer.cancel();
        }
        // admobListener is set together with admobRef in getAdmobId, so admobRef is non-null
        // whenever this branch runs.
        if (admobListener != null) {
            admobRef.removeEventListener(admobListener);
        }
    }

    /**
     * Flag 5 opens PlayerActivity with CLEAR_TOP and finishes this screen; any other value does
     * the default back. The slide-down transition is applied either way.
     */
    @Override
    public void onBackPressed() {

        if(homeBackFlag == 5){

            Intent intent = new Intent(this, PlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }else{

            super.onBackPressed();
        }
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Counts in the static DetailActivity.AdCounter shared with other screens; every fifth call
     * resets it to 0 and loads the Facebook interstitial, which its listener then shows. E.g.
     * counter 4 becomes 5, resets to 0 and loads; counter 2 just becomes 3. Called from onStart
     * and after each AdMob id fetch.
     */
    private void adCountLogic(){

        DetailActivity.AdCounter++;

        if (DetailActivity.AdCounter  == 5) {

            DetailActivity.AdCounter = 0;
            if(interstitialAd != null) {
                try {
                    interstitialAd.loadAd();
                } catch (IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Attaches show-on-load listeners to whichever interstitials exist; calling it again replaces
     * the listeners.
     */
    private void FirstadManage() {

        if(FirstInterstitialAd != null) {

            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        FirstInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {

                        // When the AdMob ad closes after a download tap, it opens the download
                        // screen with the same extras as the download button.
                        if(downloadActivityFlag) {
                            Intent intent1 = new Intent(WebDetailActivity.this, InnerDownloadActivity.class);
                            intent1.putExtra("activity", activity);
                            intent1.putExtra("videoUrl", videoUrl);
                            intent1.putExtra("movieName", saveMovieName);
                            intent1.putExtra("key", key);
                            intent1.putExtra("path", path);
                            intent1.putExtra("imageHorizontalPoster", horizontalImage);
                            intent1.putExtra("imageVericalPoster", verticalImage);
                            intent1.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                            intent1.putExtra("driveImageVerticalPoster", driveVerticalImage);
                            intent1.putExtra("Catergory", catergory);
                            intent1.putExtra("rating", "false");
                            intent1.putExtra("Industry", "webSeries");
                            intent1.putExtra("latestCatergory", "false");
                            intent1.putExtra("latest", "false");
                            intent1.putExtra("htmlFile", htmlFile);
                            intent1.putExtra("videoUrlSecond", videoUrlSecond);
                            intent1.putExtra("downloadUrlFirst", downloadUrlFirst);
                            intent1.putExtra("downloadUrlSecond", downloadUrlSecond);
                            intent1.putExtra("directLinkFirst", directLinkFirst);
                            intent1.putExtra("directLinkSecond", directLinkSecond);
                            intent1.putExtra("activity",activity);
                            startActivity(intent1);
                        }

                    }
                });
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

        if(interstitialAd != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }



    /**
     * Reads the ad unit ids from the Firebase node bewafadmob under the stored mixData base URL,
     * stores them in BewafAllValues and rebuilds the AdMob interstitial on each change.
     */
    private void getAdmobId() {

        try{
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        String savedPath ="false";


        try{

            SharedPreferences prefs = Objects.requireNonNull(this).getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            savedPath = prefs.getString("mixData", "false");

        }catch (NullPointerException e){e.printStackTrace();}

        // Needs the mixData base URL; with the default "false", nothing is fetched. The listener
        // stays attached until onDestroy, so every later change of the node rebuilds and loads the
        // interstitial and counts toward adCountLogic.
        if(!savedPath.equalsIgnoreCase("false")) {

            // The node path is the base URL with bewafadmob appended, so the stored mixData value
            // must end with a separator.
            Firebase dataUrl = new Firebase(savedPath + "bewafadmob");
            // keepSynced keeps a local copy of this node in the Firebase cache.
            dataUrl.keepSynced(true);
            admobRef = dataUrl;
            admobListener = dataUrl.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {

                        // Child names are read exactly as written, interstitialld and videold
                        // included; a missing child makes getValue null, and the NPE catch skips
                        // the whole update.
                        String interstitialId = dataSnapshot.child("interstitialld").getValue().toString();
                        String videoId = dataSnapshot.child("videold").getValue().toString();
                        String appodealld = dataSnapshot.child("appodealld").getValue().toString();
                        String bannerId = dataSnapshot.child("bannerid").getValue().toString();
                        String nativeId = dataSnapshot.child("nativeid").getValue().toString();

                        SharedPreferences.Editor prefs = Objects.requireNonNull(WebDetailActivity.this).
                                getSharedPreferences("BewafAllValues", MODE_PRIVATE).edit();
                        // Storing admobinterstitialId lets the next visit take the direct load
                        // path in onCreate instead of fetching.
                        prefs.putString("admobinterstitialId", interstitialId);
                        prefs.putString("admobvideoId", videoId);
                        prefs.putString("appodealld", appodealld);
                        prefs.putString("bannerId", bannerId);
                        prefs.putString("nativeId", nativeId);
                        prefs.apply();

                        // The banner id is also published through the shared static
                        // SplashActivity.ADMOB_BANNER_ID.
                        SplashActivity.ADMOB_BANNER_ID = bannerId;


                        FirstInterstitialAd = new com.google.android.gms.ads.InterstitialAd(WebDetailActivity.this);
                        FirstInterstitialAd.setAdUnitId(interstitialId);
                        // onStart's FirstadManage ran before this ad existed; it gets its listener here.
                        FirstadManage();
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        FirstInterstitialAd.loadAd(adRequest1);
                        // Every data change of the node also advances the ad counter.
                        adCountLogic();


                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Same as getAdmobId but takes the ids from the already loaded SplashActivity.mixList; a null
     * mixList is caught and nothing is stored. It runs synchronously from onCreate, so the ad
     * exists before onStart's FirstadManage attaches its listener.
     */
    private void getMysqlAdmobId() {

        try {


            String interstitialId = SplashActivity.mixList.getAdmobInterstitialid();
            String videoId = SplashActivity.mixList.getAdmobVideoid();
            String appodealld = SplashActivity.mixList.getAdmobAppodealid();
            String bannerId = SplashActivity.mixList.getAdmobBannerid();
            String nativeId = SplashActivity.mixList.getAdmobNativeid();

            SharedPreferences.Editor prefs = getSharedPreferences("BewafAllValues", MODE_PRIVATE).edit();
            prefs.putString("admobinterstitialId", interstitialId);
            prefs.putString("admobvideoId", videoId);
            prefs.putString("appodealld", appodealld);
            prefs.putString("bannerId", bannerId);
            prefs.putString("nativeId", nativeId);
            prefs.apply();

            SplashActivity.ADMOB_BANNER_ID =bannerId;


            FirstInterstitialAd = new com.google.android.gms.ads.InterstitialAd(WebDetailActivity.this);
            FirstInterstitialAd.setAdUnitId(interstitialId);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            FirstInterstitialAd.loadAd(adRequest1);
            // Together with the call in onStart, this path advances the counter twice for one
            // visit.
            adCountLogic();


        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /*
     * Start Episode List
     * If Any Clicked on Episode List. This Method is Called
     */

    private void startEpisodeList(String horizontalImage,String driveHorizontalPoster,String key,String path,String episodeNo){

        // Switches to another episode in place: spinner on and content hidden until the reload
        // finishes, the new key, season and number stored, the poster reloaded as in onCreate, and
        // the catalogue and suggestions reloaded 200 ms later.
        movieProgressBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        this.horizontalImage = horizontalImage;
        this.driveHorizontalPoster = driveHorizontalPoster;
        // getInnerKey and getDataFromAllDataAndWebSeries read these fields, so they must be set
        // before the delayed reload runs.
        this.key = key;
        this.path = path;
        this.episodeNo = episodeNo;

        try {
            // The Glide request goes into the same image view, replacing the previous episode's
            // poster.
            Glide.with(this).load(this.driveHorizontalPoster)
                    .apply(new RequestOptions())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Same fallback as in onCreate: Picasso loads the new episode's
                            // horizontal image into the view when the Glide request fails.
                            if(!horizontalImage.isEmpty()) {
                                try {
                                    Picasso.get().load(horizontalImage)
                                            .error(R.drawable.banner_hoirzontal_image)
                                            .resize(400, 400)
                                            .placeholder(R.drawable.banner_hoirzontal_image)
                                            .into(imageView);
                                }catch (IllegalArgumentException e1){
                                    e1.printStackTrace();
                                } catch (NullPointerException e2){
                                    e2.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                            return false;
                        }
                    })
                    .into(imageView);
        }catch (IllegalArgumentException | NullPointerException e){
            e.printStackTrace();
        }

        if(firstTimeLoadData) {

            // Both branches post the same two calls, so firstTimeLoadData does not change what
            // runs.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                        getInnerKey();
                        recommenderList();

                }
            }, 200);
        }else{

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                        getInnerKey();
                        recommenderList();

                }
            }, 200);

        }
    }

    /*
     * Recommender List Coding
     */

    private void recommenderList(){

        // Picks what fills the area below the episode: with suggestions on, a grid of random
        // series from the cached webSeriesList; with them off, the own ad pager when
        // adLayoutShowOrNot is true, or else a Facebook native ad.
        RelativeLayout ownBannerLayout = findViewById(R.id.ownBannerLayout);
        ownBannerLayout.setVisibility(View.GONE);

        TextView textView = findViewById(R.id.recemenderListText);

        if(SplashActivity.suggestionListShowOrNot.equals("true")){

            facebookBannerLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            recomendedList.setVisibility(View.VISIBLE);

            SharedPreferences prefs = getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            List<JustAddedMessages> webseries;
            Gson gson = new Gson();
            String json;
            // webSeriesList is a Gson JSON array of JustAddedMessages written elsewhere; a missing
            // value gives an empty list.
            json = prefs.getString("webSeriesList", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {}.getType();
            if (json != null) {
                webseries = gson.fromJson(json, type);
                if (webseries== null) {
                    webseries = new ArrayList<>();
                }
            }
            else {
                webseries = new ArrayList<>();
            }

            if(webseries != null) {
                try {
                    // With an empty list getRandomList is not called, so the loading cover is left
                    // as it is.
                    if (webseries.size() > 0) {
                        List<JustAddedMessages> allMessages = new ArrayList<>();
                        // Keeps the series entries, whose activity is "FALSE"; the own server's
                        // list has the episodes too.
                        for (int i = 0; i < webseries.size(); i++) {
                            // An entry with a null activity throws out of the loop, and the catch
                            // drops the whole grid.
                            if (!webseries.get(i).getActivity().equalsIgnoreCase("FALSE")) {
                                continue;
                            }
                            allMessages.add(webseries.get(i));
                        }
                        // Only series entries reach getRandomList, which also hides the loading
                        // cover.
                        getRandomList(allMessages);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }

        }else {


            // The own ad pager branch hides the grid and the native ad container.
            if(SplashActivity.adLayoutShowOrNot.equalsIgnoreCase("true")) {
                facebookBannerLayout.setVisibility(View.GONE);
                ownBannerLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                recomendedList.setVisibility(View.GONE);

                // The cover and the refresh timer end here because no list is loaded in this
                // branch.
                loadingLayout.setVisibility(View.GONE);

                if(loadDataTimer != null) {
                    loadDataTimer.cancel();
                }
                adShowinLayout();


            }else {


                try {

                    ownBannerLayout.setVisibility(View.GONE);
                    facebookBannerLayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    recomendedList.setVisibility(View.GONE);

                    int margineTop;

                    // 500 dp in pixels; at density 2.0 this is 1000 px, placed with a 30 px top
                    // margin.
                    int layout_height = WebDetailActivity.this.dpToPx();
                    margineTop = 30;
                    try {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layout_height);
                        layoutParams.setMargins(0, margineTop, 0, 0);
                        facebookBannerLayout.setLayoutParams(layoutParams);
                    } catch (ClassCastException e2) {
                        e2.printStackTrace();
                    }

                    loadingLayout.setVisibility(View.GONE);

                    if (loadDataTimer != null) {
                        loadDataTimer.cancel();
                    }

                    NativeAd nativeAd;
                    final RelativeLayout facebookLayout = findViewById(R.id.banner_container);
                    // On load the native ad renders with a black background and white title and
                    // button; errors leave the container empty.
                    nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
                    nativeAd.setAdListener(new NativeAdListener() {
                        boolean flag = true;

                        @Override
                        public void onAdLoaded(Ad ad) {

                            NativeAdViewAttributes bottomView = new NativeAdViewAttributes()
                                    .setBackgroundColor(Color.BLACK)
                                    .setTitleTextColor(Color.WHITE)
                                    .setDescriptionTextColor(Color.LTGRAY)
                                    .setButtonColor(Color.WHITE)
                                    .setButtonTextColor(Color.BLACK);
                            View adView = NativeAdView.render(WebDetailActivity.this, nativeAd, bottomView);
                            // The rendered native ad replaces the last one, at 1000 px high.
                            facebookLayout.removeAllViews();
                            facebookLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                    });
                    try {
                        nativeAd.loadAd();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
       }
    }

    /**
     * Downloads the own ad list by POST to nativeAdLayout.php under the stored urlPath, trying
     * fallback backend hosts in turn when a request gives nothing.
     */
    private void adsLayout() {
        String s = "false";
        SharedPreferences myPrefs = getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        s = myPrefs.getString("urlPath", s);

        // A one-element array lets the AsyncTask class replace the base URL while the captured
        // variable stays final.
        final String[] path = {s};
        List<String> domain = new ArrayList<>();
        domain.add("dev");
        domain.add("net");
        domain.add("org");
        domain.add("info");

        // Drops the domain the saved path already uses, so fallbacks go through the other three in
        // order; e.g. a saved path containing net tries dev, org and info. A path of "false"
        // contains none of them, so all four are tried.
        for (int i = 0; i < domain.size(); i++) {

            if (path[0].contains(domain.get(i))) {
                domain.remove(i);
                break;
            }
        }

        try {
            class loginUser extends android.os.AsyncTask<String, Void, String> {


                @Override
                protected void onPreExecute() {

                }

                //this method will give the response from the request
                @Override
                protected void onPostExecute(String s) {

                    if (s != null) {


                        //parsing the response

                        try {
                            // Each item needs imageUrl and advertismentUrl; a missing one throws
                            // JSONException and the whole list is discarded.
                            JSONObject response = new JSONObject(s);
                            JSONArray jsonArray = response.getJSONArray("nativeAdList");
                            List<JustAddedMessages> nativeAdLayoutItems = new ArrayList<>();
                            try {
                                //Code for Reading All Json Arry Item
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject item = jsonArray.getJSONObject(i);

                                    try {
                                        JustAddedMessages msg = new JustAddedMessages(
                                                item.getString("imageUrl"),
                                                item.getString("advertismentUrl"));

                                        nativeAdLayoutItems.add(msg);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                }

                                try{
                                    SharedPreferences.Editor prefs = getSharedPreferences
                                            ("BewafAllValues",
                                                    Context.MODE_PRIVATE).edit();
                                    Gson gson = new Gson();
                                    String json1 = gson.toJson(nativeAdLayoutItems);
                                    prefs.putString("nativeAdLayoutList", json1);
                                    prefs.apply();

                                    // Only a non-empty list calls back into adShowinLayout, which
                                    // would otherwise call adsLayout again.
                                    if (nativeAdLayoutItems.size() > 0) {
                                        adShowinLayout();
                                    }
                                }catch (NullPointerException | NoSuchMethodError | OutOfMemoryError| JsonSyntaxException | ClassCastException e){
                                    e.printStackTrace();
                                }

                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null result, from a failed request or a "false" base, retries with a
                        // backend host built from the next unused domain; once the domain list is
                        // empty, nothing more happens.
                        if (!domain.isEmpty()) {

                            path[0] = "https://backend." + domain.get(0) + ".example/";
                            domain.remove(0);
                            new loginUser().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }


                @Override
                protected String doInBackground(String... params) {
                    // The body sends referNo=false.
                    String refer = "false";
                    if(params[0].equals("getAllMovieData")){

                        if(!path[0].equalsIgnoreCase("false")) {
                            // The request URL
                            String url = path[0] + "PhpFile/nativeAdLayout.php";

                            try {
                                URL object = new URL(url);

                                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                                con.setRequestMethod("POST");
                                con.setDoOutput(true);
                                con.setDoInput(true);

                                // 5 s connect and read timeouts bound each attempt.
                                con.setReadTimeout(5000);
                                con.setConnectTimeout(5000);

                                OutputStream os = con.getOutputStream();
                                BufferedWriter writer;
                                writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(refer, "UTF-8");
                                writer.write(data);

                                writer.flush();
                                writer.close();
                                os.close();

                                InputStream Istream = con.getInputStream();
                                BufferedReader bufferReader;
                                bufferReader = new BufferedReader(new InputStreamReader(Istream, StandardCharsets.UTF_8));

                                StringBuilder builder = new StringBuilder();
                                String line;
                                while ((line = bufferReader.readLine()) != null) {
                                    builder.append(line);
                                }
                                bufferReader.close();
                                Istream.close();
                                con.disconnect();
                                // Response lines are joined without separators, which is enough
                                // for the JSON parse.
                                return builder.toString();

                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                // Returning null here sends onPostExecute into the fallback
                                // branch.
                                e.printStackTrace();
                                return null;
                            }
                        }else {
                            return null;
                        }
                    }else {
                        return null ;
                    }
                }

            }


            new loginUser().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        }catch (NullPointerException e){ e.printStackTrace(); }

    }

    /**
     * Shows cached ads from nativeAdLayoutList in the pager, or fetches them when none are cached.
     */
    private void adShowinLayout() {

        List<JustAddedMessages> bannerLayoutItems1 = new ArrayList<>();
        // An empty adapter replaces any previous pager content before the cache is read.
        InfinitePagerAdapter adp = new InfinitePagerAdapter(new AdlayoutPageAdapter(WebDetailActivity.this, bannerLayoutItems1));
        viewPager.setAdapter(adp);

        List<JustAddedMessages> bannerLayoutItems;
        try {
            SharedPreferences prefs = getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("nativeAdLayoutList", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {}.getType();
            if (json != null) {
                bannerLayoutItems = gson.fromJson(json, type);
                if (bannerLayoutItems == null) bannerLayoutItems = new ArrayList<>();
            }
            else bannerLayoutItems = new ArrayList<>();
        }catch (JsonSyntaxException e){
            bannerLayoutItems = new ArrayList<>();
            e.printStackTrace();
        }catch (NullPointerException e){
            bannerLayoutItems = new ArrayList<>();
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            bannerLayoutItems = new ArrayList<>();
            e.printStackTrace();
        }catch (OutOfMemoryError e) {
            bannerLayoutItems = new ArrayList<>();
            e.printStackTrace();
        }

        if(bannerLayoutItems == null){
            bannerLayoutItems = new ArrayList<>();
        }

        // With no cached ads, adsLayout downloads them, stores them under nativeAdLayoutList and,
        // when there are some, calls this method again.
        if(bannerLayoutItems.size() >0){

            showImageAdapter(bannerLayoutItems.size(),bannerLayoutItems);

        }else {

            adsLayout();
        }

    }

    /**
     * Wraps the ad pages in InfinitePagerAdapter, restores the last page from the static
     * imagePosition and starts the 5 s auto-scroll.
     */
    private void showImageAdapter(int size, List<JustAddedMessages> bannerLoadingItems) {

        try {
            pageAdapter = new InfinitePagerAdapter(new AdlayoutPageAdapter(WebDetailActivity.this, bannerLoadingItems));
            viewPager.setAdapter(pageAdapter);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        try {
            viewPager.setCurrentItem(imagePosition);
        }catch (NullPointerException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        // One listener: each episode switch shows the ads again.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Manual swipes update imagePosition, so the auto-scroll continues from the page
                // the user chose.
                imagePosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops the auto-scroll; settling restarts it with a fresh 5 s delay.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                {
                    AutoStopScroll();
                }
                else if (state == ViewPager.SCROLL_STATE_SETTLING)
                {
                    AutoStartScroll();
                }
            }
        });
        AutoStartScroll();
    }

    /**
     * Stops any running cycle, then every 5 s advances imagePosition by one and shows that page,
     * wrapping to 0 when imagePosition equals the adapter count; e.g. count 10 with position 10
     * gives 0, position 4 gives 5.
     */
    private void AutoStartScroll(){

        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                int count = 0;
                try {

                    // Before showImageAdapter sets pageAdapter, this throws an NPE that is logged,
                    // and the cycle still reposts.
                    if (pageAdapter.getCount() == imagePosition) {
                        count = 0;
                    } else {
                        count = imagePosition + 1;
                    }
                    imagePosition = count;
                    viewPager.setCurrentItem(count);

                }catch (NullPointerException e){
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }


                // Reposts itself, so the cycle runs until AutoStopScroll clears the handler.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable,5000);
    }

    /**
     * Steps imagePosition back by one, not below 0, then clears every pending post on the current
     * handler. Since AutoStartScroll calls this first, each restart also steps the position back
     * by one.
     */
    public void AutoStopScroll()
    {
        imagePosition--;
        if(imagePosition<0)
        {
            imagePosition =  0;
        }
        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                handler.removeCallbacks(null);
                // removeCallbacksAndMessages(null) clears all callbacks and messages queued on
                // this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Converts 500 dp to pixels with the system display density; density 3.0 gives 1500.
     */
    private int dpToPx() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return  (int) (500 * displayMetrics.density);
    }

    /**
     * Fills the suggestion grid. When count = size - 1 is above 30, it draws up to 30 entries at
     * random without repeats from indices 0 to count - 1, skipping those whose key equals the
     * shown series; otherwise every entry is shown. E.g. 40 entries give count 39, indices 0 to
     * 38, and drawing stops at 30 accepted or an empty pool.
     */
    private void getRandomList(List<JustAddedMessages> allRandomMessages) {

        randomList = new ArrayList<>();


        List<JustAddedMessages> random = new ArrayList<>();

        int count = allRandomMessages.size() - 1;
        if (count > 30) {
            try {
                ArrayList<Integer> arr = new ArrayList<>(count);
                for (int i = 0; i < count; i++) { arr.add(i);  }
                Random rand = new Random();
                int x = 0;

                while(arr.size() > 0 && x != 30) {
                    int search = rand.nextInt(arr.size());
                    if (arr.size() - 1 >= search) {
                        // remove(int) takes the index out of the pool, so no index is drawn twice.
                        int random_value = arr.remove(search);
                        try {
                            if (!allRandomMessages.get(random_value).getKey().equals(key)) {
                                random.add(allRandomMessages.get(random_value));
                                x++;
                            }
                        } catch (ArrayIndexOutOfBoundsException e3) {
                            e3.printStackTrace();
                        }
                    }
                }


            }catch (ArrayIndexOutOfBoundsException e3) {
                e3.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }

            try {
                randomList = random;
                adapter = new ShortListAdapter(this, random, 0);
                recomendedList.setAdapter(adapter);
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e3) {
                e3.printStackTrace();
            }

        } else {
            try {

                randomList = allRandomMessages;
                adapter = new ShortListAdapter(this, allRandomMessages, 0);
                recomendedList.setAdapter(adapter);

            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e3) {
                e3.printStackTrace();
            }

        }

        // The cover and the refresh timer end whichever branch ran.
        loadingLayout.setVisibility(View.GONE);
        if (loadDataTimer != null)
            loadDataTimer.cancel();
    }

    /**
     * Loads the catalogue for the current key and season from the source set by databaseUseOrNot:
     * with "false", Firebase is read once and the static list reused afterwards; any other value
     * sends the server request with a fresh 3 s retry timer.
     */
    private void getInnerKey() {


        SharedPreferences watchedPrefs = getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        String databaseUseOrNot = watchedPrefs.getString("databaseUseOrNot", "false");
        if (databaseUseOrNot.equalsIgnoreCase("false")) {

            if(allEpisodeListFlag) {
                getWebSeriesListFromFirebase();
            }else {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // path is read when the post runs, so a season set by startEpisodeList is
                        // the one used.
                        getDataFromAllDataAndWebSeries(path,allEpisodeList);
                    }
                }, 200);
            }

        }else{

            webSeriesEpisodeCountTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    getWebSeriesEpisodeList();
                }
            };
            getWebSeriesEpisodeList();
        }
    }

    /**
     * POSTs the key and season to webSeriesEpisodeList.php, trying fallback hosts as adsLayout
     * does, and hands the parsed entries to getDataFromAllDataAndWebSeries.
     */
    private void getWebSeriesEpisodeList() {

        // Starting the countdown here makes the request repeat itself. When a caller has created
        // webSeriesEpisodeCountTimer, its onFinish calls this method again after 3 s, which
        // restarts the timer. Only a non-null response or onDestroy cancels it. With no timer set,
        // the request runs once.
        if(webSeriesEpisodeCountTimer != null) {
            webSeriesEpisodeCountTimer.start();
        }

        String s = "false";
        SharedPreferences myPrefs = getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        s = myPrefs.getString("urlPath", s);

        final String[] path = {s};
        List<String> domain = new ArrayList<>();
        domain.add("dev");
        domain.add("net");
        domain.add("org");
        domain.add("info");

        for (int i = 0; i < domain.size(); i++) {

            // Same fallback order as in adsLayout: the domain in the saved path is removed first.
            if (path[0].contains(domain.get(i))) {
                domain.remove(i);
                break;
            }
        }

        try {
            try {
                class loginUser extends android.os.AsyncTask<String, Void, String> {


                    @Override
                    protected void onPreExecute() {

                    }

                    //this method will give the response from the request
                    @Override
                    protected void onPostExecute(String s) {

                        if (s != null) {

                            // Any non-null response stops the retry loop before parsing, so a
                            // response that fails to parse ends with no data and no further
                            // retries.
                            if(webSeriesEpisodeCountTimer != null){
                                webSeriesEpisodeCountTimer.cancel();
                            }

                            try {
                                JSONObject response = new JSONObject(s);
                                JSONArray jsonArray = response.getJSONArray("webSeriesEpisodeList");
                                List<JustAddedMessages> entries = new ArrayList<>();
                                try {
                                    //Code for Reading All Json Arry Item
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject item = jsonArray.getJSONObject(i);
                                        try {
                                            // Each item must have all twenty fields; a missing one
                                            // throws JSONException, which the outer catch takes,
                                            // dropping the whole response.
                                            entries.add(new JustAddedMessages(
                                                    item.getString("activity"),
                                                    item.getString("ImageUrlHorizontal"),
                                                    item.getString("ImageUrlVertical"),
                                                    item.getString("videoUrl"),
                                                    item.getString("videoUrlSecond"),
                                                    item.getString("downloadUrlOne"),
                                                    item.getString("downloadUrlSecond"),
                                                    item.getString("directOne"),
                                                    item.getString("directSecond"),
                                                    item.getString("movieName"),
                                                    item.getString("catergory"),
                                                    item.getString("rating"),
                                                    item.getString("htmlFile"),
                                                    item.getString("Industry"),
                                                    item.getString("latest"),
                                                    item.getString("latestCatergory"),
                                                    item.getString("keyName"),
                                                    item.getString("pathName"),
                                                    item.getString("driveImageUrlHorizontal"),
                                                    item.getString("driveImageUrlVertical")));


                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {

                                        if(loadDataTimer != null) {
                                            loadDataTimer.cancel();
                                        }
                                        if (refreshLayout.isRefreshing()) {
                                            refreshLayout.setRefreshing(false);
                                        }
                                        // Passes the activity's season field, not the local path
                                        // array, which holds the base URL.
                                        getDataFromAllDataAndWebSeries(WebDetailActivity.this.path, entries);

                                    }catch (OutOfMemoryError e4) {
                                        e4.printStackTrace();
                                    }catch (NullPointerException | NoSuchMethodError| JsonSyntaxException e5){
                                        e5.printStackTrace();
                                    }

                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!domain.isEmpty()) {

                                // path[0] is replaced, so the new task posts to the next host.
                                path[0] = "https://backend." + domain.get(0) + ".example/";
                                domain.remove(0);
                                new loginUser().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                            }
                        }
                    }


                    @Override
                    protected String doInBackground(String... params) {
                        if(params[0].equals("getAllMovieData")){

                            if(!path[0].equalsIgnoreCase("false")) {
                                // The request URL
                                String url = path[0] + "PhpFile/webSeriesEpisodeList.php";

                                try {
                                    // Key and season are read on the worker thread when the
                                    // request is sent.
                                    String key1 = key;
                                    String path2 = WebDetailActivity.this.path;
                                    URL object = new URL(url);

                                    HttpURLConnection con = (HttpURLConnection) object.openConnection();
                                    con.setRequestMethod("POST");
                                    con.setDoOutput(true);
                                    con.setDoInput(true);

                                    con.setReadTimeout(5000);
                                    con.setConnectTimeout(5000);

                                    OutputStream os = con.getOutputStream();
                                    BufferedWriter writer;
                                    writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                    // Form body key=<key>&season=<path>, URL-encoded; e.g. key X
                                    // and season S2 send key=X&season=S2.
                                    String data = URLEncoder.encode("key", "UTF-8") + "=" + URLEncoder.encode(key1, "UTF-8") + "&" +
                                            URLEncoder.encode("season", "UTF-8") + "=" + URLEncoder.encode(path2, "UTF-8");
                                    writer.write(data);

                                    writer.flush();
                                    writer.close();
                                    os.close();

                                    InputStream Istream = con.getInputStream();
                                    BufferedReader bufferReader;
                                    bufferReader = new BufferedReader(new InputStreamReader(Istream, StandardCharsets.UTF_8));

                                    StringBuilder builder = new StringBuilder();
                                    String line;
                                    while ((line = bufferReader.readLine()) != null) {
                                        builder.append(line);
                                    }
                                    bufferReader.close();
                                    Istream.close();
                                    con.disconnect();
                                    return builder.toString();

                                } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }else {
                                return null;
                            }
                        }else {
                            return null ;
                        }
                    }

                }

                new loginUser().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
            }catch (RejectedExecutionException e){
                e.printStackTrace();
            }
        }catch (NullPointerException e1){e1.printStackTrace();}

    }

    /**
     * Reads the webSeries node once from the Realtime Database whose URL is the stored movie value
     * minus its last character, builds allEpisodeList and processes it for the current key and
     * season.
     */
    private void getWebSeriesListFromFirebase() {

        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String savedPath = "false";
        boolean urlMissing = true;
        try {
            SharedPreferences prefs = getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            // A missing movie value keeps "false" and nothing is read.
            savedPath = prefs.getString("movie", "false");
            if (!savedPath.equalsIgnoreCase("false")) {
                urlMissing = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (!urlMissing) {

            if (!savedPath.equalsIgnoreCase("false")) {

                try {
                    StringBuilder stringBuilder = new StringBuilder(savedPath);
                    // Drops the last character, such as a trailing slash; an empty stored value
                    // throws StringIndexOutOfBoundsException, which is caught, and nothing loads.
                    stringBuilder.deleteCharAt(savedPath.length() - 1);

                    FirebaseDatabase database = FirebaseDatabase.getInstance(stringBuilder.toString());
                    DatabaseReference myRef = database.getReference().child("webSeries");

                    // A single-value read, so later changes to the node do not reload the screen.
                    myRef.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                        @Override
                        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                            // The static list is replaced on every read, even when the node is
                            // missing; then nothing else runs and the spinner stays.
                            allEpisodeList = new ArrayList<>();

                            if (dataSnapshot.exists()) {
                                for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {

                                        // A child missing any of the twenty fields throws in
                                        // requireNonNull and only that child is skipped.
                                        allEpisodeList.add(new JustAddedMessages(
                                                Objects.requireNonNull(snapshot.child("activity").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("ImageUrlHorizontal").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("ImageUrlVertical").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("videoUrl").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("videoUrlSecond").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("downloadUrlOne").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("downloadUrlSecond").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("directOne").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("directSecond").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("movieName").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("catergory").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("rating").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("htmlFile").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("Industry").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("latest").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("latestCatergory").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("keyName").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("pathName").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("driveImageUrlHorizontal").getValue()).toString(),
                                                Objects.requireNonNull(snapshot.child("driveImageUrlVertical").getValue()).toString()
                                        ));

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(loadDataTimer != null) {
                                    loadDataTimer.cancel();
                                }
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);
                                }

                                // From now on getInnerKey reuses allEpisodeList without reading
                                // Firebase.
                                allEpisodeListFlag = false;
                                getDataFromAllDataAndWebSeries(path,allEpisodeList);

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns the catalogue into the screen. It stores the list as playerSuggestionList, collects
     * the current season's episodes and the other seasons of the key, copies the shown episode's
     * fields, sets the title and labels, then fills the episode and season rows and the extra
     * text, trailer and download controls.
     */
    private void getDataFromAllDataAndWebSeries(String path,List<JustAddedMessages> entries) {


        try {

            seasonMessage = new ArrayList<>();
            // savePath keeps the raw season label; the path parameter shadows the field and is
            // rewritten for display below.
            savePath = path;
            episodeMessage = new ArrayList<>();
            movieProgressBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String json1 = gson.toJson(entries);
            editor.putString("playerSuggestionList", json1);
            editor.apply();

            // Static, so later instances see false too.
            firstTimeLoadData = false;

            String latest = "";
            String latestCatergory = "";
            String path1 = "";

            int i = 0;
            short episode = 0;

            // A null list or key skips the loop, leaving both lists empty and the episode fields
            // unchanged.
            if(entries != null && key != null) {
                for (i = 0; i < entries.size(); i++) {

                    JustAddedMessages entry = entries.get(i);
                    // An episode is an entry whose latest is not FALSE and whose key and path
                    // equal the current ones, letter case ignored; episode counts them in list
                    // order.
                    if(!entry.getLatest().equalsIgnoreCase("FALSE")) {
                        if (entry.getKey().equalsIgnoreCase(key)) {
                            if (entry.getPath().equalsIgnoreCase(path)) {

                                episode++;
                                try {
                                    latest = entry.getLatest();
                                    path1 = path;
                                    episodeMessage.add(entries.get(i));
                                    // The shown episode is the first match when episodeNo is
                                    // empty, or the match whose count equals episodeNo; e.g.
                                    // episodeNo "3" takes the third match. A null episodeNo throws
                                    // here and only that entry's NPE is logged.
                                    if ((episodeNo.equalsIgnoreCase("")) && episode == 1) {

                                        activity = entry.getActivity();
                                        videoUrl = entry.getVideoUrl();
                                        videoUrlSecond = entry.getVideoUrlSecond();
                                        htmlFile = entry.getHtmlFile();
                                        horizontalImage = entry.getImageUrlHorizontal();
                                        verticalImage = entry.getImageUrlVertical();
                                        driveHorizontalImage = entry.getDriveImageUrlHorizontal();
                                        driveVerticalImage = entry.getDriveImageUrlVertical();
                                        downloadUrlFirst = entry.getDownloadUrlFirst();
                                        downloadUrlSecond = entry.getDownloadUrlSecond();
                                        directLinkFirst = entry.getDirectLinkFirst();
                                        directLinkSecond = entry.getDirectLinkSecond();
                                        catergory = entry.getCatergory();
                                        // latestCatergory takes the entry's rating, later shown in
                                        // brackets after the episode label.
                                        latestCatergory = entry.getRating();
                                    } else if (episodeNo.equalsIgnoreCase(Integer.toString(episode))) {

                                        activity = entry.getActivity();
                                        videoUrl = entry.getVideoUrl();
                                        videoUrlSecond = entry.getVideoUrlSecond();
                                        htmlFile = entry.getHtmlFile();
                                        horizontalImage = entry.getImageUrlHorizontal();
                                        verticalImage = entry.getImageUrlVertical();
                                        driveHorizontalImage = entry.getDriveImageUrlHorizontal();
                                        driveVerticalImage = entry.getDriveImageUrlVertical();
                                        downloadUrlFirst = entry.getDownloadUrlFirst();
                                        downloadUrlSecond = entry.getDownloadUrlSecond();
                                        directLinkFirst = entry.getDirectLinkFirst();
                                        directLinkSecond = entry.getDirectLinkSecond();
                                        catergory = entry.getCatergory();
                                        latestCatergory = entry.getRating();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    if(entry.getIndustry().equalsIgnoreCase("webSeries")){

                        // Other seasons are webSeries entries of the same key with videoUrl FALSE
                        // whose path is neither the current one nor Complete.
                        if(entry.getVideoUrl().equalsIgnoreCase("FALSE")) {
                            if (entry.getKey().equalsIgnoreCase(key)) {
                                if(!entry.getPath().equalsIgnoreCase(path)) {

                                    if (!entry.getPath().equalsIgnoreCase("Complete")) {
                                        try {
                                            seasonMessage.add(entries.get(i));
                                        }catch (NullPointerException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // htmlFile now names the shown episode, so its saved state can be looked up.
            checkVideoSaveAlreadyORNot();

            episodeText.setVisibility(View.VISIBLE);
            // Two or more episodes with a given number: the season label gains eason- at index 1,
            // e.g. S2 becomes Season-2, and saveMovieName reads like X Season-2 Episode 3, or X
            // Season-2 Complete for Complete. With an empty episodeNo none of this text is set.
            if (episode >= 2) {
                if (!episodeNo.equalsIgnoreCase("")) {

                    // The key GOT maps to a fixed display title; other keys are shown as they are.
                    if (key.equalsIgnoreCase("GOT")) {
                        movieText.setText("Game of Thrones");
                    } else {
                        movieText.setText(key);
                    }

                    StringBuilder stringBuilder = new StringBuilder(path1);
                    stringBuilder.insert(1, "eason-");

                    path1 = stringBuilder.toString();
                    saveMovieName = key + " " + path1 + " Episode " + episodeNo;
                    seasonNameText.setText(path1);

                    if (episodeNo.equalsIgnoreCase("Complete")) {
                        episodeText.setVisibility(View.GONE);

                        saveMovieName = key + " " + path1 + " Complete";
                        episodeNameText.setText("Complete");
                    }else {


                        // The rating is appended only when it is neither FALSE nor empty, e.g.
                        // Episode-3 (X).
                        if(!latestCatergory.equalsIgnoreCase("FALSE") && !latestCatergory.equalsIgnoreCase("")) {
                            episodeNameText.setText("Episode-" + episodeNo + " ("+latestCatergory+")");
                        }else{
                            episodeNameText.setText("Episode-" + episodeNo);
                        }

                    }
                }

            } else {

                // At most one episode: the title grows to size 35 and the label depends on whether
                // the entry's latest or the season is Complete.
                episodeText.setVisibility(View.GONE);
                movieText.setTextSize(35);

                if (key.equalsIgnoreCase("GOT")) {
                    movieText.setText("Game of Thrones");
                } else {
                    movieText.setText(key);
                }

                if (latest.equalsIgnoreCase("Complete") || path1.equalsIgnoreCase("Complete")) {

                    // Only the local path parameter is rewritten; the field keeps the raw season
                    // label.
                    if(path.length() > 0) {

                        try {

                            StringBuilder stringBuilder = new StringBuilder(path);
                            stringBuilder.insert(1, "eason-");

                            path = stringBuilder.toString();

                        }catch (StringIndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                    saveMovieName = key + " " + path + " Complete";

                    if(!latestCatergory.equalsIgnoreCase("FALSE") && !latestCatergory.equalsIgnoreCase("")) {
                        seasonNameText.setText(path);
                        episodeNameText.setText("(Complete) ["+latestCatergory+"]");
                    }else{
                        episodeNameText.setText("(Complete)");
                    }

                }else{
                    // A null path skips the label and name here, while episode is still set to 2
                    // below.
                    if(path != null) {

                        if(path.length() > 0) {

                            try {

                                StringBuilder stringBuilder = new StringBuilder(path);
                                stringBuilder.insert(1, "eason-");

                                path = stringBuilder.toString();

                            }catch (StringIndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                        }
                        saveMovieName = key + " " + path + " Episode 1";
                        seasonNameText.setText(path);

                        if(!latestCatergory.equalsIgnoreCase("FALSE") && !latestCatergory.equalsIgnoreCase("")) {
                            episodeNameText.setText("Episode-1" + " ("+latestCatergory+")");
                        }else{
                            episodeNameText.setText("Episode-1");
                        }

                    }
                    // A single listed episode still shows the episode list
                    episode = 2;
                }
            }

            downloadButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // The episode row appears for two or more episodes unless the number is Complete; epno
            // starts the row two before the shown episode from episode 4 up, e.g. episode 7 gives
            // position 5, and 0 for episodes 1 to 3 or non-numeric numbers.
            if (episode > 1 && !(episodeNo.equalsIgnoreCase("Complete"))) {

                try {
                    // The adapter receives episodeNo so it can tell which item is the shown
                    // episode.
                    adapter = new EpisodeAdapter(this,episodeMessage,episodeNo);
                    episodeList.setAdapter(adapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                int epno;
                try{
                    epno = (Integer.parseInt(episodeNo) > 3) ? (Integer.parseInt(episodeNo) - 2) : 0;
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                    epno = 0;
                }

                if(episodeMessage != null && episodeMessage.size() > 0){
                    // scrollToPositionWithOffset uses the list size as a pixel offset from the
                    // start.
                    episodeLayoutManager.scrollToPosition(epno);
                    episodeLayoutManager.scrollToPositionWithOffset(epno,episodeMessage.size());
                    episodeLayoutManager.setSmoothScrollbarEnabled(true);
                }
            }

            // The season row needs webSeriesSeasonShowOrNot set to true and at least one other
            // season.
            if(SplashActivity.webSeriesSeasonShowOrNot == null || !SplashActivity.webSeriesSeasonShowOrNot.equalsIgnoreCase("true") || seasonMessage== null ||seasonMessage.size() <=0){
                seasonText.setVisibility(View.GONE);
            }else {
                seasonText.setVisibility(View.VISIBLE);
                try {
                    sortSeasonList();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }



            try {
                // A null or FALSE directLinkFirst hides the extra text; any other value is shown
                // as is.
                if(directLinkFirst != null) {
                    if (!directLinkFirst.equalsIgnoreCase("FALSE")) {
                        extraText.setVisibility(View.VISIBLE);
                        extraText.setText(directLinkFirst);
                    } else {
                        extraText.setVisibility(View.GONE);
                    }
                }else {
                    extraText.setVisibility(View.GONE);
                }

                // Same rule for the trailer button, whose tap plays directLinkSecond.
                if(directLinkSecond != null) {
                    if (!directLinkSecond.equalsIgnoreCase("FALSE")) {
                        trailerButton.setVisibility(View.VISIBLE);
                    } else {
                        trailerButton.setVisibility(View.GONE);
                    }
                }else {
                    trailerButton.setVisibility(View.GONE);
                }

                // Config 3 hides the download button; any other non-empty value shows it, and null
                // or empty keeps the VISIBLE set above.
                if(SplashActivity.downloadButtonShowOrNot != null && !SplashActivity.downloadButtonShowOrNot.equals("")){

                    if(SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("3")){

                        downloadButton.setVisibility(View.GONE);
                    }else{

                        downloadButton.setVisibility(View.VISIBLE);
                    }

                }

            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Orders the other seasons by the digit at index 1 of their path: paths S3, S1, S2 give 3, 1,
     * 2, sorted to 1, 2, 3, labels S1, S2, S3, and for each label the first entry with that path
     * goes into the new list. A single season is shown as it is.
     */
    private void sortSeasonList() {

        int[] seasonListNumber = new int[20];
        List<JustAddedMessages> seasonList1;
        seasonList1 = new ArrayList<>();
        if(seasonMessage.size() > 1) {
            String[] seasonLabels = new String[seasonMessage.size()];
            for (int i = 0; i < seasonMessage.size(); i++) {
                JustAddedMessages s = seasonMessage.get(i);
                try {
                    // charAt(1) - '0' turns the season digit into its value, e.g. S5 gives 5.
                    seasonListNumber[i] = s.getPath().charAt(1) - '0';
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }

            // Pairwise swaps sort the numbers in ascending order.
            for (int i = 0; i < seasonMessage.size(); i++) {
                for (int j = i+1; j < seasonMessage.size(); j++) {
                    if (seasonListNumber[i] > seasonListNumber[j]) {
                        int temp = seasonListNumber[i];
                        seasonListNumber[i] = seasonListNumber[j];
                        seasonListNumber[j] = temp;
                    }
                }
            }

            for (int i = 0; i < seasonMessage.size(); i++) {
                try {
                    seasonLabels[i] = "S"+seasonListNumber[i];
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            // Labels are matched against the path with letter case ignored.
            for (String s : seasonLabels) {

                for (int i = 0; i < seasonMessage.size(); i++) {
                    if (s.equalsIgnoreCase(seasonMessage.get(i).getPath())) {

                        seasonList1.add(seasonMessage.get(i));
                        break;
                    }
                }
            }

            try {
                adapter = new ShortListAdapter(this, seasonList1, 1, true);
                seasonList.setAdapter(adapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }else {

            try {
                adapter = new ShortListAdapter(this, seasonMessage, 1, true);
                seasonList.setAdapter(adapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the player chosen by activity: 1 opens VideoPlayer, 2 opens Youtube, any other
     * non-empty value opens DrivePlayer, and null or empty starts nothing. Each gets the URL,
     * display name, raw season savePath, episodeNo as both episode and latest, the images and
     * htmlFile.
     */
    private void playVideo(String url){

        if(activity != null) {
            if (!activity.equalsIgnoreCase("")) {

                switch (activity) {
                    case "1": {

                        // Only VideoPlayer also gets catergoryFlag 1 and directLinkSecond.
                        Intent updateVideo6 = new Intent(this, VideoPlayer.class);
                        updateVideo6.putExtra("url", url);
                        updateVideo6.putExtra("movieName", saveMovieName);
                        updateVideo6.putExtra("flag", 0);
                        updateVideo6.putExtra("catergoryFlag", 1);
                        updateVideo6.putExtra("key", key);
                        updateVideo6.putExtra("path", savePath);
                        updateVideo6.putExtra("episode", episodeNo);
                        updateVideo6.putExtra("imageHorizontalPoster", horizontalImage);
                        updateVideo6.putExtra("imageVericalPoster", verticalImage);
                        updateVideo6.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        updateVideo6.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        updateVideo6.putExtra("Catergory", catergory);
                        updateVideo6.putExtra("activity",activity);
                        updateVideo6.putExtra("rating", "false");
                        updateVideo6.putExtra("Industry", "webSeries");
                        updateVideo6.putExtra("latestCatergory", "false");
                        updateVideo6.putExtra("directLinkSecond", directLinkSecond);
                        updateVideo6.putExtra("latest", episodeNo);
                        updateVideo6.putExtra("htmlFile", htmlFile);
                        startActivity(updateVideo6);
                        break;
                    }
                    case "2": {

                        Intent updateVideo = new Intent(this, Youtube.class);
                        updateVideo.putExtra("url", url);
                        updateVideo.putExtra("movieName", saveMovieName);
                        updateVideo.putExtra("flag", 0);
                        updateVideo.putExtra("key", key);
                        updateVideo.putExtra("path", savePath);
                        updateVideo.putExtra("episode", episodeNo);
                        updateVideo.putExtra("imageHorizontalPoster", horizontalImage);
                        updateVideo.putExtra("imageVericalPoster", verticalImage);
                        updateVideo.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        updateVideo.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        updateVideo.putExtra("Catergory", catergory);
                        updateVideo.putExtra("activity",activity);
                        updateVideo.putExtra("rating", "false");
                        updateVideo.putExtra("Industry", "webSeries");
                        updateVideo.putExtra("latestCatergory", "false");
                        updateVideo.putExtra("latest", episodeNo);
                        updateVideo.putExtra("htmlFile", htmlFile);
                        startActivity(updateVideo);
                        break;
                    }
                    default: {

                        Intent updateVideo5 = new Intent(this, DrivePlayer.class);
                        updateVideo5.putExtra("url", url);
                        updateVideo5.putExtra("movieName", saveMovieName);
                        updateVideo5.putExtra("flag", 0);
                        updateVideo5.putExtra("key", key);
                        updateVideo5.putExtra("path", savePath);
                        updateVideo5.putExtra("episode", episodeNo);
                        updateVideo5.putExtra("imageHorizontalPoster", horizontalImage);
                        updateVideo5.putExtra("imageVericalPoster", verticalImage);
                        updateVideo5.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        updateVideo5.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        updateVideo5.putExtra("Catergory", catergory);
                        updateVideo5.putExtra("activity",activity);
                        updateVideo5.putExtra("rating", "false");
                        updateVideo5.putExtra("Industry", "webSeries");
                        updateVideo5.putExtra("latestCatergory", "false");
                        updateVideo5.putExtra("latest", episodeNo);
                        updateVideo5.putExtra("htmlFile", htmlFile);
                        startActivity(updateVideo5);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes the share dialog and opens a text/plain share chooser with a fixed subject and a text
     * naming saveMovieName and the short link s.
     */
    private void sendInvitation(String s) {

        if (progressBar != null && progressBar.isShowing()) {
            progressBar.cancel();
        }

        String extraString;
        String textString = "Watch Amazing Movies & WebSeries from Bewaf App \n\nWebSeries Name : "+saveMovieName+"" +
                "\nLink : "+s+" \n\nUse this Link to Watch -"+saveMovieName;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        extraString = "Watch Amazing Movies & WebSeries from Bewaf App";

        share.putExtra(Intent.EXTRA_SUBJECT, extraString);

        share.putExtra(Intent.EXTRA_TEXT, textString);
        // The same text goes out as both the plain and the HTML extra.
        share.putExtra(Intent.EXTRA_HTML_TEXT, textString);
        startActivity(Intent.createChooser(share, "Share With"));

    }

    /**
     * Builds a long dynamic link carrying s, the htmlFile, as its link parameter together with the
     * app package, asks Firebase Dynamic Links for a short form and shares it on success; a failed
     * task cancels the dialog and shows a toast.
     */
    private void ShortLink(String s) {

        s = "https://share-links.example/?link="+s+"&apn=norvedor.technologies.bewaf&amv=1&efr=1";
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(s))
                .setDomainUriPrefix("share-links.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                        Uri refer_link = null;

                        // Because the listener is registered with this activity, the Tasks API
                        // removes it when the activity stops.
                        if (task.isSuccessful()) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                refer_link = Objects.requireNonNull(task.getResult()).getShortLink();
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Objects.requireNonNull(task.getResult()).getPreviewLink();
                            }

                            if(refer_link != null) {
                                sendInvitation(refer_link.toString());
                            }

                        } else {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.cancel();
                            }
                            Toast.makeText(WebDetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Appends the shown episode to the user's playlist at bewafPlaylist/<myRefer> under the stored
     * recent base URL. Keys are numbers: the new one is the last existing key plus 1, or 1 for an
     * empty list, and above 50 entries the first listed entry is removed as well. E.g. keys 5 to
     * 56 (52 entries) remove 5 and write 57.
     */
    private void saveVideotoDatabase(){

        SharedPreferences prefs = this.getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        // myRefer identifies the user's playlist; the default is used when none is stored.
        String refer=prefs.getString("myRefer","PRI98036");

        String url="false";
        boolean urlMissing =true;
        try{
            SharedPreferences urlPrefs = this.getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            url=urlPrefs.getString("recent","false");
            if(!url.equalsIgnoreCase("false")) urlMissing=false;

        }catch (NullPointerException e){e.printStackTrace();}

        if(!urlMissing&&!url.equalsIgnoreCase("false")) {

            Firebase ref = new Firebase(url + "bewafPlaylist/" + refer);
            final String startingPath = url;

            // Listens through the legacy client but writes through a Realtime Database instance
            // built from the same URL minus its last character.
            refListener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    int savedCount = (int) dataSnapshot.getChildrenCount();
                    if (savedCount > 50) {
                        int i =0;
                        String earlyDate="false";
                        String[] years=new String[savedCount];
                        for (DataSnapshot usersnapshot: dataSnapshot.getChildren()) {
                            earlyDate=usersnapshot.getKey();
                            years[i]=earlyDate;
                            try {
                                // A key that is not a number stays as it is, so the write goes to
                                // that existing key.
                                earlyDate =Integer.toString(Integer.parseInt(earlyDate)+1);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            i++;
                        }

                        Map<String, Object> video = new HashMap<>();

                        video.put("catergory", catergory);
                        video.put("activity", activity);
                        video.put("htmlFile", htmlFile);
                        video.put("ImageUrlHorizontal", horizontalImage);
                        video.put("ImageUrlVerical",verticalImage);
                        video.put("driveImageUrlHorizontal", driveHorizontalImage);
                        video.put("driveImageUrlVertical",driveVerticalImage);
                        video.put("movieName", saveMovieName);
                        video.put("rating","false");
                        video.put("videoUrl",videoUrl);
                        video.put("secondUrl",videoUrlSecond);
                        video.put("Industry", "webSeries");
                        video.put("latest",episodeNo);
                        video.put("latestCatergory", "");
                        video.put("key", key);
                        video.put("path", savePath);

                        StringBuilder stringBuilder=new StringBuilder(startingPath);

                        stringBuilder.deleteCharAt(startingPath.length()-1);

                        FirebaseDatabase database = FirebaseDatabase.getInstance(stringBuilder.toString());
                        final DatabaseReference myRef2=database.getReference();

                        // years[0] is the first child returned, removed to keep the playlist near
                        // 50 entries.
                        myRef2.child("bewafPlaylist").child(refer).child(years[0]).removeValue();
                        myRef2.child("bewafPlaylist").child(refer).child(earlyDate).setValue(video)

                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        // Either outcome makes both save icons clickable again.
                                        saveGreyButton.setClickable(true);
                                        saveBlueButton.setClickable(true);

                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        saveGreyButton.setClickable(true);
                                        saveBlueButton.setClickable(true);
                                    }
                                });

                    }else {
                        String earlyDate="0";

                        for (DataSnapshot usersnapshot: dataSnapshot.getChildren()) {
                            earlyDate=usersnapshot.getKey();
                        }

                        try {
                            earlyDate =Integer.toString(Integer.parseInt(earlyDate)+1);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                        Map<String, Object> video = new HashMap<>();

                        video.put("catergory", catergory);
                        video.put("activity", activity);
                        video.put("htmlFile", htmlFile);
                        video.put("ImageUrlHorizontal", horizontalImage);
                        video.put("ImageUrlVerical",verticalImage);
                        video.put("driveImageUrlHorizontal", driveHorizontalImage);
                        video.put("driveImageUrlVertical",driveVerticalImage);
                        video.put("movieName", saveMovieName);
                        video.put("rating","false");
                        video.put("videoUrl",videoUrl);
                        video.put("secondUrl",videoUrlSecond);
                        video.put("Industry", "webSeries");
                        video.put("latest",episodeNo);
                        video.put("latestCatergory", "");
                        video.put("key", key);
                        video.put("path", savePath);


                        StringBuilder stringBuilder=new StringBuilder(startingPath);

                        stringBuilder.deleteCharAt(startingPath.length()-1);

                        FirebaseDatabase database = FirebaseDatabase.getInstance(stringBuilder.toString());
                        final DatabaseReference myRef2=database.getReference();

                        myRef2.child("bewafPlaylist").child(refer).child(earlyDate).setValue(video)

                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        saveGreyButton.setClickable(true);
                                        saveBlueButton.setClickable(true);

                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        saveGreyButton.setClickable(true);
                                        saveBlueButton.setClickable(true);

                                    }
                                });
                    }

                    // Removed after the first callback so later changes to the playlist, this
                    // write included, do not trigger another save.
                    ref.removeEventListener(refListener);
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Removes the first playlist entry whose htmlFile exactly equals the shown episode's htmlFile,
     * reading the playlist once and detaching the listener after that read.
     */
    private void deleteVideoToDatabase(String favouritekey){

        SharedPreferences prefs = this.getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        String refer=prefs.getString("myRefer","PRI98036");


        String url="false";
        boolean urlMissing =true;
        try{
            SharedPreferences urlPrefs = this.getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            url=urlPrefs.getString("recent","false");
            if(!url.equalsIgnoreCase("false")) urlMissing=false;


        }catch (NullPointerException e){e.printStackTrace();}

        if(!urlMissing&&!url.equalsIgnoreCase("false")) {
            Firebase ref = new Firebase(url + "bewafPlaylist/" + refer);
            final String startingPath = url;

            refDeleteListener =  ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot usersnapshot: dataSnapshot.getChildren()) {

                        try {
                            // Entries with an empty htmlFile are passed over, and one without the
                            // child throws and is skipped by the catch.
                            if(!usersnapshot.child("htmlFile").getValue().toString().equalsIgnoreCase("")) {

                                if (usersnapshot.child("htmlFile").getValue().toString().equals(htmlFile)) {

                                    String saveDate = usersnapshot.getKey();

                                    StringBuilder stringBuilder = new StringBuilder(startingPath);

                                    stringBuilder.deleteCharAt(startingPath.length() - 1);

                                    FirebaseDatabase database = FirebaseDatabase.getInstance(stringBuilder.toString());

                                    final DatabaseReference myRef2 = database.getReference();

                                    myRef2.child("bewafPlaylist").child(refer).child(saveDate).removeValue()
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    saveGreyButton.setClickable(true);
                                                    saveBlueButton.setClickable(true);
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {

                                                    saveGreyButton.setClickable(true);
                                                    saveBlueButton.setClickable(true);
                                                    Toast.makeText(WebDetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                                                }
                                            });

                                    break;
                                }
                            }

                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }

                    }
                    // Detaching after the first read keeps the removal from triggering this
                    // listener again.
                    ref.removeEventListener(refDeleteListener);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }

    }

    /**
     * Reads the playlist once and shows the blue save icon when any entry's htmlFile matches the
     * shown episode, letter case ignored; a missing recent base URL leaves the icons as they are.
     */
    private void checkVideoSaveAlreadyORNot(){


        SharedPreferences prefs = this.getSharedPreferences
                ("BewafAllValues",
                        Context.MODE_PRIVATE);
        String refer=prefs.getString("myRefer","PRI98036");

        String url="false";
        boolean urlMissing =true;
        try{
            SharedPreferences urlPrefs = this.getSharedPreferences
                    ("BewafAllValues",
                            Context.MODE_PRIVATE);
            url=urlPrefs.getString("recent","false");
            if(!url.equalsIgnoreCase("false")) urlMissing=false;


        }catch (NullPointerException e){e.printStackTrace();}

        if(!urlMissing&&!url.equalsIgnoreCase("false")) {
            Firebase ref = new Firebase(url + "bewafPlaylist/" + refer);

            // One read per shown episode; refListener stays the save listener's own.
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Grey unless the shown episode is in the playlist.
                    saveGreyButton.setVisibility(View.VISIBLE);
                    saveBlueButton.setVisibility(View.GONE);
                    for (DataSnapshot usersnapshot: dataSnapshot.getChildren()) {

                        try {
                            String values = usersnapshot.child("htmlFile").getValue().toString();
                            if(!values.equalsIgnoreCase("")){
                                if(values.equalsIgnoreCase(htmlFile)){

                                    saveBlueButton.setVisibility(View.VISIBLE);
                                    saveGreyButton.setVisibility(View.GONE );

                                }
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }

    }




}
