/*
 * Shows the details of one movie, taken from the launching intent, and lets the user play it on
 * one of two servers, watch a trailer, open the download screen, share a short link and save it to
 * a remote playlist. Below the details it either builds same-category suggestions from a cached
 * catalogue, a Firebase node or a PHP endpoint, or shows native ads or a rotating ad pager. The
 * movie fields are set in setBewafAllValues and may be replaced by the notificationMovie.php
 * reply. productList feeds checkCatergory or checkIndustry, then getRandomList. onDestroy releases
 * the remote listeners and retry timers.
 */
package norvedor.technologies.bewaf.Movies.Movie.Home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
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
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.AdlayoutPageAdapter;
import norvedor.technologies.bewaf.Adapter.MoreListAdapter;
import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Lib.RoundRectCornerImageView;
import norvedor.technologies.bewaf.Movies.Download.InnerDownloadActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfinitePagerAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfiniteViewPager;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.Movies.Player.DrivePlayer;
import norvedor.technologies.bewaf.Movies.Player.TrailerPlayer;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.Movies.Player.Youtube;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;
import norvedor.technologies.bewaf.Network.NetworkError;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

/**
 * Many branches read static flags on SplashActivity and WebDetailActivity and values in the app's
 * private preferences file, so how this screen behaves depends on what earlier screens stored
 * there before it starts.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    private NetworkError internetCheck = new NetworkError();
    /**
     * AdMob interstitial. onCreate builds it when an ad unit ID is already cached; otherwise
     * getAdmobId or getMysqlAdmobId builds it. The listeners from FirstadManage show it as soon as
     * it loads.
     */
    private InterstitialAd FirstInterstitialAd;
    private TextView movieNameText, printNameText, languageNameText, IndustryNameText, catergoryNameText, upperPartText;
    private TableRow partsTextRow;
    private RecyclerView partsRecyclerView, recyclerView;
    private ProgressBar partsProgressBar;
    private RelativeLayout backButton, playButton, loadBarLayout, scrollUpImage, trailerButton;
    private ImageView blurImageView, likeGrey, likeBlue, saveGrey, saveBlue, downloadButton, NewPrintImage;
    private Handler handler;
    private Runnable runnable;
    private AppBarLayout appBarLayout;
    private TextView loadDataText, partText;
    /**
     * Facebook interstitial. adCountLogic loads it on every fifth call, and it is also loaded when
     * the AdMob interstitial fails to load. Its listener shows it the moment it loads, and
     * onDestroy destroys it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private RoundRectCornerImageView verticalImageView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * productList holds the catalogue that the suggestion filters read and the network callbacks
     * replace. catergoryList holds the filtered candidates, and randomList holds the
     * sampled suggestions.
     */
    private List<JustAddedMessages> productList, catergoryList, randomList;
    private ProgressDialog progressBar;
    /**
     * Static, so the count is shared by every instance of this screen in the process rather than
     * kept per screen. It goes up on each onStart and on each ad-ID arrival. Example: five detail
     * screens opened one after another, with no ad-ID fetch, load the Facebook interstitial on the
     * fifth start.
     */
    public static int AdCounter = 0;
    /**
     * Read from the 'backFlag' extra, default 0. The value 5 makes back navigation go to
     * PlayerActivity, and the value is also handed to the suggestion adapter.
     */
    private int backFlag = 0;
    /**
     * Movie fields from the intent extras. In database mode the notificationMovie.php reply
     * replaces them all. Several of them use the text 'FALSE', compared ignoring case, to mark a
     * missing value, for example videoUrl, videoUrlSecond, directLinkSecond, key and path.
     */
    private String activity, movieName, horizontalImage, verticalImage, videoUrl, videoUrlSecond,
            downloadUrlFirst, downloadUrlSecond, directLinkFirst, directLinkSecond, catergory,
            rating, htmlFile, Industry, key, path,
            driveHorizontalImage, driveVerticalImage;
    /**
     * Listeners on the user's playlist node. The save and delete listeners remove themselves after
     * their first snapshot. checkVideoSaveAlreadyORNot also assigns refListener.
     */
    private ValueEventListener refDeleteListener, refListener;
    /**
     * The listeners of the ad-id, latest-list and catalogue fetches, each with its node. They stay
     * registered until onDestroy removes them, however often a refresh added one.
     */
    private final Map<ValueEventListener, Firebase> firebaseListeners = new HashMap<>();
    /**
     * Set when the download icon is tapped and cleared on each onStart. While it is true, closing
     * the AdMob interstitial opens the download screen.
     */
    private boolean downloadActivityFlag = false;
    /**
     * The scroll-up button clears this so that the next full collapse of the app bar does not show
     * the button straight away. The collapse handler sets it back to true.
     */
    private boolean scrollImageView = true;
    /**
     * Static, so the ad pager's page carries over into the next instance of this screen.
     * showImageAdapter restores it, page selection updates it and the auto-scroll steps it.
     */
    private static int imagePosition = 0;
    /**
     * The auto-scroll runnable reads the page count from this adapter. Only showImageAdapter
     * assigns it.
     */
    private PagerAdapter pageAdapter;
    /**
     * Panel with the server 1 and server 2 buttons. While it is open the back and play buttons are
     * hidden, and most touches, scrolls and other taps close it and bring them back.
     */
    private RelativeLayout playerServerLayout;
    private InfiniteViewPager viewPager;
    /**
     * loadDataTimer caps the refresh spinner at 10 s. partsDataTimer and videoUrlTimer re-issue
     * their requests every 3 s until a result arrives or onDestroy cancels them.
     */
    private CountDownTimer loadDataTimer, partsDataTimer, videoUrlTimer;
    /**
     * In database mode the progress bar shows and the play layout stays hidden until
     * notificationMovie.php answers; UpdateVideoUrlFromSearchActivity then swaps them.
     */
    private ProgressBar videoUrlProgressBar;
    private LinearLayout videoPlayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate so that the layout inflated below
        // picks it up.
        setTheme(R.style.moveInformation);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflation errors, OutOfMemoryError included, are logged here rather than ending the
        // activity.
        try {
            setContentView(R.layout.activity_detail);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }

        try {
            videoUrlProgressBar = findViewById(R.id.videoUrlProgressBar);
            videoUrlProgressBar.setVisibility(View.VISIBLE);
            videoUrlProgressBar.getIndeterminateDrawable().setColorFilter(DetailActivity.this.getResources().getColor(R.color.white_light),
                    PorterDuff.Mode.MULTIPLY);

            videoPlayLayout = findViewById(R.id.videoPlayLayout);
            videoPlayLayout.setVisibility(View.VISIBLE);

            loadBarLayout = findViewById(R.id.loadingBarLayout);
            // Starts hidden. getRandomList and the two ad branches keep it hidden once their
            // content is in place.
            loadBarLayout.setVisibility(View.GONE);
            refreshLayout = findViewById(R.id.refreshPage);
            loadDataText = findViewById(R.id.dataLoadText);
            loadDataText.setVisibility(View.GONE);

            blurImageView = findViewById(R.id.BlurImageView);
            playButton = findViewById(R.id.playLayout);
            likeGrey = findViewById(R.id.likegrey);
            likeBlue = findViewById(R.id.likeblue);
            saveGrey = findViewById(R.id.savegrey);
            saveBlue = findViewById(R.id.saveblue);
            ImageView shareButton = findViewById(R.id.shareButton);
            RelativeLayout likeButton = findViewById(R.id.likelayout);
            LinearLayout shareLayout = findViewById(R.id.shareLayout);
            appBarLayout = findViewById(R.id.appBarLayout);
            backButton = findViewById(R.id.crossButton);
            downloadButton = findViewById(R.id.downloadIcon);
            verticalImageView = findViewById(R.id.verticalPoster);

            partText = findViewById(R.id.partText);
            partText.setVisibility(View.GONE);
            partsProgressBar = findViewById(R.id.partsProgressBar);
            // The parts spinner keeps turning until a parts list is shown or setBewafAllValues
            // rules parts out for this movie.
            partsProgressBar.setVisibility(View.VISIBLE);
            trailerButton = findViewById(R.id.trailerButton);
            trailerButton.setVisibility(View.GONE);

            LinearLayout downloadLayout = findViewById(R.id.downloadLayout);

            partsTextRow = findViewById(R.id.row6);
            // Shown only when a path other than 'FALSE' arrives in the intent; setBewafAllValues
            // puts the path text into it.
            partsTextRow.setVisibility(View.GONE);
            upperPartText = findViewById(R.id.partTxt);
            partsRecyclerView = findViewById(R.id.partsRecyclerView);
            // Horizontal strip for the other parts of a series. Nested scrolling is turned off so
            // that the outer NestedScrollView alone handles vertical scrolling.
            partsRecyclerView.setHasFixedSize(true);
            partsRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager partsLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            partsRecyclerView.setLayoutManager(partsLayoutManager);
            partsLayoutManager.setAutoMeasureEnabled(false);
            partsLayoutManager.setSmoothScrollbarEnabled(true);

            NewPrintImage = findViewById(R.id.newImage);

            movieNameText = findViewById(R.id.nameText);
            printNameText = findViewById(R.id.printText);
            languageNameText = findViewById(R.id.languageText);
            IndustryNameText = findViewById(R.id.IndustryText);
            catergoryNameText = findViewById(R.id.catergoryText);

            // Starts unliked and unsaved. checkVideoSaveAlreadyORNot may later switch the save
            // icons to blue when the movie is already in the playlist.
            likeGrey.setVisibility(View.VISIBLE);
            likeBlue.setVisibility(View.GONE);

            saveGrey.setVisibility(View.VISIBLE);
            saveBlue.setVisibility(View.GONE);

            // All these controls share one click handler, onClick, which picks its case by view
            // ID.
            downloadButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            likeGrey.setOnClickListener(this);
            likeBlue.setOnClickListener(this);
            saveGrey.setOnClickListener(this);
            saveBlue.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            blurImageView.setOnClickListener(this);
            trailerButton.setOnClickListener(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        CoordinatorLayout rootLayout = findViewById(R.id.firstRootLayout);
        // Any touch on the root closes the server panel and restores the back and play buttons.
        // Returning true consumes the touch.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        viewPager = findViewById(R.id.viewPager);
        viewPager.setClipToPadding(true);
        viewPager.setPageMargin(5);
        viewPager.setPadding(5, 0, 5, 0);
        viewPager.setScrollDurationFactor(3.0);

        playerServerLayout = findViewById(R.id.playerServerLayout);
        playerServerLayout.setVisibility(View.GONE);

        Button server1 = findViewById(R.id.button1);
        Button server2 = findViewById(R.id.button2);

        server1.setOnClickListener(this);
        server2.setOnClickListener(this);

        // The scroll-up button appears only when the suggestion list is switched on and the app
        // bar is fully collapsed.
        scrollUpImage = findViewById(R.id.scrollUpImage);
        scrollUpImage.setVisibility(View.GONE);

        // Vertical list of suggestions; getRandomList sets its adapter.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);

        LinearLayout bottomLayout = findViewById(R.id.bottomLayout);
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        // Focus and scroll position are forced to the top so the screen opens at its start.
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.setSmoothScrollingEnabled(true);
        nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
        nestedScrollView.scrollTo(0, 0);
        // Scrolling the content also closes the server panel and restores the back and play
        // buttons.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });

        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag keeps the collapse handler from showing the button again on
                // the very next full collapse.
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
                if (SplashActivity.suggestionListShowOrNot.equals("true")) {
                    // The bar is fully collapsed when the absolute offset equals its total scroll
                    // range. Example: with a range of 600, an offset of -600 shows the button and
                    // -599 hides it.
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

        // Touches on the bottom area close the panel as well and are consumed.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        appBarLayout.setExpanded(true);

        try {
            // The legacy Firebase client needs an Android context before any Firebase reference is
            // built; each fetch method repeats this call before building its own reference.
            Firebase.setAndroidContext(DetailActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull refreshes only when the suggestion list or the player suggestion list is
            // switched on. If the catalogue has already been loaded in this process it just
            // rebuilds suggestions from the cache; otherwise it downloads the catalogue from
            // Firebase or from allData.php, as the databaseUseOrNot setting picks, under a 10 s
            // spinner cap.
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                if (SplashActivity.suggestionListShowOrNot.equalsIgnoreCase("true") || SplashActivity.playerSugggestionList.equalsIgnoreCase("true")) {
                    if (!WebDetailActivity.MovieDataOnlineLoadFirstTime) {
                        recommendedList();
                    } else {
                        // The spinner stops after 10 s even when no reply comes; a reply cancels
                        // this timer sooner.
                        loadDataTimer = new CountDownTimer(10000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                refreshLayout.setRefreshing(false);
                            }
                        };
                        loadDataTimer.start();

                        String databaseUseOrNot = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false");
                        if (databaseUseOrNot.equalsIgnoreCase("false")) {
                            getDataFromFirebaseBase(false);
                        } else {
                            getAllDataFromDatabase();
                        }
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setColorScheme(R.color.holo_light_primary);

        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        RelativeLayout showAdLayout = findViewById(R.id.banner_container_layout);
        RelativeLayout ownLayout = findViewById(R.id.ownBannerLayout);
        showAdLayout.setVisibility(View.GONE);
        ownLayout.setVisibility(View.GONE);

        TextView listText = findViewById(R.id.recemenderListText);
        // The intent values have to be read before the playlist check and the suggestion filters,
        // which compare against htmlFile, movieName and catergory.
        setBewafAllValues();
        checkVideoSaveAlreadyORNot();
        // Three layouts: the suggestion list with pull-to-refresh; the own ad pager when
        // adLayoutShowOrNot is 'true'; otherwise a Facebook native ad in a box 500 dp tall. Both
        // ad layouts turn pull-to-refresh off.
        if (SplashActivity.suggestionListShowOrNot.equals("true")) {
            showAdLayout.setVisibility(View.GONE);
            listText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            recommendedList();
        } else {
            // Suggestions are still computed for the player even though the list stays hidden
            // here; getRandomList caches them as playerSuggestionList.
            if (SplashActivity.playerSugggestionList.equals("true")) {
                recommendedList();
            }
            if (SplashActivity.adLayoutShowOrNot.equalsIgnoreCase("true")) {
                showAdLayout.setVisibility(View.GONE);
                ownLayout.setVisibility(View.VISIBLE);
                listText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadBarLayout.setVisibility(View.GONE);
                if (loadDataTimer != null) {
                    loadDataTimer.cancel();
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
                adShowinLayout();
            } else {
                ownLayout.setVisibility(View.GONE);
                showAdLayout.setVisibility(View.VISIBLE);
                // The height comes from dpToPx, which is 500 dp in pixels, and a 30 px top margin
                // is added.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dpToPx());
                params.setMargins(
                        0, 30, 0, 0);
                showAdLayout.setLayoutParams(params);
                listText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadBarLayout.setVisibility(View.GONE);
                if (loadDataTimer != null) {
                    loadDataTimer.cancel();
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);

                final RelativeLayout facebookBannerAdLayout = findViewById(R.id.banner_container);
                final NativeAd nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
                // Only onAdLoaded acts: it renders the ad in dark colours and adds it to the
                // banner container at 1000 px tall. Load errors are ignored, so the container
                // stays empty.
                nativeAd.setAdListener(new NativeAdListener() {
                    boolean flag = true;
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                                .setBackgroundColor(Color.BLACK)
                                .setTitleTextColor(Color.WHITE)
                                .setDescriptionTextColor(Color.LTGRAY)
                                .setButtonColor(Color.WHITE)
                                .setButtonTextColor(Color.BLACK);
                        View adView = NativeAdView.render(DetailActivity.this, nativeAd, viewAttributes);
                        facebookBannerAdLayout.addView(adView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        1000));

                    }


                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                try {
                    nativeAd.loadAd();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // A cached ad unit ID, written by an earlier getAdmobId or getMysqlAdmobId, lets the
        // interstitial load at once. Without one, the IDs are fetched first, from Firebase or from
        // the list SplashActivity prepared, as firebaseUseOrNot decides.
        String interstitialId = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("admobinterstitialId", null);
        if (interstitialId != null) {
            FirstInterstitialAd = new InterstitialAd(DetailActivity.this);
            FirstInterstitialAd.setAdUnitId(interstitialId);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            try {
                String firebaseUseOrNot = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("firebaseUseOrNot", "true");
                if (firebaseUseOrNot.equalsIgnoreCase("true")) {
                    getAdmobId();
                } else {
                    getMysqlAdmobId();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Attaches listeners to whichever AdMob interstitial exists at this point, either the one
        // built from the cached ID or the one getMysqlAdmobId built synchronously, and to the
        // Facebook interstitial.
        FirstadManage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        internetCheck.checkInternet(this);
        // Each start clears a pending download request and counts toward the Facebook
        // interstitial.
        downloadActivityFlag = false;
        adCountLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }

    @Override
    protected void onStop() {
        // super.onStop has to run on both paths, because Android throws if an activity's onStop
        // returns without calling it; the catch calls it as well.
        internetCheck.ondestory(this);
        try {
            // Stops the ad pager's auto-scroll so its handler stops posting page changes while the
            // screen is not visible.
            AutoStopScroll();
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    /**
     * Releases the Facebook interstitial, stops the request retry timers and removes the
     * Firebase listeners. The AdMob interstitial has no destroy call here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (partsDataTimer != null) {
            partsDataTimer.cancel();
        }
        if (videoUrlTimer != null) {
            videoUrlTimer.cancel();
        }
        for (Map.Entry<ValueEventListener, Firebase> listener : firebaseListeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
    }

    @Override
    public void onBackPressed() {
        // backFlag 5 sends the user to PlayerActivity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // instance to the top and finishes the activities above it, and finish() closes this
        // screen.
        if (backFlag == 5) {
            Intent i = new Intent(DetailActivity.this, PlayerActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
        // The slide-down exit animation is applied on both paths.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Loads the Facebook interstitial on every fifth call and resets the count. Example: with
     * AdCounter at 4, the next call makes it 5, resets it to 0 and loads the ad, which the
     * listener set in FirstadManage shows once loaded. Load exceptions are only logged.
     */
    private void adCountLogic() {
        AdCounter++;
        if (AdCounter == 5) {
            AdCounter = 0;
            if (interstitialAd != null) {
                try {
                    interstitialAd.loadAd();
                } catch (IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the ad unit IDs from the 'bewafadmob' node under the mixData URL, caches them, then
     * builds and loads an AdMob interstitial. The arrival also counts toward the five-start ad
     * counter. Child names are used exactly as stored. A missing child throws at getValue(), and
     * nothing is cached. The listener stays registered until onDestroy, so a remote change builds
     * and loads a fresh interstitial.
     */
    private void getAdmobId() {
        try {
            Firebase.setAndroidContext(DetailActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        String mixUrl;
        try {
            // A missing 'mixData' setting reads as 'false', which skips the fetch altogether.
            mixUrl = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("mixData", "false");
        } catch (NullPointerException e) {
            e.printStackTrace();
            mixUrl = "false";
        }

        if (!mixUrl.equalsIgnoreCase("false")) {
            // The node name is appended with no separator, so the stored value has to carry its
            // own trailing slash.
            String url = mixUrl + "bewafadmob";
            Firebase ref = new Firebase(url);
            // keepSynced keeps a local copy of this node up to date, so later reads can be
            // answered from it.
            ref.keepSynced(true);
            // The map keeps each listener with its node so onDestroy can remove it.
            firebaseListeners.put(ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        String interstitialId = dataSnapshot.child("interstitialld").getValue().toString();
                        String videoId = dataSnapshot.child("videold").getValue().toString();
                        String appodealId = dataSnapshot.child("appodealld").getValue().toString();
                        String bannerId = dataSnapshot.child("bannerid").getValue().toString();
                        String nativeId = dataSnapshot.child("nativeid").getValue().toString();

                        SharedPreferences.Editor editor = Objects.requireNonNull(DetailActivity.this).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                        // admobinterstitialId is the key onCreate checks at start; once it is
                        // stored, later visits skip this fetch.
                        editor.putString("admobinterstitialId", interstitialId);
                        editor.putString("admobvideoId", videoId);
                        editor.putString("appodealld", appodealId);
                        editor.putString("bannerId", bannerId);
                        editor.putString("nativeId", nativeId);
                        editor.apply();

                        SplashActivity.ADMOB_BANNER_ID = bannerId;
                        FirstInterstitialAd = new InterstitialAd(DetailActivity.this);
                        FirstInterstitialAd.setAdUnitId(interstitialId);
                        // This answer comes after onCreate's FirstadManage, so the new ad gets
                        // its listeners here.
                        FirstadManage();
                        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());

                        adCountLogic();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull FirebaseError databaseError) {
                }
            }), ref);
        }
    }

    /**
     * Same caching and interstitial load as getAdmobId, but the IDs come synchronously from
     * SplashActivity.mixList, so the new interstitial exists before onCreate's FirstadManage runs
     * and gets its listeners there. A null mixList throws NullPointerException, which is logged
     * and leaves nothing cached.
     */
    private void getMysqlAdmobId() {
        try {
            String interstitialId = SplashActivity.mixList.getAdmobInterstitialid();
            String videoId = SplashActivity.mixList.getAdmobVideoid();
            String appodealId = SplashActivity.mixList.getAdmobAppodealid();
            String bannerId = SplashActivity.mixList.getAdmobBannerid();
            String nativeId = SplashActivity.mixList.getAdmobNativeid();

            SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
            editor.putString("admobinterstitialId", interstitialId);
            editor.putString("admobvideoId", videoId);
            editor.putString("appodealld", appodealId);
            editor.putString("bannerId", bannerId);
            editor.putString("nativeId", nativeId);
            editor.apply();

            SplashActivity.ADMOB_BANNER_ID = bannerId;
            FirstInterstitialAd = new InterstitialAd(DetailActivity.this);
            FirstInterstitialAd.setAdUnitId(interstitialId);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());

            adCountLogic();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the ad listeners. The AdMob interstitial is shown as soon as it loads; if it fails,
     * the Facebook interstitial is loaded instead; when it closes after a download tap, the
     * download screen opens. The Facebook interstitial is likewise shown on load. Calling this
     * again replaces the earlier listeners.
     */
    private void FirstadManage() {
        if (FirstInterstitialAd != null) {
            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        FirstInterstitialAd.show();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // This fallback load happens outside the every-fifth-call count kept by
                        // adCountLogic.
                        if (interstitialAd != null) {
                            interstitialAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // The extras match those the download icon sends, so the download screen
                        // receives the same data either way; key, path, episode, latest and
                        // latestCatergory are fixed to 'false'.
                        if (downloadActivityFlag) {
                            Intent i = new Intent(DetailActivity.this, InnerDownloadActivity.class);
                            i.putExtra("videoUrl", videoUrl);
                            i.putExtra("movieName", movieName);
                            i.putExtra("key", "false");
                            i.putExtra("path", "false");
                            i.putExtra("episode", "false");
                            i.putExtra("imageHorizontalPoster", horizontalImage);
                            i.putExtra("imageVericalPoster", verticalImage);
                            i.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                            i.putExtra("driveImageVerticalPoster", driveVerticalImage);
                            i.putExtra("Catergory", catergory);
                            i.putExtra("rating", rating);
                            i.putExtra("Industry", Industry);
                            i.putExtra("latestCatergory", "false");
                            i.putExtra("latest", "false");
                            i.putExtra("htmlFile", htmlFile);
                            i.putExtra("videoUrlSecond", videoUrlSecond);
                            i.putExtra("downloadUrlFirst", downloadUrlFirst);
                            i.putExtra("downloadUrlSecond", downloadUrlSecond);
                            i.putExtra("directLinkFirst", directLinkFirst);
                            i.putExtra("directLinkSecond", directLinkSecond);
                            i.putExtra("activity", activity);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        if (interstitialAd != null) {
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
     * Downloads the own ad list from nativeAdLayout.php, caches it as nativeAdLayoutList and calls
     * adShowinLayout to display it. A failed request is retried on fallback hosts. adShowinLayout
     * calls this only when its cache gives no entries.
     */
    private void adsLayout() {
        // A one-element array so the local task class can swap in a fallback URL; locals captured
        // by an inner class must be effectively final, but the array's slot can still change.
        final String[] baseUrl = {this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        // Fallback host suffixes. The first suffix the stored URL already contains is dropped so
        // that host is not tried twice. Example: a stored URL containing 'net' leaves dev, org and
        // info, tried in that order. The stored value 'false' contains none of them, so all four
        // are tried.
        List<String> keyList = new ArrayList<>();
        keyList.add("dev");
        keyList.add("net");
        keyList.add("org");
        keyList.add("info");
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (baseUrl[0].contains(key)) {
                keyList.remove(i);
                break;
            }
        }

        try {
            // A local task class so that each retry can construct a fresh instance that shares
            // baseUrl and keyList.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected String doInBackground(String... strings) {
                    String command = strings[0];
                    if (command.equals("getAllMovieData")) {
                        // With no stored base URL the task returns null at once, which sends
                        // onPostExecute straight to the fallback hosts.
                        if (!baseUrl[0].equalsIgnoreCase("false")) {
                            String registerURL = baseUrl[0] + "PhpFile/nativeAdLayout.php";
                            try {
                                URL url = new URL(registerURL);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                // A form-encoded POST with 5 s connect and read limits. Reply
                                // lines are joined without newlines, which does not affect the
                                // JSON parsed later. HTTP error statuses make getInputStream throw
                                // IOException, so they also end in null and a retry.
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                String result = "";
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(String result) {
                    // Null means the request failed. A non-null reply is parsed as an object whose
                    // 'nativeAdList' array holds imageUrl and advertismentUrl pairs.
                    if (result != null) {
                        try {
                            JSONObject allObject = new JSONObject(result);
                            JSONArray jsonArray = allObject.getJSONArray("nativeAdList");
                            List<JustAddedMessages> productList = new ArrayList<>();
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o1 = jsonArray.getJSONObject(i);
                                    try {
                                        JustAddedMessages entry = new JustAddedMessages(o1.getString("imageUrl"), o1.getString("advertismentUrl"));
                                        productList.add(entry);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                                    String oneList = new Gson().toJson(productList);
                                    // adShowinLayout reads the list back from preferences, so it
                                    // has to be stored before that call.
                                    editor.putString("nativeAdLayoutList", oneList);
                                    editor.apply();
                                    adShowinLayout();
                                } catch (NullPointerException | NoSuchMethodError | OutOfMemoryError | JsonSyntaxException | ClassCastException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Each failure moves to the next suffix until the list is empty; after the
                        // last one the method stops without showing anything.
                        if (!keyList.isEmpty()) {
                            baseUrl[0] = "https://moviedata." + keyList.get(0) + ".example/";
                            keyList.remove(0);
                            loginUser lg = new loginUser();
                            lg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser loginUser1 = new loginUser();
            loginUser1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the own ad pager from the cached list, or calls adsLayout to fetch it when the cache
     * is missing, unreadable or empty. The pager first gets an adapter over an empty list;
     * showImageAdapter replaces it when entries exist.
     */
    private void adShowinLayout() {
        List<JustAddedMessages> productList = new ArrayList<>();
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(new AdlayoutPageAdapter(DetailActivity.this, productList));
        viewPager.setAdapter(adapter);
        try {
            SharedPreferences showPreferences = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            Gson showGson = new Gson();
            String jsonShowGson = showPreferences.getString("nativeAdLayoutList", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {
            }.getType();
            if (jsonShowGson != null) {
                productList = showGson.fromJson(jsonShowGson, type);
            }
        } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Gson returns null when the stored JSON is the literal null, so the list is reset to
        // empty here.
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (productList.size() > 0) {
            showImageAdapter(productList.size(), productList);
        } else {
            adsLayout();
        }
    }

    /**
     * Installs the infinite ad adapter, restores the page kept in the static imagePosition,
     * records each selected page back into it and starts the auto-scroll.
     */
    private void showImageAdapter(int listSize, final List<JustAddedMessages> productList) {
        try {
            pageAdapter = new InfinitePagerAdapter(new AdlayoutPageAdapter(DetailActivity.this, productList));
            viewPager.setAdapter(pageAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            viewPager.setCurrentItem(imagePosition);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imagePosition = position;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops the timer and settling restarts it, so the next automatic step
                // comes 5 s after the user's swipe ends.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    AutoStopScroll();
                } else if (ViewPager.SCROLL_STATE_SETTLING == state) {
                    AutoStartScroll();
                }
            }
        });
        AutoStartScroll();
    }

    /**
     * Moves the pager one page every 5 s on the main thread. It stops any earlier timer first, so
     * only one runnable is posted at a time. When the saved position equals the adapter's count it
     * wraps back to 0, and the runnable reposts itself after each step.
     */
    private void AutoStartScroll() {
        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        ++imagePosition;
                    }
                    viewPager.setCurrentItem(imagePosition);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Removes the handler's posted callbacks and steps imagePosition back one, never below 0.
     * AutoStartScroll calls this first, so a restart followed by its first tick lands on the same
     * page: with a page count other than 2, position 3 becomes 2 and the tick returns it to 3.
     */
    public void AutoStopScroll() {
        --imagePosition;
        if (imagePosition < 0) {
            imagePosition = 0;
        }

        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                // Passing null clears every callback and message on this handler, which covers
                // what the two earlier calls remove.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps for every control wired in onCreate. Most cases first close the server panel
     * when it is open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BlurImageView:
                // Opening the panel from the poster. In database mode, while the URL reply is
                // still pending, the request is sent again with showFlag true so a toast reports
                // when the video is ready; otherwise the play buttons show at once.
                if (playerServerLayout.getVisibility() == View.GONE) {
                    playerServerLayout.setVisibility(View.VISIBLE);
                    String databaseUseOrNot = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false");
                    if (databaseUseOrNot.equalsIgnoreCase("true")) {
                        if (videoUrlProgressBar.getVisibility() == View.VISIBLE) {
                            UpdateVideoUrlFromSearchActivity(true);
                        }
                    } else {
                        videoUrlProgressBar.setVisibility(View.GONE);
                        videoPlayLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    playerServerLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.button1:
                // The text 'FALSE', in any case, marks server 1 as missing and points the user to
                // server 2. Any other value, null included, goes to playVideo.
                if (videoUrl != null) {
                    if (videoUrl.equalsIgnoreCase("FALSE")) {
                        Toast.makeText(DetailActivity.this, "Try On Server 2 to Play Video", Toast.LENGTH_SHORT).show();
                    } else {
                        playVideo(videoUrl);
                    }
                } else {
                    playVideo(videoUrl);
                }
                break;

            case R.id.button2:
                if (videoUrlSecond != null) {
                    if (videoUrlSecond.equalsIgnoreCase("FALSE")) {
                        Toast.makeText(DetailActivity.this, "Try On Server 1 to Play Video", Toast.LENGTH_SHORT).show();
                    } else {
                        playVideo(videoUrlSecond);
                    }
                } else {
                    playVideo(videoUrlSecond);
                }
                break;

            case R.id.trailerButton: {
                // The trailer plays from directLinkSecond; setBewafAllValues shows this button
                // only when that value is non-null and not 'FALSE'.
                Intent i = new Intent(DetailActivity.this, TrailerPlayer.class);
                i.putExtra("url", directLinkSecond);
                startActivity(i);
                break;
            }
            // The like cases only swap the grey and blue icons; the save cases also store or
            // remove the entry in the user's playlist.
            case R.id.saveblue:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                // The icons are swapped before the remote write and stay swapped whatever the
                // write's outcome.
                if (saveGrey.getVisibility() == View.VISIBLE) {
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                } else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                }
                deleteVideoToDatabase(htmlFile);
                break;

            case R.id.savegrey:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                if (saveGrey.getVisibility() == View.VISIBLE) {
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                } else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                }
                saveVideotoDatabase();
                break;

            case R.id.likeblue:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                if (likeGrey.getVisibility() == View.VISIBLE) {
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                } else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                }
                break;

            case R.id.likegrey:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                if (likeGrey.getVisibility() == View.VISIBLE) {
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                } else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                }
                break;

            case R.id.crossButton:
                onBackPressed();
                break;

            case R.id.playLayout:
                // The play layout opens the panel and hides the back and play buttons; a second
                // tap closes it and restores them. Database mode behaves as in the poster case.
                if (playerServerLayout.getVisibility() == View.GONE) {
                    playerServerLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    String databaseUseOrNot = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false");
                    if (databaseUseOrNot.equalsIgnoreCase("true")) {
                        if (videoUrlProgressBar.getVisibility() == View.VISIBLE) {
                            UpdateVideoUrlFromSearchActivity(true);
                        }
                    } else {
                        videoUrlProgressBar.setVisibility(View.GONE);
                        videoPlayLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.likelayout:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                if (likeGrey.getVisibility() == View.VISIBLE) {
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                } else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                }
                break;

            case R.id.shareLayout:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                // The dialog stays up until sendInvitation or the failure branch of ShortLink
                // cancels it; touches outside do not dismiss it.
                progressBar = new ProgressDialog(DetailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);
                break;

            case R.id.shareButton:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                progressBar = new ProgressDialog(DetailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);
                break;

            case R.id.downloadIcon:
                if (playerServerLayout.getVisibility() == View.VISIBLE) {
                    playerServerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                // Set before the setting check and kept until the next onStart.
                downloadActivityFlag = true;
                // Download settings '1' and '2' open the download screen directly. Setting '3'
                // hides the icon in setBewafAllValues, and any other value does nothing here.
                if (SplashActivity.downloadButtonShowOrNot != null && !SplashActivity.downloadButtonShowOrNot.equals("")) {
                    if (SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("1") || SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("2")) {
                        Intent i = new Intent(DetailActivity.this, InnerDownloadActivity.class);
                        i.putExtra("videoUrl", videoUrl);
                        i.putExtra("movieName", movieName);
                        i.putExtra("key", "false");
                        i.putExtra("path", "false");
                        i.putExtra("episode", "false");

                        i.putExtra("imageHorizontalPoster", horizontalImage);
                        i.putExtra("imageVericalPoster", verticalImage);
                        i.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        i.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        i.putExtra("Catergory", catergory);
                        i.putExtra("rating", rating);
                        i.putExtra("Industry", Industry);
                        i.putExtra("latestCatergory", "false");
                        i.putExtra("latest", "false");
                        i.putExtra("htmlFile", htmlFile);
                        i.putExtra("videoUrlSecond", videoUrlSecond);

                        i.putExtra("downloadUrlFirst", downloadUrlFirst);
                        i.putExtra("downloadUrlSecond", downloadUrlSecond);
                        i.putExtra("directLinkFirst", directLinkFirst);
                        i.putExtra("directLinkSecond", directLinkSecond);

                        i.putExtra("activity", activity);
                        startActivity(i);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads the movie's fields from the intent, picks where the video URL and the list of other
     * parts come from, and fills the text and poster views. Every string extra defaults to empty,
     * except key and path, which default to 'FALSE'.
     */
    private void setBewafAllValues() {
        NewPrintImage.setVisibility(View.GONE);
        String latest = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Extra names differ from the field names in places: 'url' fills videoUrl,
                // 'urlSecond' fills videoUrlSecond and 'shareUrl' fills htmlFile.
                videoUrl = extras.getString("url", "");
                videoUrlSecond = extras.getString("urlSecond", "");
                downloadUrlFirst = extras.getString("downloadUrlFirst", "");
                downloadUrlSecond = extras.getString("downloadUrlSecond", "");
                directLinkFirst = extras.getString("directLinkFirst", "");
                directLinkSecond = extras.getString("directLinkSecond", "");
                movieName = extras.getString("movieName", "");
                horizontalImage = extras.getString("imageHorizontalPoster", "");
                verticalImage = extras.getString("imageVericalPoster", "");
                driveHorizontalImage = extras.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = extras.getString("driveImageVerticalPoster", "");
                catergory = extras.getString("Catergory", "");
                activity = extras.getString("activity", "");
                rating = extras.getString("rating", "");
                Industry = extras.getString("Industry", "");
                htmlFile = extras.getString("shareUrl", "");
                latest = extras.getString("latest", "");
                // The default 0 keeps normal back navigation.
                backFlag = extras.getInt("backFlag", 0);
                key = extras.getString("key", "FALSE");
                path = extras.getString("path", "FALSE");

                // In database mode the intent's URLs are treated as provisional: the play controls
                // stay hidden until notificationMovie.php replies, and videoUrlTimer resends the
                // request every 3 s until it does.
                String databaseUseOrNot = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false");
                if (databaseUseOrNot.equalsIgnoreCase("true")) {
                    videoUrlProgressBar.setVisibility(View.VISIBLE);
                    videoPlayLayout.setVisibility(View.GONE);
                    // The timer has to exist before the first request, because
                    // UpdateVideoUrlFromSearchActivity starts it on entry and cancels it when a
                    // reply arrives.
                    videoUrlTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            UpdateVideoUrlFromSearchActivity(false);
                        }
                    };

                    UpdateVideoUrlFromSearchActivity(false);
                    // A path other than 'FALSE' is shown as the part label. Example: path '2'
                    // shows '2' in the part row, while the default 'FALSE' hides the row.
                    if (path != null) {
                        if (!path.equalsIgnoreCase("FALSE")) {
                            partsTextRow.setVisibility(View.VISIBLE);
                            upperPartText.setText(path);
                        } else {
                            partsTextRow.setVisibility(View.GONE);
                        }
                    } else {
                        partsTextRow.setVisibility(View.GONE);
                    }

                    if (SplashActivity.movieSuggesionPartsShowOrNot != null) {
                        if (SplashActivity.movieSuggesionPartsShowOrNot.equalsIgnoreCase("true")) {
                            // Parts are looked up only when the movie has a series key; the
                            // default key 'FALSE' just hides the spinner.
                            if (!key.equalsIgnoreCase("FALSE")) {
                                // Same pattern as videoUrlTimer: built before the first call,
                                // started by each call and cancelled by a reply.
                                partsDataTimer = new CountDownTimer(3000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        getVideoPartsForDataBase();
                                    }
                                };
                                getVideoPartsForDataBase();
                            } else {
                                partsProgressBar.setVisibility(View.GONE);
                            }
                        } else {
                            partText.setVisibility(View.GONE);
                            partsProgressBar.setVisibility(View.GONE);
                            partsRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        partText.setVisibility(View.GONE);
                        partsProgressBar.setVisibility(View.GONE);
                        partsRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    if (path != null) {
                        if (!path.equalsIgnoreCase("FALSE")) {
                            partsTextRow.setVisibility(View.VISIBLE);
                            upperPartText.setText(path);
                        } else {
                            partsTextRow.setVisibility(View.GONE);
                        }
                    } else {
                        partsTextRow.setVisibility(View.GONE);
                    }

                    if (SplashActivity.movieSuggesionPartsShowOrNot != null) {
                        if (SplashActivity.movieSuggesionPartsShowOrNot.equalsIgnoreCase("true")) {
                            if (!key.equalsIgnoreCase("FALSE")) {
                                // The lookup runs on a later main-thread turn, 500 ms on, after
                                // onCreate has returned.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getVideoPartsForFirebaseOffline();
                                    }
                                }, 500);
                            } else {
                                partsProgressBar.setVisibility(View.GONE);
                            }
                        } else {
                            partText.setVisibility(View.GONE);
                            partsProgressBar.setVisibility(View.GONE);
                            partsRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        partText.setVisibility(View.GONE);
                        partsProgressBar.setVisibility(View.GONE);
                        partsRecyclerView.setVisibility(View.GONE);
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        // Only the exact value 'yes', ignoring case, shows the new-print badge.
        if (!latest.equalsIgnoreCase("")) {
            if (latest.equalsIgnoreCase("yes")) {
                NewPrintImage.setVisibility(View.VISIBLE);
            }
        }

        // Names longer than 55 characters are cut to their first 50 plus '...'. Example: a
        // 60-character name shows as 53 characters, while a 55-character name is shown whole.
        if (!movieName.equalsIgnoreCase("")) {
            String displayName = movieName;
            int movieNameLength = displayName.length();
            if (movieNameLength > 55) {
                String shortMoveName = "";
                for (int i = 0; i < 50; i++) {
                    shortMoveName += displayName.charAt(i);
                }
                shortMoveName += "...";
                displayName = shortMoveName;
            }
            movieNameText.setText(displayName);
        } else {
            movieNameText.setText("N/A");
        }

        if (!rating.equalsIgnoreCase("")) {
            // 'FALSE', 'English' and 'Hindi' are shown as the fixed label 'HD 720p', and an empty
            // rating as 'N/A'.
            if (!rating.equalsIgnoreCase("FALSE") && !rating.equalsIgnoreCase("English") && !rating.equalsIgnoreCase("Hindi")) {
                printNameText.setText(rating);
            } else {
                printNameText.setText("HD 720p");
            }
        } else {
            printNameText.setText("N/A");
        }

        // directLinkFirst fills the language field, with 'N/A' when it is empty or 'FALSE'.
        if (!directLinkFirst.equalsIgnoreCase("")) {
            if (directLinkFirst.equalsIgnoreCase("FALSE")) {
                languageNameText.setText("N/A");
            } else {
                languageNameText.setText(directLinkFirst);
            }
        } else {
            languageNameText.setText("N/A");
        }

        if (!Industry.equalsIgnoreCase("")) {
            // 'HollywoodEnglish' is shortened to 'Hollywood' on screen only; the field keeps its
            // value.
            if (Industry.equalsIgnoreCase("HollywoodEnglish")) {
                IndustryNameText.setText("Hollywood");
            } else {
                IndustryNameText.setText(Industry);
            }
        } else {
            IndustryNameText.setText("N/A");
        }

        if (!catergory.equalsIgnoreCase("")) {
            if (!catergory.equalsIgnoreCase("FALSE")) {
                // Short movies reuse their horizontal images, both the drive and the plain URL, as
                // the vertical poster, so the vertical view below loads the horizontal image and
                // the same values go to the player and download screens.
                if (catergory.equalsIgnoreCase("short movie")) {
                    driveVerticalImage = driveHorizontalImage;
                    verticalImage = horizontalImage;
                }
                catergoryNameText.setText(catergory);
            } else {
                catergoryNameText.setText("N/A");
            }
        } else {
            catergoryNameText.setText("N/A");
        }

        if (directLinkSecond != null) {
            if (!directLinkSecond.equalsIgnoreCase("FALSE")) {
                trailerButton.setVisibility(View.VISIBLE);
            } else {
                trailerButton.setVisibility(View.GONE);
            }
        } else {
            trailerButton.setVisibility(View.GONE);
        }

        // Setting '3' hides the download icon. For other settings, activity '2', the case
        // playVideo sends to Youtube, hides it too; any other non-empty activity shows it and may
        // show the one-time hint. An empty activity leaves the layout's default visibility.
        if (SplashActivity.downloadButtonShowOrNot != null && !SplashActivity.downloadButtonShowOrNot.equals("")) {
            if (SplashActivity.downloadButtonShowOrNot.equalsIgnoreCase("3")) {
                downloadButton.setVisibility(View.GONE);
            } else {
                try {
                    if (!activity.equalsIgnoreCase("")) {
                        if (activity.equalsIgnoreCase("2")) {
                            downloadButton.setVisibility(View.GONE);
                        } else {
                            downloadButton.setVisibility(View.VISIBLE);
                            firstTimeShowTapTarget();
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Each poster first loads the drive image with Glide. On failure it falls back to the
            // plain URL through Picasso, resized to 400 by 400 with a placeholder and an error
            // image. Returning true marks the failure as handled so Glide does not set its own
            // error image; false from onResourceReady lets Glide set the loaded image.
            Glide.with(this).load(driveHorizontalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!horizontalImage.isEmpty()) {
                        try {
                            Picasso.get().load(horizontalImage).error(R.drawable.banner_hoirzontal_image).resize(400, 400).placeholder(R.drawable.banner_hoirzontal_image).into(blurImageView);
                        } catch (IllegalArgumentException | NullPointerException eception) {
                            eception.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(blurImageView);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // Same two-step load for the vertical poster; the Picasso fallback resizes it to 200
            // by 200.
            Glide.with(this).load(driveVerticalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!verticalImage.isEmpty()) {
                        try {
                            Picasso.get().load(verticalImage).error(R.drawable.bannerimage).resize(200, 200).placeholder(R.drawable.bannerimage).into(verticalImageView);
                        } catch (IllegalArgumentException | NullPointerException eception) {
                            eception.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(verticalImageView);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the other parts of this movie from getMovieParts.php, looked up by htmlFile and key.
     * partsDataTimer calls this method again after 3 s unless a non-null result cancels it first,
     * so the request repeats every 3 s until a response arrives or onDestroy cancels the timer.
     * Each repeat starts its own fallback chain.
     */
    private void getVideoPartsForDataBase() {
        if (partsDataTimer != null) {
            partsDataTimer.start();
        }

        final String[] baseUrl = {this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        List<String> keyList = new ArrayList<>();
        keyList.add("dev");
        keyList.add("net");
        keyList.add("org");
        keyList.add("info");
        // Same suffix list as adsLayout. The loop's key hides the field only inside this loop; the
        // request body below still sends the field, the movie's series key.
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (baseUrl[0].contains(key)) {
                keyList.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected String doInBackground(String... strings) {
                    String command = strings[0];
                    if (command.equals("getAllMovieData")) {
                        if (!baseUrl[0].equalsIgnoreCase("false")) {
                            String registerURL = baseUrl[0] + "PhpFile/getMovieParts.php";
                            try {
                                URL url = new URL(registerURL);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                // Posts the movie's htmlFile and its series key as partName.
                                // URLEncoder throws NullPointerException on a null value, which
                                // returns null and moves on to the fallback hosts.
                                String data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                        URLEncoder.encode("partName", "UTF-8") + "=" + URLEncoder.encode(key, "UTF-8");
                                bufferedWriter.write(data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                String result = "";
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        // Any reply stops the 3 s retries, including one that then fails to parse.
                        if (partsDataTimer != null) {
                            partsDataTimer.cancel();
                        }
                        try {
                            JSONObject allObject = new JSONObject(result);
                            JSONArray jsonArray = allObject.getJSONArray("partsList");
                            try {
                                if (jsonArray.length() >= 0) {
                                    List<JustAddedMessages> partsList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject o1 = jsonArray.getJSONObject(i);
                                        try {
                                            // Each item needs all twenty fields. A missing one
                                            // throws JSONException, which the outer handler
                                            // catches, so one bad item drops the whole list for
                                            // this reply.
                                            JustAddedMessages entry = new JustAddedMessages(o1.getString("activity"), o1.getString("ImageUrlHorizontal"), o1.getString("ImageUrlVertical"), o1.getString("videoUrl"), o1.getString("videoUrlSecond"), o1.getString("downloadUrlOne"), o1.getString("downloadUrlSecond"), o1.getString("directOne"), o1.getString("directSecond"), o1.getString("movieName"), o1.getString("catergory"), o1.getString("rating"), o1.getString("htmlFile"), o1.getString("Industry"), o1.getString("latest"), o1.getString("latestCatergory"), o1.getString("keyName"), o1.getString("pathName"), o1.getString("driveImageUrlHorizontal"), o1.getString("driveImageUrlVertical"));
                                            partsList.add(entry);
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (partsList.size() > 0) {
                                        // Orders the parts by their numeric path. Paths that parse
                                        // as int are collected and sorted ascending, and each
                                        // sorted value then picks the first part whose path has
                                        // the same text. Example: paths '3', '1', '2' give [1, 2,
                                        // 3], and the parts come out in that order. There is
                                        // one slot per part. Unused slots hold 0 and can match
                                        // only a path of exactly '0'.
                                        int[] array = new int[partsList.size()];
                                        int arrayCounter = 0;
                                        for (int i = 0; i < partsList.size(); i++) {
                                            try {
                                                array[arrayCounter] = Integer.parseInt(partsList.get(i).getPath());
                                                arrayCounter++;
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (arrayCounter > 0) {
                                            List<JustAddedMessages> SortList = new ArrayList<>();
                                            for (int i = 0; i < partsList.size(); i++) {
                                                for (int j = i + 1; j < partsList.size(); j++) {
                                                    if (array[i] > array[j]) {
                                                        int temp = array[i];
                                                        array[i] = array[j];
                                                        array[j] = temp;
                                                    }
                                                }
                                            }

                                            for (int i = 0; i < array.length; i++) {
                                                String value = String.valueOf(array[i]);
                                                for (int j = 0; j < partsList.size(); j++) {
                                                    String path = partsList.get(j).getPath();
                                                    if (value.equalsIgnoreCase(path)) {
                                                        SortList.add(partsList.get(j));
                                                        break;
                                                    }
                                                }
                                            }

                                            try {
                                                SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                                                String oneList = new Gson().toJson(SortList);
                                                editor.putString("movieParts", oneList);
                                                editor.apply();
                                            } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError e) {
                                                e.printStackTrace();
                                            }
                                            // The sorted parts fill the horizontal strip; the same
                                            // order was cached above as movieParts.
                                            ShortListAdapter featureAdapterList = new ShortListAdapter(DetailActivity.this, SortList, 1, false, true);
                                            partsRecyclerView.setAdapter(featureAdapterList);
                                            partText.setVisibility(View.VISIBLE);
                                        } else {
                                            partText.setVisibility(View.GONE);
                                        }
                                        partsProgressBar.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (!keyList.isEmpty()) {
                            baseUrl[0] = "https://moviedata." + keyList.get(0) + ".example/";
                            keyList.remove(0);
                            loginUser lg = new loginUser();
                            lg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser loginUser1 = new loginUser();
            loginUser1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes every movie field from notificationMovie.php, looked up by htmlFile, and then
     * reveals the play buttons. showFlag is true only for taps on the poster or play button, which
     * adds a "ready" toast. videoUrlTimer, built in setBewafAllValues, calls this again with false
     * every 3 s until a non-null result or onDestroy cancels it.
     */
    private void UpdateVideoUrlFromSearchActivity(boolean showFlag) {
        if (videoUrlTimer != null) {
            videoUrlTimer.start();
        }

        final String[] baseUrl = {this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        List<String> keyList = new ArrayList<>();
        keyList.add("dev");
        keyList.add("net");
        keyList.add("org");
        keyList.add("info");
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (baseUrl[0].contains(key)) {
                keyList.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected String doInBackground(String... strings) {
                    String command = strings[0];
                    if (command.equals("getAllMovieData")) {
                        if (!baseUrl[0].equalsIgnoreCase("false")) {
                            String registerURL = baseUrl[0] + "PhpFile/notificationMovie.php";
                            try {
                                URL url = new URL(registerURL);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                // Only htmlFile is sent; the reply carries the full record for
                                // that movie.
                                String data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8");
                                bufferedWriter.write(data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                String result = "";
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        // Any non-null reply stops the retries, even one that then fails to parse.
                        if (videoUrlTimer != null) {
                            videoUrlTimer.cancel();
                        }
                        try {
                            JSONObject allObject = new JSONObject(result);
                            JSONArray jsonArray = allObject.getJSONArray("movieList");
                            try {
                                if (jsonArray.length() >= 0) {
                                    // Only the first movieList entry is used. An empty array
                                    // throws JSONException at getJSONObject(0), which is logged
                                    // and leaves the play controls hidden.
                                    JSONObject o1 = jsonArray.getJSONObject(0);
                                    // Every movie field is replaced, including htmlFile, key and
                                    // path, so later share, save, parts and play calls use the
                                    // server's values. The text views filled earlier are not
                                    // updated here.
                                    activity = o1.getString("activity");
                                    videoUrl = o1.getString("videoUrl");
                                    videoUrlSecond = o1.getString("videoUrlSecond");
                                    downloadUrlFirst = o1.getString("downloadUrlOne");
                                    downloadUrlSecond = o1.getString("downloadUrlSecond");
                                    directLinkFirst = o1.getString("directOne");
                                    directLinkSecond = o1.getString("directSecond");
                                    movieName = o1.getString("movieName");
                                    catergory = o1.getString("catergory");
                                    horizontalImage = o1.getString("ImageUrlHorizontal");
                                    verticalImage = o1.getString("ImageUrlVertical");
                                    rating = o1.getString("rating");
                                    htmlFile = o1.getString("htmlFile");
                                    Industry = o1.getString("Industry");
                                    driveHorizontalImage = o1.getString("driveImageUrlHorizontal");
                                    driveVerticalImage = o1.getString("driveImageUrlVertical");
                                    key = o1.getString("keyName");
                                    path = o1.getString("pathName");

                                    // 'FALSE' becomes an empty name, so shares and playlist
                                    // entries then carry no name.
                                    if (movieName.equalsIgnoreCase("FALSE")) {
                                        movieName = "";
                                    }
                                    if (showFlag) {
                                        Toast.makeText(DetailActivity.this, "Your Video is Ready Go and Play", Toast.LENGTH_SHORT).show();
                                    }
                                    videoUrlProgressBar.setVisibility(View.GONE);
                                    videoPlayLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (!keyList.isEmpty()) {
                            baseUrl[0] = "https://moviedata." + keyList.get(0) + ".example/";
                            keyList.remove(0);
                            loginUser lg = new loginUser();
                            lg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser loginUser1 = new loginUser();
            loginUser1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException | RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the other-parts strip from the cached catalogue. If the catalogue has not been
     * downloaded in this process it calls getDataFromFirebaseBase(true) instead, whose listener
     * clears the first-time flag and comes back here. Parts are entries with the same key,
     * compared ignoring case, and a different htmlFile, so the current movie is left out.
     */
    private void getVideoPartsForFirebaseOffline() {
        if (WebDetailActivity.MovieDataOnlineLoadFirstTime) {
            getDataFromFirebaseBase(true);
        } else {
            List<JustAddedMessages> productList = new ArrayList<>();
            try {
                SharedPreferences preferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = preferences.getString("AllListMovieData", null);
                Type type = new TypeToken<List<JustAddedMessages>>() {
                }.getType();
                if (json != null) {
                    productList = gson.fromJson(json, type);
                }
            } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
                e.printStackTrace();
            }

            if (productList == null) {
                productList = new ArrayList<>();
            }
            if (productList.size() > 0) {
                List<JustAddedMessages> partsList = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    // Example: three entries with key 'S1' and htmlFiles a, b and c, viewed from
                    // b, give a and c, which are then ordered by path as in the database branch.
                    if (productList.get(i).getKey().equalsIgnoreCase(key) && !productList.get(i).getHtmlFile().equalsIgnoreCase(htmlFile)) {
                        partsList.add(productList.get(i));
                    }
                }

                if (partsList.size() > 0) {
                    int[] array = new int[partsList.size()];
                    int arrayCounter = 0;
                    for (int i = 0; i < partsList.size(); i++) {
                        try {
                            array[arrayCounter] = Integer.parseInt(partsList.get(i).getPath());
                            arrayCounter++;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    if (arrayCounter > 0) {
                        List<JustAddedMessages> SortList = new ArrayList<>();
                        for (int i = 0; i < partsList.size(); i++) {
                            for (int j = i + 1; j < partsList.size(); j++) {
                                if (array[i] > array[j]) {
                                    int temp = array[i];
                                    array[i] = array[j];
                                    array[j] = temp;
                                }
                            }
                        }

                        for (int i = 0; i < array.length; i++) {
                            String value = String.valueOf(array[i]);
                            for (int j = 0; j < partsList.size(); j++) {
                                String path = partsList.get(j).getPath();
                                if (value.equalsIgnoreCase(path)) {
                                    SortList.add(partsList.get(j));
                                    break;
                                }
                            }
                        }

                        try {
                            SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                            String oneList = new Gson().toJson(SortList);
                            editor.putString("movieParts", oneList);
                            editor.apply();
                        } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError e) {
                            e.printStackTrace();
                        }
                        ShortListAdapter featureAdapterList = new ShortListAdapter(DetailActivity.this, SortList, 1, false, true);
                        partsRecyclerView.setAdapter(featureAdapterList);
                        partText.setVisibility(View.VISIBLE);

                    } else {
                        partText.setVisibility(View.GONE);
                    }
                    partsProgressBar.setVisibility(View.GONE);
                } else {
                    partText.setVisibility(View.GONE);
                    partsProgressBar.setVisibility(View.GONE);
                    partsRecyclerView.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills the suggestion list from the first non-empty source, in this order: cached catalogue
     * AllListMovieData, then latestList, then justAdded. If all three are empty, it fetches
     * the latest entries over the network. Those callbacks run the category filter themselves,
     * which is why runNextchoice stays false on that path.
     */
    private void recommendedList() {
        boolean runNextchoice = true;
        loadDataText.setVisibility(View.GONE);
        try {
            SharedPreferences preferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = preferences.getString("AllListMovieData", null);
            Type type = new TypeToken<List<JustAddedMessages>>() {
            }.getType();
            if (json != null) {
                productList = gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (productList == null) {
            productList = new ArrayList<>();
        }

        // Each fallback replaces productList, the field the filters read, so only the source found
        // last is filtered.
        if (productList.size() < 1) {
            runNextchoice = false;
            try {
                SharedPreferences preferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = preferences.getString("latestList", null);
                Type type = new TypeToken<List<JustAddedMessages>>() {
                }.getType();
                if (json != null) {
                    productList = gson.fromJson(json, type);
                }
            } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (productList == null) {
                productList = new ArrayList<>();
            }
            if (productList.size() < 1) {
                try {
                    SharedPreferences preferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = preferences.getString("justAdded", null);
                    Type type = new TypeToken<List<JustAddedMessages>>() {
                    }.getType();
                    if (json != null) {
                        productList = gson.fromJson(json, type);
                    }
                } catch (JsonSyntaxException | NullPointerException | IllegalArgumentException | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

            if (productList == null) {
                productList = new ArrayList<>();
            }
            if (productList.size() < 1) {
                loadDataText.setVisibility(View.GONE);
                String databaseUseOrNot = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("databaseUseOrNot", "false");
                if (databaseUseOrNot.equalsIgnoreCase("false")) {
                    getJustAddedData();
                } else {
                    getJustAddedDataFromOwnDatabase();
                }
            } else {
                runNextchoice = true;
            }
        }

        // Only these exact spellings start a filter, although checkCatergory then compares
        // ignoring case; 'short movie' filters by industry instead, and any other category builds
        // no suggestions.
        if (runNextchoice) {
            switch (catergory) {
                case "Action":
                    checkCatergory("Action");
                    break;
                case "action":
                    checkCatergory("action");
                    break;
                case "Drama":
                    checkCatergory("Drama");
                    break;
                case "drama":
                    checkCatergory("drama");
                    break;
                case "Comedy":
                    checkCatergory("Comedy");
                    break;
                case "comedy":
                    checkCatergory("comedy");
                    break;
                case "Romance":
                    checkCatergory("Romance");
                    break;
                case "romance":
                    checkCatergory("romance");
                    break;
                case "Thriller":
                    checkCatergory("Thriller");
                    break;
                case "thriller":
                    checkCatergory("thriller");
                    break;
                case "Horror":
                    checkCatergory("Horror");
                    break;
                case "horror":
                    checkCatergory("horror");
                    break;
                case "motivational":
                    checkCatergory("motivational");
                    break;
                case "Motivational":
                    checkCatergory("Motivational");
                    break;
                case "Animation":
                    checkCatergory("Animation");
                    break;
                case "animation":
                    checkCatergory("animation");
                    break;
                case "Animated":
                    checkCatergory("Animated");
                    break;
                case "Fantacy":
                    checkCatergory("Fantacy");
                    break;
                case "fantacy":
                    checkCatergory("fantacy");
                    break;
                case "Fantasy":
                    checkCatergory("Fantasy");
                    break;
                case "fantasy":
                    checkCatergory("fantasy");
                    break;
                case "Adult":
                    checkCatergory("Adult");
                    break;
                case "short movie":
                    checkIndustry();
                    break;
                case "Punjabi":
                    checkCatergory("Punjabi");
                    break;
                case "punjabi":
                    checkCatergory("punjabi");
                    break;
                case "South":
                    checkCatergory("South");
                    break;
                case "south":
                    checkCatergory("south");
                    break;
            }
        }
    }

    /**
     * Network source used when no cached list has entries. It listens on the 'latest' node under
     * the stored movie URL and then runs the category filter. The listener stays registered until
     * onDestroy, and keepSynced keeps the node mirrored locally, so each remote change rebuilds
     * productList and refilters. Nothing here writes to the cache.
     */
    private void getJustAddedData() {
        try {
            Firebase.setAndroidContext(DetailActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String movieUrl = "false";
        boolean nextCheck = true;
        try {
            movieUrl = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("movie", "false");
            // A missing 'movie' setting reads as 'false' and skips the fetch.
            nextCheck = !movieUrl.equalsIgnoreCase("false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (nextCheck) {
            if (!movieUrl.equalsIgnoreCase("false")) {
                String url = movieUrl + "latest";
                Firebase ref = new Firebase(url);
                ref.keepSynced(true);
                firebaseListeners.put(ref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A fresh list per snapshot, so entries removed remotely also drop out of
                        // the suggestions.
                        productList = new ArrayList<>();
                        Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                        while (iterator.hasNext()) {
                            DataSnapshot d = iterator.next();
                            try {
                                // An entry missing any of the twenty children throws
                                // NullPointerException at getValue() and is skipped; the other
                                // entries still load.
                                JustAddedMessages entry = new JustAddedMessages(d.child("activity").getValue().toString(), d.child("ImageUrlHorizontal").getValue().toString(), d.child("ImageUrlVertical").getValue().toString(), d.child("videoUrl").getValue().toString(), d.child("videoUrlSecond").getValue().toString(), d.child("downloadUrlOne").getValue().toString(), d.child("downloadUrlSecond").getValue().toString(), d.child("directOne").getValue().toString(), d.child("directSecond").getValue().toString(), d.child("movieName").getValue().toString(), d.child("catergory").getValue().toString(), d.child("rating").getValue().toString(), d.child("htmlFile").getValue().toString(), d.child("Industry").getValue().toString(), d.child("latest").getValue().toString(), d.child("latestCatergory").getValue().toString(), d.child("keyName").getValue().toString(), d.child("pathName").getValue().toString(), d.child("driveImageUrlHorizontal").getValue().toString(), d.child("driveImageUrlVertical").getValue().toString());
                                productList.add(entry);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Same category dispatch as recommendedList. The guard matters because
                            // switching on a null string throws NullPointerException.
                            switch (catergory) {
                                case "Action":
                                    checkCatergory("Action");
                                    break;
                                case "action":
                                    checkCatergory("action");
                                    break;
                                case "Drama":
                                    checkCatergory("Drama");
                                    break;
                                case "drama":
                                    checkCatergory("drama");
                                    break;
                                case "Comedy":
                                    checkCatergory("Comedy");
                                    break;
                                case "comedy":
                                    checkCatergory("comedy");
                                    break;
                                case "Romance":
                                    checkCatergory("Romance");
                                    break;
                                case "romance":
                                    checkCatergory("romance");
                                    break;
                                case "Thriller":
                                    checkCatergory("Thriller");
                                    break;
                                case "thriller":
                                    checkCatergory("thriller");
                                    break;
                                case "Horror":
                                    checkCatergory("Horror");
                                    break;
                                case "horror":
                                    checkCatergory("horror");
                                    break;
                                case "motivational":
                                    checkCatergory("motivational");
                                    break;
                                case "Motivational":
                                    checkCatergory("Motivational");
                                    break;
                                case "Animation":
                                    checkCatergory("Animation");
                                    break;
                                case "animation":
                                    checkCatergory("animation");
                                    break;
                                case "Animated":
                                    checkCatergory("Animated");
                                    break;
                                case "Fantacy":
                                    checkCatergory("Fantacy");
                                    break;
                                case "fantacy":
                                    checkCatergory("fantacy");
                                    break;
                                case "Fantasy":
                                    checkCatergory("Fantasy");
                                    break;
                                case "fantasy":
                                    checkCatergory("fantasy");
                                    break;
                                case "Adult":
                                    checkCatergory("Adult");
                                    break;
                                case "short movie":
                                    checkIndustry();
                                    break;
                                case "Punjabi":
                                    checkCatergory("Punjabi");
                                    break;
                                case "punjabi":
                                    checkCatergory("punjabi");
                                    break;
                                case "South":
                                    checkCatergory("South");
                                    break;
                                case "south":
                                    checkCatergory("south");
                                    break;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull FirebaseError firebaseError) {
                    }
                }), ref);
            }
        }
    }

    /**
     * Database-mode counterpart of getJustAddedData: one request to justAdded.php, with the same
     * fallback hosts, whose 'justAddedList' array replaces productList before the category
     * dispatch. Nothing from the reply is cached.
     */
    private void getJustAddedDataFromOwnDatabase() {
        final String[] baseUrl = {DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        List<String> keyList = new ArrayList<>();
        keyList.add("dev");
        keyList.add("net");
        keyList.add("org");
        keyList.add("info");
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (baseUrl[0].contains(key)) {
                keyList.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected String doInBackground(String... strings) {
                    String command = strings[0];
                    if (command.equals("getAllMovieData")) {
                        if (!baseUrl[0].equalsIgnoreCase("false")) {
                            // Sends the same fixed body, referNo=false, as the other list
                            // requests.
                            String registerURL = baseUrl[0] + "PhpFile/justAdded.php";
                            try {
                                URL url = new URL(registerURL);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                String result = "";
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        try {
                            JSONObject allObject = new JSONObject(result);
                            JSONArray jsonArray = allObject.getJSONArray("justAddedList");
                            // productList is replaced only after the array is found, so a reply
                            // without 'justAddedList' leaves the earlier list in place.
                            productList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o1 = jsonArray.getJSONObject(i);
                                try {
                                    // A missing field throws JSONException, caught by the outer
                                    // handler, so one bad item ends the loop and the category
                                    // dispatch below is skipped.
                                    JustAddedMessages entry = new JustAddedMessages(o1.getString("activity"), o1.getString("ImageUrlHorizontal"), o1.getString("ImageUrlVertical"), o1.getString("videoUrl"), o1.getString("videoUrlSecond"), o1.getString("downloadUrlOne"), o1.getString("downloadUrlSecond"), o1.getString("directOne"), o1.getString("directSecond"), o1.getString("movieName"), o1.getString("catergory"), o1.getString("rating"), o1.getString("htmlFile"), o1.getString("Industry"), o1.getString("latest"), o1.getString("latestCatergory"), o1.getString("keyName"), o1.getString("pathName"), o1.getString("driveImageUrlHorizontal"), o1.getString("driveImageUrlVertical"));
                                    productList.add(entry);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                switch (catergory) {
                                    case "Action":
                                        checkCatergory("Action");
                                        break;
                                    case "action":
                                        checkCatergory("action");
                                        break;
                                    case "Drama":
                                        checkCatergory("Drama");
                                        break;
                                    case "drama":
                                        checkCatergory("drama");
                                        break;
                                    case "Comedy":
                                        checkCatergory("Comedy");
                                        break;
                                    case "comedy":
                                        checkCatergory("comedy");
                                        break;
                                    case "Romance":
                                        checkCatergory("Romance");
                                        break;
                                    case "romance":
                                        checkCatergory("romance");
                                        break;
                                    case "Thriller":
                                        checkCatergory("Thriller");
                                        break;
                                    case "thriller":
                                        checkCatergory("thriller");
                                        break;
                                    case "Horror":
                                        checkCatergory("Horror");
                                        break;
                                    case "horror":
                                        checkCatergory("horror");
                                        break;
                                    case "motivational":
                                        checkCatergory("motivational");
                                        break;
                                    case "Motivational":
                                        checkCatergory("Motivational");
                                        break;
                                    case "Animation":
                                        checkCatergory("Animation");
                                        break;
                                    case "animation":
                                        checkCatergory("animation");
                                        break;
                                    case "Animated":
                                        checkCatergory("Animated");
                                        break;
                                    case "Fantacy":
                                        checkCatergory("Fantacy");
                                        break;
                                    case "fantacy":
                                        checkCatergory("fantacy");
                                        break;
                                    case "Fantasy":
                                        checkCatergory("Fantasy");
                                        break;
                                    case "fantasy":
                                        checkCatergory("fantasy");
                                        break;
                                    case "Adult":
                                        checkCatergory("Adult");
                                        break;
                                    case "short movie":
                                        checkIndustry();
                                        break;
                                    case "Punjabi":
                                        checkCatergory("Punjabi");
                                        break;
                                    case "punjabi":
                                        checkCatergory("punjabi");
                                        break;
                                    case "South":
                                        checkCatergory("South");
                                        break;
                                    case "south":
                                        checkCatergory("south");
                                        break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (!keyList.isEmpty()) {
                            baseUrl[0] = "https://moviedata." + keyList.get(0) + ".example/";
                            keyList.remove(0);
                            loginUser lg = new loginUser();
                            lg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser loginUser1 = new loginUser();
            loginUser1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects entries whose category equals the given one ignoring case, leaving out any entry
     * with the current movie's name, then samples them. Example: for 'action', entries stored as
     * 'Action' and 'ACTION' both match.
     */
    private void checkCatergory(String catergoryTpye) {
        catergoryList = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {
            JustAddedMessages model = productList.get(i);
            String modelCatergory = model.getCatergory();
            if (catergoryTpye.equalsIgnoreCase(modelCatergory)) {
                if (!movieName.equalsIgnoreCase(model.getMovieName())) {
                    catergoryList.add(model);
                }
            }
        }
        getRandomList();
    }

    /**
     * Used for short movies: matches the industry 'short movie', ignoring case, rather than the
     * category, with the same name exclusion before sampling.
     */
    private void checkIndustry() {
        catergoryList = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {
            JustAddedMessages model = productList.get(i);
            String modelIndustry = model.getIndustry();
            if ("short movie".equalsIgnoreCase(modelIndustry)) {
                if (!movieName.equalsIgnoreCase(model.getMovieName())) {
                    catergoryList.add(model);
                }
            }
        }
        getRandomList();
    }

    /**
     * Samples the filtered candidates into randomList, caches it as playerSuggestionList, shows it
     * with MoreListAdapter and stops the loading views and the 10 s timer. Sizes over 40 take 40
     * random draws, sizes 21 to 39 take 30, and any other size keeps every candidate in order. A
     * draw that repeats an earlier index is dropped, so 25 candidates with 30 draws give at most
     * 25 entries.
     */
    private void getRandomList() {
        if (productList == null) {
            productList = new ArrayList<>();
        }

        // A new list each time, so a refresh does not repeat the earlier suggestions.
        randomList = new ArrayList<>();

        if (catergoryList.size() > 40) {
            int[] numberArray = new int[40];
            int counter = 0;
            for (int i = 0; i < 40; i++) {
                Random random = new Random();
                int val = random.nextInt(catergoryList.size());
                // The index is stored and counted first; a repeat found among the earlier indexes
                // is undone by decrementing counter, so numberArray keeps only distinct indexes.
                numberArray[counter] = val;
                counter++;
                int flag = 0;
                for (int j = 0; j < counter - 1; j++) {
                    if (numberArray[j] == val) {
                        flag = 1;
                        break;
                    }
                }

                if (flag == 1) {
                    counter--;
                } else {
                    JustAddedMessages model = catergoryList.get(val);
                    if (!model.getMovieName().equalsIgnoreCase(movieName)) {
                        randomList.add(model);
                    }
                }

            }
        } else if (catergoryList.size() > 20 && catergoryList.size() < 40) {
            int[] numberArray = new int[30];
            int counter = 0;
            for (int i = 0; i < 30; i++) {
                Random random = new Random();
                int val = random.nextInt(catergoryList.size());
                numberArray[counter] = val;
                counter++;
                int flag = 0;
                for (int j = 0; j < counter - 1; j++) {
                    if (numberArray[j] == val) {
                        flag = 1;
                        break;
                    }
                }

                if (flag == 1) {
                    counter--;
                } else {
                    JustAddedMessages model = catergoryList.get(val);
                    if (!model.getMovieName().equalsIgnoreCase(movieName)) {
                        randomList.add(model);
                    }
                }

            }
        } else {
            for (int i = 0; i < catergoryList.size(); i++) {
                JustAddedMessages model = catergoryList.get(i);
                if (!model.getMovieName().equalsIgnoreCase(movieName)) {
                    randomList.add(model);
                }
            }
        }

        try {
            SharedPreferences.Editor editor = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
            String playerSuggestion = new Gson().toJson(randomList);
            editor.putString("playerSuggestionList", playerSuggestion);
            editor.apply();
            MoreListAdapter moreRandomListAdapter = new MoreListAdapter(DetailActivity.this, randomList, backFlag, true);
            recyclerView.setAdapter(moreRandomListAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        loadBarLayout.setVisibility(View.GONE);
        if (loadDataTimer != null) {
            loadDataTimer.cancel();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Chooses a player by activity: '1' opens VideoPlayer and also passes the series key, path and
     * trailer link; '2' opens Youtube; any other non-empty value opens DrivePlayer. A null or
     * empty activity opens nothing. Each player gets the chosen server's URL as 'url' and flag 0.
     */
    private void playVideo(String videoURL) {
        try {
            if (activity != null && !activity.equalsIgnoreCase("")) {
                switch (activity) {
                    case "1": {
                        Intent i = new Intent(DetailActivity.this, VideoPlayer.class);
                        i.putExtra("url", videoURL);
                        i.putExtra("movieName", movieName);
                        i.putExtra("imageHorizontalPoster", horizontalImage);
                        i.putExtra("imageVericalPoster", verticalImage);
                        i.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        i.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        i.putExtra("Catergory", catergory);
                        i.putExtra("activity", activity);
                        i.putExtra("rating", rating);
                        i.putExtra("Industry", Industry);
                        i.putExtra("catergoryFlag", 0);
                        i.putExtra("htmlFile", htmlFile);
                        i.putExtra("key", key);
                        i.putExtra("path", path);
                        i.putExtra("directLinkSecond", directLinkSecond);
                        i.putExtra("flag", 0);
                        startActivity(i);
                        break;
                    }
                    case "2": {
                        Intent i = new Intent(DetailActivity.this, Youtube.class);
                        i.putExtra("url", videoURL);
                        i.putExtra("movieName", movieName);
                        i.putExtra("imageHorizontalPoster", horizontalImage);
                        i.putExtra("imageVericalPoster", verticalImage);
                        i.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        i.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        i.putExtra("Catergory", catergory);
                        i.putExtra("activity", activity);
                        i.putExtra("rating", rating);
                        i.putExtra("Industry", Industry);
                        i.putExtra("htmlFile", htmlFile);
                        i.putExtra("flag", 0);
                        startActivity(i);
                        break;
                    }
                    default: {
                        Intent i = new Intent(DetailActivity.this, DrivePlayer.class);
                        i.putExtra("url", videoURL);
                        i.putExtra("movieName", movieName);
                        i.putExtra("imageHorizontalPoster", horizontalImage);
                        i.putExtra("imageVericalPoster", verticalImage);
                        i.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        i.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        i.putExtra("Catergory", catergory);
                        i.putExtra("activity", activity);
                        i.putExtra("rating", rating);
                        i.putExtra("Industry", Industry);
                        i.putExtra("htmlFile", htmlFile);
                        i.putExtra("flag", 0);
                        startActivity(i);
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the wait dialog and opens the system share chooser with the movie name and the
     * short link as subject, plain text and HTML text.
     */
    private void sendInvitation(String url) {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.cancel();
        }
        String shareBody = "Watch Amazing Movies & WebSeries from Bewaf App \n\nMovie Name : " + movieName + "\nLink : " + url + " \n\nUse this Link to Watch -" + movieName;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Watch Amazing Movies & WebSeries from Bewaf App");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));
    }

    /**
     * Builds a long dynamic link with url as its link parameter and the app's package as apn, asks
     * Firebase Dynamic Links to shorten it and shares the result. The listener is scoped to this
     * activity, so the Tasks API removes it when the activity stops. On failure the dialog is
     * cancelled and a toast is shown.
     */
    private void ShortLink(String url) {
        String shareLink = "https://share.example/?link=" + url + "&apn=norvedor.technologies.bewaf&amv=1&efr=1";
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(shareLink)).setDomainUriPrefix("share.example").buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Uri shortLink;
                    // Below KitKat shortLink stays null and the share step is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                    } else {
                        shortLink = null;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(task.getResult()).getPreviewLink();
                    }
                    if (shortLink != null) {
                        sendInvitation(shortLink.toString());
                    }
                } else {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.cancel();
                    }
                    Toast.makeText(DetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Downloads the full catalogue from the 'allMovie' node. It is cached as AllListMovieData,
     * with the names in searchNameList. choice picks the follow-up step: true builds the parts
     * list, false builds suggestions. The listener stays registered until onDestroy, so each later
     * remote change rewrites both caches and runs that step again.
     */
    private void getDataFromFirebaseBase(final boolean choice) {
        try {
            Firebase.setAndroidContext(DetailActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String allUrl;
        try {
            // A missing 'all' setting reads as 'false' and skips the download.
            allUrl = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("all", "false");
        } catch (NullPointerException e) {
            e.printStackTrace();
            allUrl = "false";
        }

        if (!allUrl.equalsIgnoreCase("false")) {
            String url = allUrl + "allMovie";
            Firebase ref = new Firebase(url);
            ref.keepSynced(true);
            firebaseListeners.put(ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // One name slot per child. The counter advances even when an entry throws, so
                    // a bad child leaves its slot null, or holding a name with no matching
                    // catalogue entry when the name was read before the failure.
                    String[] nameArray = new String[(int) snapshot.getChildrenCount()];
                    int nameCounter = 0;
                    List<JustAddedMessages> productList = new ArrayList<>();
                    Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        DataSnapshot d = iterator.next();
                        try {
                            nameArray[nameCounter] = d.child("movieName").getValue().toString();

                            JustAddedMessages entry = new JustAddedMessages(d.child("activity").getValue().toString(), d.child("ImageUrlHorizontal").getValue().toString(), d.child("ImageUrlVertical").getValue().toString(), d.child("videoUrl").getValue().toString(), d.child("videoUrlSecond").getValue().toString(), d.child("downloadUrlOne").getValue().toString(), d.child("downloadUrlSecond").getValue().toString(), d.child("directOne").getValue().toString(), d.child("directSecond").getValue().toString(), d.child("movieName").getValue().toString(), d.child("catergory").getValue().toString(), d.child("rating").getValue().toString(), d.child("htmlFile").getValue().toString(), d.child("Industry").getValue().toString(), d.child("latest").getValue().toString(), d.child("latestCatergory").getValue().toString(), d.child("keyName").getValue().toString(), d.child("pathName").getValue().toString(), d.child("driveImageUrlHorizontal").getValue().toString(), d.child("driveImageUrlVertical").getValue().toString());
                            productList.add(entry);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        nameCounter++;
                    }
                    try {
                        SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                        Gson allproductListgson = new Gson();
                        String getproductList = allproductListgson.toJson(productList);
                        String nameList = allproductListgson.toJson(nameArray);
                        editor.putString("AllListMovieData", getproductList);
                        editor.putString("searchNameList", nameList);
                        editor.apply();
                        // Clearing this static flag marks the catalogue as loaded for the whole
                        // process, so later refreshes and parts lookups read the cache instead of
                        // downloading.
                        WebDetailActivity.MovieDataOnlineLoadFirstTime = false;

                        if (loadDataTimer != null) {
                            loadDataTimer.cancel();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (choice) {
                            getVideoPartsForFirebaseOffline();
                        } else {
                            recommendedList();
                        }

                    } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull FirebaseError firebaseError) {
                }
            }), ref);
        }
    }

    /**
     * Database-mode catalogue download: posts to allData.php with the fallback hosts, caches the
     * 'movieList' entries as AllListMovieData and their names as searchNameList, marks the
     * catalogue loaded and rebuilds the suggestions. Each entry here also carries the server's
     * 'id'.
     */
    private void getAllDataFromDatabase() {
        final String[] baseUrl = {this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        List<String> keyList = new ArrayList<>();
        keyList.add("dev");
        keyList.add("net");
        keyList.add("org");
        keyList.add("info");
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (baseUrl[0].contains(key)) {
                keyList.remove(i);
                break;
            }
        }

        try {
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected String doInBackground(String... strings) {
                    String command = strings[0];
                    if (command.equals("getAllMovieData")) {
                        if (!baseUrl[0].equalsIgnoreCase("false")) {
                            String registerURL = baseUrl[0] + "PhpFile/allData.php";
                            try {
                                URL url = new URL(registerURL);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                // setDoInput is not called here; HttpURLConnection already allows
                                // input by default.
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                OutputStream outputStream = conn.getOutputStream();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                                String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8");
                                bufferedWriter.write(data);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                                outputStream.close();
                                InputStream inputStream = conn.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                String result = "";
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    result += line;
                                }
                                bufferedReader.close();
                                inputStream.close();
                                conn.disconnect();
                                return result;
                            } catch (IOException | NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        try {
                            JSONObject allObject = new JSONObject(result);
                            JSONArray jsonArray = allObject.getJSONArray("movieList");
                            // Name slots match the array length. A missing field throws
                            // JSONException out of the loop, so a bad item stops parsing and
                            // nothing is cached.
                            String[] nameArray = new String[jsonArray.length()];
                            int nameCounter = 0;
                            List<JustAddedMessages> productList = new ArrayList<>();
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o1 = jsonArray.getJSONObject(i);
                                    try {
                                        nameArray[nameCounter] = o1.getString("movieName");

                                        JustAddedMessages entry = new JustAddedMessages(o1.getString("id"), o1.getString("activity"), o1.getString("ImageUrlHorizontal"), o1.getString("ImageUrlVertical"), o1.getString("videoUrl"), o1.getString("videoUrlSecond"), o1.getString("downloadUrlOne"), o1.getString("downloadUrlSecond"), o1.getString("directOne"), o1.getString("directSecond"), o1.getString("movieName"), o1.getString("catergory"), o1.getString("rating"), o1.getString("htmlFile"), o1.getString("Industry"), o1.getString("latest"), o1.getString("latestCatergory"), o1.getString("keyName"), o1.getString("pathName"), o1.getString("driveImageUrlHorizontal"), o1.getString("driveImageUrlVertical"));
                                        productList.add(entry);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    nameCounter++;
                                }
                                try {
                                    SharedPreferences.Editor editor = DetailActivity.this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                                    Gson allproductListgson = new Gson();
                                    String getproductList = allproductListgson.toJson(productList);
                                    String nameList = allproductListgson.toJson(nameArray);
                                    editor.putString("AllListMovieData", getproductList);
                                    editor.putString("searchNameList", nameList);
                                    editor.apply();
                                    WebDetailActivity.MovieDataOnlineLoadFirstTime = false;

                                    if (loadDataTimer != null) {
                                        loadDataTimer.cancel();
                                    }
                                    refreshLayout.setRefreshing(false);
                                    recommendedList();

                                } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (!keyList.isEmpty()) {
                            baseUrl[0] = "https://moviedata." + keyList.get(0) + ".example/";
                            keyList.remove(0);
                            loginUser lg = new loginUser();
                            lg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }
                    }
                }
            }
            loginUser loginUser1 = new loginUser();
            loginUser1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts a fixed 500 dp to pixels with the system display density. Example: density 2.0
     * gives 1000 px, and 2.625 gives 1312 after truncation.
     */
    private int dpToPx() {
        float px = 500 * (Resources.getSystem().getDisplayMetrics().density);
        return (int) px;
    }

    private int pxToDp(int px) {
        float dp = px / (Resources.getSystem().getDisplayMetrics().density);
        return (int) dp;
    }

    /**
     * Shows the download hint once. The 'movieDownloadTarget' flag defaults to true and is set
     * false only when the user taps the target; because the view is not cancelable, tapping
     * outside does not dismiss it.
     */
    private void firstTimeShowTapTarget() {
        final SharedPreferences sharedPref = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        boolean firstTimeshowTap = sharedPref.getBoolean("movieDownloadTarget", true);
        if (firstTimeshowTap) {
            TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.downloadIcon), "Download", "One Click to Download Any Movies & WebSeries").outerCircleColor(R.color.colorPrimaryDark).outerCircleAlpha(
                    0.96f).targetCircleColor(R.color.white_light).titleTextSize(25).titleTextColor(R.color.white_light).descriptionTextSize(18).descriptionTextColor(R.color.light_gray).textColor(R.color.white_light).textTypeface(Typeface.SANS_SERIF).dimColor(R.color.colorPrimaryDark).drawShadow(
                    true).cancelable(false).tintTarget(true).transparentTarget(false).targetRadius(60), new TapTargetView.Listener() {
                boolean doubleTapFlag = true;

                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("movieDownloadTarget", false);
                    editor.apply();
                }
            });
        }
    }

    private String firstLetterCaps(String data) {
        String[] words = data.split(" ");
        StringBuilder builder = new StringBuilder();
        if (words[0].length() > 0) {
            builder.append(Character.toUpperCase(words[0].charAt(0)));
            builder.append(words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                builder.append(" ");
                builder.append(Character.toUpperCase(words[i].charAt(0)));
                builder.append(words[i].subSequence(1, words[i].length()).toString().toLowerCase());
            }
        }
        return builder.toString();
    }

    /**
     * Appends this movie to the user's playlist under the 'recent' database URL, keyed by the
     * stored 'myRefer' value. It reads the playlist once to pick the next numeric key and writes
     * the entry through FirebaseDatabase. Both icons are made clickable on entry and again when
     * the write finishes.
     */
    private void saveVideotoDatabase() {
        saveGrey.setClickable(true);
        saveBlue.setClickable(true);

        SharedPreferences sharedPreferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        String refer = sharedPreferences.getString("myRefer", "PRI98036");
        String databaseUrl = "false";
        boolean nextCheck = true;
        try {
            databaseUrl = sharedPreferences.getString("recent", "false");
            nextCheck = !databaseUrl.equalsIgnoreCase("false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (nextCheck) {
            if (!databaseUrl.equalsIgnoreCase("false")) {
                // The legacy client reads the node by its full URL; the write below goes through
                // FirebaseDatabase with the same base URL.
                String url = databaseUrl + "bewafPlaylist/" + refer;
                final Firebase refPlayerDriver = new Firebase(url);
                final String finalDatabaseResponseUrl = databaseUrl;
                refListener = refPlayerDriver.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // With more than 50 entries the first child in snapshot order is removed
                        // and the new entry takes the last child's key plus one. Example: keys 1
                        // to 51 remove '1' and write '52'.
                        long index = dataSnapshot.getChildrenCount();
                        if (index > 50) {
                            String[] keyName = new String[(int) index];
                            int i = 0;
                            String key = "false";
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                key = child.getKey();
                                keyName[i] = key;
                                try {
                                    key = Integer.toString(Integer.parseInt(key) + 1);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                i++;
                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("catergory", catergory);
                            map.put("activity", activity);
                            map.put("htmlFile", htmlFile);
                            map.put("ImageUrlHorizontal", horizontalImage);
                            map.put("ImageUrlVerical", verticalImage);
                            map.put("driveImageUrlHorizontal", driveHorizontalImage);
                            map.put("driveImageUrlVertical", driveVerticalImage);
                            map.put("movieName", movieName);
                            map.put("rating", rating);
                            map.put("videoUrl", videoUrl);
                            map.put("videoUrlSecond", videoUrlSecond);
                            map.put("Industry", Industry);
                            map.put("latest", "");
                            map.put("latestCatergory", "");
                            map.put("key", "");
                            map.put("path", "");
                            final StringBuilder stringBuilder = new StringBuilder(finalDatabaseResponseUrl);
                            // Drops the stored URL's final character, the trailing slash when it
                            // ends with one, before the value is used as the database URL.
                            stringBuilder.deleteCharAt(finalDatabaseResponseUrl.length() - 1);

                            DatabaseReference databaseReference = FirebaseDatabase.getInstance(stringBuilder.toString()).getReference();
                            databaseReference.child("bewafPlaylist").child(refer).child(keyName[0]).removeValue();
                            databaseReference.child("bewafPlaylist").child(refer).child(key).setValue(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    saveGrey.setClickable(true);
                                    saveBlue.setClickable(true);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    saveGrey.setClickable(true);
                                    saveBlue.setClickable(true);
                                }
                            });
                        } else {
                            // Otherwise the new key is the last child's key plus one; an empty
                            // playlist starts from '0' and writes '1'.
                            String key = "0";
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                key = child.getKey();
                            }
                            try {
                                key = Integer.toString(Integer.parseInt(key) + 1);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("catergory", catergory);
                            map.put("activity", activity);
                            map.put("htmlFile", htmlFile);
                            map.put("ImageUrlHorizontal", horizontalImage);
                            map.put("ImageUrlVerical", verticalImage);
                            map.put("driveImageUrlHorizontal", driveHorizontalImage);
                            map.put("driveImageUrlVertical", driveVerticalImage);
                            map.put("movieName", movieName);
                            map.put("rating", rating);
                            map.put("videoUrl", videoUrl);
                            map.put("videoUrlSecond", videoUrlSecond);
                            map.put("Industry", Industry);
                            map.put("latest", "");
                            map.put("latestCatergory", "");
                            map.put("key", "");
                            map.put("path", "");
                            final StringBuilder stringBuilder = new StringBuilder(finalDatabaseResponseUrl);
                            stringBuilder.deleteCharAt(finalDatabaseResponseUrl.length() - 1);
                            FirebaseDatabase.getInstance(stringBuilder.toString()).getReference().child("bewafPlaylist").child(refer).child(key).setValue(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    saveGrey.setClickable(true);
                                    saveBlue.setClickable(true);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    saveGrey.setClickable(true);
                                    saveBlue.setClickable(true);
                                }
                            });
                        }

                        // Removing the listener inside its first callback makes this a one-shot
                        // read; without it, the write above would change the node and fire another
                        // append.
                        refPlayerDriver.removeEventListener(refListener);
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });

            }
        }
    }

    /**
     * Removes this movie's entry from the playlist: reads the node once, deletes the first child
     * whose htmlFile equals the field htmlFile exactly, then removes its own listener. Children
     * without an htmlFile throw NullPointerException and are skipped.
     */
    private void deleteVideoToDatabase(String videoid) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        String refer = sharedPreferences.getString("myRefer", "PRI98036");
        String databaseUrl = "false";
        boolean nextCheck = true;
        try {
            databaseUrl = sharedPreferences.getString("recent", "false");
            nextCheck = !databaseUrl.equalsIgnoreCase("false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (nextCheck) {
            if (!databaseUrl.equalsIgnoreCase("false")) {
                String url = databaseUrl + "bewafPlaylist/" + refer;
                final Firebase refDriver = new Firebase(url);
                final String finalDatabaseResponseUrl = databaseUrl;
                refDeleteListener = refDriver.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            try {
                                String paraURL = child.child("htmlFile").getValue().toString();
                                if (!paraURL.equalsIgnoreCase("")) {
                                    if (paraURL.equals(htmlFile)) {
                                        final String key = child.getKey();
                                        final StringBuilder stringBuilder = new StringBuilder(finalDatabaseResponseUrl);
                                        stringBuilder.deleteCharAt(finalDatabaseResponseUrl.length() - 1);
                                        DatabaseReference databaseReference = FirebaseDatabase.getInstance(stringBuilder.toString()).getReference();
                                        databaseReference.child("bewafPlaylist").child(Objects.requireNonNull(refer)).child(key).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                saveGrey.setClickable(true);
                                                saveBlue.setClickable(true);
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                saveGrey.setClickable(true);
                                                saveBlue.setClickable(true);
                                                Toast.makeText(DetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        break;
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        dataSnapshot.exists();
                        // Removing the listener here keeps the removal from firing this callback
                        // again on the change it causes.
                        refDriver.removeEventListener(refDeleteListener);
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        }
    }

    /**
     * Turns the save icon blue when any playlist child has the current htmlFile. This listener
     * stays registered, so later playlist changes repeat the check; it only ever switches to the
     * blue icon.
     */
    private void checkVideoSaveAlreadyORNot() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        String refer = sharedPreferences.getString("myRefer", "PRI98036");
        String databaseUrl = "false";
        boolean nextCheck = true;
        try {
            databaseUrl = sharedPreferences.getString("recent", "false");
            nextCheck = !databaseUrl.equalsIgnoreCase("false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (nextCheck) {
            if (!databaseUrl.equalsIgnoreCase("false")) {
                String url = databaseUrl + "bewafPlaylist/" + refer;
                final Firebase refDriver = new Firebase(url);
                refListener = refDriver.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            try {
                                String paraURL = child.child("htmlFile").getValue().toString();
                                if (!paraURL.equalsIgnoreCase("")) {
                                    if (paraURL.equals(htmlFile)) {
                                        saveBlue.setVisibility(View.VISIBLE);
                                        saveGrey.setVisibility(View.GONE);
                                    }
                                }
                            } catch (NullPointerException e) {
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
}
