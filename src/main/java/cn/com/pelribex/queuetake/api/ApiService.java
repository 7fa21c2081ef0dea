package cn.com.pelribex.queuetake.api;

import a.a.l;

import cn.com.pelribex.queuetake.bean.UpdateRequest;
import cn.com.pelribex.queuetake.bean.UpdateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("tcsl/GetAppUpdateInfo.htm")
    l<UpdateResponse> checkUpdate(@Body UpdateRequest updateRequest);
}
