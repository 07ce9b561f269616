/*
 * Binds each string in lines to the lineText view of its own row. Only getItemCount applies the
 * cap, so binding never sees a position beyond it.
 */
package norvedor.technologies.bewaf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norvedor.technologies.bewaf.R;

/** The home screen's top-message lines, one text each; maxLines above 0 shows only that many. */
public class ExpandableListAdapter extends RecyclerView.Adapter<ExpandableListAdapter.Holder> {

    private final ArrayList<String> lines;
    private final Context context;
    /**
     * A value of zero or less means no cap.
     */
    private final int maxLines;

    public ExpandableListAdapter(ArrayList<String> lines, Context context, int maxLines) {
        this.lines = lines;
        this.context = context;
        this.maxLines = maxLines;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_expandable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.line.setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        // maxLines 3 with 5 lines shows 3 rows, maxLines 10 with 4 lines shows 4, and maxLines 0
        // shows all of them. lines must not be null.
        return maxLines > 0 ? Math.min(maxLines, lines.size()) : lines.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView line;

        Holder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.lineText);
        }
    }
}
