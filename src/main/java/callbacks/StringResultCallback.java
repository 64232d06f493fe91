package callbacks;

import L2.l_2;

import android.webkit.ValueCallback;

import com.dravolin.player.MainActivity;

/**
 * Passes a WebView string result on to the listener.
 */
public final class StringResultCallback implements ValueCallback {
    public final l_2 listener;

    public StringResultCallback(l_2 valueConsumer) {
        this.listener = valueConsumer;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // A non-String result throws ClassCastException here. With a null listener, the result is
        // dropped.
        String str = (String) obj;
        int i = MainActivity.DEFAULT_MODE;
        l_2 valueConsumer = this.listener;
        if (valueConsumer != null) {
            valueConsumer.b(str);
        }
    }
}
