/*
 * Logs each HTTP exchange. After the call proceeds, it reads the request body and prints the URL,
 * connection, headers and body. It then prints the response URL, the elapsed time and up to 1 MiB
 * of the response body. An unknown host becomes a toast plus an IOException.
 */
package com.jalbenex.zyz.net;

import com.jalbenex.zyz.api.CommonUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.cocos2dx.javascript.utils.LogFactory;
import org.jetbrains.annotations.NotNull;

public class LoggingInterceptor implements Interceptor {
    private final Charset UTF8 = StandardCharsets.UTF_8;

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String param = "";
        RequestBody requestBody = request.body();

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
            // Requests without a body, such as plain GETs, log an empty param.
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Uses the charset declared in the content type, falling back to UTF-8 when
                    // none is given.
                    charset = contentType.charset(UTF8);
                }

                param = buffer.readString(charset);
            }
        } catch (UnknownHostException e) {
            // Only an unknown host is caught here; other IOExceptions from proceed pass up
            // unchanged.
            CommonUtil.showSingleToast("请检查你的网络连接状态，当前网络不可用");
            throw new IOException("请检查你的网络连接状态，当前网络不可用");
        }
        if (logger == null) {
            this.logger = Logger.getLogger("okhttp");
        }
        LogFactory.d("okhttp", String.format("发送请求 %s on %s%n%s\nbody：%s", request.url(), chain.connection(), request.headers(), param));

        long end = System.nanoTime();
        // Peeking copies at most 1 MiB and leaves the real body unread for the caller.
        ResponseBody peekBody = response.peekBody(1024 * 1024);
        // Nanoseconds divided by 1e6 give milliseconds, so 2,500,000 ns prints as 2.5ms; the span
        // also covers the body read and the request logging.
        LogFactory.d("okhttp", String.format(Locale.CHINA, "接收响应: %s\n" +
                " 请求耗时：%.1fms\n" +
                "返回json:%s\n\n", response.request().url(), (end - start) / 1e6d, peekBody.string()));

        return response;
    }

    private Logger logger;
}
