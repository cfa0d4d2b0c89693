// A stand-in server for the app's tests and its start command: it answers the app's API calls under
// /pai-manage/api/ from in-memory state seeded from stub-data.json, and serves the stored pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final String API = "/pai-manage/api/";
    private static final String FILES = "/pai-manage/files/";
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static StubServer instance;

    private final int port;
    private final Random random = new Random();

    // The state: every list holds JSON objects shaped as in stub-data.json.
    private JsonObject dict;
    private List<JsonObject> users, lots, inquests, viewings, bookings, images, messages, steps, signins, feedback;
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final Map<String, byte[]> files = new HashMap<>();    // served file name -> bytes
    private final Map<String, String> codes = new HashMap<>();    // invitation code -> viewing id
    private int counter;

    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private StubServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = http.getAddress().getPort();
        http.createContext("/pai-manage/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        reset();
        // Started from a daemon thread, the server's dispatcher thread is a daemon too and never holds the JVM open.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + API;
    }

    private String fileUrl(String name) {
        return "http://127.0.0.1:" + port + FILES + name;
    }

    /** Reloads the seed state; "${d+N}" in the data file stands for the date N days from today. */
    public synchronized void reset() {
        String text = new String(resource("stub-data.json"), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\$\\{d([+-]\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(sb);
        JsonObject seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        dict = seed.getAsJsonObject("dict");
        tokens.clear();
        files.clear();
        codes.clear();
        counter = 0;
        users = list(seed, "users");
        inquests = list(seed, "inquests");
        viewings = list(seed, "viewings");
        bookings = list(seed, "bookings");
        messages = list(seed, "messages");
        steps = list(seed, "steps");
        signins = list(seed, "signins");
        feedback = new ArrayList<>();
        lots = new ArrayList<>();
        for (JsonObject flat : list(seed, "lots")) {
            JsonObject lot = newLot(s(flat, "id"), s(flat, "type"));
            applyFields(lot, strings(flat));
            lots.add(lot);
        }
        images = new ArrayList<>();
        for (JsonObject img : list(seed, "images")) {
            addImage(s(img, "businessId"), s(img, "type"), s(img, "file"), resource(s(img, "file")));
        }
        for (JsonObject u : users) {
            files.put(s(u, "photo"), resource(s(u, "photo")));
        }
        for (JsonObject msg : messages) {
            msg.addProperty("data", msg.get("data").toString());
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        String fileName;
        byte[] file;
        JsonObject user;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(FILES.length()));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes,
                        bytes != null && bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
                return;
            }
            String name = path.startsWith(API) ? path.substring(API.length()) : "";
            Req r = parse(ex);
            JsonObject answer;
            int code = 200;
            synchronized (this) {
                boolean open = name.equals("login") || name.equals("login/register");
                r.user = open ? null : find(users, "id", tokens.get(ex.getRequestHeaders().getFirst("token")));
                if (!open && r.user == null) {
                    answer = fail("登录已失效，请重新登录");
                    code = 666;
                } else {
                    try {
                        answer = dispatch(name, r);
                    } catch (Refused e) {
                        answer = fail(e.getMessage());
                    }
                    if (answer == null) {
                        answer = fail("not found: " + name);
                        code = 404;
                    }
                }
            }
            send(ex, code, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return r;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;   // skips the CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = headerParam(head, "name");
                String fileName = headerParam(head, "filename");
                if (fileName != null && r.file == null) {
                    r.fileName = fileName;
                    r.file = content;
                } else if (name != null && fileName == null) {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
        return r;
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private JsonObject dispatch(String name, Req r) {
        switch (name) {
            case "login": return login(r);
            case "login/register": return register(r);
            case "login/updatepwd": return updatePwd(r);
            case "message/getList": return messageList(r);
            case "pc/getbidPc":
            case "pc/getbidPc2":
            case "mobile/getbid": return page(filter(lots, r), r);
            case "pc/getbidPcAudit": return page(where(filter(lots, r), "status", "5"), r);
            case "court/getUserList": return courtUserList(r);
            case "court/getList": return page(filter(courtLots(r.user), r), r);
            case "court/saveFeedback": return saveFeedback(r);
            case "common/getAllStatus":
            case "dict/getAssetStatus": return data(dict.get("statuses"));
            case "dict/getAssetType": return data(dict.get("types"));
            case "dict/arealist": return data(areaTree());
            case "dict/getAllCourt": return data(options(list(dict, "offices")));
            case "common/getOutsideOperator": return data(options(where(users, "officeName", "外勤")));
            case "pc/getInquestBid": return detail(r, false);
            case "pc/getInquestBid2": return detail(r, true);
            case "pc/saveHouseBid": return saveBid(r, "0");
            case "pc/saveCarBid": return saveBid(r, "1");
            case "pc/saveLandBid": return saveBid(r, "2");
            case "pc/saveOtherBid": return saveBid(r, "3");
            case "pc/saveHouse":
            case "pc/saveCar":
            case "pc/saveLand": return saveEdit(r);
            case "pc/saveHouseInquest":
            case "pc/saveCarInquest":
            case "pc/saveLandInquest": return saveInquest(r);
            case "outside/inspectSubmit": return move(r, "4", "5", "提交审核", "提交成功");
            case "common/rollback": return review(r, "4", "驳回");
            case "common/adopt": return review(r, "6", "通过");
            case "changestatus/save": return changeStatus(r);
            case "common/setFinalPrice": return setFinalPrice(r);
            case "common/release": return release(r);
            case "pc/viewSample": return viewSample(r);
            case "process/getByAssetId": return data(arr(where(steps, "assetBaseId", r.get("assetBaseId"))));
            case "common/lookSample": return lookSample(r);
            case "pc/AssetBookList": return data(arr(where(bookings, "viewingId", r.get("inquestId"))));
            case "common/fileupload": return upload(r);
            case "common/asset/setCover": return setCover(r);
            case "common/asset/deleteImage": return deleteImage(r);
            case "asset/publish/getDetail": return publishDetail(r);
            case "asset/publish/save": return publishSave(r);
            case "outside/getSample": return data(rows("1".equals(r.get("type")), day(r.get("time")), r.user));
            case "outside/investigate": return data(rows(false, day(r.get("inquestDate")), r.user));
            case "pc/getbidSample": return data(rows(true, day(r.get("seeingTime")), null));
            case "pc/inquest/getWeekTask": return tasks(inquests, "inquestDate", r, true);
            case "pc/simple/getWeekTask": return tasks(viewings, "seeingTime", r, true);
            case "pc/inquest/getMonthTask": return tasks(inquests, "inquestDate", r, false);
            case "pc/simple/getMonthTask": return tasks(viewings, "seeingTime", r, false);
            case "pc/getMaster": return getMaster(r);
            case "pc/inquestStatus": return partners(r, false);
            case "pc/inquestStatus2": return partners(r, true);
            case "outside/signIn": return taskSignIn(r, false);
            case "outside/sampleIn": return taskSignIn(r, true);
            case "outside/submit": return move(r, "1,2", "4", "勘验完成", "提交成功");
            case "outside/sampleSubmit": return sampleSubmit(r);
            case "pc/saveRemark": return saveRemark(r);
            case "outside/qrcode": return qrcode(r);
            case "outside/reservation": return reservation(r);
            case "outside/getAllAppointment": return appointments(r);
            case "outside/getSampleIn": return signRecords(viewings, r);
            case "outside/getSignOut": return signRecords(inquests, r);
            case "mobile/search": return data(search(r));
            case "signin/add": return signinAdd(r);
            case "signin/status": return signinStatus(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Req r) {
        JsonObject u = find(users, "loginName", r.get("username"));
        refuseIf(u == null || !s(u, "password").equals(r.get("password")), "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "id"));
        JsonObject answer = ok("登录成功");
        answer.add("data", obj("remarks", s(u, "remarks"), "companyName", s(u, "companyName"), "loginName", s(u, "loginName"),
                "officeName", u.has("officeId") ? label("offices", s(u, "officeId")) : s(u, "officeName"),
                "photo", fileUrl(s(u, "photo"))));
        answer.addProperty("data2", token);
        return answer;
    }

    private JsonObject register(Req r) {
        String name = r.get("userName");
        refuseIf(name.isEmpty() || r.get("password").isEmpty(), "用户名和密码不能为空");
        refuseIf(find(users, "loginName", name) != null, "用户名已存在");
        users.add(obj("id", "u-" + UUID.randomUUID(), "loginName", name, "password", r.get("password"), "name", name,
                "officeName", "游客", "remarks", "", "companyName", "", "photo", s(users.get(0), "photo")));
        return ok("注册成功");
    }

    private JsonObject updatePwd(Req r) {
        refuseIf(!s(r.user, "password").equals(r.get("password")), "原密码错误");
        refuseIf(r.get("newPassword").isEmpty(), "新密码不能为空");
        refuseIf(!r.get("newPassword").equals(r.get("verifyNewPassword")), "两次输入的新密码不一致");
        r.user.addProperty("password", r.get("newPassword"));
        return ok("修改成功");
    }

    private JsonObject messageList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : where(messages, "userId", s(r.user, "id"))) {
            out.add(pick(m, "title", "data", "createTime"));
        }
        return data(sorted(out, "createTime", true));
    }

    // ---------------------------------------------------------------- lot lists

    private List<JsonObject> filter(List<JsonObject> from, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lot : from) {
            if (named(lot, r.get("bidName")) && matches(r.get("type"), s(lot, "type"))
                    && matches(r.get("status"), s(lot, "status"))
                    && matches(r.get("officeProvince"), ref(lot, "officeProvince"))
                    && matches(r.get("officeCity"), ref(lot, "officeCity"))
                    && matches(r.get("officeId"), ref(lot, "sysOffice"))
                    && matches(r.get("sysUserId"), ref(lot, "sysUser"))) {
                out.add(lot);
            }
        }
        return out;
    }

    private static boolean matches(String wanted, String actual) {
        return wanted.isEmpty() || wanted.equals(actual);
    }

    private static boolean named(JsonObject lot, String name) {
        return s(lot, "subjectMatterName").contains(name) || s(lot, "numbers").contains(name);
    }

    private JsonObject page(List<JsonObject> all, Req r) {
        int num = Math.max(1, toInt(r.get("pageNumber"), 1));
        int size = Math.max(1, toInt(r.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(view(all.get(i), null));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("pageNum", num);
        d.addProperty("total", all.size());
        return data(d);
    }

    private List<JsonObject> courtLots(JsonObject user) {
        return user.has("officeId") ? where(lots, "sysOffice", s(user, "officeId")) : lots;
    }

    private JsonObject courtUserList(Req r) {
        refuseIf(!"法院".equals(s(r.user, "remarks")), "仅法院用户可查看");
        return page(filter(courtLots(r.user), r), r);
    }

    private JsonObject saveFeedback(Req r) {
        refuseIf(r.get("remark").isEmpty(), "请输入反馈内容");
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        refuseIf("0".equals(r.get("type")) && lot == null, "标的不存在");
        feedback.add(obj("assetBaseId", lot == null ? "" : s(lot, "id"), "remark", r.get("remark"),
                "type", r.get("type"), "userId", s(r.user, "id"), "createTime", now()));
        if (lot != null) {
            step(lot, "法院反馈", "已反馈", r.user, r.get("remark"));
        }
        return ok("反馈成功");
    }

    // ---------------------------------------------------------------- dictionaries

    private JsonArray areaTree() {
        JsonArray tree = new JsonArray();
        for (JsonElement p : dict.getAsJsonArray("provinces")) {
            JsonArray cities = new JsonArray();
            for (JsonObject c : where(list(dict, "cities"), "provinceId", s(p.getAsJsonObject(), "id"))) {
                JsonArray offices = new JsonArray();
                for (JsonObject o : where(list(dict, "offices"), "cityId", s(c, "id"))) {
                    JsonArray people = new JsonArray();
                    for (JsonObject u : where(users, "officeId", s(o, "id"))) {
                        people.add(node(s(u, "id"), s(u, "name"), null));
                    }
                    offices.add(node(s(o, "id"), s(o, "name"), people));
                }
                cities.add(node(s(c, "id"), s(c, "name"), offices));
            }
            tree.add(node(s(p.getAsJsonObject(), "id"), s(p.getAsJsonObject(), "name"), cities));
        }
        return tree;
    }

    private static JsonObject node(String value, String label, JsonArray children) {
        JsonObject n = obj("value", value, "label", label);
        if (children != null) {
            n.add("children", children);
        }
        return n;
    }

    /** Courts, or the field staff who inspect and lead viewings, as {value, label}. */
    private static JsonArray options(List<JsonObject> from) {
        JsonArray out = new JsonArray();
        for (JsonObject o : from) {
            out.add(node(s(o, "id"), s(o, "name"), null));
        }
        return out;
    }

    // ---------------------------------------------------------------- lot details and saving

    private JsonObject newLot(String id, String type) {
        JsonObject lot = obj("id", id, "type", type, "status", "0", "stage", "0", "province", "", "city", "",
                "area", "", "remark", "", "remarks", "", "inquestIdTwo", "", "createDate", now());
        lot.addProperty("numbers", "PM" + LocalDate.now().toString().replace("-", "") + String.format("%03d", ++counter));
        for (String k : new String[]{"assetHouse", "assetCar", "assetLand"}) {
            lot.add(k, new JsonObject());
        }
        for (String k : new String[]{"sysOffice", "sysUser", "officeProvince", "officeCity"}) {
            lot.add(k, obj("id", "", "name", ""));
        }
        return lot;
    }

    /** Stores every field sent on the lot, and on the asset object of the lot's type. */
    private void applyFields(JsonObject lot, Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String k = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            switch (k) {
                case "id": case "type": case "assetBaseId": case "submit":
                    continue;
                case "sysOffice": lot.add(k, obj("id", v, "name", label("offices", v))); continue;
                case "officeProvince": lot.add(k, obj("id", v, "name", label("provinces", v))); continue;
                case "officeCity": lot.add(k, obj("id", v, "name", label("cities", v))); continue;
                case "sysUser":
                    JsonObject u = find(users, "id", v);
                    lot.add(k, obj("id", v, "name", u == null ? "" : s(u, "name")));
                    continue;
                case "inquestDate": case "auctionTime":
                    v = v.length() > 16 ? v.substring(0, 16) : v;   // the app appends ":00" to what it shows
                    break;
                default:
            }
            lot.addProperty(k, v);
            lot.getAsJsonObject(assetKey(lot)).addProperty(k, v);
        }
    }

    private static String assetKey(JsonObject lot) {
        String t = s(lot, "type");
        return "1".equals(t) ? "assetCar" : "2".equals(t) ? "assetLand" : "assetHouse";
    }

    /** The lot as the app reads it: the stored fields plus what follows from its tasks and pictures. */
    private JsonObject view(JsonObject lot, JsonObject viewing) {
        JsonObject v = lot.deepCopy();
        JsonArray times = new JsonArray();
        for (JsonObject w : where(viewings, "baseId", s(lot, "id"))) {
            times.add(obj("seeingTime", s(w, "seeingTime")));
        }
        v.addProperty("samples", samples(lot));
        v.addProperty("seeingTime", times.size() == 0 ? "" : times.toString());
        v.add("pdfMap", pdfs(lot, "D01"));
        v.add("pdfMap2", pdfs(lot, "D02"));
        v.addProperty("cover", cover(lot));
        if (viewing != null) {
            v.addProperty("remark", s(viewing, "remark"));
        }
        return v;
    }

    /** The furthest state any viewing of the lot has reached ("0" without viewings). */
    private String samples(JsonObject lot) {
        String samples = "0";
        for (JsonObject w : where(viewings, "baseId", s(lot, "id"))) {
            samples = s(w, "samples").compareTo(samples) > 0 ? s(w, "samples") : samples;
        }
        return samples;
    }

    /** The URL of the lot's cover: the picture chosen as cover, else its first picture. */
    private String cover(JsonObject lot) {
        List<JsonObject> pics = imagesOf(lot);
        JsonObject cover = find(pics, "fileName", s(lot, "cover"));
        return cover != null ? fileUrl(s(cover, "fileName")) : pics.isEmpty() ? "" : fileUrl(s(pics.get(0), "fileName"));
    }

    private JsonArray pdfs(JsonObject lot, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject img : where(imagesOf(lot), "type", type)) {
            String url = fileUrl(s(img, "fileName"));
            out.add(obj("url", url, "bigUrl", url, "fileName", s(img, "fileName")));
        }
        return out;
    }

    /** Pictures are stored under a business id: the lot's id or the id of one of its tasks. */
    private List<JsonObject> imagesOf(JsonObject lot) {
        List<String> keys = new ArrayList<>();
        keys.add(s(lot, "id"));
        keys.add(s(lot, "inquestIdTwo"));
        for (JsonObject t : where(inquests, "baseId", s(lot, "id"))) {
            keys.add(s(t, "id"));
        }
        for (JsonObject t : where(viewings, "baseId", s(lot, "id"))) {
            keys.add(s(t, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject img : images) {
            if (!s(img, "businessId").isEmpty() && keys.contains(s(img, "businessId"))) {
                out.add(img);
            }
        }
        return out;
    }

    private JsonObject imgArr(JsonObject lot, JsonObject viewing) {
        JsonObject arr = new JsonObject();
        JsonObject categories = dict.getAsJsonObject("imageCategories");
        for (Map.Entry<String, JsonElement> c : categories.entrySet()) {
            arr.add(c.getValue().getAsString(), new JsonArray());
        }
        for (JsonObject img : imagesOf(lot)) {
            String key = categories.has(s(img, "type")) ? categories.get(s(img, "type")).getAsString() : null;
            boolean otherViewing = s(img, "type").startsWith("X") && viewing != null && !s(viewing, "id").equals(s(img, "businessId"));
            if (key != null && !otherViewing) {
                arr.getAsJsonArray(key).add(imgBean(img));
            }
        }
        return arr;
    }

    private JsonObject imgBean(JsonObject img) {
        String name = s(img, "fileName");
        String url = fileUrl(name);
        return obj("waterMarkImage", url, "fileName", name, "pathFileName", url, "thumbFileName", name,
                "pathThumbFileName", url, "thumb2FileName", name, "pathThumb2FileName", url);
    }

    /** A lot with one of its tasks: its inspection, or with viewing true one of its viewings. */
    private JsonObject detail(Req r, boolean viewing) {
        JsonObject lot = lot(r.get("assetBaseId"));
        JsonObject task = task(viewing ? viewings : inquests, lot, r.get("inquestId"));
        JsonObject answer = ok("");
        answer.addProperty("code", "200");
        answer.add("data", view(lot, viewing ? task : null));
        answer.add("data2", imgArr(lot, viewing ? task : null));
        answer.add("data3", names(task));
        answer.add("data4", signInfo(task, lot));
        return answer;
    }

    /** The task (inspection or viewing) of a lot with the given id, else the lot's first one. */
    private static JsonObject task(List<JsonObject> tasks, JsonObject lot, String id) {
        List<JsonObject> mine = where(tasks, "baseId", s(lot, "id"));
        JsonObject t = find(mine, "id", id);
        if (t == null) {
            t = find(mine, "id", s(lot, "inquestIdTwo"));
        }
        return t != null ? t : mine.isEmpty() ? null : mine.get(0);
    }

    private JsonArray names(JsonObject task) {
        JsonArray out = new JsonArray();
        if (task != null) {
            out.add(userName(s(task, "userId")));
            for (JsonElement p : partnerIds(task)) {
                out.add(userName(p.getAsString()));
            }
        }
        return out;
    }

    private static JsonArray partnerIds(JsonObject task) {
        return task.has("partners") ? task.getAsJsonArray("partners") : new JsonArray();
    }

    private static JsonObject signInfo(JsonObject task, JsonObject lot) {
        JsonObject sign = task != null && task.has("signIn") ? task.getAsJsonObject("signIn") : new JsonObject();
        JsonObject info = obj("whether", sign.has("time") ? "1" : "0", "signInTime", s(sign, "time"),
                "signInAddress", s(sign, "address"), "longitude", s(sign, "lon"), "latitude", s(sign, "lat"),
                "baseId", s(lot, "id"), "status", s(lot, "status"));
        if (task != null) {
            info.addProperty("id", s(task, "id"));
            info.addProperty("inquestDate", task.has("inquestDate") ? s(task, "inquestDate") : s(task, "seeingTime"));
            info.addProperty("type", task.has("inquestDate") ? "0" : "1");
        }
        return info;
    }

    private JsonObject saveBid(Req r, String type) {
        String id = r.get("assetBaseId");
        refuseIf(id.isEmpty(), "缺少标的编号");
        boolean submit = "true".equals(r.get("submit"));
        refuseIf(submit && (r.get("inquestId").isEmpty() || r.get("inquestDate").isEmpty()), "请选择调查人和勘验时间");
        JsonObject lot = find(lots, "id", id);
        refuseIf(lot != null && !"0".equals(s(lot, "status")), "当前状态不可修改");
        if (lot == null) {
            lot = newLot(id, type);
            lot.addProperty("createBy", s(r.user, "id"));
            lots.add(0, lot);
            step(lot, "录入标的", "完成", r.user, "");
        }
        applyFields(lot, r.params);
        if (submit) {
            if (s(lot, "inquestIdTwo").isEmpty()) {
                lot.addProperty("inquestIdTwo", UUID.randomUUID().toString());
            }
            inquests.remove(find(inquests, "id", s(lot, "inquestIdTwo")));
            inquests.add(obj("id", s(lot, "inquestIdTwo"), "baseId", id, "userId", s(lot, "inquestId"),
                    "inquestDate", s(lot, "inquestDate")));
            lot.addProperty("status", "1");
            step(lot, "派发勘验", "完成", r.user, "");
            JsonObject m = obj("标的", s(lot, "subjectMatterName"), "地址", s(lot, "address"), "勘验时间", s(lot, "inquestDate"));
            messages.add(obj("userId", s(lot, "inquestId"), "title", "您有新的勘验任务", "data", m.toString(), "createTime", now()));
        }
        return ok(submit ? "提交成功" : "保存成功");
    }

    private JsonObject saveEdit(Req r) {
        JsonObject lot = lot(r.get("assetBaseId"));
        refuseIf(!"0".equals(s(lot, "status")) && !"4".equals(s(lot, "status")), "当前状态不可修改");
        applyFields(lot, r.params);
        return ok("保存成功");
    }

    private JsonObject saveInquest(Req r) {
        JsonObject lot = lot(r.get("assetBaseId"));
        refuseIf(!"1".equals(s(lot, "status")) && !"2".equals(s(lot, "status")), "当前状态不可修改");
        JsonObject task = task(inquests, lot, s(lot, "inquestIdTwo"));
        refuseIf(task == null || !member(task, r.user), "您不是该标的的勘验人员");
        applyFields(lot, r.params);
        return ok("保存成功");
    }

    /** Moves a lot on from one of the statuses listed in from (comma separated). */
    private JsonObject move(Req r, String from, String to, String stepName, String message) {
        JsonObject lot = lot(r.get("assetBaseId"));
        refuseIf(!Arrays.asList(from.split(",")).contains(s(lot, "status")), "当前状态不可操作");
        lot.addProperty("status", to);
        step(lot, stepName, "完成", r.user, "");
        return ok(message);
    }

    private JsonObject review(Req r, String to, String result) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        refuseIf(lot == null || !"5".equals(s(lot, "status")), "当前状态不可审核");
        lot.addProperty("status", to);
        step(lot, "审核", result, r.user, r.get("opinion"));
        JsonObject m = obj("标的", s(lot, "subjectMatterName"), "结果", result, "意见", r.get("opinion"));
        messages.add(obj("userId", s(lot, "createBy"), "title", "标的审核" + result, "data", m.toString(), "createTime", now()));
        return ok("审核" + result);
    }

    private JsonObject changeStatus(Req r) {
        JsonObject lot = lot(r.get("assetBaseId"));
        refuseIf(!r.get("oldStatus").isEmpty() && !r.get("oldStatus").equals(s(lot, "status")), "标的状态已变更，请刷新后重试");
        if (!r.get("stage").isEmpty()) {
            lot.addProperty("stage", r.get("stage"));
            lot.addProperty("status", "11");
        } else {
            refuseIf(r.get("status").isEmpty(), "请选择变更后的状态");
            lot.addProperty("status", r.get("status"));
        }
        step(lot, "状态变更", statusName(s(lot, "status")), r.user, r.get("remarks"));
        return ok("修改成功");
    }

    private JsonObject setFinalPrice(Req r) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        refuseIf(lot == null || !"13".equals(s(lot, "status")), "拍卖结束后才可设置成交价");
        refuseIf(!r.get("finalPrice").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.get("finalPrice")) <= 0, "请输入正确的成交价");
        lot.addProperty("finalPrice", r.get("finalPrice"));
        lot.addProperty("status", "17");
        step(lot, "设置成交价", "完成", r.user, r.get("finalPrice"));
        return ok("设置成功");
    }

    private JsonObject release(Req r) {
        JsonObject lot = lot(r.get("assetBaseId"));
        lot.addProperty("isShow", r.get("type"));
        step(lot, "释放标的", "完成", r.user, "");
        return ok("释放成功");
    }

    private JsonObject publishDetail(Req r) {
        JsonObject lot = lot(r.get("baseId"));
        JsonObject d = pick(lot, "id", "startintPrice", "bond", "evaluationPrice", "price", "biddingCycle",
                "delayedCycle", "biddingAnnouncement", "biddingInstructions", "preemption");
        d.addProperty("name", s(lot, "subjectMatterName"));
        d.addProperty("createTime", s(lot, "createDate"));
        d.addProperty("handleUnit", s(lot.getAsJsonObject("sysOffice"), "name"));
        d.addProperty("cover", cover(lot));
        d.addProperty("html", "<h3>" + s(lot, "subjectMatterName") + "</h3><p>" + s(lot, "address") + "</p>");
        JsonArray pics = new JsonArray();
        for (JsonObject img : imagesOf(lot)) {
            if (s(img, "type").startsWith("P")) {
                pics.add(imgBean(img));
            }
        }
        d.add("detailImageList", pics);
        return data(d);
    }

    private JsonObject publishSave(Req r) {
        JsonObject lot = lot(r.get("baseId"));
        lot.addProperty("auctionLink", r.get("url"));
        lot.addProperty("panoramicViewUrl", r.get("panoramicViewUrl"));
        lot.addProperty("videoUrl", r.get("videoUrl"));
        if ("6".equals(s(lot, "status"))) {
            lot.addProperty("status", "7");
            step(lot, "发布标的", "完成", r.user, "");
        }
        return ok("发布成功");
    }

    // ---------------------------------------------------------------- pictures

    private JsonObject addImage(String businessId, String type, String originalName, byte[] bytes) {
        int dot = originalName.lastIndexOf('.');
        String name = "img" + (++counter) + "-" + random.nextInt(100000) + (dot < 0 ? ".jpg" : originalName.substring(dot));
        files.put(name, bytes);
        JsonObject img = obj("businessId", businessId, "type", type, "fileName", name, "createTime", now());
        images.add(img);
        return img;
    }

    private JsonObject upload(Req r) {
        refuseIf(r.file == null, "未收到文件");
        JsonObject img = addImage(r.get("businessId"), r.get("businessType"), r.fileName, r.file);
        return data(imgBean(img));
    }

    private JsonObject lotOfImage(JsonObject img) {
        for (JsonObject lot : lots) {
            if (imagesOf(lot).contains(img)) {
                return lot;
            }
        }
        return null;
    }

    private JsonObject setCover(Req r) {
        JsonObject img = find(images, "fileName", r.get("fileName"));
        JsonObject lot = img == null ? null : lotOfImage(img);
        refuseIf(lot == null, "图片不存在");
        lot.addProperty("cover", s(img, "fileName"));
        return ok("设置成功");
    }

    private JsonObject deleteImage(Req r) {
        JsonObject img = find(images, "fileName", r.get("fileName"));
        refuseIf(img == null, "图片不存在");
        images.remove(img);
        files.remove(s(img, "fileName"));
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- inspections and viewings

    private JsonObject viewSample(Req r) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        refuseIf(lot == null || !"7".equals(s(lot, "status")), "当前状态不可设置看样时间");
        if ("true".equals(r.get("type"))) {
            lot.addProperty("status", "8");
            step(lot, "看样排期", "不安排看样", r.user, "");
            return ok("设置成功");
        }
        JsonArray times = JsonParser.parseString(r.get("json").isEmpty() ? "[]" : r.get("json")).getAsJsonArray();
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : times) {
            JsonObject t = e.getAsJsonObject();
            String start = s(t, "seeingTime");
            refuseIf(start.length() < 16 || find(users, "id", s(t, "userId")) == null, "请选择看样时间和引领人");
            added.add(obj("id", UUID.randomUUID().toString(), "baseId", s(lot, "id"), "userId", s(t, "userId"),
                    "seeingTime", start.substring(0, 16), "endTime", s(t, "endTime").length() < 16 ? "" : s(t, "endTime").substring(0, 16),
                    "samples", "0", "remark", ""));
        }
        refuseIf(added.isEmpty(), "请选择看样时间和引领人");
        viewings.addAll(added);
        lot.addProperty("status", "9");
        step(lot, "看样排期", "完成", r.user, "");
        for (JsonObject v : added) {
            JsonObject m = obj("标的", s(lot, "subjectMatterName"), "地址", s(lot, "address"), "看样时间", s(v, "seeingTime"));
            messages.add(obj("userId", s(v, "userId"), "title", "您有新的看样任务", "data", m.toString(), "createTime", now()));
        }
        return ok("设置成功");
    }

    private JsonObject lookSample(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject v : where(viewings, "baseId", r.get("assetBaseId"))) {
            out.add(obj("id", s(v, "id"), "baseId", s(v, "baseId"), "inquestDate", s(v, "seeingTime") + ":00", "status", s(v, "samples")));
        }
        return data(sorted(out, "inquestDate", false));
    }

    /** Task rows of a day: inspections, or viewings, of the user (every user when null). */
    private JsonArray rows(boolean viewing, LocalDate day, JsonObject user) {
        JsonArray out = new JsonArray();
        String timeKey = viewing ? "seeingTime" : "inquestDate";
        for (JsonObject t : viewing ? viewings : inquests) {
            JsonObject lot = find(lots, "id", s(t, "baseId"));
            if (lot != null && day.equals(day(s(t, timeKey))) && (user == null || member(t, user))) {
                out.add(row(lot, t, viewing));
            }
        }
        return sorted(out, viewing ? "seeingTimeTwo" : "inquestDate", false);
    }

    private JsonObject row(JsonObject lot, JsonObject task, boolean viewing) {
        JsonObject row = pick(lot, "id", "type", "subjectMatterName", "numbers", "address", "province", "city", "area", "status");
        JsonObject sign = signInfo(task, lot);
        row.addProperty("inquestId", s(task, "id"));
        row.addProperty("inquestIdTwo", s(task, "id"));
        row.addProperty("dateType", viewing ? "1" : "0");
        row.addProperty("whether", s(sign, "whether"));
        row.addProperty("signInTime", s(sign, "signInTime"));
        row.addProperty("signInAddress", s(sign, "signInAddress"));
        if (viewing) {
            row.addProperty("samples", s(task, "samples"));
            row.addProperty("seeingTimeTwo", s(task, "seeingTime"));
            row.addProperty("seeingTime", s(task, "seeingTime").substring(11));
        } else {
            row.addProperty("samples", samples(lot));
            row.addProperty("inquestDate", s(task, "inquestDate"));
        }
        return row;
    }

    private JsonObject tasks(List<JsonObject> from, String timeKey, Req r, boolean week) {
        LocalDate d = day(r.get("date"));
        LocalDate first = week ? d.minusDays(d.getDayOfWeek().getValue() % 7) : d.withDayOfMonth(1);
        LocalDate last = week ? first.plusDays(6) : d.withDayOfMonth(d.lengthOfMonth());
        JsonObject counts = new JsonObject();
        for (JsonObject t : from) {
            LocalDate when = day(s(t, timeKey));
            if (member(t, r.user) && !when.isBefore(first) && !when.isAfter(last)) {
                count(counts, when, 1);
            }
        }
        return data(counts);
    }

    private JsonObject getMaster(Req r) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        JsonObject task = lot == null ? null : task("1".equals(r.get("type")) ? viewings : inquests, lot, r.get("inquestId"));
        refuseIf(task == null, "未找到该任务");
        JsonObject answer = ok("");
        answer.addProperty("isData", s(task, "userId").equals(s(r.user, "id")));
        answer.addProperty("data2", s(task, "id"));
        return answer;
    }

    private JsonObject partners(Req r, boolean viewing) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        JsonObject task = lot == null ? null : task(viewing ? viewings : inquests, lot, r.get("inquestDateId"));
        refuseIf(task == null, "未找到该任务");
        JsonArray chosen = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.get("userJson").isEmpty() ? "[]" : r.get("userJson")).getAsJsonArray()) {
            if (!e.getAsString().equals(s(task, "userId")) && find(users, "id", e.getAsString()) != null) {
                chosen.add(e.getAsString());
            }
        }
        task.add("partners", chosen);
        return ok("添加成功");
    }

    private JsonObject taskSignIn(Req r, boolean viewing) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        JsonObject task = lot == null ? null : task(viewing ? viewings : inquests, lot, r.get("inquestId"));
        refuseIf(task == null, "未找到该任务");
        refuseIf(task.has("signIn"), "已签到");
        String time = now().substring(0, 16);
        task.add("signIn", obj("time", time, "address", r.get("signInAddress"), "lon", r.get("longitude"),
                "lat", r.get("latitude"), "userId", s(r.user, "id")));
        if (viewing && "0".equals(s(task, "samples"))) {
            task.addProperty("samples", "1");
        }
        if (!viewing && "1".equals(s(lot, "status"))) {
            lot.addProperty("status", "2");
        }
        step(lot, viewing ? "看样签到" : "勘验签到", "完成", r.user, r.get("signInAddress"));
        JsonObject answer = ok("签到成功");
        answer.addProperty("data", r.get("signInAddress"));
        answer.addProperty("data2", time);
        return answer;
    }

    private JsonObject sampleSubmit(Req r) {
        JsonObject lot = find(lots, "id", r.get("assetBaseId"));
        refuseIf(lot == null || !"9".equals(s(lot, "status")), "当前状态不可提交");
        boolean done = false;
        boolean open = false;
        for (JsonObject v : where(viewings, "baseId", s(lot, "id"))) {
            if (!"2".equals(s(v, "samples")) && s(v, "userId").equals(s(r.user, "id"))) {
                v.addProperty("samples", "2");
                done = true;
            }
            open |= !"2".equals(s(v, "samples"));
        }
        refuseIf(!done, "没有可提交的看样任务");
        if (!open) {
            lot.addProperty("status", "10");
        }
        step(lot, "看样完成", "完成", r.user, "");
        return ok("提交成功");
    }

    private JsonObject saveRemark(Req r) {
        JsonObject task = find(viewings, "id", r.get("inquestId"));
        refuseIf(task == null, "未找到该看样任务");
        task.addProperty("remark", r.get("remark"));
        return ok("保存成功");
    }

    private JsonObject qrcode(Req r) {
        JsonObject lot = find(lots, "id", r.get("assetId"));
        JsonObject task = lot == null ? null : task(viewings, lot, r.get("timeId"));
        refuseIf(task == null, "未找到该看样任务");
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (codes.containsKey(code) || find(bookings, "code", code) != null);
        codes.put(code, s(task, "id"));
        JsonObject answer = ok("");
        answer.addProperty("code", "1");
        answer.addProperty("data", Base64.getEncoder().encodeToString(QrPng.encode(code, 240)));
        answer.addProperty("data2", code);
        return answer;
    }

    private JsonObject reservation(Req r) {
        String code = r.get("code");
        JsonObject booking = find(bookings, "code", code);
        if (booking == null && codes.containsKey(code)) {
            booking = obj("id", UUID.randomUUID().toString(), "viewingId", codes.remove(code), "name", "到场客户",
                    "mobile", "", "numbers", "", "status", "0", "code", code);
            bookings.add(booking);
        }
        refuseIf(booking == null, "验证码无效");
        refuseIf("1".equals(s(booking, "status")), "该客户已签到");
        booking.addProperty("status", "1");
        return ok("签到成功");
    }

    private JsonObject appointments(Req r) {
        JsonObject counts = new JsonObject();
        for (JsonObject v : where(viewings, "baseId", r.get("assetBaseId"))) {
            count(counts, day(s(v, "seeingTime")), where(bookings, "viewingId", s(v, "id")).size());
        }
        return data(counts);
    }

    private JsonObject signRecords(List<JsonObject> tasks, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where(tasks, "baseId", r.get("assetBaseId"))) {
            if (t.has("signIn")) {
                JsonObject sign = t.getAsJsonObject("signIn");
                out.add(obj("id", s(t, "id"), "baseId", s(t, "baseId"), "inquestDate", s(sign, "time") + ":00",
                        "remarks", s(sign, "address")));
            }
        }
        return data(out);
    }

    /** Search codes: "0".."2" inspection not started / signed in / done, "3".."5" the same for viewings. */
    private JsonArray search(Req r) {
        boolean field = "外勤".equals(s(r.user, "officeName"));
        JsonArray out = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject t : pass == 0 ? inquests : viewings) {
                JsonObject lot = find(lots, "id", s(t, "baseId"));
                if (lot == null || (field && !member(t, r.user))) {
                    continue;
                }
                String code = pass == 0
                        ? ("1".equals(s(lot, "status")) ? "0" : "2".equals(s(lot, "status")) ? "1" : "2")
                        : String.valueOf(3 + toInt(s(t, "samples"), 0));
                String who = r.get("sysUserId");
                if (named(lot, r.get("bidName")) && matches(r.get("type"), s(lot, "type")) && matches(r.get("status"), code)
                        && (who.isEmpty() || who.equals(ref(lot, "sysUser")) || who.equals(ref(lot, "sysOffice")))) {
                    out.add(row(lot, t, pass == 1));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- attendance

    private JsonObject signinAdd(Req r) {
        LocalDate d = LocalDate.now();
        String kinds = "";
        for (JsonObject signin : where(signins, "userId", s(r.user, "id"))) {
            kinds += s(signin, "createTime").startsWith(d.toString()) ? s(signin, "type") : "";
        }
        String type = r.get("type");
        refuseIf(kinds.contains("1") || !"0".equals(type) && !"1".equals(type), "今天已签退");
        refuseIf("0".equals(type) && kinds.contains("0"), "今天已签到");
        refuseIf("1".equals(type) && !kinds.contains("0"), "请先签到");
        JsonObject rec = obj("id", UUID.randomUUID().toString(), "userId", s(r.user, "id"), "sysUserId", s(r.user, "id"),
                "type", type, "remark", "0".equals(type) ? "签到" : "签退", "lon", r.get("lon"), "lat", r.get("lat"),
                "detailAddress", r.get("detailAddress"), "positionJson", r.get("positionJson"), "createTime", now(),
                "signinYear", String.valueOf(d.getYear()), "signinMonth", String.valueOf(d.getMonthValue()),
                "signinDate", String.valueOf(d.getDayOfMonth()));
        signins.add(rec);
        JsonObject answer = ok("0".equals(type) ? "签到成功" : "签退成功");
        answer.add("data", rec);
        return answer;
    }

    private JsonObject signinStatus(Req r) {
        JsonArray dates = new JsonArray();
        JsonObject today = new JsonObject();
        String now = LocalDate.now().toString();
        for (JsonObject signin : where(signins, "userId", s(r.user, "id"))) {
            LocalDate d = day(s(signin, "createTime"));
            String key = dayKey(d);
            if (String.valueOf(d.getYear()).equals(r.get("year")) && String.valueOf(d.getMonthValue()).equals(r.get("month"))
                    && !dates.contains(new JsonPrimitive(key))) {
                dates.add(key);
            }
            if (s(signin, "createTime").startsWith(now)) {
                today.add("0".equals(s(signin, "type")) ? "signInData" : "signOutData", signin);
            }
        }
        JsonObject answer = ok("");
        answer.add("data3", dates);
        answer.add("data4", today);
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    /** A request the state does not allow; answered with success false and the message. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message, null, false, false);
        }
    }

    private static void refuseIf(boolean refused, String message) {
        if (refused) {
            throw new Refused(message);
        }
    }

    private JsonObject lot(String id) {
        JsonObject lot = find(lots, "id", id);
        refuseIf(lot == null, "标的不存在");
        return lot;
    }

    private void step(JsonObject lot, String name, String status, JsonObject user, String opinion) {
        steps.add(obj("id", UUID.randomUUID().toString(), "assetBaseId", s(lot, "id"), "stepName", name, "status", status,
                "creatTime", now(), "userName", s(user, "name"), "sysUserId", s(user, "id"), "opinion", opinion));
    }

    private boolean member(JsonObject task, JsonObject user) {
        String id = s(user, "id");
        return id.equals(s(task, "userId")) || partnerIds(task).contains(new JsonPrimitive(id));
    }

    private String statusName(String status) {
        JsonObject st = find(list(dict, "statuses"), "status", status);
        return st == null ? status : s(st, "name");
    }

    private String label(String kind, String id) {
        JsonObject o = find(list(dict, kind), "id", id);
        return o == null ? "" : s(o, "name");
    }

    private String userName(String id) {
        JsonObject u = find(users, "id", id);
        return u == null ? "" : s(u, "name");
    }

    private static String ref(JsonObject lot, String key) {
        return lot.get(key) instanceof JsonObject ? s(lot.getAsJsonObject(key), "id") : s(lot, key);
    }

    /** Adds n to the count kept under the day's "yyyy-M-d" key. */
    private static void count(JsonObject counts, LocalDate d, int n) {
        String key = dayKey(d);
        counts.addProperty(key, String.valueOf(toInt(s(counts, key), 0) + n));
    }

    private static String dayKey(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** A date from "yyyy-M-d..." text; today when the text holds none. */
    private static LocalDate day(String text) {
        try {
            String[] p = text.trim().split("[- ]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static String now() {
        return LocalDateTime.now().format(SECONDS);
    }

    private static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(from, k));
        }
        return o;
    }

    private static Map<String, String> strings(JsonObject flat) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : flat.entrySet()) {
            out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    private static List<JsonObject> list(JsonObject from, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (from.has(key)) {
            for (JsonElement e : from.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> in, String key, String value) {
        for (JsonObject o : in) {
            if (value != null && value.equals(ref(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> where(List<JsonObject> in, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) {
            if (value.equals(ref(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray sorted(JsonArray a, String key, boolean descending) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : a) {
            items.add(e.getAsJsonObject());
        }
        items.sort((x, y) -> descending ? s(y, key).compareTo(s(x, key)) : s(x, key).compareTo(s(y, key)));
        return arr(items);
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }
}
