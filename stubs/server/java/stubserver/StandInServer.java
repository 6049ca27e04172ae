/*
 * Serves the backend over the JDK HttpServer. Every /user/api/ call goes through answer(), which
 * runs the handler while holding the lock on the store and wraps the result as status, msg and
 * data. The pages, pictures and download under /user/ are read from resources or made on the spot
 * instead of being stored files.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend, for runs and tests: the endpoints of ApiService under
 * /user/api/, the web pages /user/about.html, /user/fee.html and /user/help.html, uploaded images under
 * /user/upload/, placeholder pictures under /user/images/, the app download under /user/download/,
 * and the runner's side GET /runner/advance?orderId=N&state=S. State lives in memory; the
 * starting data is the class-path resource stubserver/seed.json. Binds 127.0.0.1 only.
 */
public final class StandInServer {

    /** One group of endpoints; path is relative to /user/api/. Answers data, or throws Fail. */
    interface Api {
        Object call(String path, Req r);
    }

    /** A refused call: status 0 (failure, msg says why) or -1 (unknown token). */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: query (and form) parameters, the token header, the raw body. */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        final String token;
        final String contentType;
        final byte[] body;
        /** The msg of a successful answer; handlers may change it. */
        String msg = "成功";

        Req(HttpExchange ex) throws IOException {
            token = ex.getRequestHeaders().getFirst("token");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, "UTF-8"));
            }
        }

        private void parseQuery(String q) throws UnsupportedEncodingException {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        String str(String key) {
            return params.get(key);
        }

        String need(String key, String what) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) throw new Fail(0, what);
            return v.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        int num(String key, int def) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return v.contains(".") ? (int) Double.parseDouble(v) : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数" + key + "格式错误");
            }
        }

        float flt(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) return 0f;
            try {
                return Float.parseFloat(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数" + key + "格式错误");
            }
        }

        double dbl(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) return 0;
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数" + key + "格式错误");
            }
        }

        /** The bytes of the first file part of a multipart body, or null. */
        byte[] filePart() {
            if (contentType == null || !contentType.contains("boundary=")) return null;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("--" + boundary);
            while (start >= 0) {
                int headEnd = text.indexOf("\r\n\r\n", start);
                if (headEnd < 0) return null;
                int next = text.indexOf("\r\n--" + boundary, headEnd);
                if (next < 0) return null;
                if (text.substring(start, headEnd).contains("filename=")) {
                    return text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                }
                start = text.indexOf("--" + boundary, next + 2);
            }
            return null;
        }
    }

    private static volatile StandInServer current;

    private final HttpServer http;
    final Store store;
    private final Map<String, Api> apis = new LinkedHashMap<String, Api>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(this);
        add(new UserApi(store), UserApi.PATHS);
        add(new OrderApi(store), OrderApi.PATHS);
        add(new MeApi(store), MeApi.PATHS);
        http.createContext("/user/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.createContext("/runner/advance", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Req r = new Req(ex);
                answer(ex, r, new Api() {
                    @Override
                    public Object call(String path, Req r) {
                        return store.advance(r.need("orderId", "缺少orderId"), r.num("state", -2));
                    }
                }, "advance");
            }
        });
    }

    private void add(Api api, String[] paths) {
        for (String p : paths) apis.put(p, api);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            current = s;
            System.out.println("[stand-in server] listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL, e.g. http://127.0.0.1:PORT/user/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/user/api/";
    }

    public void stop() {
        http.stop(0);
        if (current == this) current = null;
    }

    /** The last verification code issued for the phone by the running server (stands for the SMS). */
    public static String lastCode(String phone) {
        return current == null ? null : current.store.lastCode(phone);
    }

    /** The runner's side: moves an order of the running server on to state (1 taken, 2 done, 3 reviewed). */
    public static void advance(String orderId, int state) {
        if (current == null) throw new IllegalStateException("stand-in server not running");
        synchronized (current.store) {
            current.store.advance(orderId, state);
        }
    }

    /** The server operator's side: publishes an app version (type 0 optional, else forced; an empty file offers no download). */
    public static void setVersion(int versionCode, int versionType, String downLoadFile) {
        if (current == null) throw new IllegalStateException("stand-in server not running");
        synchronized (current.store) {
            com.google.gson.JsonObject v = current.store.seed.getAsJsonObject("version");
            v.addProperty("versionCode", versionCode);
            v.addProperty("versionType", versionType);
            v.addProperty("downLoadFile", downLoadFile);
        }
    }

    public static void main(String[] args) {
        start(Integer.parseInt(System.getProperty("standin.port", "8080")));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/user/".length());
        if (path.startsWith("api/")) {
            final String name = path.substring(4);
            Req r = new Req(ex);
            Api api = apis.get(name);
            if (api == null) {
                byte[] b = gson.toJson(Store.map("status", 0, "msg", "没有这个接口: " + name)).getBytes("UTF-8");
                send(ex, 404, "application/json;charset=UTF-8", b);
                return;
            }
            answer(ex, r, api, name);
        } else if (path.equals("about.html") || path.equals("fee.html") || path.equals("help.html")) {
            InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("stubserver/" + path);
            if (in == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "text/html;charset=UTF-8", readAll(in));
        } else if (path.startsWith("upload/")) {
            byte[] b = store.upload(path.substring(7));
            send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
        } else if (path.startsWith("images/")) {
            send(ex, 200, "image/png", picture(path));
        } else if (path.equals("download/" + store.seed.getAsJsonObject("version").get("downLoadFile").getAsString())) {
            send(ex, 200, "application/vnd.android.package-archive", download());
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void answer(HttpExchange ex, Req r, Api api, String name) throws IOException {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        try {
            Object data;
            synchronized (store) {
                data = api.call(name, r);
            }
            result.put("status", 1);
            result.put("msg", r.msg);
            result.put("data", data);
        } catch (Fail f) {
            result.put("status", f.status);
            result.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            result.put("status", 0);
            result.put("msg", "服务器错误: " + e);
        }
        String json = gson.toJson(result);
        System.out.println("[stand-in server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + json);
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes("UTF-8"));
    }

    /** A plain picture for a seed image path: a block of colour taken from the name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The offered app download: a package holding the current version's notes (no installable app here). */
    private byte[] download() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(store.seed.getAsJsonObject("version").toString().getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
