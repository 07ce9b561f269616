package norvedor.technologies.bewaf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.Movies.WebSeries.WebDetailActivity;
import norvedor.technologies.bewaf.R;

/**
 * Poster tiles with a name; a tap opens the entry's detail screen. backFlag goes on to that screen
 * (5 makes its Back return home). verticalPoster picks the vertical or the horizontal poster, and
 * partLabel names each tile "Part <path>" (a movie's parts row). Also holds the helpers the other
 * adapters share: opening a detail screen, loading a poster and an entry's title.
 */
public class ShortListAdapter extends RecyclerView.Adapter<ShortListAdapter.Holder> {

    private final Context context;
    private final List<JustAddedMessages> list;
    private final int backFlag;
    private final boolean verticalPoster, partLabel;

    public ShortListAdapter(Context context, List<JustAddedMessages> list, int backFlag) {
        this(context, list, backFlag, true, false);
    }

    public ShortListAdapter(Context context, List<JustAddedMessages> list, int backFlag, boolean verticalPoster) {
        this(context, list, backFlag, verticalPoster, false);
    }

    public ShortListAdapter(Context context, List<JustAddedMessages> list, int backFlag,
                            boolean verticalPoster, boolean partLabel) {
        this.context = context;
        this.list = list;
        this.backFlag = backFlag;
        this.verticalPoster = verticalPoster;
        this.partLabel = partLabel;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = verticalPoster ? R.layout.item_short_list : R.layout.item_short_list_horizontal;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final JustAddedMessages entry = list.get(position);
        holder.name.setText(partLabel ? "Part " + entry.getPath() : titleOf(entry));
        loadPoster(holder.poster, entry, verticalPoster);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(context, entry, backFlag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Opens WebDetailActivity for Industry "webSeries" (ignoring case), otherwise DetailActivity,
     * with the extras SplashActivity sends after a link lookup; DetailActivity gets the page link
     * under "shareUrl", the key it reads.
     */
    public static void openDetail(Context context, JustAddedMessages entry, int backFlag) {
        boolean webSeries = "webSeries".equalsIgnoreCase(entry.getIndustry());
        String name = "FALSE".equalsIgnoreCase(entry.getMovieName()) ? "" : entry.getMovieName();
        Intent intent = new Intent(context, webSeries ? WebDetailActivity.class : DetailActivity.class);
        intent.putExtra("urlSecond", entry.getVideoUrlSecond());
        intent.putExtra("downloadUrlFirst", entry.getDownloadUrlFirst());
        intent.putExtra("downloadUrlSecond", entry.getDownloadUrlSecond());
        intent.putExtra("directLinkFirst", entry.getDirectLinkFirst());
        intent.putExtra("directLinkSecond", entry.getDirectLinkSecond());
        intent.putExtra("key", entry.getKey());
        intent.putExtra("activity", entry.getActivity());
        if (webSeries) {
            // As for the splash: "url" carries the horizontal poster and "videoUrl" the video.
            intent.putExtra("url", entry.getImageUrlHorizontal());
            intent.putExtra("DriveUrl", entry.getDriveImageUrlHorizontal());
            intent.putExtra("episodeNo", "FALSE".equalsIgnoreCase(entry.getLatest()) ? "1" : entry.getLatest());
            intent.putExtra("videoUrl", entry.getVideoUrl());
            intent.putExtra("flag", "1");
            intent.putExtra("fullName", name);
            intent.putExtra("season", entry.getPath());
            intent.putExtra("recentBackFlag", backFlag);
        } else {
            intent.putExtra("url", entry.getVideoUrl());
            intent.putExtra("movieName", name);
            intent.putExtra("backFlag", backFlag);
            intent.putExtra("path", entry.getPath());
            intent.putExtra("episode", entry.getLatest());
            intent.putExtra("imageHorizontalPoster", entry.getImageUrlHorizontal());
            intent.putExtra("imageVericalPoster", entry.getImageUrlVertical());
            intent.putExtra("driveImageHorizontalPoster", entry.getDriveImageUrlHorizontal());
            intent.putExtra("driveImageVerticalPoster", entry.getDriveImageUrlVertical());
            intent.putExtra("Catergory", entry.getCatergory());
            intent.putExtra("rating", entry.getRating());
            intent.putExtra("Industry", entry.getIndustry());
            intent.putExtra("latestCatergory", entry.getLatestCatergory());
            intent.putExtra("latest", entry.getLatest());
            intent.putExtra("shareUrl", entry.getHtmlFile());
        }
        context.startActivity(intent);
    }

    /** Loads an entry's vertical or horizontal poster, each with its own placeholder. */
    public static void loadPoster(ImageView view, JustAddedMessages entry, boolean vertical) {
        if (vertical) {
            loadPoster(view, entry.getImageUrlVertical(), entry.getDriveImageUrlVertical(), R.drawable.bannerimage);
        } else {
            loadPoster(view, entry.getImageUrlHorizontal(), entry.getDriveImageUrlHorizontal(), R.drawable.banner_hoirzontal_image);
        }
    }

    /**
     * Loads a poster with Picasso. When the "driveImageShowOrNot" setting is "true" the drive
     * image is tried first and the plain url on failure; an unset url ("", "FALSE") leaves the
     * placeholder.
     */
    public static void loadPoster(final ImageView view, final String url, String driveUrl, final int placeholder) {
        String driveFirst = view.getContext().getSharedPreferences("BewafAllValues", Context.MODE_PRIVATE)
                .getString("driveImageShowOrNot", "false");
        if ("true".equalsIgnoreCase(driveFirst) && isSet(driveUrl)) {
            Picasso.get().load(driveUrl).placeholder(placeholder).into(view, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    loadPoster(view, url, null, placeholder);
                }
            });
        } else if (isSet(url)) {
            Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(view);
        } else {
            view.setImageResource(placeholder);
        }
    }

    /** A web series shows as its key and season ("Key S2"), a movie by its name (else its key). */
    public static String titleOf(JustAddedMessages entry) {
        if ("webSeries".equalsIgnoreCase(entry.getIndustry())) {
            return isSet(entry.getPath()) ? entry.getKey() + " " + entry.getPath() : entry.getKey();
        }
        return isSet(entry.getMovieName()) ? entry.getMovieName() : entry.getKey();
    }

    static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !value.equalsIgnoreCase("FALSE");
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);
            name = itemView.findViewById(R.id.nameText);
        }
    }
}
