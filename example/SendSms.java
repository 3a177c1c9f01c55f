// The one short example: sends an SMS as a Spring Boot caller does (see README).

import cn.hutool.core.lang.Dict;
import cn.ixvira.config.OpenApiProperties;
import cn.ixvira.config.Sms;
import cn.ixvira.config.SmsApi;
import cn.ixvira.entity.SmsRequest;
import cn.ixvira.service.OpenApiService;

import com.google.gson.Gson;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * Registers OpenApiProperties as a configuration-bound bean, so main can fetch it from the
 * context.
 */
@EnableConfigurationProperties(OpenApiProperties.class)
public class SendSms {

    public static void main(final String[] args) {
        var context = SpringApplication.run(SendSms.class, args);
        // Builds the shared gateway client from those properties before the send; Retrofit
        // implements the SmsApi interface.
        OpenApiService.init(context.getBean(OpenApiProperties.class), SmsApi.class);
        // appId, appSecret and phone come from the first three positional arguments; with fewer
        // arguments, get throws.
        var app = context.getBean(ApplicationArguments.class).getNonOptionArgs();
        // sid and templateId are fixed at 1, and the reply is printed as JSON.
        System.out.println(new Gson().toJson(new Sms().send(SmsRequest.builder().appId(app.get(0))
                .appSecret(app.get(1)).phone(app.get(2)).sid(1).templateId(1)
                .data(Dict.create().set("code", "1234")).build())));
    }
}
