package com.jalbenex.zyz.api;

import com.jalbenex.zyz.enitty.Data;
import com.jalbenex.zyz.enitty.SiliaoBiliEntity;
import com.jalbenex.zyz.enitty.SiliaoEntity;
import com.jalbenex.zyz.view.SiliaoListEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The game server's calls; each posts a {@link CommonRequestBean} whose c and m name the action.
 */
public interface IPService {
    /**
     * All four calls post to the same "api" path, so only c and m tell the server which answer to
     * send; the return type must match the m sent.
     */
    @POST("api")
    Observable<SiliaoEntity> getSiliao(@Body RequestBody body);

    @POST("api")
    Observable<SiliaoBiliEntity> getSiliaoBili(@Body RequestBody body);

    @POST("api")
    Observable<SiliaoListEntity> getSiliaoList(@Body RequestBody body);

    @POST("api")
    Observable<Data> requestDuiHuanSiliao(@Body RequestBody body);
}
