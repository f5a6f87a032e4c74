// Stand-in for the pay server the SDK talks to: a small JDK HTTP server that keeps every request it
// received. Paths: init (records the params), order (checks sign and money, issues an order id and
// answers with the pay type it was set to), report (the order id the client started), result (the
// uploaded result). Run by hand: java -cp target/classes payserver.PayServer PORT [WX_TYPE] [ALI_TYPE]
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayServer implements HttpHandler {
    /** The SDK's pay type for Alipay orders; any other is a WeChat order. */
    static final String TYPE_ALIPAY = "1000200020000000";

    private final HttpServer server;
    private final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
    private String wxPayType = "4";
    private String aliPayType = "5";
    private int orders;

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        PayServer payServer = new PayServer(Integer.parseInt(args[0]));
        payServer.setPayTypes(args.length > 1 ? args[1] : "4", args.length > 2 ? args[2] : "5");
        payServer.start();
        System.out.println("pay server on 127.0.0.1:" + args[0]);
    }

    /** The pay type answered to WeChat orders (4, 2 or 7) and to Alipay orders (5 or 8). */
    public void setPayTypes(String wxPayType, String aliPayType) {
        this.wxPayType = wxPayType;
        this.aliPayType = aliPayType;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(1);
    }

    /** The params of each request received on path, in order. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : received) {
            if (path.equals(request.get("path")))
                list.add(request);
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.put("path", exchange.getRequestURI().getPath().substring(1));
        String answer;
        synchronized (this) {
            answer = "order".equals(params.get("path")) ? order(params) : "ok";
        }
        System.out.println("pay server: " + params + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        synchronized (this) {
            received.add(params);
        }
    }

    private String order(Map<String, String> params) {
        if (isEmpty(params.get("sign")))
            return "1002";
        if (params.get("money") == null || !params.get("money").matches("0*[1-9][0-9]*"))
            return "1004";
        String orderId = "OD" + (++orders);
        params.put("orderId", orderId);
        String payType = TYPE_ALIPAY.equals(params.get("payType")) ? aliPayType : wxPayType;
        Map<String, String> android = new LinkedHashMap<String, String>();
        if (TYPE_ALIPAY.equals(params.get("payType"))) {
            android.put("payType", payType);
            if ("8".equals(payType)) {
                android.put("tokenId", "TK" + orderId);
                android.put("invoice", orderId);
            } else {
                android.put("app_id", params.get("appId"));
                android.put("biz_content", "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\""
                        + params.get("money") + "\",\"subject\":\"" + params.get("pricePointName") + "\"}");
                android.put("charset", "utf-8");
                android.put("method", "alipay.trade.app.pay");
                android.put("sign_type", "RSA2");
                android.put("timestamp", String.valueOf(System.currentTimeMillis()));
                android.put("version", "1.0");
                android.put("notify_url", "http://127.0.0.1/notify");
                android.put("sign", sign(android.toString()));
            }
        } else {
            android.put("pay_type", payType);
            android.put("order_id", orderId);
            if ("4".equals(payType)) {
                android.put("prepay_id", "PP" + orderId);
                android.put("prepay_url", "http://127.0.0.1/h5pay?prepay_id=PP" + orderId);
            } else {
                android.put("token_id", "TK" + orderId);
                android.put("app_id", params.get("appId"));
                android.put("agentId", params.get("channelId"));
            }
        }
        StringBuilder json = new StringBuilder("{\"Android\":{");
        for (Map.Entry<String, String> entry : android.entrySet()) {
            if (json.charAt(json.length() - 1) != '{')
                json.append(',');
            json.append('"').append(entry.getKey()).append("\":\"")
                    .append(entry.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append("}}").toString();
    }

    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null)
            return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
