/*
 * Stops OkHttp requests that BraveShield.shouldBlock rejects for their host and method. Each
 * blocked request is counted in BlockStats and answered with an empty 204 response built locally,
 * while every other request goes down the chain unchanged.
 */
package adblock;

import android.util.Log;

import com.dravolin.player.adblock.BraveShield;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BraveShieldInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        String method = request.method();

        // A blocked request never reaches chain.proceed, so no network call is made for it.
        if (BraveShield.shouldBlock(host, method)) {
            Log.d("BraveShieldInterceptor", "🛑 BraveShield INTERCEPTOR BLOCKED: ".concat(host));
            // A fixed 46080 bytes is credited for each block, whatever the real size of the
            // blocked resource.
            BlockStats.recordBlock(46080L, host);

            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.request(request);
            responseBuilder.protocol(Protocol.HTTP_2);
            // 204 means No Content, so the empty body agrees with the status code callers see.
            responseBuilder.code(204);
            responseBuilder.message("Blocked by Brave Shields");
            // The body's media type gets "; charset=utf-8", as text/plain names no charset.
            responseBuilder.body(ResponseBody.create("", MediaType.parse("text/plain")));
            return responseBuilder.build();
        }
        return chain.proceed(request);
    }
}
