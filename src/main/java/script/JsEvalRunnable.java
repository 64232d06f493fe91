package script;

import callbacks.StringResultCallback;

import com.dravolin.player.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Kind 14: evaluates a script in the activity's web view, handing its result to the listener
 * when there is one.
 */
public final class JsEvalRunnable implements Runnable {
    public final MainActivity activity;
    public final String script;
    public final Function1 listener;
    public final int kind;

    public JsEvalRunnable(MainActivity activity, String script, Function1 listener, int kind) {
        this.activity = activity;
        this.script = script;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StringResultCallback callback = this.listener != null ? new StringResultCallback(this.listener) : null;
        this.activity.binding.webView.evaluateJavascript(this.script, callback);
    }
}
