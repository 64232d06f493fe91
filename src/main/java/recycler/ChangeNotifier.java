package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells an adapter's observers that items changed, so their rows are bound again.
 */
public final class ChangeNotifier {
    public final RecyclerView.Adapter<?> adapter;

    public ChangeNotifier(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void notifyItemChanged(int position) {
        this.adapter.notifyItemChanged(position);
    }
}
