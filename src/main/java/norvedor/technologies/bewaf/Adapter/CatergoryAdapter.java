/*
 * Turns one flat list of entries into titled rows. The constructor goes through the category names
 * in order, collects the entries that matches accepts for each, and keeps a name together with its
 * entries only when that row is non-empty. Binding shows the name and hands the row's entries to a
 * new horizontal ShortListAdapter with this adapter's backFlag and verticalPoster. The shorter
 * constructor takes its entries from a JSON list cached in shared preferences.
 */
package norvedor.technologies.bewaf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * One row per category name: the name and a horizontal strip (ShortListAdapter) of its entries.
 * "Latest", "Popular", "Latest HD Print" and "All HD Print" match an entry's latestCatergory, the
 * industry names its Industry, any other name its catergory, all ignoring case. Names without
 * entries get no row.
 */
public class CatergoryAdapter extends RecyclerView.Adapter<CatergoryAdapter.Holder> {

    /**
     * matches looks names up after lowercasing them, so every name in this list and in
     * INDUSTRY_ROWS must stay lowercase.
     */
    private static final List<String> LATEST_ROWS = Arrays.asList("latest", "popular", "latest hd print", "all hd print");
    // Industry rows and the Industry value each one shows.
    private static final List<String> INDUSTRY_ROWS = Arrays.asList("bollywood", "hollywood in hindi", "hollywood in english", "punjabi", "south");
    /**
     * Parallel to INDUSTRY_ROWS by index. For example, "Hollywood in English" lowercases to index
     * 2 and is compared with "HollywoodEnglish". A new industry row needs its value at the same
     * index.
     */
    private static final String[] INDUSTRY_VALUES = {"Bollywood", "Hollywood", "HollywoodEnglish", "Punjabi", "South"};

    private final Context context;
    private final int backFlag;
    private final boolean verticalPoster;
    /**
     * names and rows always have the same length and order, and the adapter position indexes both.
     * Empty rows are dropped, so a position need not match the index in catergoryNames: with
     * {"Latest", "Action"} and no Latest entries, position 0 is Action.
     */
    private final List<String> names = new ArrayList<>();
    private final List<List<JustAddedMessages>> rows = new ArrayList<>();

    /** Rows of the web-series list WebSeriesActivity cached under "webSeriesList". */
    public CatergoryAdapter(Context context, String[] catergoryNames, int backFlag, boolean verticalPoster) {
        this(context, catergoryNames, cachedWebSeries(context), backFlag, verticalPoster);
    }

    public CatergoryAdapter(Context context, String[] catergoryNames, List<JustAddedMessages> list,
                            int backFlag, boolean verticalPoster) {
        this.context = context;
        this.backFlag = backFlag;
        this.verticalPoster = verticalPoster;
        for (String name : catergoryNames) {
            List<JustAddedMessages> entries = new ArrayList<>();
            // A null name or list yields an empty row, which is dropped. Duplicate names give
            // duplicate rows, and one entry can fall into several rows.
            if (name != null && list != null) {
                for (JustAddedMessages entry : list) {
                    if (matches(name, entry)) entries.add(entry);
                }
            }
            if (!entries.isEmpty()) {
                names.add(name);
                rows.add(entries);
            }
        }
    }

    private static boolean matches(String name, JustAddedMessages entry) {
        String lower = name.toLowerCase();
        // A null field fails equalsIgnoreCase, so such entries never match. "Popular" matches a
        // latestCatergory of "POPULAR".
        if (LATEST_ROWS.contains(lower)) return name.equalsIgnoreCase(entry.getLatestCatergory());
        int industry = INDUSTRY_ROWS.indexOf(lower);
        // For example, "Punjabi" lowercases to index 3 and is compared with the entry's Industry,
        // ignoring case.
        if (industry >= 0) return INDUSTRY_VALUES[industry].equalsIgnoreCase(entry.getIndustry());
        // Every other name falls through to the entry's own catergory.
        return name.equalsIgnoreCase(entry.getCatergory());
    }

    private static List<JustAddedMessages> cachedWebSeries(Context context) {
        // This is the same preferences file that ShortListAdapter.loadPoster reads its drive
        // setting from.
        String json = context.getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE).getString("webSeriesList", null);
        try {
            // The anonymous TypeToken keeps the List element type, which Gson needs to build
            // JustAddedMessages objects rather than maps.
            if (json != null) return new Gson().fromJson(json, new TypeToken<List<JustAddedMessages>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached when nothing is cached and when the JSON fails to parse.
        return null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_catergory, parent, false));
        // Holders are reused, so the layout manager is set once here, and each bind only swaps the
        // strip's adapter.
        holder.strip.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(names.get(position));
        // The strip adapter wraps the row's own list, so one row's entries are shared between
        // binds.
        holder.strip.setAdapter(new ShortListAdapter(context, rows.get(position), backFlag, verticalPoster));
    }

    @Override
    public int getItemCount() {
        // This counts only the non-empty rows kept by the constructor.
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView strip;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titleText);
            strip = itemView.findViewById(R.id.stripList);
        }
    }
}
