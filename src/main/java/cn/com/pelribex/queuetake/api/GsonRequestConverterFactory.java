/*
 * Retrofit converter factory that supplies a GsonRequestBodyConverter for every request body type,
 * using one Gson instance. It does not override responseBodyConverter, so the inherited method
 * returns null and Retrofit asks the next registered factory for responses.
 */
package cn.com.pelribex.queuetake.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonRequestConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonRequestConverterFactory create() {
        return new GsonRequestConverterFactory();
    }

    private GsonRequestConverterFactory() {
        this.gson = new Gson();
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type,
                                                          final Annotation[] parameterAnnotations, final Annotation[] methodAnnotations, final Retrofit retrofit) {
        // The adapter lookup happens when Retrofit builds the service method, not on every call.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
