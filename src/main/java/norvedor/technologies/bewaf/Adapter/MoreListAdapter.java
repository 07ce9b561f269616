/*
 * Shows suggestion rows. Each bind takes the entry at its position and fills the name with the
 * shared title rule, the info line with rating and category, and the poster through the shared
 * loader. Those rules, and the screen a tap opens, all live in ShortListAdapter's static helpers.
 */
package norvedor.technologies.bewaf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * Rows of poster, name and "rating | category" (DetailActivity's suggestions); a tap opens the
 * entry's detail screen with backFlag. verticalPoster picks the vertical or horizontal poster.
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.Holder> {

    private final Context context;
    private final List<JustAddedMessages> list;
    private final int backFlag;
    /**
     * This flag is passed straight to loadPoster; unlike ShortListAdapter, this adapter always
     * inflates the same row layout.
     */
    private final boolean verticalPoster;

    public MoreListAdapter(Context context, List<JustAddedMessages> list, int backFlag, boolean verticalPoster) {
        this.context = context;
        this.list = list;
        this.backFlag = backFlag;
        this.verticalPoster = verticalPoster;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final JustAddedMessages entry = list.get(position);
        // titleOf gives a web series its key plus season and a movie its name, or its key when no
        // name is set.
        holder.name.setText(ShortListAdapter.titleOf(entry));
        // Plain concatenation prints a null field as "null". For example, rating "7.5" and
        // category "Action" give "7.5 | Action".
        holder.info.setText(entry.getRating() + " | " + entry.getCatergory());
        // The poster load follows the "driveImageShowOrNot" setting and falls back to the vertical
        // or horizontal placeholder.
        ShortListAdapter.loadPoster(holder.poster, entry, verticalPoster);
        // Holders are recycled, so the listener is replaced on every bind. The captured final
        // entry makes the tap open the row currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortListAdapter.openDetail(context, entry, backFlag);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; onBindViewHolder is then never called, so it needs no null
        // check.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name, info;

        Holder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);
            name = itemView.findViewById(R.id.nameText);
            info = itemView.findViewById(R.id.infoText);
        }
    }
}
