/*
 * Builds one chip per entry in list and labels it with its position plus one, not with any field
 * of the entry. A chip gets the primary colour when its label equals currentEpisode, and light
 * gray otherwise.
 */
package norvedor.technologies.bewaf.Movies.WebSeries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * "Episode N" chips of a season, N counting from 1; the shown episode (episodeNo, "" meaning the
 * first) is marked. Taps are handled by WebDetailActivity's touch listener.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {

    private final Context context;
    private final List<JustAddedMessages> list;
    private final String currentEpisode;

    public EpisodeAdapter(Context context, List<JustAddedMessages> list, String episodeNo) {
        this.context = context;
        this.list = list;
        // Null or empty becomes "1", so the first chip is marked. The comparison is an exact
        // string match, so "01" or " 2" marks no chip.
        this.currentEpisode = (episodeNo == null || episodeNo.isEmpty()) ? "1" : episodeNo;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String number = Integer.toString(position + 1);
        // For example, position 2 gives "3", which is marked only when currentEpisode is "3".
        boolean current = number.equals(currentEpisode);
        holder.episode.setText("Episode " + number);
        // Both branches set a colour. RecyclerView reuses holders, so a recycled chip would
        // otherwise keep its previous mark.
        holder.episode.setBackgroundColor(ContextCompat.getColor(context, current ? R.color.holo_light_primary : R.color.light_gray));
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView episode;

        Holder(View itemView) {
            super(itemView);
            episode = itemView.findViewById(R.id.episodeText);
        }
    }
}
