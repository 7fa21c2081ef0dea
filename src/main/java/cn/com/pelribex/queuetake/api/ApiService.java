/*
 * Retrofit endpoint that posts an update request, resolved against the client's base URL, and
 * emits the decoded UpdateResponse as an Observable.
 */
package cn.com.pelribex.queuetake.api;

import io.reactivex.Observable;

import cn.com.pelribex.queuetake.bean.UpdateRequest;
import cn.com.pelribex.queuetake.bean.UpdateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("tcsl/GetAppUpdateInfo.htm")
    Observable<UpdateResponse> checkUpdate(@Body UpdateRequest updateRequest);
}
