/*
 * Builds one shared HTTP client and one Retrofit-backed IPService when the class loads, and hands
 * that same service to every caller of getInstance. Requests pass through the logging interceptor
 * and then the header interceptor, with 60-second connect and read limits and no proxy.
 */
package com.jalbenex.zyz.net;

import com.jalbenex.zyz.api.AddHeaderInterceptor;
import com.jalbenex.zyz.api.IPService;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    // base address; the setting zyz.base_url points it elsewhere
    public static String BASE_URL = System.getProperty("zyz.base_url", "http://203.0.113.10:9080");

    // OkHttpClient, construct Retrofit object and get @IPService instance
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .addInterceptor(new AddHeaderInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY).build();

    /**
     * Declared after httpClient because static fields initialise in text order. BASE_URL is read
     * only here, so reassigning it later does not move this service.
     */
    private static IPService ipService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(IPService.class);


    /**
     * 获取IPService的实例
     *
     * @return IPService instance
     */
    public static IPService getInstance() {
        return ipService;
    }
}
