/*
 * Lists every style in IconStyleRegistry.styles as a card, and highlights the card whose id equals
 * selectedId. Each bind attaches a fresh StyleClickListener carrying the style and its position.
 * That listener updates selectedId, asks for the affected cards to be rebound, and passes the
 * picked style to listener.
 */
package app.theme;

import functions.ValueConsumer;

import lambdas.ConsumerLambda;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.icon.HumIconStyle;
import app.icon.IconStyleRegistry;

import com.dravolin.player.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import util.Checks;

public final class StyleAdapter extends ItemAdapter {
    public final ValueConsumer listener;
    /**
     * Changed by StyleClickListener; cards compare against it by id on every bind.
     */
    public String selectedId;
    /**
     * The registry's own list, so positions here match the indices IconSettingsFragment uses when
     * scrolling to the selection.
     */
    public final List<HumIconStyle> styles;

    public StyleAdapter(String str, ConsumerLambda consumerLambda) {
        Checks.checkParameter(str, "selectedId");
        this.selectedId = str;
        this.listener = consumerLambda;
        this.styles = IconStyleRegistry.styles;
    }

    @Override
    public final int getItemCount() {
        return this.styles.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        StyleViewHolder styleViewHolder = (StyleViewHolder) itemViewHolder;
        HumIconStyle humIconStyle = this.styles.get(i);
        styleViewHolder.icon.setImageResource(humIconStyle.previewRes);
        styleViewHolder.title.setText(humIconStyle.styleName);
        boolean b = Checks.areEqual(humIconStyle.id, this.selectedId);
        // density converts dp to pixels; at density 3.0 the selected stroke becomes 6 px and the
        // unselected one 3 px.
        float f = styleViewHolder.itemView.getContext().getResources().getDisplayMetrics().density;
        MaterialCardView materialCardView = styleViewHolder.card;
        // The selected card gets the thicker stroke, its own colors and an elevation of 6; the
        // others get a thin stroke and no elevation.
        if (b) {
            materialCardView.setStrokeWidth((int) (2 * f));
            materialCardView.setStrokeColor(ColorStateList.valueOf(-13407233));
            materialCardView.setCardBackgroundColor(-15458760);
            materialCardView.setCardElevation(6 * 1.0f);
        } else {
            materialCardView.setStrokeWidth((int) (1 * f));
            materialCardView.setStrokeColor(ColorStateList.valueOf(-14866366));
            materialCardView.setCardBackgroundColor(-15986144);
            materialCardView.setCardElevation(0 * 1.0f);
        }
        // The listener is rebuilt on every bind, so it always carries the position this card
        // currently occupies.
        materialCardView.setOnClickListener(new StyleClickListener(this, humIconStyle, i));
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        Checks.checkParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_icon_style, recyclerView, false);
        Checks.checkNotNull(inflate);
        return new StyleViewHolder(inflate);
    }
}
