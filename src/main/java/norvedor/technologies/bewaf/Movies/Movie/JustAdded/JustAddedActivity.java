/*
 * Shows a "just added" movie screen with two lists: a horizontal strip of items whose latest field
 * is "yes", and a two-column grid that grows in pages of 50 as the user scrolls. The data comes
 * from one of two sources, chosen by the "databaseUseOrNot" preference. With "false" it comes from
 * a Firebase listener, otherwise from an HTTP POST that tries fallback hosts in turn. Both sources
 * fill the static listMessage and newPrintTemp and then call moreData(0, n, 1), which builds both
 * lists and stops the spinner. Static flags carry the loaded list, the scroll hint counter and the
 * first-start state across fragment instances, and the fragment keeps one SharedPreferences file
 * for settings and state.
 */
package norvedor.technologies.bewaf.Movies.Movie.JustAdded;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norvedor.technologies.bewaf.Adapter.FullListAdapter;
import norvedor.technologies.bewaf.Movies.Extra.MoreActivity;
import norvedor.technologies.bewaf.R;

public class JustAddedActivity extends Fragment {

    /**
     * Static, so it counts onStart calls across every instance of this fragment; the scroll hint
     * is considered only once it passes 2.
     */
    private static int countInstructionFlag;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Guards against paging twice: the scroll listener sets it before calling moreData, and
     * moreData clears it at once, so only calls that arrive while it is set are skipped.
     */
    private static boolean loadmore;
    private RecyclerView newPrintList,mixList;
    private RelativeLayout scrollInstructionLayout, newPrintMoreText,scrollUpImage, topTextLayout;
    private LinearLayout downLayout;

    private SwipeRefreshLayout refreshLayout;
    /**
     * listMessage holds every loaded item, tempMessagesList holds the part the grid shows so far,
     * and newPrintTemp holds the items marked latest. All three are static, so a new view reuses
     * the last load.
     */
    private static List<JustAddedMessages> listMessage, tempMessagesList,newPrintTemp;
    /**
     * Holds the index where the next grid page starts; moreData sets it to the page end on a first
     * load and adds 50 on each later page.
     */
    private int lastVisiableItemCount=50;

    /**
     * Created only by pull-to-refresh; moreData cancels it when a first load completes.
     */
    private CountDownTimer loadDataTimer;
    private TextView newPrintText, justaddedText;
    /**
     * True until a first load completes; a later view of this fragment then rebuilds the grid from
     * the static list instead of loading again.
     */
    private static boolean startFlag=true;
    /**
     * Cleared by a tap on the scroll-up arrow so that the next collapse of the app bar does not
     * show the arrow again straight away.
     */
    private boolean scrollImageView=true;
    /** The Firebase list listener and its reference, removed when a reload replaces it or the view goes. */
    private Firebase justAdded;
    private ValueEventListener messageValueEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws, and is returned as it is after the catch.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_movies_home, container, false);
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshList);

            // ----------------Set NEW PRINT LIST adapter ---------------------//

            newPrintList = (RecyclerView) view.findViewById(R.id.newPrintList);
            // Horizontal strip for the latest items; the grid below it uses a two-column
            // GridLayoutManager.
            LinearLayoutManager newPrintLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            // Set Item decoration...
            ItemOffsetDecoration itemOffsetnewPrintDecoration = new ItemOffsetDecoration(Objects.requireNonNull(getActivity()), R.dimen.item_space);
            newPrintList.addItemDecoration(itemOffsetnewPrintDecoration);
            // Set layout manager and operations...
            newPrintList.setLayoutManager(newPrintLayoutManager);
            // Declares that content changes do not alter the RecyclerView's own size, so layout
            // passes can be skipped on item changes.
            newPrintList.setHasFixedSize(true);
            newPrintList.setNestedScrollingEnabled(true);

            // ----------------------- SET FULL LIST ADAPTER -----------------------//

            mixList = (RecyclerView) view.findViewById(R.id.mixList);
            // Kept as a field typed LinearLayoutManager; GridLayoutManager extends it, so the
            // scroll listener can call findLastVisibleItemPosition on it.
            layoutManager = new GridLayoutManager(getActivity(), 2);
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(Objects.requireNonNull(getActivity()), R.dimen.item_space);
            mixList.addItemDecoration(itemOffsetDecoration);
            mixList.setLayoutManager(layoutManager);
            mixList.setHasFixedSize(true);
            mixList.setNestedScrollingEnabled(true);
            // NEW PRINT MORE TEXT ID STATEMENT....
            newPrintMoreText = (RelativeLayout) view.findViewById(R.id.newPrintMore);
            newPrintMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Create intent to pass data screen to screen...
                    Intent morePrintListIntent = new Intent(Objects.requireNonNull(getActivity()), MoreActivity.class);
                    morePrintListIntent.putExtra("name", "NewPrintList");
                    startActivity(morePrintListIntent);
                }
            });
            newPrintText = (TextView) view.findViewById(R.id.newPrintText);
            justaddedText = (TextView) view.findViewById(R.id.justaddedText);
            justaddedText.setVisibility(View.GONE);
            topTextLayout = (RelativeLayout) view.findViewById(R.id.topTextLayout);
            topTextLayout.setVisibility(View.GONE);

            // On the initial load only moreData, or an unreadable server response, clears this
            // spinner. The 15 second timer exists only on the pull-to-refresh path.
            refreshLayout.setRefreshing(true);

            // Set schema resources
            refreshLayout.setColorScheme(R.color.holo_light_primary);


            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout.setRefreshing(true);
                    // The scroll hint may only be showing after the third start (see onStart). A
                    // refresh then dismisses it, restores the list's full opacity and stores false
                    // so it is never shown again.
                    if (countInstructionFlag > 2) {
                        try {
                            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (sharedPreferences.getBoolean("justAddedScrollDownInstruction", true)) {
                                downLayout.setAlpha(1);
                                scrollInstructionLayout.setVisibility(View.GONE);
                                editor.putBoolean("justAddedScrollDownInstruction", false);
                                editor.apply();
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                    // Stops the spinner after 15 s even if no data arrives; moreData cancels it
                    // earlier on a successful first load.
                    loadDataTimer = new CountDownTimer(15000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            refreshLayout.setRefreshing(false);
                        }
                    }.start();

                    try {
                        Handler handler = new Handler();
                        // The reload waits 2 s after the gesture and then picks Firebase or the
                        // HTTP backend from the same preference that offlineDataShow reads.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                                    String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
                                    if (databaseUseOrNot.equalsIgnoreCase("false")) {
                                        getData();
                                    } else {
                                        getLatestDataFromDatabase();
                                    }
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }
                        }, 2000); // Millisecond 1000 = 1 sec
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    }


                }
            });

            //************* All Recycler View Listener here ******************************//

             mixList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The next page is requested when the last visible position is within 5 of the
                    // end. For example, with 50 items and position 45 visible, 50 <= 50 triggers
                    // moreData(50, 100, 0).
                    int totalItemCount = layoutManager.getItemCount();
                    // The position comes from the grid's own layout manager field, so it counts
                    // grid positions, not rows.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!loadmore) {
                        if (totalItemCount <= (lastVisibleItem + 5)) {
                            loadmore = true;
                            moreData(lastVisiableItemCount, lastVisiableItemCount + 50, 0);
                        }
                    }
                }
            });

            // manage scroll up arrow... //
            final AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int scrollRange = appBarLayout.getTotalScrollRange();
                    // The app bar is fully collapsed when the absolute offset equals its total
                    // scroll range, for example offset -300 with range 300.
                    if(Math.abs(verticalOffset) - scrollRange == 0){
                        // collapsed
                        if(scrollImageView) scrollUpImage.setVisibility(View.VISIBLE);
                        scrollImageView=true;
                    } else {
                        // expanded
                        scrollUpImage.setVisibility(View.GONE);

                    }
                }
            });
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On the first view after launch it loads from a source; otherwise it rebuilds
                    // the grid with an empty list and refills it from the static listMessage,
                    // starting with items 0 to 49.
                    if (startFlag) {
                        offlineDataShow();
                    } else {
                        tempMessagesList = new ArrayList<>();
                        try {
                            // The adapter is given the new empty list before moreData fills it, so
                            // the refill shows in this adapter.
                            adapter = new FullListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                            mixList.setAdapter(adapter);
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        moreData(0, 50, 1);
                    }
                }
            }, 1000);


            /// Hand image animation code here.....///
            ImageView handImage = view.findViewById(R.id.handImage);
            // The hand moves 200 px straight down over 1 s and restarts from the top without end.
            Animation handScroll = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 200);
            handScroll.setDuration(1000);
            handScroll.setRepeatCount(Animation.INFINITE);
            handScroll.setRepeatMode(Animation.RESTART);
            handScroll.setInterpolator(new LinearInterpolator());
            handImage.startAnimation(handScroll);
            downLayout = view.findViewById(R.id.downLayout);
            scrollUpImage = view.findViewById(R.id.scrollUpImage);
            // Hidden until the app bar collapses
            scrollUpImage.setVisibility(View.GONE);
            scrollUpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap jumps the grid to the top at once and expands the app bar with
                    // animation, then hides the arrow until a later collapse.
                    scrollImageView=false;
                    scrollUpImage.setVisibility(View.GONE);
                    mixList.smoothScrollToPosition(0);
                    mixList.scrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                }
            });

            scrollInstructionLayout = view.findViewById(R.id.ScrollInstruction);
            // Hidden here; onStart shows it on the third and later starts while the preference is
            // still true.
            scrollInstructionLayout.setVisibility(View.GONE);


        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The count is static, so with a default of true the hint first appears on the third start
        // and stays until a refresh stores false.
        countInstructionFlag++;
        if(countInstructionFlag>2) {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            boolean scrollInstruction = sharedPreferences.getBoolean("justAddedScrollDownInstruction", true);
            if (scrollInstruction) {
                downLayout.setAlpha(0.3f);
                scrollInstructionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the Firebase listener so that no data change reaches this fragment's views
        // after they are gone.
        if (messageValueEventListener != null) justAdded.removeEventListener(messageValueEventListener);
    }



    private void aLLListener() {
    }


    // *********************************offline data dealing function and getData start here ***********************
    private void offlineDataShow() {
        // Both lists are reset before a load; the source callbacks replace listMessage only when
        // they receive at least one item.
        tempMessagesList = new ArrayList<>();
        listMessage = new ArrayList<>();

        try {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
            String databaseUseOrNot = sharedPreferences.getString("databaseUseOrNot", "false");
            if (databaseUseOrNot.equalsIgnoreCase("false")) {
                getData();
            } else {
                // get new data from database here...
                getLatestDataFromDatabase();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


//*********************** firebase data call here ************************//


    private void getData() {
        // The Firebase path runs only when the "movie" preference holds a value other than
        // "false"; otherwise no listener is added and nothing is loaded.
        boolean databaseFail = true;
        String movie = "false";
        try {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
             movie = sharedPreferences.getString("movie", "false");
            if (!movie.equalsIgnoreCase("false")) databaseFail = false;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!databaseFail) {
            if (!movie.equalsIgnoreCase("false")) {
                // A pull-to-refresh replaces the listener of the previous load.
                if (messageValueEventListener != null) justAdded.removeEventListener(messageValueEventListener);
                // The listened path is the stored value followed by "latest".
                justAdded = new Firebase(movie+"latest");
                // Keeps this path cached and synced locally, so the listener can be served from
                // the local cache.
                justAdded.keepSynced(true);
                // A value listener fires with the whole list at first and again on every change,
                // so each server change rebuilds both lists from the start.
                messageValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        List<JustAddedMessages> messages2 = new ArrayList<>();
                        for (DataSnapshot data : snapshot.getChildren()) {
                            try {
                                // Each child must have all 20 fields; if any is null,
                                // requireNonNull throws and only that child is skipped.
                                JustAddedMessages justAddedMessages = new JustAddedMessages(
                                        Objects.requireNonNull(data.child("activity").getValue()).toString(),
                                        Objects.requireNonNull(data.child("ImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(data.child("ImageUrlVertical").getValue()).toString(),
                                        Objects.requireNonNull(data.child("videoUrl").getValue()).toString(),
                                        Objects.requireNonNull(data.child("videoUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(data.child("downloadUrlOne").getValue()).toString(),
                                        Objects.requireNonNull(data.child("downloadUrlSecond").getValue()).toString(),
                                        Objects.requireNonNull(data.child("directOne").getValue()).toString(),
                                        Objects.requireNonNull(data.child("directSecond").getValue()).toString(),
                                        Objects.requireNonNull(data.child("movieName").getValue()).toString(),
                                        Objects.requireNonNull(data.child("catergory").getValue()).toString(),
                                        Objects.requireNonNull(data.child("rating").getValue()).toString(),
                                        Objects.requireNonNull(data.child("htmlFile").getValue()).toString(),
                                        Objects.requireNonNull(data.child("Industry").getValue()).toString(),
                                        Objects.requireNonNull(data.child("latest").getValue()).toString(),
                                        Objects.requireNonNull(data.child("latestCatergory").getValue()).toString(),
                                        Objects.requireNonNull(data.child("keyName").getValue()).toString(),
                                        Objects.requireNonNull(data.child("pathName").getValue()).toString(),
                                        Objects.requireNonNull(data.child("driveImageUrlHorizontal").getValue()).toString(),
                                        Objects.requireNonNull(data.child("driveImageUrlVertical").getValue()).toString()
                                );
                                messages2.add(justAddedMessages);
                            } catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (listMessage == null) listMessage = new ArrayList<>();
                            tempMessagesList = new ArrayList<>();
                            newPrintTemp = new ArrayList<>();
                            // An empty result keeps the earlier listMessage, but the grid and
                            // strip lists were already reset just above.
                            if (messages2.size() > 0) {
                                listMessage = messages2;
                                if (listMessage.size() > 0) {
                                    // New Print Temp data...
                                    for (int i = 0; i < listMessage.size(); i++) {
                                        // The comparison ignores case, so "Yes" and "YES" also
                                        // count as latest.
                                        if (listMessage.get(i).getLatest().equalsIgnoreCase("yes")) {
                                            newPrintTemp.add(listMessage.get(i));
                                        }
                                    }
                                    // The first page is min(size, 50); for example 30 items give
                                    // moreData(0, 30, 1) and 120 items give moreData(0, 50, 1).
                                    int maxStack = listMessage.size()<=50? listMessage.size() :50;

                                    moreData(0, maxStack, 1);
                                }
                            }
                        } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                };
                justAdded.addValueEventListener(messageValueEventListener);
            }
        }
    }

    //************* Interact database data get ******//

    private void getLatestDataFromDatabase() {
        // A one-element array, so the local AsyncTask class can replace the base URL when it moves
        // on to a fallback host.
        final String[] urlPath = {Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("urlPath", "false")};
        final List<String> urlEndExtra = new ArrayList<>();
        // Remove unwanted extensions....
        urlEndExtra.add("dev");
        urlEndExtra.add("net");
        urlEndExtra.add("org");
        urlEndExtra.add("info");
        // Drops the first suffix that appears anywhere in the stored URL, so that host is not
        // tried again. For example a URL containing "net" leaves dev, org and info; if none
        // matches, all four stay.
        for (int i = 0; i < urlEndExtra.size(); i++) {
            if (urlPath[0].contains(urlEndExtra.get(i))) {
                urlEndExtra.remove(i);
                break;
            }
        }
        try {
            // A local AsyncTask: the request runs on a worker thread, and onPostExecute parses the
            // result and updates the lists on the main thread.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... params) {
                    String result;
                    // With urlPath still "false" no request is sent and null is returned, which
                    // sends onPostExecute straight to the fallback chain.
                    if (params[0].equals("getAllMovieData") && !urlPath[0].equalsIgnoreCase("false")) {
                        String link = urlPath[0] + "PhpFile/justAdded.php";
                        try {
                            URL url = new URL(link);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("POST");
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            // Both the connect and the read time out after 5 s; a timeout is an
                            // IOException and leads to a null result.
                            conn.setReadTimeout(5000);
                            conn.setConnectTimeout(5000);
                            OutputStream os = conn.getOutputStream();
                            // The body is a single form field, referNo=false, URL-encoded as
                            // UTF-8.
                            String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8") ;
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                            writer.write(data);
                            writer.flush();
                            writer.close();
                            os.close();
                            InputStream is = conn.getInputStream();
                            // The response is decoded as UTF-8, and lines are joined without
                            // separators before JSON parsing.
                            BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                            String line;
                            StringBuilder sb = new StringBuilder();
                            while ((line = in.readLine()) != null) {
                                sb.append(line);
                            }
                            in.close();
                            is.close();
                            conn.disconnect();
                            result = sb.toString();

                        } catch (IOException | NullPointerException | IllegalArgumentException e) {
                            result = null;
                            e.printStackTrace();
                        }
                        return result;
                    }
                    // Reached for any other task parameter or for an unset URL.
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {

                        try {
                            JSONObject obj = new JSONObject(result);
                            // The response must be an object with a "justAddedList" array.
                            // getString throws JSONException for a missing field, and only that
                            // entry is skipped, as in the Firebase path.
                            JSONArray movieLatestList = obj.getJSONArray("justAddedList");
                            List<JustAddedMessages> messages2 = new ArrayList<>();
                            for (int i = 0; i < movieLatestList.length(); i++) {
                                JSONObject movielist = movieLatestList.getJSONObject(i);
                                try {
                                    JustAddedMessages justAddedMessages = new JustAddedMessages(
                                            movielist.getString("activity"),
                                            movielist.getString("ImageUrlHorizontal"),
                                            movielist.getString("ImageUrlVertical"),
                                            movielist.getString("videoUrl"),
                                            movielist.getString("videoUrlSecond"),
                                            movielist.getString("downloadUrlOne"),
                                            movielist.getString("downloadUrlSecond"),
                                            movielist.getString("directOne"),
                                            movielist.getString("directSecond"),
                                            movielist.getString("movieName"),
                                            movielist.getString("catergory"),
                                            movielist.getString("rating"),
                                            movielist.getString("htmlFile"),
                                            movielist.getString("Industry"),
                                            movielist.getString("latest"),
                                            movielist.getString("latestCatergory"),
                                            movielist.getString("keyName"),
                                            movielist.getString("pathName"),
                                            movielist.getString("driveImageUrlHorizontal"),
                                        movielist.getString("driveImageUrlVertical"));
                                    messages2.add(justAddedMessages);
                                } catch (NullPointerException | JSONException e){
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Shares the Firebase path's rules: listMessage changes only on a
                                // non-empty result, latest is matched ignoring case, and the first
                                // page is capped at 50.
                                if (listMessage == null) listMessage = new ArrayList<>();
                                tempMessagesList = new ArrayList<>();
                                newPrintTemp = new ArrayList<>();
                                if (messages2.size() > 0) {
                                    listMessage = messages2;
                                    if (listMessage.size() > 0) {
                                        // New Print Temp data...
                                        for (int i = 0; i < listMessage.size(); i++) {
                                            if (listMessage.get(i).getLatest().equalsIgnoreCase("yes")) {
                                                newPrintTemp.add(listMessage.get(i));
                                            }
                                        }
                                        int maxStack = listMessage.size()<=50? listMessage.size() :50;
                                        moreData(0, maxStack, 1);
                                    }
                                }
                            } catch (OutOfMemoryError | NullPointerException | NoSuchMethodError | JsonSyntaxException | ClassCastException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            // An unreadable response ends the load, so the spinner stops.
                            refreshLayout.setRefreshing(false);
                        }

                    } else {
                        // Retry with the next fallback domain
                        if (!urlEndExtra.isEmpty()) {
                            urlPath[0] = "https://movies-backend-" + urlEndExtra.get(0) + ".example/";
                            // Each suffix is used once, so a chain of failures ends after the list
                            // runs out and leaves the spinner to the refresh timer, if any.
                            urlEndExtra.remove(0);
                            loginUser worker = new loginUser();
                            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
                        }

                    }
                }
            }
            // Uses the thread pool executor, so this request can run alongside other AsyncTasks
            // instead of in the default serial queue.
            loginUser worker = new loginUser();
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void NewPrintListLoad() {
        // Called only from moreData on a first load; with an empty listMessage the header stays
        // hidden and the strip is left as it was.
        if (listMessage.size() > 0) {
            topTextLayout.setVisibility(View.VISIBLE);
            try {
                // With no latest items, the title, the strip and the "more" link are all hidden.
                if (newPrintTemp.size() < 1) {
                    newPrintText.setVisibility(View.GONE);
                    newPrintList.setVisibility(View.GONE);
                    newPrintMoreText.setVisibility(View.GONE);
                } else {
                    // Shown again when an earlier load had hidden them.
                    newPrintText.setVisibility(View.VISIBLE);
                    newPrintList.setVisibility(View.VISIBLE);
                    List<JustAddedMessages> newTempPrintMessages = new ArrayList<>();
                    // The strip shows at most the first 10 latest items; with 7 it shows all 7.
                    int maxPositive = 10;
                    if (newPrintTemp.size() <= 10) {
                        maxPositive = newPrintTemp.size();
                    }
                    for (int i = 0; i < maxPositive; i++) {
                        newTempPrintMessages.add(newPrintTemp.get(i));
                    }
                    // Unlike the grid adapter, this adapter gets a fresh copy of the list, so
                    // later changes to newPrintTemp do not reach the strip.
                    FullListAdapter newPrintAdapter = new FullListAdapter(Objects.requireNonNull(getActivity()), newTempPrintMessages, 0, false, true, "justAddedNewList");
                    newPrintList.setAdapter(newPrintAdapter);
                    // Fewer than 10 items: hide "more", otherwise store the full list for it
                    if (newPrintTemp.size() < 10) {
                        newPrintMoreText.setVisibility(View.GONE);
                    } else {
                        newPrintMoreText.setVisibility(View.VISIBLE);
                        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // With 10 or more latest items the whole list, not only the first 10, is
                        // stored as Gson JSON; for example 14 items store all 14.
                        editor.putString("JustAddedNewHDPrintList", new Gson().toJson(newPrintTemp));
                        editor.apply();

                    }
                }
            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }

    // Appends listMessage[start, end) to the grid; firstLoad == 1 rebuilds the adapters
    private void moreData(int start, int end, int firstLoad) {
        // Shows the grid title on every call, including a page that adds nothing.
        justaddedText.setVisibility(View.VISIBLE);
        if (firstLoad == 1) {
            NewPrintListLoad();
        }
        loadmore = false;
        // Clamps the end to the list size. For example 120 items and moreData(100, 150, 0) copy
        // items 100 to 119, and a later moreData(150, 200, 0) copies nothing.
        int maxEnd = end > listMessage.size() ? listMessage.size() : end;
        for (int i = start; i < maxEnd; i++) {
            tempMessagesList.add(listMessage.get(i));
        }
        // Notifies the current adapter only while the page start is below the list size, so
        // scrolls past the end cause no redraw.
        if (lastVisiableItemCount < listMessage.size()) {
            if (adapter != null) {
                try {
                    adapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // Pages step by 50 whatever end was passed; a first load instead sets the start of the
        // next page to that load's end.
        if (firstLoad == 0) {
            lastVisiableItemCount += 50;
        } else {
            // For example a first load of 30 items sets this to 30, so the next page asks for
            // moreData(30, 80, 0) and copies nothing.
            lastVisiableItemCount = end;
            try {
                // A first load replaces the adapter; later pages only append to tempMessagesList
                // and notify it.
                adapter = new FullListAdapter(Objects.requireNonNull(getActivity()), tempMessagesList, 1);
                mixList.setAdapter(adapter);
                refreshLayout.setRefreshing(false);
                if (loadDataTimer != null) {
                    loadDataTimer.cancel();
                }
                // Marks the first load as done, so later views of this fragment rebuild from the
                // static list (see the startup handler).
                startFlag = false;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    //********************* Scroll  image list for movie activity recycler view ***********************//
    public static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        /**
         * The offset in pixels, applied to all four sides of every item.
         */
        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Turns a dimension resource into whole pixels for the current screen density.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Neighbouring items each add the offset, so the gap between them is twice the edge
            // margin; for example 8 px gives 16 px between items and 8 px at the edges.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

}
