/*
 * Sends an SMS: signs the request, then posts it through the shared client and passes the reactive
 * result to execute.
 */
package cn.ixvira.config;

import cn.ixvira.entity.SmsMessage;
import cn.ixvira.entity.SmsRequest;
import cn.ixvira.entity.SmsResponse;
import cn.ixvira.service.OpenApiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sms extends OpenApiService {

    private static final Logger log = LoggerFactory.getLogger(Sms.class);

    /**
     * Casts the inherited static client at construction, so it must implement SmsApi.
     */
    private SmsApi api = (SmsApi) OpenApiService.api;

    public SmsMessage<SmsResponse> send(final SmsRequest request) {
        return execute(api.send(request.sign()));
    }

}
