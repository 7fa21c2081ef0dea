/*
 * Builds a Retrofit download service whose OkHttp client logs headers and reports progress through
 * a ProgressInterceptor bound to the given listener. Only a 15-second connect timeout is set; read
 * and write timeouts keep the OkHttp defaults. Each new DownloadClient replaces the static
 * retrofit and okHttpClient fields, while each instance keeps its own service.
 */
package cn.com.pelribex.queuetake.download;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadClient {
    private DownloadService downloadService;
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private final ProgressInterceptor progressInterceptor;
    private int timeoutSeconds = 15;

    public DownloadClient(ProgressListener progressListener) {
        progressInterceptor = new ProgressInterceptor(progressListener);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    new JsonParser().parse(message);
                } catch (JsonSyntaxException e) {

                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(progressInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://www.baidu.com/")
                .client(okHttpClient)
                .build();

        downloadService = retrofit.create(DownloadService.class);
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

}
