/*
 * Retrofit interface used by Sms: posts the signed SmsRequest as the body to core/send and returns
 * the reply as a Single.
 */
package cn.ixvira.config;

import cn.ixvira.entity.SmsMessage;
import cn.ixvira.entity.SmsRequest;
import cn.ixvira.entity.SmsResponse;
import cn.ixvira.service.OpenApi;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsApi extends OpenApi {

    @POST("core/send")
    Single<SmsMessage<SmsResponse>> send(@Body SmsRequest request);
}
