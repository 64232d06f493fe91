package adblock;

import a3.A_2;
import a3.B_2;
import a3.E_2;
import a3.H_2;
import a3.I_2;
import a3.J_2;
import a3.t_2;
import a3.z_2;

import android.util.Log;

import com.dravolin.player.adblock.BraveShield;

import f3.f_2;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import n.v_2;

import n3.h_2;

public final class BraveShieldInterceptor implements A_2 {
    @Override
    public final I_2 a(f_2 chain) {
        v_2 request = chain.e;
        String host = ((z_2) request.b).h;
        String method = (String) request.c;

        // A blocked request never reaches chain.b, so no network call is made for it.
        if (BraveShield.shouldBlock(host, method)) {
            Log.d("BraveShieldInterceptor", "🛑 BraveShield INTERCEPTOR BLOCKED: ".concat(host));
            BlockStats stats = BlockStats.instance;
            // Every block is credited a fixed 46080 bytes (45 × 1024), whatever the real response
            // size would have been.
            BlockStats.recordBlock(46080L, host);

            H_2 responseBuilder = new H_2();
            responseBuilder.a = request;
            responseBuilder.b = E_2.HTTP_2;
            // A 204 response carries no content, and the body built below is empty.
            responseBuilder.c = 204;
            responseBuilder.d = "Blocked by Brave Shields";

            Pattern pattern = B_2.c;
            B_2 mediaType = t_2.t("text/plain");

            Charset charset = S2.a_2.a;
            if (mediaType != null) {
                Charset mediaTypeCharset = mediaType.a(null);
                // With no charset parameter, "; charset=utf-8" is appended to the media type.
                // Otherwise its own charset is used.
                if (mediaTypeCharset == null) {
                    mediaType = t_2.t(mediaType + "; charset=utf-8");
                } else {
                    charset = mediaTypeCharset;
                }
            }

            h_2 buffer = new h_2();
            y2.a_2.h(charset, "charset");
            buffer.i0("", 0, 0, charset);

            // The buffer is empty, so contentLength is always 0 here.
            long contentLength = buffer.l;
            responseBuilder.g = new J_2(contentLength, mediaType, buffer);
            return responseBuilder.a();
        }
        return chain.b(request);
    }
}
