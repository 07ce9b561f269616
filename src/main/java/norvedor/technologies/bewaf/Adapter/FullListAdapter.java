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
 * Wide poster tiles with a name, for the just-added grid and the new-print strip; a tap opens the
 * detail screen with backFlag. verticalPoster loads the vertical poster instead of the horizontal
 * one; newBadge marks entries whose latest is "yes" with a "NEW" tag.
 */
public class FullListAdapter extends RecyclerView.Adapter<FullListAdapter.Holder> {

    private final Context context;
    private final List<JustAddedMessages> list;
    private final int backFlag;
    private final boolean verticalPoster, newBadge;

    public FullListAdapter(Context context, List<JustAddedMessages> list, int backFlag) {
        this(context, list, backFlag, false, false, null);
    }

    /** listName names the caller's list; nothing here depends on it. */
    public FullListAdapter(Context context, List<JustAddedMessages> list, int backFlag,
                           boolean verticalPoster, boolean newBadge, String listName) {
        this.context = context;
        this.list = list;
        this.backFlag = backFlag;
        this.verticalPoster = verticalPoster;
        this.newBadge = newBadge;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_full_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final JustAddedMessages entry = list.get(position);
        holder.name.setText(ShortListAdapter.titleOf(entry));
        holder.badge.setVisibility(newBadge && "yes".equalsIgnoreCase(entry.getLatest()) ? View.VISIBLE : View.GONE);
        ShortListAdapter.loadPoster(holder.poster, entry, verticalPoster);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortListAdapter.openDetail(context, entry, backFlag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name, badge;

        Holder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);
            name = itemView.findViewById(R.id.nameText);
            badge = itemView.findViewById(R.id.badgeText);
        }
    }
}
