/*
 * Adapts a WebView ValueCallback, such as a script result, to a Kotlin one-argument function,
 * passing each value on as a String.
 */
package callbacks;

import kotlin.jvm.functions.Function1;

import android.webkit.ValueCallback;

import com.dravolin.player.MainActivity;

public final class StringResultCallback implements ValueCallback {
    public final Function1 listener;

    public StringResultCallback(Function1 valueConsumer) {
        this.listener = valueConsumer;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The cast happens before the listener check, so a non-String value throws even when no
        // listener is set.
        String str = (String) obj;
        Function1 valueConsumer = this.listener;
        // A null listener turns the callback into a no-op that drops the result.
        if (valueConsumer != null) {
            valueConsumer.invoke(str);
        }
    }
}
