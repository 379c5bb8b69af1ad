package com.jalbenex.zyz.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the stored jwt as the "jwt" header of every request, when one is stored.
 */
public class AddHeaderInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        // The copy gets the header; the request from chain is left as it was.
        Request.Builder builder = chain.request().newBuilder();
        String jwt = SPUtils.getInstance().getString("jwt");
        // A missing or empty jwt sends no header at all, not an empty one.
        if (ObjUtil.isNotEmpty(jwt)) {
            // header() replaces a jwt header already on the request rather than adding a second.
            builder.header("jwt", jwt);
        }
        return chain.proceed(builder.build());
    }
}
