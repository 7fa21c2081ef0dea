/*
 * Builds one shared Retrofit client whose ApiService calls run over OkHttp with 15-second connect,
 * read and write timeouts and return RxJava 2 Observables. getInstance creates it lazily with
 * double-checked locking, and the volatile field lets other threads see the fully built instance.
 * Request bodies are encoded by GsonRequestConverterFactory because it is added first, and
 * Retrofit uses the first factory that returns a converter. Responses fall through to
 * GsonConverterFactory.
 */
package cn.com.pelribex.queuetake.api;

import cn.com.pelribex.queuetake.utils.AppSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static volatile ApiClient instance;
    /**
     * Read once when the class loads, so a base URL changed in settings afterwards is not picked
     * up by the client already built.
     */
    private static String baseUrl = AppSettings.getApiBaseUrl();
    private Retrofit retrofit;
    private ApiService apiService;
    private int timeoutSeconds = 15;

    private ApiClient() {
        //创建Client
        OkHttpClient.Builder builder = createHttpClientBuilder();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonRequestConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    private OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        return builder;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
