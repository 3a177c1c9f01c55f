/*
 * Runs the SMS and generic OpenApi calls against an OkHttp MockWebServer and checks the exact HTTP
 * requests they send. Each test instance gets its own server and properties, and the gateway
 * points at the server's root. The send and call helpers queue a canned reply, rerun
 * OpenApiService.init so the shared client picks up the current properties, and then make the
 * call. send returns the parsed SmsMessage. call checks that the reply decodes to a map and
 * returns the recorded request line and body. The server is shut down after every test.
 */
package cn.ixvira.config;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import cn.ixvira.entity.SmsMessage;
import cn.ixvira.entity.SmsRequest;
import cn.ixvira.entity.SmsResponse;
import cn.ixvira.service.OpenApi;
import cn.ixvira.service.OpenApiService;

import com.google.gson.JsonParser;

import io.reactivex.Single;

import okhttp3.MultipartBody.Part;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.util.DigestUtils;

import static org.junit.jupiter.api.Assertions.*;

class OpenApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private final OpenApiProperties properties = new OpenApiProperties();

    {
        properties.setOpenGateway(server.url("/").toString());
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    private SmsMessage<SmsResponse> send(final SmsRequest request) {
        // The non-default code 5 and msgId 7 show that the reply fields really reach the
        // SmsMessage.
        server.enqueue(new MockResponse().setBody("{\"code\":5,\"msg\":\"ok\",\"data\":{\"msgId\":7}}"));
        OpenApiService.init(properties, SmsApi.class);
        return new Sms().send(request);
    }

    private String call(final Function<OpenApi, Single<Object>> call) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        // Gson decodes an untyped JSON object into a map, and map equality lets it match Map.of.
        assertEquals(Map.of("ok", true), call.apply(OpenApiService.init(properties, SmsApi.class)).blockingGet());
        RecordedRequest request = server.takeRequest();
        // GET requests have empty bodies, so their expected strings end in a bare newline.
        return request.getRequestLine() + "\n" + request.getBody().readUtf8();
    }

    @Test
    void sendsSignedSms() throws Exception {
        var answer = send(SmsRequest.builder().appId("app").appSecret("key").phone("138").build());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /core/send HTTP/1.1", request.getRequestLine());
        var body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        // Rebuilds the signing string in its fixed order (appId, phone, timestamp, nonce, then
        // secretKey) from the values that were sent. Removing those fields lets the rest of the
        // body be compared exactly.
        String signed = "appId=app&phone=138&timestamp=" + body.remove("timestamp") + "&nonce="
                + body.remove("nonce").getAsString() + "&secretKey=key";
        assertEquals(DigestUtils.md5DigestAsHex(signed.getBytes()), body.remove("sign").getAsString());
        // The secret is never sent, and unset sid and templateId go out as 0.
        assertEquals("{\"appId\":\"app\",\"sid\":0,\"templateId\":0,\"phone\":\"138\"}", body.toString());
        assertEquals(5, answer.getCode());
        assertEquals("ok", answer.getMsg());
        assertEquals(7L, answer.getData().getMsgId());
    }

    @Test
    void signLeavesStampedSignedOrSecretlessRequests() {
        // The cases are a preset timestamp, a preset nonce, a preset sign and no secret at all. In
        // every case sign() must leave the sign unchanged (null, null, "old", null) and must still
        // clear appSecret.
        for (SmsRequest request : List.of(SmsRequest.builder().appSecret("s").timestamp(1L).build(),
                SmsRequest.builder().appSecret("s").nonce("n").build(),
                SmsRequest.builder().appSecret("s").sign("old").build(), new SmsRequest())) {
            String sign = request.getSign();
            assertEquals(sign, request.sign().getSign());
            assertNull(request.getAppSecret());
        }
    }

    @Test
    void sendsThroughProxy() throws Exception {
        // The .invalid host cannot resolve, so the request can only reach the mock server as the
        // proxy. A proxied request therefore shows the absolute URL in its request line.
        properties.setOpenGateway("http://sms.gateway.invalid/");
        properties.setProxyDomain(server.getHostName());
        properties.setProxyPort(server.getPort());
        send(new SmsRequest());
        assertEquals("POST http://sms.gateway.invalid/core/send HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    void postsJsonBody() throws Exception {
        assertEquals("POST /a HTTP/1.1\n{\"k\":\"v\"}", call(api -> api.post("a", Map.of("k", "v"))));
    }

    @Test
    void postsPartsIntoFolder() throws Exception {
        // The folder goes into the query, and each part appears in order in the multipart body.
        // (?s) lets the dots span line breaks.
        assertTrue(call(api -> api.post("a", "docs", Part.createFormData("p", "1"),
                Part.createFormData("q", "2")))
                .matches("(?s)POST /a\\?folder=docs .*name=\"p\".*\r\n1\r\n.*name=\"q\".*\r\n2\r\n.*"));
    }

    @Test
    void getsPath() throws Exception {
        assertEquals("GET /a/b HTTP/1.1\n", call(api -> api.get("a/b")));
    }

    @Test
    void getsByName() throws Exception {
        assertEquals("GET /a?name=n HTTP/1.1\n", call(api -> api.get("a", "n")));
    }

    @Test
    void getsWithQuery() throws Exception {
        // The boolean flag is written as the literal text true.
        assertEquals("GET /a?query=q&isJson=true HTTP/1.1\n", call(api -> api.get("a", "q", true)));
    }
}
