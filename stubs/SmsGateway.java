// Stand-in for the SMS open gateway (an outside server that can't be had here): POST /core/send on
// 127.0.0.1, signs checked with each app's secret. Args: PORT APPID=SECRET...

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import cn.ixvira.entity.SmsRequest;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SmsGateway {

    public static void main(final String[] args) throws Exception {
        Map<String, String> secrets = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] app = args[i].split("=", 2);
            secrets.put(app[0], app[1]);
        }
        Gson gson = new Gson();
        long[] msgId = {0};
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/core/send", exchange -> {
            SmsRequest request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), SmsRequest.class);
            String secret = secrets.get(request.getAppId());
            String signed = "appId=" + request.getAppId() + "&phone=" + request.getPhone() + "&timestamp="
                    + request.getTimestamp() + "&nonce=" + request.getNonce() + "&secretKey=" + secret;
            String error = secret == null ? "unknown appId" : request.getSign() == null ? "missing sign"
                    : request.getSign().equals(HexFormat.of().formatHex(md5.digest(signed.getBytes(UTF_8)))) ? null
                    : "wrong sign";
            String callData = gson.toJson(request.getData());
            String content = "[" + request.getSid() + "] template " + request.getTemplateId() + ": " + callData;
            byte[] body = gson.toJson(error != null ? Map.of("code", 1, "msg", error) : Map.of("code", 0, "msg", "ok",
                    "data", Map.of("phone", request.getPhone(), "content", content, "callData", callData,
                            "msgId", ++msgId[0], "smsCount", (content.length() + 69) / 70)))
                    .getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
