/*
 * Handles a click on one style card. If the card is not already selected, it moves the adapter's
 * selectedId to that style and asks for the old and new cards to be rebound. It then reports the
 * style to the adapter's listener. Clicking the card that is already selected does nothing.
 */
package app.theme;

import android.view.View;

import app.icon.HumIconStyle;

import java.util.Iterator;

import recycler.ChangeNotifier;
import util.Checks;

public final class StyleClickListener implements View.OnClickListener {
    public final StyleAdapter adapter;
    /**
     * The position given when the card was bound; it is used to rebind this card after selection.
     */
    public final int position;
    public final HumIconStyle style;

    public StyleClickListener(StyleAdapter styleAdapter, HumIconStyle humIconStyle, int i) {
        this.adapter = styleAdapter;
        this.style = humIconStyle;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        StyleAdapter styleAdapter = this.adapter;
        Checks.checkParameter(styleAdapter, "this$0");
        HumIconStyle style = this.style;
        Checks.checkParameter(style, "$style");
        String str = style.id;
        // The click is ignored when the style is already selected, so the listener is not called
        // twice for the same style.
        if (!Checks.areEqual(styleAdapter.selectedId, str)) {
            // Find the card that was selected before this click.
            Iterator<HumIconStyle> it = styleAdapter.styles.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    // -1 means the old selectedId matched no style, so only the clicked card is
                    // rebound.
                    i = -1;
                    break;
                } else if (Checks.areEqual(it.next().id, styleAdapter.selectedId)) {
                    break;
                } else {
                    i++;
                }
            }
            // selectedId is updated before the notify calls so the rebinds see the new selection.
            styleAdapter.selectedId = str;
            // Redraw the old and the new selection.
            ChangeNotifier notifier = styleAdapter.notifier;
            if (i != -1) {
                notifier.notifyItemChanged(i);
            }
            notifier.notifyItemChanged(this.position);
            // The listener is called only after the adapter state has changed.
            styleAdapter.listener.accept(style);
        }
    }
}
