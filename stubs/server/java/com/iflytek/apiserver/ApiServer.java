/*
 * Stand-in for the app's API server (the backend behind AppConfig.baseUrl): an in-memory HTTP server
 * on 127.0.0.1 with a free port (JDK com.sun.net.httpserver). Each API is a POST of a JSON object to
 * baseUrl() + name, answered with JSON whose "status" is "0000" on success, else a failing status and
 * a "message". Lists, config and pages come from apiserver/data.json, whose relative "files/" and
 * "audio/" URLs are resolved against baseUrl(). Speech (POST "synth" and the sample audio) is made by
 * espeak-ng.
 */
package com.iflytek.apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ApiServer {
    /**
     * Bodies by path without the leading slash, such as "files/a.png"; concurrent because Handler
     * reads it outside any lock while serve and sampleAudio write to it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /**
     * User records by id; the same objects are put into answers and changed in place by
     * setPassword.
     */
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    private final Map<String, String> passwords = new HashMap<String, String>();
    // "phone:<phone>", "wx:<code>", "union:<unionId>" -> user id
    private final Map<String, String> logins = new HashMap<String, String>();
    // "<phone>#<bizType>" -> code, kept until used
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /**
     * Last code made for each phone by sms_code, whatever its biz type, kept even after the code
     * is used; only lastSmsCode reads it.
     */
    private final Map<String, String> lastSms = new HashMap<String, String>();
    /**
     * Per-user messages, starting with the welcome from newUser, appended after the shared ones by
     * msg_qry.
     */
    private final Map<String, JSONArray> userMessages = new HashMap<String, JSONArray>();
    private final Random random = new Random();
    private HttpServer http;
    private String base;
    private JSONObject data;
    /**
     * User ids are this counter's decimal strings, so the first user is "10001".
     */
    private int nextUserId = 10001;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        // Port 0 lets the system pick a free port, read back on the next line to build base.
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        String raw = new String(read(ApiServer.class.getResourceAsStream("/apiserver/data.json")), "UTF-8");
        // Every JSON string starting with files/ or audio/ gets base in front, keys included, e.g.
        // "files/a.png" becomes base + "files/a.png".
        s.data = JSON.parseObject(raw.replace("\"files/", "\"" + s.base + "files/").replace("\"audio/", "\"" + s.base + "audio/"));
        // Image names carry no files/ prefix, so the rewrite above leaves them as they are and
        // each is stored under files/ plus its name.
        for (Object name : s.data.getJSONArray("images")) {
            s.files.put("files/" + name, read(ApiServer.class.getResourceAsStream("/apiserver/" + name)));
        }
        JSONObject pages = s.data.getJSONObject("pages");
        // Page keys were made full URLs by the rewrite, so cutting base off gives the relative key
        // Handler looks up; this needs each key to begin with files/ or audio/.
        for (String path : pages.keySet()) {
            s.files.put(path.substring(s.base.length()), pages.getString(path).getBytes("UTF-8"));
        }
        // A cached pool runs exchanges at the same time, hence the locking in api and lastSmsCode.
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.createContext("/", s.new Handler());
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return base;
    }

    /**
     * No SMS is sent, so this is how a caller learns the code sms_code made.
     */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Serves body at baseUrl() + path (GET or POST); returns that URL. */
    public String serve(String path, byte[] body) {
        // A later serve of the same path replaces the body, and a stored body is answered before
        // any API or audio of that name.
        files.put(path, body);
        return base + path;
    }

    public void stop() {
        http.stop(0);
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            // Drops the leading slash so paths match the files keys.
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = files.get(path);
            // Picked by extension only; a POST answer replaces it below.
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
            // An audio/ path with no stored file is made on demand whatever the method.
            if (body == null && path.startsWith("audio/")) {
                body = sampleAudio(path);
            } else if (body == null && "POST".equals(ex.getRequestMethod())) {
                JSONObject answer;
                try {
                    String text = new String(read(ex.getRequestBody()), "UTF-8").trim();
                    // An empty body counts as an empty object, so APIs that need no parameters,
                    // such as msg_qry, can be called with no body.
                    JSONObject p = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                    body = "synth".equals(path) ? speak(p.getString("text")) : null;
                    // A synth whose text can't be spoken gets failure 1001; other paths go to api,
                    // whose null for an unknown name leaves body empty and gives 404.
                    answer = body != null ? null : "synth".equals(path) ? fail("1001", "合成文本为空") : api(path, p);
                } catch (Exception e) {
                    // Bad JSON or any exception thrown inside api becomes failure 1001.
                    answer = fail("1001", "请求格式错误");
                }
                if (body != null) {
                    type = "audio/wav";
                } else if (answer != null) {
                    body = JSON.toJSONString(answer).getBytes("UTF-8");
                    type = "application/json; charset=utf-8";
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            // Length -1 tells HttpServer there is no body, which goes with the 404.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
            }
            ex.close();
        }
    }

    private static JSONObject ok() {
        JSONObject o = new JSONObject();
        o.put("status", "0000");
        o.put("message", "成功");
        return o;
    }

    private static JSONObject fail(String status, String message) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The answer to API name with parameters p, or null for an unknown API. */
    private synchronized JSONObject api(String name, JSONObject p) {
        String phone = p.getString("phone");
        String code = p.getString("code");
        String password = p.getString("password");
        String userId = p.getString("user_id");
        JSONObject user = userId == null ? null : users.get(userId);
        // Accepts 11 digits starting with 1, e.g. "13800138000"; a missing phone fails.
        boolean phoneOk = phone != null && phone.matches("1\\d{10}");
        switch (name) {
            case "sms_code":
                if (!phoneOk || empty(p.getString("biz_type"))) {
                    return fail("1001", "手机号格式不正确");
                }
                // Six digits, zero-padded: a draw of 4217 gives "004217". A new request for the
                // same phone and biz type replaces the earlier code.
                String fresh = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone + "#" + p.getString("biz_type"), fresh);
                lastSms.put(phone, fresh);
                return ok();
            case "user_login":
                if (!phoneOk) {
                    return fail("1001", "手机号格式不正确");
                }
                String id = logins.get("phone:" + phone);
                // A code takes precedence over a password; login and register both use biz type
                // "1" codes.
                if (!empty(code)) {
                    // A new phone user's nickname is 用户 plus the last four digits, so 13800138000
                    // gives 用户8000.
                    if (!useCode(phone, "1", code)) {
                        return fail("1002", "验证码错误");
                    }
                    // a new phone becomes a user
                    return withUser(id != null ? users.get(id) : newUser("phone:" + phone, phone, "用户" + phone.substring(7)));
                }
                // Needs a known phone with a password set, so a user made only by code login can't
                // log in this way.
                if (id == null || empty(password) || !password.equals(passwords.get(id))) {
                    return fail("1003", "手机号或密码错误");
                }
                return withUser(users.get(id));
            case "user_register":
                // These checks run before useCode, so a request failing them leaves the SMS code
                // usable.
                if (!phoneOk || empty(password) || password.length() < 6) {
                    return fail("1001", !phoneOk ? "手机号格式不正确" : "密码至少6位");
                }
                if (logins.containsKey("phone:" + phone)) {
                    return fail("1004", "该手机号已注册");
                }
                if (!useCode(phone, "1", code)) {
                    return fail("1002", "验证码错误");
                }
                JSONObject created = newUser("phone:" + phone, phone, "用户" + phone.substring(7));
                setPassword(created, password);
                return withUser(created);
            case "user_reset_pwd":
                // There is no format check here: any phone without a login, a missing one
                // included, gets 1005.
                String known = logins.get("phone:" + phone);
                if (known == null) {
                    return fail("1005", "该手机号未注册");
                }
                if (empty(password) || password.length() < 6) {
                    return fail("1001", "密码至少6位");
                }
                // Reset takes biz type "2" codes, so a code requested with type "1" is refused.
                if (!useCode(phone, "2", code)) {
                    return fail("1002", "验证码错误");
                }
                setPassword(users.get(known), password);
                return ok();
            case "user_detail_qry":
                return user == null ? fail("1005", "用户不存在") : withUser(user);
            case "user_unregister":
                if (user == null) {
                    return fail("1005", "用户不存在");
                }
                users.remove(userId);
                passwords.remove(userId);
                userMessages.remove(userId);
                // Every login key bound to this id is dropped, phone, WeChat and union alike, so
                // logging in again with any of them makes a new user with a new id.
                for (Iterator<String> it = logins.values().iterator(); it.hasNext(); ) {
                    if (it.next().equals(userId)) {
                        it.remove();
                    }
                }
                return ok();
            case "wx_login":
            case "wx_userinfo":
                // A WeChat code stands for one WeChat account: any non-empty code the WeChat result
                // activity passes on is accepted. wx_login finds or makes the user bound to it;
                // wx_userinfo answers that user, so it needs a wx_login with the same code first.
                if (empty(code)) {
                    return fail("1001", "微信授权码为空");
                }
                String wxId = logins.get("wx:" + code);
                if (wxId == null && "wx_userinfo".equals(name)) {
                    return fail("1005", "微信账号未登录");
                }
                // The nickname reads nextUserId before newUser increments it, so it ends with the
                // new user's own id, e.g. 微信用户10003 for id "10003".
                return withUser(wxId != null ? users.get(wxId) : newUser("wx:" + code, null, "微信用户" + nextUserId));
            case "third_login":
                String unionId = p.getString("union_id");
                if (empty(unionId)) {
                    return fail("1001", "第三方账号标识为空");
                }
                String thirdId = logins.get("union:" + unionId);
                String shown = p.getString("name");
                // A given name is used only when the user is made; later logins keep the stored
                // nickname.
                return withUser(thirdId != null ? users.get(thirdId) : newUser("union:" + unionId, null, empty(shown) ? "用户" + nextUserId : shown));
            case "banners_qry":
                if (empty(p.getString("position"))) {
                    return fail("1001", "广告位为空");
                }
                // Banners are not paged: every match comes back.
                return list("banners", pick("banners", p, "position"), 0, Integer.MAX_VALUE);
            case "works_qry":
                if (empty(p.getString("type"))) {
                    return fail("1001", "作品类型为空");
                }
                // type must match, position filters only when given, and start and count are
                // required.
                return page("works", pick("works", p, "type", "position"), p);
            case "video_templates_qry":
                // Both filters are optional; the answer field is "videoTemplates" though the data
                // list is "video_templates".
                return page("videoTemplates", pick("video_templates", p, "category", "position"), p);
            case "qry_user_works_list":
                // works are never made on this server, so a user's list holds the data's works that name them
                return user == null ? fail("1005", "用户不存在") : list("works", pick("works", p, "user_id"), 0, Integer.MAX_VALUE);
            case "msg_qry":
                // Shared data messages come first, then the user's own when user_id names a known
                // user.
                JSONArray msgs = new JSONArray(data.getJSONArray("messages"));
                if (user != null) {
                    msgs.addAll(userMessages.get(userId));
                }
                return list("messages", msgs, 0, Integer.MAX_VALUE);
            case "text_segment":
                String text = p.getString("text");
                if (empty(text) || text.trim().isEmpty()) {
                    return fail("1001", "文本为空");
                }
                JSONArray segments = new JSONArray();
                // The zero-width split after each sentence mark keeps the mark with its sentence:
                // "你好。今天好吗？ok" gives "你好。", "今天好吗？" and "ok"; pieces of only spaces are dropped.
                for (String s : text.split("(?<=[。！？.!?])")) {
                    if (!s.trim().isEmpty()) {
                        segments.add(s.trim());
                    }
                }
                return list("segments", segments, 0, Integer.MAX_VALUE);
            case "app_base_config":
                JSONObject config = ok();
                config.putAll(data.getJSONObject("base_config"));
                // only splash pictures this server really serves as PNG
                JSONArray pics = new JSONArray();
                for (Object url : config.getJSONArray("splash_pics")) {
                    // These URLs were made to start with base in start(), so cutting it off gives
                    // the files key.
                    byte[] png = files.get(String.valueOf(url).substring(base.length()));
                    // Bytes 1 to 3 of the 8-byte PNG signature spell PNG, and more than 8 bytes
                    // means something follows it.
                    if (png != null && png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G') {
                        pics.add(url);
                    }
                }
                config.put("splash_pics", pics);
                return config;
            case "app_cfg_synth_server":
                JSONObject server = new JSONObject();
                server.put("url", base + "synth");
                server.put("speaker_nos", data.getJSONArray("synth_speakers"));
                JSONArray servers = new JSONArray();
                servers.add(server);
                // One server, so count 1 returns it and total is 1.
                return list("synth_servers", servers, 0, 1);
            default:
                return null;
        }
    }

    /**
     * A code works once: a match removes it, while a wrong or empty code leaves the stored one for
     * another try.
     */
    private boolean useCode(String phone, String bizType, String code) {
        String key = phone + "#" + bizType;
        return !empty(code) && code.equals(smsCodes.get(key)) && smsCodes.remove(key) != null;
    }

    /**
     * Takes the next id, binds the login key to it and adds a welcome message; phone is null for
     * WeChat and third-party users, and the stored record itself is returned.
     */
    private JSONObject newUser(String login, String phone, String nickname) {
        JSONObject u = new JSONObject();
        u.put("id", String.valueOf(nextUserId++));
        u.put("phone", phone);
        u.put("nickname", nickname);
        u.put("u_type", 0);
        u.put("coins", 0);
        u.put("has_password", 0);
        users.put(u.getString("id"), u);
        logins.put(login, u.getString("id"));
        JSONObject welcome = new JSONObject();
        welcome.put("msgId", "welcome_" + u.getString("id"));
        welcome.put("title", "欢迎加入");
        welcome.put("alert", nickname + "，欢迎使用配音服务");
        welcome.put("enabled", 1);
        JSONArray msgs = new JSONArray();
        msgs.add(welcome);
        userMessages.put(u.getString("id"), msgs);
        return u;
    }

    private void setPassword(JSONObject user, String password) {
        passwords.put(user.getString("id"), password);
        // Set on the shared record, so later answers for this user show it.
        user.put("has_password", 1);
    }

    private static JSONObject withUser(JSONObject user) {
        JSONObject o = ok();
        o.put("userInfo", user);
        return o;
    }

    /** Items of the data list whose given keys equal the non-empty parameters of the same name. */
    private JSONArray pick(String listName, JSONObject p, String... keys) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray(listName)) {
            boolean match = true;
            for (String k : keys) {
                // An absent or empty parameter matches every item, and both sides are read as
                // strings, e.g. {"type":"2"} keeps works whose type reads "2" whatever their
                // position.
                match &= empty(p.getString(k)) || p.getString(k).equals(((JSONObject) o).getString(k));
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject page(String field, JSONArray items, JSONObject p) {
        int start = p.getIntValue("start");
        int count = p.getIntValue("count");
        // getIntValue gives 0 for a missing value, so count must be sent; start 10 and count 5
        // over 12 items yield items 10 and 11 with total 12.
        if (start < 0 || count <= 0) {
            return fail("1001", "分页参数错误");
        }
        return list(field, items, start, count);
    }

    private static JSONObject list(String field, JSONArray items, int start, int count) {
        JSONObject o = ok();
        // Both ends are clamped to the list size, and the long sum keeps start + Integer.MAX_VALUE
        // from wrapping negative; total counts all items, not only the page.
        o.put(field, new JSONArray(items.subList(Math.min(start, items.size()), (int) Math.min((long) start + count, items.size()))));
        o.put("total", items.size());
        return o;
    }

    /** The sample audio of a work: its name spoken. */
    private byte[] sampleAudio(String path) {
        // "audio/42.wav" gives works id "42"; an id not among the works gives null and a 404.
        String worksId = path.substring("audio/".length()).replace(".wav", "");
        for (Object o : data.getJSONArray("works")) {
            if (worksId.equals(((JSONObject) o).getString("works_id"))) {
                byte[] wav = speak(((JSONObject) o).getString("works_name"));
                if (wav != null) {
                    // Only a success is stored, so later requests are served from files while a
                    // failure is tried again next time.
                    files.put(path, wav);
                }
                return wav;
            }
        }
        return null;
    }

    /** WAV bytes of text spoken by espeak-ng (Mandarin voice for Chinese text), or null. */
    private static byte[] speak(String text) {
        if (empty(text) || text.trim().isEmpty()) {
            return null;
        }
        File wav = null;
        try {
            wav = File.createTempFile("synth", ".wav");
            ProcessBuilder pb = new ProcessBuilder("espeak-ng", "--stdin", "-w", wav.getPath());
            // Any character from U+4E00 to U+9FFF picks the cmn voice; other text uses espeak-ng's
            // default voice.
            if (text.matches("(?s).*[\\u4e00-\\u9fff].*")) {
                pb.command().add("-v");
                pb.command().add("cmn");
            }
            Process process = pb.redirectErrorStream(true).start();
            OutputStream in = process.getOutputStream();
            in.write(text.getBytes("UTF-8"));
            in.close();
            // Drains the merged output until the process closes it, so a full pipe can't stall
            // espeak-ng before waitFor.
            read(process.getInputStream());
            // A 44-byte WAV is a header with no samples, so only longer output counts; a missing
            // espeak-ng or a nonzero exit gives null.
            return process.waitFor() == 0 && wav.length() > 44 ? Files.readAllBytes(wav.toPath()) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (wav != null) {
                // The temp file goes whether or not speaking worked.
                wav.delete();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads to end of stream, then closes it; used for resources, request bodies and process
        // output.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
