package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the app's backend, which can't be had. The start command and the tests run it on
 * 127.0.0.1; it speaks the app's DES-enveloped JSON protocol and keeps its state in memory, seeded
 * from stubs/server/seed.json (or the file named by the system property qhw.seed).
 */
public class StubServer {
    /** Answers one API call: returns the BaseResponse Data or throws Fail. */
    interface Handler {
        Object handle(Call c);
    }

    /** A business error: answered inside the envelope with IsSuccess false. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String text) {
            super(text);
            this.code = code;
        }

        Fail(String text) {
            this(1, text);
        }
    }

    /** One decoded request. */
    class Call {
        final Map<String, String> args;
        final String token;
        final Map<String, byte[]> files;
        int recordCount = -1;
        int resultCode = 0;
        String text = "";

        Call(Map<String, String> args, String token, Map<String, byte[]> files) {
            this.args = args;
            this.token = token;
            this.files = files;
        }

        String arg(String key) {
            String v = args.get(key);
            return v == null ? "" : v.trim();
        }

        int argInt(String key) {
            try {
                return Integer.parseInt(arg(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double money(String key) {
            try {
                return Double.parseDouble(arg(key).replace(',', '.'));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** The logged-in user, checked against any user id the Args carry. */
        State.User user() {
            if (token == null || token.isEmpty()) {
                throw new Fail(111001, "请先登录");
            }
            State.User u = state.userByToken(token);
            if (u == null) {
                throw new Fail(101, "登录已过期，请重新登录");
            }
            for (String key : new String[]{"UserID", "UserId", "id", "u"}) {
                String id = arg(key);
                if (!id.isEmpty() && !id.equals(String.valueOf(u.id))) {
                    throw new Fail(111003, "无权操作");
                }
            }
            return u;
        }

        /** The user behind a valid token, or null: public endpoints only personalise. */
        State.User optionalUser() {
            return token == null || token.isEmpty() ? null : state.userByToken(token);
        }

        /** One page of rows by PageIndex (1-based) and PageSize; RecordCount is the total. */
        <T> List<T> page(List<T> rows) {
            recordCount = rows.size();
            int size = argInt("PageSize") > 0 ? argInt("PageSize") : 10;
            int from = (Math.max(argInt("PageIndex"), 1) - 1) * size;
            return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
        }
    }

    private static final String DES_KEY = "CHANGEME";
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final State state;
    final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        Endpoints.register(this);
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, State.load(System.getProperty("qhw.seed", "stubs/server/seed.json")));
            http.createContext("/", server::exchange);
            http.start();
            server.state.baseUrl = server.url();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public String lastSmsCode(String mobile, String operaType) {
        synchronized (state) {
            State.Sms sms = state.sms.get(mobile + "/" + operaType);
            return sms == null ? null : sms.code;
        }
    }

    /** Title and Contents of the user's latest feedback, or null. */
    public String[] lastFeedback(String mobile) {
        synchronized (state) {
            String id = String.valueOf(state.userByMobile(mobile).id);
            String[] last = null;
            for (String[] f : state.feedback) {
                if (f[0].equals(id)) {
                    last = new String[]{f[1], f[2]};
                }
            }
            return last;
        }
    }

    public void publishVersion(int verCode, String verName) {
        synchronized (state) {
            state.verCode = verCode;
            state.verName = verName;
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file;
                synchronized (state) {
                    file = state.file(ex.getRequestURI().getPath());
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, State.contentType(ex.getRequestURI().getPath()));
                return;
            }
            String envelope;
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Map<String, byte[]> parts = Multipart.parse(body, type);
                envelope = parts.containsKey("Data") ? new String(parts.get("Data"), StandardCharsets.UTF_8) : "";
                files = parts;
            } else {
                envelope = new String(body, StandardCharsets.UTF_8);
            }
            String reply = answer(key(ex.getRequestURI().getPath()), envelope, files);
            send(ex, 200, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    /** Decodes the envelope, runs the handler and encodes the BaseResponse the same way. */
    private String answer(String path, String envelope, Map<String, byte[]> files) {
        int encryptType = 1;
        boolean ecb = false;
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            JsonObject layer = new JsonParser().parse(envelope).getAsJsonObject();
            encryptType = layer.get("EncryptType").getAsInt();
            String data = layer.get("Data").getAsString();
            String plain = data;
            if (encryptType == 1) {
                String cipher = data.replaceAll("\\s", "");
                plain = des(Cipher.DECRYPT_MODE, false, cipher);
                if (!isJson(plain)) {
                    ecb = true;
                    plain = des(Cipher.DECRYPT_MODE, true, cipher);
                }
            }
            JsonObject request = new JsonParser().parse(plain).getAsJsonObject();
            Map<String, String> args = request.has("Args") && request.get("Args").isJsonObject()
                    ? gson.<Map<String, String>>fromJson(request.get("Args"), new TypeToken<Map<String, String>>() {}.getType())
                    : new HashMap<String, String>();
            String token = request.has("Token") && !request.get("Token").isJsonNull() ? request.get("Token").getAsString() : "";
            Handler handler = routes.get(path);
            Call call = new Call(args, token, files);
            if (handler == null) {
                throw new Fail(404, "接口不存在");
            }
            Object result;
            synchronized (state) {
                result = handler.handle(call);
            }
            response.put("Data", result);
            response.put("IsSuccess", true);
            response.put("RecordCount", call.recordCount >= 0 ? call.recordCount : result instanceof List ? ((List<?>) result).size()
                    : result instanceof JsonArray ? ((JsonArray) result).size() : 0);
            response.put("ResultCode", call.resultCode);
            response.put("ResultText", call.text);
        } catch (Fail f) {
            response.put("IsSuccess", false);
            response.put("RecordCount", 0);
            response.put("ResultCode", f.code);
            response.put("ResultText", f.getMessage());
        } catch (RuntimeException e) {
            response.put("IsSuccess", false);
            response.put("RecordCount", 0);
            response.put("ResultCode", 400);
            response.put("ResultText", "请求数据有误");
        }
        String json = gson.toJson(response);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("EncryptType", encryptType == 0 ? 0 : 1);
        out.put("Data", encryptType == 0 ? json : des(Cipher.ENCRYPT_MODE, ecb, json));
        return gson.toJson(out);
    }

    private static boolean isJson(String s) {
        try {
            return s != null && new JsonParser().parse(s).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** DES with the 8 key bytes, CBC with IV = key (or ECB), PKCS5 padding, Base64 text. */
    static String des(int mode, boolean ecb, String text) {
        try {
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(ecb ? "DES/ECB/PKCS5Padding" : "DES/CBC/PKCS5Padding");
            SecretKeySpec spec = new SecretKeySpec(key, "DES");
            if (ecb) {
                cipher.init(mode, spec);
            } else {
                cipher.init(mode, spec, new IvParameterSpec(key));
            }
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
