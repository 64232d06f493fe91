/*
 * Inserts pasted or dropped clip items into a TextView's editable text and returns input-method
 * content untouched. The first non-null item replaces the current selection, and each later item
 * goes in after a newline at the selection end. It returns null, leaving no remaining content,
 * even when no item produced text.
 */
package ui.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class TextViewContentReceiver implements OnReceiveContentListener {
	@Override
	public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
		// Tells whether the selection has been replaced yet; once it has, later items are appended
		// after a newline.
		boolean insertedText = false;
    
		if(Log.isLoggable("ReceiveContent", 3)) {
			Log.d("ReceiveContent", "onReceive: " + payload);
		}
	
		// A payload from the input method is returned untouched.
		if(payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
			return payload;
		}
	
		ClipData clip = payload.getClip();
		int flags = payload.getFlags();
		TextView textView = (TextView) view;
		Editable text = (Editable) textView.getText();
		Context context = textView.getContext();
		int i = 0;
	
		for(int count = clip.getItemCount(); i < count; ++i) {
			ClipData.Item item = clip.getItemAt(i);
			CharSequence olineText;
			// Flag bit 1 asks for plain text, so spans are dropped by toString; otherwise styled
			// text is kept.
			if((flags & 1) != 0) {
				olineText = item.coerceToText(context);
				if(olineText instanceof Spanned) {
					olineText = olineText.toString();
				}
			} else {
				olineText = item.coerceToStyledText(context);
			}
	
			if(olineText != null) {
				if(insertedText) {
					text.insert(Selection.getSelectionEnd(text), "\n");
					text.insert(Selection.getSelectionEnd(text), olineText);
				} else {
					int selStart = Selection.getSelectionStart(text);
					int selEnd = Selection.getSelectionEnd(text);
					// With no selection both ends are -1, so the range becomes 0..0 and the first
					// item is inserted at the start.
					int min = Math.max(0, Math.min(selStart, selEnd));
					int max = Math.max(0, Math.max(selStart, selEnd));
					// The cursor is placed at the range end before replace, so later items,
					// inserted at the selection end, follow the text just inserted.
					Selection.setSelection(text, max);
					text.replace(min, max, olineText);
					insertedText = true;
				}
			}
		}
		return null;
	}

}
