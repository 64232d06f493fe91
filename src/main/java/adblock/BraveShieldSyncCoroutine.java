/*
 * Runs the BraveShieldSyncWorker's filter-list refresh as a Kotlin suspend lambda. invoke builds a
 * fresh instance through create and then calls invokeSuspend. invokeSuspend fetches each
 * configured list in turn with the worker's OkHttp client, joins the bodies, and maps the outcome
 * to a WorkManager result. The worker supplies both the application context, used for settings and
 * BraveShield, and the HTTP client.
 */
package adblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravolin.player.adblock.BraveShield;
import com.dravolin.player.adblock.BraveShieldSyncWorker;

import androidx.work.ListenableWorker;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.Checks;

/**
 * Downloads both rule lists, joins the ones that arrive, and hands them to
 * BraveShield.updateRules. The list addresses are settings (LIST_URL_KEYS in the app's settings), with the
 * public lists as their defaults.
 */
public final class BraveShieldSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Index 0 pairs with the unbreak-list default and index 1 with the EasyList default in
     * invokeSuspend, so this order also sets the order in which the lists are joined.
     */
    public static final String[] LIST_URL_KEYS = {"key_unbreak_list_url", "key_easylist_url"};

    public final BraveShieldSyncWorker worker;

    /**
     * Arity 2 matches Function2; completion is the continuation resumed when the body finishes.
     */
    public BraveShieldSyncCoroutine(BraveShieldSyncWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    /**
     * Returns a new instance bound to the same worker; the scope value is dropped because the body
     * never reads it.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BraveShieldSyncCoroutine(this.worker, completion);
    }

    /**
     * Each call runs on a fresh copy from create, so no state carries over from one run to the
     * next.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BraveShieldSyncCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The body has no suspension points, so this check runs once, on the value the lambda was
        // started with.
        ResultKt.throwOnFailure(result);
        try {
            Log.d("BraveShieldSync", "Starting BraveShield filter list background update...");

            // This file name must match the one the URL settings are saved under; otherwise
            // getString falls back to the public defaults.
            SharedPreferences settings = this.worker.getApplicationContext().getSharedPreferences("brave_music_settings", Context.MODE_PRIVATE);
            List list = CollectionsKt.listOf(new String[]{settings.getString(LIST_URL_KEYS[0], "https://raw.githubusercontent.com/brave/adblock-lists/master/brave-lists/brave-unbreak.txt"), settings.getString(LIST_URL_KEYS[1], "https://easylist.to/easylist/easylist.txt")});
            StringBuilder sb = new StringBuilder();

            for (Object item : list) {
                String url = (String) item;
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    Request request = requestBuilder.build();
                    OkHttpClient client = this.worker.httpClient;
                    // execute() blocks until the response arrives, so the two lists are fetched
                    // one after the other, not in parallel.
                    Response response = client.newCall(request).execute();
                    // Non-2xx responses and empty bodies are skipped without logging; each response is closed.
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                // Read in the Content-Type's charset, else UTF-8; reading closes
                                // the body.
                                String text = body.string();
                                sb.append(text);
                                // The newline keeps the last rule of one list from merging with
                                // the first rule of the next when a body lacks a trailing newline.
                                sb.append("\n");
                            } catch (Exception e) {
                                Log.w("BraveShieldSync", "Failed to download rule list from " + url, e);
                            }
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    // Covers malformed URLs from settings, which Request.Builder.url rejects with
                    // IllegalArgumentException, and network IOExceptions, so one failing list
                    // still lets the other be used.
                    Log.w("BraveShieldSync", "Failed to download rule list from " + url, e);
                }
            }

            // Rules are replaced even when only one list arrived. If nothing arrived, the cached
            // rules stay untouched and retry is returned.
            if (sb.length() > 0) {
                BraveShield braveShield = BraveShield.INSTANCE;
                Context applicationContext = this.worker.getApplicationContext();
                String rules = sb.toString();
                Checks.checkExpression(rules, "toString(...)");
                braveShield.updateRules(applicationContext, rules);
                Log.d("BraveShieldSync", "BraveShield filter rules successfully updated and cached.");

                return ListenableWorker.Result.success();
            }
            return ListenableWorker.Result.retry();
        } catch (Exception e) {
            // Any failure outside the per-list handling also ends with retry.
            Log.e("BraveShieldSync", "BraveShield update worker encountered an error", e);
            return ListenableWorker.Result.retry();
        }
    }
}
