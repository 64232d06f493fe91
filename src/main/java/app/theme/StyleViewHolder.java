/*
 * Looks up the card, the preview image and the title of one item_icon_style row once, when the
 * holder is created. StyleAdapter.onBindViewHolder can then restyle them without repeated
 * findViewById calls.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravolin.player.R;
import com.google.android.material.card.MaterialCardView;

import recycler.ItemViewHolder;
import util.Checks;

public final class StyleViewHolder extends ItemViewHolder {
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView title;

    public StyleViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.styleCard);
        // checkExpression fails at creation if the inflated layout lacks one of these ids.
        Checks.checkExpression(cardView, "findViewById(...)");
        this.card = (MaterialCardView) cardView;
        View iconView = view.findViewById(R.id.styleIcon);
        Checks.checkExpression(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleView = view.findViewById(R.id.styleTitle);
        Checks.checkExpression(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
    }
}
