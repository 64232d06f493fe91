package adblock;

import E2.e_2;

import G2.h_2;

import L2.p_2;

import T2.u_2;

import a3.B_2;
import a3.D_2;
import a3.F_2;
import a3.I_2;
import a3.K_2;

import android.content.Context;
import android.util.Log;

import com.dravolin.player.adblock.BraveShield;
import com.dravolin.player.adblock.BraveShieldSyncWorker;

import i0.Q_2;

import java.nio.charset.Charset;
import java.util.List;

import n.v_2;

import n3.j_2;

import z1.g_2;
import z1.o_2;

/**
 * Downloads both rule lists, joins the ones that arrive, and hands them to
 * BraveShield.updateRules.
 */
public final class BraveShieldSyncCoroutine extends h_2 implements p_2 {
    public final BraveShieldSyncWorker worker;

    public BraveShieldSyncCoroutine(BraveShieldSyncWorker worker, e_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final e_2 a(Object value, e_2 completion) {
        return new BraveShieldSyncCoroutine(this.worker, completion);
    }

    @Override
    public final Object h(Object scope, Object completion) {
        return ((BraveShieldSyncCoroutine) a((u_2) scope, (e_2) completion)).g(A2.h_2.a);
    }

    @Override
    public final Object g(Object result) {
        x2.e_2.B(result);
        try {
            Log.d("BraveShieldSync", "Starting BraveShield filter list background update...");

            // The lists are fetched in this order, so the unbreak rules come before the easylist
            // rules in the combined text.
            List list = Q_2.O(new String[]{"https://raw.githubusercontent.com/brave/adblock-lists/master/brave-lists/brave-unbreak.txt", "https://easylist.to/easylist/easylist.txt"});
            StringBuilder sb = new StringBuilder();

            for (Object item : list) {
                String url = (String) item;
                try {
                    F_2 requestBuilder = new F_2();
                    requestBuilder.d(url);
                    v_2 request = requestBuilder.a();
                    D_2 client = this.worker.httpClient;
                    client.getClass();
                    // The request runs synchronously on the coroutine's thread.
                    I_2 response = new e3.j_2(client, request, false).e();
                    // Non-2xx responses and empty bodies are skipped without logging.
                    if (response.n >= 200 && response.n < 300) {
                        K_2 body = response.q;
                        if (body != null) {
                            try {
                                j_2 source = body.s();
                                String text;
                                try {
                                    B_2 contentType = body.b();
                                    Charset charset = S2.a_2.a;
                                    if (contentType != null) {
                                        // The charset falls back to S2.a_2.a when Content-Type is
                                        // missing or names none.
                                        Charset contentCharset = contentType.a(charset);
                                        if (contentCharset != null) {
                                            charset = contentCharset;
                                        }
                                    }
                                    text = source.T(b3.b_2.r(source, charset));
                                } catch (Throwable t) {
                                    // Close the source, keeping the read failure as the cause
                                    y2.a_2.j(source, t);
                                    throw t;
                                }
                                // The source is also closed on the success path.
                                y2.a_2.j(source, null);
                                sb.append(text);
                                // The newline keeps the last rule of one list from joining the
                                // first rule of the next.
                                sb.append("\n");
                            } catch (Exception e) {
                                // A failed list is logged and the loop moves on, so one list
                                // failing does not stop the other.
                                Log.w("BraveShieldSync", "Failed to download rule list from " + url, e);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.w("BraveShieldSync", "Failed to download rule list from " + url, e);
                }
            }

            // Rules are replaced even when only one list arrived. If nothing arrived, the cached
            // rules stay untouched and o_2 is returned.
            if (sb.length() > 0) {
                BraveShield braveShield = BraveShield.INSTANCE;
                Context applicationContext = this.worker.appContext;
                String rules = sb.toString();
                y2.a_2.g(rules, "toString(...)");
                braveShield.updateRules(applicationContext, rules);
                Log.d("BraveShieldSync", "BraveShield filter rules successfully updated and cached.");

                return new z1.p_2(g_2.c);
            }
            return new o_2();
        } catch (Exception e) {
            // Any failure outside the per-list handling also ends with o_2.
            Log.e("BraveShieldSync", "BraveShield update worker encountered an error", e);
            return new o_2();
        }
    }
}
