package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are created from the list alone: RecyclerView's
 * onCreateViewHolder hands on to onCreateViewHolder(parent).
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ChangeNotifier notifier = new ChangeNotifier(this);

    public abstract ItemViewHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }
}
