/*
 * Builds a Retrofit client for the open gateway and keeps it in a static field that every instance
 * shares. init adds an HTTP proxy only when a proxy domain is set, uses Gson for JSON bodies and
 * the RxJava2 adapter so endpoints return Single, and then creates the requested interface. Each
 * call to init replaces the shared client. Subclasses use execute to turn an endpoint's Single
 * into a plain result.
 */
package cn.ixvira.service;

import java.net.InetSocketAddress;
import java.net.Proxy;

import cn.ixvira.config.OpenApiProperties;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OpenApiService implements OpenApiServiceSubject {

    /**
     * The service that the last init built.
     */
    protected static OpenApi api;

    public static <T extends OpenApi> T init(final OpenApiProperties properties, final Class<T> type) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (properties.getProxyDomain() != null) {
            client.proxy(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(properties.getProxyDomain(), properties.getProxyPort())));
        }
        api = new Retrofit.Builder()
                .baseUrl(properties.getOpenGateway())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(type);
        // The cast cannot fail, because api was created from the same type just above.
        return type.cast(api);
    }

    protected <T> T execute(final Single<T> single) {
        // Blocks the calling thread until the HTTP call completes, and rethrows any error the
        // Single emits.
        return single.blockingGet();
    }
}
