/*
 * Declares a Retrofit service in which every call takes its full target address through @Url and
 * returns one untyped response as an RxJava Single. The POST methods send either a body object or
 * multipart parts, and the GET methods add optional query parameters.
 */
package cn.ixvira.service;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OpenApi {
    /**
     * Retrofit's converter serializes obj into the request body.
     */
    @HTTP(method = "POST", hasBody = true)
    Single<Object> post(@Url String api, @Body Object obj);

    /**
     * Sends folder in the query string and each part as its own multipart body section.
     */
    @Multipart
    @HTTP(method = "POST", hasBody = true)
    Single<Object> post(@Url String api, @Query("folder") String folder, @Part MultipartBody.Part... parts);

    @HTTP(method = "GET")
    Single<Object> get(@Url String api);

    @HTTP(method = "GET")
    Single<Object> get(@Url String api, @Query("name") String name);

    /**
     * Retrofit writes isJson into the query as the text true or false.
     */
    @HTTP(method = "GET")
    Single<Object> get(@Url String api, @Query("query") String query, @Query("isJson") boolean isJson);
}
