/*
 * Shows an advert before a YouTube video, then plays the video full screen and records each
 * started video in a remote recently-watched list. onCreate reads the video's details from the
 * intent extras and counts plays in the BewafAllValues preferences. Once ad unit IDs are known, it
 * loads a rewarded AdMob video; if that fails to load it tries an AdMob interstitial, and if that
 * fails a Facebook interstitial. Any ad that opens cancels the progress dialog and a 12 second
 * timer. Closing an ad, a Facebook ad error or the timer running out calls playVideoIfAdNotShow,
 * which initializes the player view with this activity as listener. onVideoStarted then writes the
 * video's details to Firebase.
 */
package norvedor.technologies.bewaf.Movies.Player;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import norvedor.technologies.bewaf.Network.NetworkError;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

public class Youtube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, RewardedVideoAdListener {
    private NetworkError internetCheck = new NetworkError();
    private YouTubePlayerView youTubePlayerView;
    private String url, movieName, key, path, episode, horizontalImage, verticalImage, driveHorizontalImage,
            driveVerticalImage, catergory, activity, rating, Industry, htmlFile, latest, latestCatergory, secondUrl;
    /**
     * Static, so the value outlives this activity instance: when a launch brings no extras, the
     * previous launch's value stays and still decides onBackPressed, where 1 sends the user back
     * to PlayerActivity.
     */
    private static int flag = 0;
    /**
     * Static; it is set false once a recent-watch entry has been written successfully.
     */
    private static boolean firstTimeFlag = true;
    /**
     * Fallback timer that starts the video if no ad has opened within 12 seconds. It is cancelled
     * when an ad opens or the video starts, and restarted by onRestart while no video has started.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;
    /**
     * AdMob interstitial. It is created only once an interstitial unit ID is known, and it is
     * loaded only after the rewarded video fails to load.
     */
    private InterstitialAd FirstInterstitialAd;
    /**
     * Facebook interstitial, the last ad tried; it is loaded only when the AdMob interstitial
     * fails to load.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set true by playVideoIfAdNotShow. The ad close and error handlers and onRestart check it, so
     * an ad closing after the video has started does not initialize the player again.
     */
    private boolean videoShowOrNot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        // Without extras every string field stays null and flag keeps its static value from an
        // earlier launch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            movieName = bundle.getString("movieName");
            url = bundle.getString("url");
            // Missing extras default to empty text, except movieName and url, which may be null,
            // and the two latest values, which default to the text false that recentListAdd
            // checks.
            secondUrl = bundle.getString("urlSecond", "");
            flag = bundle.getInt("flag", 0);
            key = bundle.getString("key", "");
            path = bundle.getString("path", "");
            episode = bundle.getString("episode", "");
            horizontalImage = bundle.getString("imageHorizontalPoster", "");
            verticalImage = bundle.getString("imageVericalPoster", "");
            driveHorizontalImage = bundle.getString("driveImageHorizontalPoster", "");
            driveVerticalImage = bundle.getString("driveImageVerticalPoster", "");
            catergory = bundle.getString("Catergory", "");
            activity = bundle.getString("activity", "");
            rating = bundle.getString("rating", "");
            Industry = bundle.getString("Industry", "");
            htmlFile = bundle.getString("htmlFile", "");
            latest = bundle.getString("latest", "false");
            latestCatergory = bundle.getString("latestCatergory", "false");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait Video Fetching...");
        // The dialog stays up until an ad opens or the video starts, because touching outside it
        // does not close it.
        progressDialog.show();
        youTubePlayerView = findViewById(R.id.youtubeVideo1);
        // shared preference
        SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //when play video then share apk will show
        int howManyTimePlayVideoCount = sharedPreferences.getInt("howManyTimePlayVideoCount", 0) + 1;
        editor.putBoolean("playVideoFirstTime", true);
        editor.putInt("howManyTimePlayVideoCount", howManyTimePlayVideoCount);
        editor.apply();
        //Admob
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        String interstitialId = sharedPreferences.getString("admobinterstitialId", null);
        String videoId = sharedPreferences.getString("admobvideoId", "");
        // A cached interstitial ID from an earlier fetch skips the remote fetch and starts loading
        // the rewarded video at once. The interstitial is only created here; it is loaded later if
        // the rewarded video fails.
        if (interstitialId != null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
            FirstInterstitialAd = new InterstitialAd(this);
            FirstInterstitialAd.setAdUnitId(interstitialId);

        } else {
            try {
                // The firebaseUseOrNot preference chooses where the ad IDs come from: true in any
                // case, or no stored value, reads them from Firebase, and anything else reads them
                // from SplashActivity.mixList.
                String fireBase = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("firebaseUseOrNot", "true");
                if (fireBase.equalsIgnoreCase("true")) {
                    getAdmobId();
                } else {
                    getMysqlAdmobId();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // 12 second wait for video play when ads not load
        countDownTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                playVideoIfAdNotShow();

            }
        };
        countDownTimer.start();
        // It runs after the play count was raised above, so this open already counts toward the
        // threshold.
        ShareBoxShowRandomNumberFunction();
        // Sets the listeners that show each ad when it loads. With IDs fetched from Firebase the
        // AdMob interstitial does not exist yet at this point, so the fetch callback calls this
        // again.
        FirstadManage();
    }

    /**
     * Keeps a random share-box threshold of 5 to 10 plays in the rNumber preference. When no
     * threshold is stored yet, one is drawn. Once the play count reaches the threshold, a new one
     * is drawn, the count goes back to 0 and shareApkBox is set false. Example: with threshold 7
     * and this open bringing the count to 7, the count resets and a fresh threshold such as 9 is
     * stored.
     */
    private void ShareBoxShowRandomNumberFunction() {
        SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int randomNumberforShareBox = sharedPreferences.getInt("rNumber", 0);
        int howManyTimePlayVideoCount = sharedPreferences.getInt("howManyTimePlayVideoCount", 0);
        if (randomNumberforShareBox == 0) {
            Random random = new Random();
            // 5 to 10 number generated
            randomNumberforShareBox = random.nextInt(6) + 5;
            editor.putInt("rNumber", randomNumberforShareBox);
            editor.apply();
        } else if (howManyTimePlayVideoCount >= randomNumberforShareBox) {
            Random random = new Random();
            // 5 to 10 number generated
            randomNumberforShareBox = random.nextInt(6) + 5;
            editor.putInt("rNumber", randomNumberforShareBox);
            editor.putInt("howManyTimePlayVideoCount", 0);
            editor.putBoolean("shareApkBox", false);
            editor.apply();
        }
    }

    /**
     * Reads the ad unit IDs from the Firebase node at mixData plus bewafadmob, caches them in
     * preferences for later opens, passes the banner ID to SplashActivity and starts loading the
     * rewarded video. While mixData is still false nothing is fetched, no ad loads and the timer
     * starts the video.
     */
    private void getAdmobId() {
        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String mixData = "false";
        try {
            mixData = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("mixData", "false");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!mixData.equalsIgnoreCase("false")) {
            final Firebase firebase = new Firebase(mixData + "bewafadmob");
            firebase.keepSynced(true);
            // One answer is read; the listener is then removed, so a later data change neither
            // holds this activity nor loads the ads again.
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A missing child makes getValue() return null and toString() throw. The
                        // catch then skips every store and load below, so a partial answer leaves
                        // the cached IDs unchanged.
                        String interstitialId = dataSnapshot.child("interstitialld").getValue().toString();
                        String videoId = dataSnapshot.child("videold").getValue().toString();
                        String appodealld = dataSnapshot.child("appodealld").getValue().toString();
                        String bannerId = dataSnapshot.child("bannerid").getValue().toString();
                        String nativeId = dataSnapshot.child("nativeid").getValue().toString();
                        SharedPreferences.Editor editor = Objects.requireNonNull(Youtube.this).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
                        editor.putString("admobinterstitialId", interstitialId);
                        editor.putString("admobvideoId", videoId);
                        editor.putString("appodealld", appodealld);
                        editor.putString("bannerId", bannerId);
                        editor.putString("nativeId", nativeId);
                        editor.apply();
                        SplashActivity.ADMOB_BANNER_ID = bannerId;
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(Youtube.this);
                        mRewardedVideoAd.setRewardedVideoAdListener(Youtube.this);
                        mRewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
                        FirstInterstitialAd = new InterstitialAd(Youtube.this);
                        FirstInterstitialAd.setAdUnitId(interstitialId);
                        // onCreate's FirstadManage ran before this answer, so it set no listener.
                        FirstadManage();
                    } catch (NullPointerException e) {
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
     * Does the same caching and loading as the Firebase path, but from the list SplashActivity
     * already holds. It runs synchronously, so the FirstadManage call at the end of onCreate sets
     * listeners on this interstitial. A null mixList ends it through the catch before anything is
     * stored.
     */
    private void getMysqlAdmobId() {
        try {
            String interstitialId = SplashActivity.mixList.getAdmobInterstitialid();
            String videoId = SplashActivity.mixList.getAdmobVideoid();
            String appodealld = SplashActivity.mixList.getAdmobAppodealid();
            String bannerId = SplashActivity.mixList.getAdmobBannerid();
            String nativeId = SplashActivity.mixList.getAdmobNativeid();
            SharedPreferences.Editor editor = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).edit();
            editor.putString("admobinterstitialId", interstitialId);
            editor.putString("admobvideoId", videoId);
            editor.putString("appodealld", appodealld);
            editor.putString("bannerId", bannerId);
            editor.putString("nativeId", nativeId);
            editor.apply();
            SplashActivity.ADMOB_BANNER_ID = bannerId;
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(Youtube.this);
            mRewardedVideoAd.setRewardedVideoAdListener(Youtube.this);
            mRewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
            FirstInterstitialAd = new InterstitialAd(Youtube.this);
            FirstInterstitialAd.setAdUnitId(interstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every playback callback is empty; only the state-change listener below acts on the player.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {

        }
    };
    /**
     * Of the state callbacks, only onVideoStarted does anything.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {
            // A started video goes into the user's recently watched list.
            recentListAdd();
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Each onVideoStarted from this player calls recentListAdd, and each call adds a separate
        // entry.
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        // The video is cued only on a fresh player, so a restored player keeps its own state.
        if (!wasRestored) {
            // url holds the YouTube video ID from the extras; when it is null the player stays
            // empty. cueVideo loads the video without playing it, so play() is what starts it.
            if (url != null) {
                youTubePlayer.cueVideo(url);
                youTubePlayer.setFullscreen(true);
                youTubePlayer.play();
            }
        }

    }

    /**
     * Nothing happens on failure. playVideoIfAdNotShow has already cancelled the dialog, so the
     * screen stays without a video.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onBackPressed() {
        // With flag 1, FLAG_ACTIVITY_CLEAR_TOP brings back an existing PlayerActivity in the task
        // by closing the activities above it, and finish closes this one. Any other value uses the
        // default back action.
        if (flag == 1) {
            Intent i = new Intent(this, PlayerActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }
    // Rewarded video ads

    @Override
    public void onRewardedVideoAdLoaded() {
        // The rewarded video is shown as soon as it loads, without asking the user.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Stops the dialog and the fallback timer, so the video cannot start underneath the open
        // ad. Both interstitial listeners below do the same when their ad opens.
        try {
            if (progressDialog != null)
                progressDialog.cancel();
            if (countDownTimer != null)
                countDownTimer.cancel();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After the rewarded video closes, the video starts unless the timer or another ad already
        // started it.
        if (!videoShowOrNot)
            playVideoIfAdNotShow();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Second step of the ad chain: it loads the AdMob interstitial, whose listener from
        // FirstadManage shows it or moves on to the Facebook ad.
        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    // Rewarded video ads

    private void FirstadManage() {
        // Sets both interstitial listeners. For AdMob, a load shows the ad, a failure loads the
        // Facebook ad, opening stops the dialog and timer, and closing starts the video. For
        // Facebook, a load shows the ad, display stops the dialog and timer, and dismissal or an
        // error starts the video. Calling this again replaces the earlier listeners.
        if (FirstInterstitialAd != null)
            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        FirstInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // An AdMob load failure does not start the video itself. It passes on to
                        // the Facebook ad, whose error handler or the timer then starts it.
                        try {
                            if (interstitialAd != null)
                                interstitialAd.loadAd();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        try {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (!videoShowOrNot)
                            playVideoIfAdNotShow();
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    try {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // if video not running run then play video
                    if (!videoShowOrNot)
                        playVideoIfAdNotShow();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // if video not running run then play video
                    if (!videoShowOrNot)
                        playVideoIfAdNotShow();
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

    // if ads not show then play video
    private void playVideoIfAdNotShow() {
        // The flag is set first, so ad callbacks arriving afterwards see the video as already
        // started. initialize is asynchronous, and its result arrives in onInitializationSuccess
        // or onInitializationFailure.
        videoShowOrNot = true;
        if (progressDialog != null)
            progressDialog.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();
        String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
        youTubePlayerView.initialize(youtubeApiKey, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The network check runs on every start, including after onRestart, and its dialog is
        // cancelled in onPause.
        internetCheck.checkInternet(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop destroyed the ads and stopped the timer; while no video has started, the timer
        // starts again and plays the video when it runs out.
        if (!videoShowOrNot)
            countDownTimer.start();
    }

    @Override
    protected void onStop() {
        // Destroys the ads and stops the fallback timer. onRestart starts the timer again.
        internetCheck.ondestory(this);
        try {
            super.onStop();
            try {
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.destroy();
                }
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                if (countDownTimer != null)
                    countDownTimer.cancel();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void recentListAdd() {
        // A category of false, in any case, becomes webSeries; otherwise an Industry of short
        // movie sets the category to short movie. The new value stays in the field for later calls
        // in this activity.
        if (catergory.equalsIgnoreCase("FALSE") && catergory.equalsIgnoreCase("FALSE"))
            catergory = "webSeries";
        else if (catergory.equalsIgnoreCase("FALSE") && Industry.equalsIgnoreCase("webSeries"))
            catergory = "webSeries";
        else if (Industry.equalsIgnoreCase("short movie"))
            catergory = "short movie";
        // latest arrives as the text false when the extra was missing, and the episode is then
        // stored in its place.
        if (latest.equalsIgnoreCase("FALSE")) {
            latest = episode;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
        // Entries are grouped under the user's refer number; when none is stored, the fixed
        // default is used.
        String myRefer = sharedPreferences.getString("myRefer", "PRI98036");
        Map<String, String> map = new HashMap<>();
        map.put("referNo", myRefer);
        map.put("ImageUrlHorizontal", horizontalImage);
        map.put("ImageUrlVertical", verticalImage);
        map.put("driveImageUrlHorizontal", driveHorizontalImage);
        map.put("driveImageUrlVertical", driveVerticalImage);
        map.put("Industry", Industry);
        map.put("activity", activity);
        map.put("catergory", catergory); // take category list name
        map.put("htmlFile", htmlFile);
        map.put("keyName", key);
        map.put("latest", latest);
        map.put("latestCatergory", latestCatergory);
        map.put("movieName", movieName);
        map.put("path", path);
        map.put("rating", rating);
        map.put("videoUrl", url);
        map.put("videoUrlSecond", secondUrl);
        // Every new entry starts with both progress fields at 0.
        map.put("currentTime", "0");
        map.put("totalTime", "0");
        boolean recentFlag = true;
        String url = "false";
        try {
            // The recent preference holds the database URL; with the default false, no entry is
            // written.
            url = sharedPreferences.getString("recent", "false");
            if (url.equalsIgnoreCase("false")) {
                recentFlag = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (recentFlag) {
            if (!url.equalsIgnoreCase("false")) {
                StringBuilder stringBuilder = new StringBuilder(url);
                // The last character is removed before the URL is used, so a stored value of 41
                // characters reaches getInstance as its first 40.
                stringBuilder.deleteCharAt(url.length() - 1);
                String firebaseDatabaseLink = stringBuilder.toString();
                FirebaseDatabase database = FirebaseDatabase.getInstance(firebaseDatabaseLink);
                DatabaseReference databaseReference = database.getReference();
                // push().getKey() creates a new unique, time-ordered key on the device, so each
                // call adds a separate entry instead of replacing an earlier one.
                String child = databaseReference.push().getKey();
                if (child != null) {
                    // The entry is written at bewafRecentWatch, then the refer number, then the
                    // new key. A failed write is ignored and leaves firstTimeFlag unchanged.
                    databaseReference.child("bewafRecentWatch").child(myRefer).child(child).setValue(map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    firstTimeFlag = false;
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {

                                }
                            });
                }
            }
        }
    }

}
