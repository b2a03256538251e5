// Replacement for the app's lost backend (JsonMobileAction.action): a small HTTP server on 127.0.0.1 that does the real work of every method the app sends, on in-memory state seeded from seed.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    private static final String CTX = "/mobile.web";
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();          // token -> userId
    private final Map<String, Sms> sms = new HashMap<>();                // phone -> pending code
    private final Map<String, String> lastSms = new HashMap<>();         // phone -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();           // path below baseUrl -> bytes
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> companyApplies = new ArrayList<>();
    private final List<Map<String, String>> withdrawals = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private Seed seed;
    private byte[] apk;
    private int nextId = 100;

    // ---------------------------------------------------------------- state classes (filled from seed.json)
    static class Seed {
        App app; List<String> cities, images; List<Industry> industries; List<Craft> crafts; List<User> users;
        List<Company> companies; List<Order> orders; List<UserOrder> userOrders; List<Review> reviews;
        List<UserComment> userComments; List<Card> cards; List<Txn> transactions; List<Point> points;
        List<Article> articles; List<Train> trains;
    }
    static class App { String appVersion, appMessage; int apkSize; }
    static class Industry { int industryId; String industryName; }
    static class Craft { int craftId, industryId; String craftName; }
    static class User {
        String userId, phone, userPwd, userName = "", idCard = "", isRealname = "0", userGrade = "0", gradeId = "1",
                skillPoints = "0", userState = "1", isUse = "1", headImage = "", cardFront = "", cardBack = "", channelId;
        int sex, age, userWorkNum, points;
        BigDecimal balance = BigDecimal.ZERO;
        List<int[]> crafts = new ArrayList<>();
        Map<String, String> location = new HashMap<>();
    }
    static class Company {
        String companyId, companyName, companyPhone, companyProperty, companyRegisterAddress, companyRemark, cmpletionRate,
                balance, rankingList, image;
        int useWorkNum; List<String> addresses; Map<String, String> imageMap;
    }
    static class Order {
        String orderId, childOrderId, companyId, orderName, description, salaryType, salaryMoney, province, city, address, start, end;
        int industryId, craftId, total, left, ageMinutes, startInDays, days;
        long created;
    }
    static class UserOrder { String userId, orderId, datetime; int state; }
    static class Review { String companyId, userId, orderId, content, datetime; float[] stars; }
    static class UserComment { String userId, companyId, content, datetime, workStopCause; float grade; }
    static class Card { String userBankCardId, userId, userBankName, userBankCardNumber; }
    static class Txn { String id, userId, name, content, datetime; int type; BigDecimal money; }
    static class Point { String userId, content, datetime; int type, value; }
    static class Article { String articleId, articleTitle, articleDatetime; List<Part> parts; }
    static class Part { int type; String text, image; }
    static class Train {
        String trainId, trainName, trainStartTime, trainType, trainTimes, trainContent, trainInstitution, trainAddress;
        int trainQuotas; List<String> enrolled = new ArrayList<>();
    }
    static class Sms { String code; long expires; }

    /** A refusal: becomes code "1" with the message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message, null, false, false); }
    }

    /** One action call: method, decoded data pairs, token. */
    static class Req {
        final String method, token; final Map<String, String> d; String newToken;
        Req(String method, Map<String, String> d, String token) {
            this.method = method == null ? "" : method; this.d = d; this.token = blank(token) ? null : token;
        }
        String s(String k) { String v = d.get(k); return blank(v) ? null : v.trim(); }
        String need(String k, String what) { String v = s(k); if (v == null) throw new Fail("请填写" + what); return v; }
        int i(String k, int def) { String v = s(k); return v == null ? def : num(v, k); }
    }

    // ---------------------------------------------------------------- public API
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + CTX; }

    public String actionUrl() { return baseUrl() + "/JsonMobileAction.action"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone (the SMS gateway stand-in), or null. */
    public String smsCode(String phone) {
        synchronized (lock) { return lastSms.get(phone); }
    }

    private BackendServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    private void load() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path next to BackendServer.class");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { seed = gson.fromJson(r, Seed.class); }
        long now = System.currentTimeMillis();
        for (Order o : seed.orders) {
            o.childOrderId = o.orderId + "01";
            o.created = now - o.ageMinutes * 60000L;
            o.start = LocalDate.now().plusDays(o.startInDays).toString();
            o.end = LocalDate.now().plusDays(o.startInDays + o.days).toString();
        }
        // Every seeded image path gets a generated 64×64 two-colour checkerboard PNG, tinted from
        // the path's hash, instead of a stored picture; image URLs always resolve, but unlike the
        // real backend's files they never show actual content.
        for (String p : seed.images) files.put(p, png(p.hashCode()));
        // The served package is filler from a fixed-seed Random, so it holds the same bytes on
        // every run, with only a zip local-header signature written over its first four bytes;
        // unlike a real release it is not an installable Android package, and its length is taken
        // from seed.json.
        apk = new byte[seed.app.apkSize];
        new Random(7).nextBytes(apk);
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
    }

    // ---------------------------------------------------------------- HTTP
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/JsonMobileAction.action")) action(ex);
            else if (path.equals(CTX + "/download/app.apk")) apk(ex);
            else if (path.startsWith(CTX + "/")) file(ex, path.substring(CTX.length() + 1));
            else send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void action(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String code = "0";
        Map<String, Object> result;
        String token;
        synchronized (lock) {
            String t = p.get("token");
            token = !blank(t) && tokens.containsKey(t) ? t : "";
            try {
                Req r = new Req(p.get("method"), parseData(p.get("data")), t);
                result = dispatch(r);
                if (r.newToken != null) token = r.newToken;
            } catch (Fail f) {
                code = "1";
                result = map("message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = "1";
                result = map("message", "请求数据有误");
            }
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("token", token);
        env.put("JSONRESULT", gson.toJson(result));
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange ex) throws IOException {
        long len = apk.length, from = 0, to = len - 1;
        int status = 200;
        Headers h = ex.getResponseHeaders();
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash > 0) {
                    from = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) to = Math.min(len - 1, Long.parseLong(spec.substring(dash + 1)));
                }
                status = 206;
            } catch (NumberFormatException ignored) {
                from = 0; // a malformed range is ignored: the whole file
            }
            if (status == 206 && (from >= len || from > to)) {
                h.set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            if (status == 206) h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        h.set("Content-Type", "application/vnd.android.package-archive");
        h.set("Accept-Ranges", "bytes");
        long n = to - from + 1;
        ex.sendResponseHeaders(status, n);
        try (OutputStream out = ex.getResponseBody()) { out.write(apk, (int) from, (int) n); }
    }

    private void file(HttpExchange ex, String rel) throws IOException {
        byte[] b;
        String type;
        synchronized (lock) {
            b = files.get(rel);
            type = b != null && b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png" : "image/jpeg";
        }
        if (b == null) send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The app's data: "{k:v,k:v}" unquoted (a piece without a "key:" prefix continues the previous value), or real JSON. */
    static Map<String, String> parseData(String data) {
        Map<String, String> m = new LinkedHashMap<>();
        if (data == null) return m;
        String t = data.trim();
        if (t.startsWith("{\"")) {
            JsonObject o = JsonParser.parseString(t).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return m;
        }
        if (t.startsWith("{")) t = t.substring(1);
        if (t.endsWith("}")) t = t.substring(0, t.length() - 1);
        String key = null;
        for (String piece : t.split(",", -1)) {
            int c = piece.indexOf(':');
            if (c > 0 && piece.substring(0, c).matches("[A-Za-z_][A-Za-z0-9_]*")) {
                key = piece.substring(0, c);
                m.put(key, piece.substring(c + 1));
            } else if (key != null) {
                m.put(key, m.get(key) + "," + piece);
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- dispatch
    private Map<String, Object> dispatch(Req r) {
        switch (r.method) {
            case "getUserAppVersionMsgRequest": return appVersion(r);
            case "getIndustryMsgRequest": return ok("查询成功", seed.industries);
            case "getCraftMsgRequest": return ok("查询成功", seed.crafts);
            case "getCityListRequest": return ok("查询成功", String.join(",", seed.cities));
            case "getOrderListRequest": return orderList(r);
            case "sendSmsRequest": return sendSms(r);
            case "smsLoginRequest": return smsLogin(r);
            case "pwdLoginRequest": return pwdLogin(r);
            case "addUserChannelIdRequest": return channelId(r);
            case "modifyUserLocationRequest": return location(r);
            case "getUserMsgRequest": return userMsg(r);
            case "modifyUserMsgRequest": return modifyUser(r);
            case "modifyUserImageHeadRequest": return uploadImage(r);
            case "getMyIndustruCraftMsgRequest": return myCrafts(r);
            case "modifyMyIndustruCraftRequest": return modifyCrafts(r);
            case "getOrderMsgRequest": return orderMsg(r);
            case "addUserOrderRequest": return grab(r);
            case "getMyOrderListRequest": return myOrders(r);
            case "getCompanyMsgRequest": return companyMsg(r);
            case "getCompanyCommentMsgRequest": return companyComments(r);
            case "addCompanyCommentRequest": return addComment(r);
            case "getMyCommentRequest": return myComments(r);
            case "getUserTreasuryMsgRequest": return treasury(r);
            case "getUserBankCardListRequest": return ok("查询成功", cards(me(r)));
            case "addUserBankCardRequest": return addCard(r);
            case "deleteUserBankCardRequest": return deleteCard(r);
            case "addUserTreasuryApplyRequest": return withdraw(r);
            case "getUserIntergralMsgRequest": return pointsMsg(r);
            case "getArticleListRequest": return articleList(r);
            case "getArticleMsgRequest": return articleMsg(r);
            case "getTrainListRequest": return ok("查询成功", page(r, seed.trains).stream().map(this::trainMap).collect(Collectors.toList()));
            case "getTrainMsgRequest": return ok("查询成功", trainMap(train(r.need("trainId", "课程编号"))));
            case "addUserTrainRequest": return enroll(r);
            case "addUserAdviceFeedbackRequest": return addFeedback(r);
            case "addCompanyApplyRequest": return companyApply(r);
            default: throw new Fail("未知的请求方法：" + r.method);
        }
    }

    // ---------------------------------------------------------------- reference data, orders
    private Map<String, Object> appVersion(Req r) {
        String type = r.s("appType");
        if (type != null && !type.equals("1")) throw new Fail("没有该类型应用的版本信息");
        return ok("查询成功", map("appVersion", seed.app.appVersion, "appMessage", seed.app.appMessage, "appUrl", baseUrl() + "/download/app.apk"));
    }

    private Map<String, Object> orderList(Req r) {
        int start = Math.max(0, r.i("startRecords", 0));
        int end = r.i("limitRecords", start + 10);
        String city = r.s("companyCity");
        int industry = r.i("industryId", -1), craft = r.i("craftId", -1);
        List<Order> l = filter(seed.orders, o -> (city == null || city.equals(o.city))
                && (industry < 0 || o.industryId == industry) && (craft < 0 || o.craftId == craft));
        Comparator<Order> byTime = Comparator.comparingLong(o -> o.created);
        l.sort("1".equals(r.s("searchDatetimeType")) ? byTime : byTime.reversed());
        return ok("查询成功", slice(l, start, end - start).stream().map(o -> orderMap(o, -1)).collect(Collectors.toList()));
    }

    private Map<String, Object> orderMsg(Req r) {
        Order o = order(r.need("orderId", "订单编号"));
        User u = tokenUser(r);
        UserOrder uo = u == null ? null : userOrder(u.userId, o.orderId);
        return ok("查询成功", orderMap(o, uo == null ? -1 : uo.state));
    }

    private Map<String, Object> grab(Req r) {
        User u = me(r);
        Order o = order(r.need("orderId", "订单编号"));
        String child = r.s("childOrderId"), companyId = r.s("companyId");
        if (child != null && !child.equals(o.childOrderId) || companyId != null && !companyId.equals(o.companyId)) throw new Fail("订单信息不符");
        if (userOrder(u.userId, o.orderId) != null) throw new Fail("您已抢过该订单");
        if (o.left <= 0) throw new Fail("该订单人数已满");
        o.left--;
        UserOrder uo = new UserOrder();
        uo.userId = u.userId; uo.orderId = o.orderId; uo.state = 1; uo.datetime = now();
        seed.userOrders.add(uo);
        u.userWorkNum++;
        company(o.companyId).useWorkNum++;
        return ok("抢单成功", "");
    }

    /** Tab 1 (unfinished) = states 0..7, tab 2 (finished) = 8 waiting for review and 9 reviewed. */
    private Map<String, Object> myOrders(Req r) {
        User u = me(r);
        int tab = r.i("orderUserState", 1);
        if (tab != 1 && tab != 2) throw new Fail("未知的订单分类");
        List<UserOrder> l = newest(filter(seed.userOrders, uo -> uo.userId.equals(u.userId) && (tab == 1 ? uo.state <= 7 : uo.state >= 8)), uo -> uo.datetime);
        return ok("查询成功", l.stream().map(uo -> orderMap(order(uo.orderId), uo.state)).collect(Collectors.toList()));
    }

    /** Fields of both the published-order list entry and model.MyOrder. */
    private Map<String, Object> orderMap(Order o, int state) {
        Company c = company(o.companyId);
        float[] st = stars(c);
        return map("orderId", o.orderId, "childOrderId", o.childOrderId, "companyId", o.companyId, "companyName", c.companyName,
                "companyPhone", c.companyPhone, "companyRemark", c.companyRemark, "companyGrade", st == null ? null : one(st[4]),
                "orderName", o.orderName, "description", o.description, "createDatetime", fmt(o.created) + ".0",
                "salaryType", o.salaryType, "salaryMoney", o.salaryMoney, "industryId", o.industryId, "craftId", o.craftId,
                "companyProvince", o.province, "companyCity", o.city, "companyAddress", o.address,
                "orderStarttime", o.start, "orderEndtime", o.end, "childOrderTotalNum", o.total, "childOrderNum", o.left,
                "orderUserState", state);
    }

    // ---------------------------------------------------------------- login and profile
    private Map<String, Object> sendSms(Req r) {
        String phone = r.s("userSmsPhone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        Sms c = new Sms();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + SMS_VALID_MS;
        sms.put(phone, c);
        lastSms.put(phone, c.code);
        // The code is only printed to standard output and kept for smsCode(); nothing reaches the
        // phone, whereas the real service delivers the code by text message.
        System.out.println("[backend] SMS code for " + phone + ": " + c.code);
        return ok("验证码已发送", "");
    }

    private Map<String, Object> smsLogin(Req r) {
        String phone = r.need("userSmsPhone", "手机号"), code = r.need("userSmsCode", "验证码");
        Sms c = sms.get(phone);
        if (c == null || c.expires < System.currentTimeMillis()) throw new Fail("验证码已失效，请重新获取");
        if (!c.code.equals(code)) throw new Fail("验证码错误");
        sms.remove(phone);
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(++nextId);
            u.phone = phone;
            u.userPwd = md5(phone.substring(phone.length() - 6));
            u.userName = "工友" + phone.substring(phone.length() - 4);
            seed.users.add(u);
        }
        return login(r, u);
    }

    private Map<String, Object> pwdLogin(Req r) {
        String phone = r.need("phone", "手机号"), pwd = r.need("userPwd", "密码");
        User u = userByPhone(phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        if (!u.userPwd.equalsIgnoreCase(pwd)) throw new Fail("密码错误");
        return login(r, u);
    }

    private Map<String, Object> login(Req r, User u) {
        if ("0".equals(u.isUse)) throw new Fail("该账号已停用");
        r.newToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(r.newToken, u.userId);
        return ok("登录成功", userBean(u));
    }

    private Map<String, Object> channelId(Req r) {
        User u = me(r);
        String id = r.s("userChannelId");
        if (id == null) throw new Fail("缺少推送通道号");
        u.channelId = id;
        return ok("绑定成功", "");
    }

    private Map<String, Object> location(Req r) {
        User u = me(r);
        Map<String, String> loc = new HashMap<>(r.d);
        loc.remove("userId");
        loc.values().removeIf(BackendServer::blank);
        if (loc.isEmpty()) throw new Fail("缺少位置信息");
        u.location = loc;
        return ok("位置已更新", "");
    }

    /** Callers send userId (with the token) or phone+userPwd; the token wins when valid. */
    private Map<String, Object> userMsg(Req r) {
        User u = tokenUser(r);
        if (u == null && r.s("phone") != null && r.s("userPwd") != null) {
            User p = userByPhone(r.s("phone"));
            if (p != null && p.userPwd.equalsIgnoreCase(r.s("userPwd"))) u = p;
        }
        if (u == null) throw new Fail(r.token == null ? "请先登录" : "登录已失效，请重新登录");
        if (r.s("userId") != null && !r.s("userId").equals(u.userId)) throw new Fail("用户信息不符，请重新登录");
        return ok("查询成功", userBean(u));
    }

    private Map<String, Object> modifyUser(Req r) {
        User u = me(r);
        String sex = r.s("sex"), age = r.s("age"), name = r.s("userName"), pwd = r.s("userPwd"), idCard = r.s("idCard"), real = r.s("isRealname");
        if (sex == null && age == null && name == null && pwd == null && idCard == null && real == null) throw new Fail("没有要修改的内容");
        if (sex != null && !sex.matches("[12]")) throw new Fail("性别只能是男或女");
        if (age != null && (!age.matches("\\d{1,3}") || Integer.parseInt(age) < 16 || Integer.parseInt(age) > 70)) throw new Fail("年龄须在16到70岁之间");
        if (name != null && name.length() > 20) throw new Fail("姓名过长");
        if (pwd != null && !pwd.matches("[0-9a-fA-F]{32}")) throw new Fail("密码格式错误");
        if (idCard != null && !idCard.matches("\\d{17}[0-9Xx]")) throw new Fail("身份证号格式错误");
        if (real != null) {
            if (!real.equals("3")) throw new Fail("实名认证状态不能修改");
            if ("1".equals(u.isRealname)) throw new Fail("您已通过实名认证");
            if ((name == null ? u.userName : name).isEmpty() || (idCard == null ? u.idCard : idCard).isEmpty()) throw new Fail("请填写真实姓名和身份证号");
        }
        if (sex != null) u.sex = Integer.parseInt(sex);
        if (age != null) u.age = Integer.parseInt(age);
        if (name != null) u.userName = name;
        if (pwd != null) u.userPwd = pwd.toLowerCase();
        if (idCard != null) u.idCard = idCard.toUpperCase();
        if (real != null) u.isRealname = "3";
        // CertificationActivity parses the reply as LoginResponseEntity; the others as CommonResponseEntity.
        if (real != null || idCard != null) return ok(real != null ? "实名认证已提交，请等待审核" : "修改成功", userBean(u));
        return ok("修改成功", "");
    }

    private Map<String, Object> uploadImage(Req r) {
        User u = me(r);
        int type = r.i("userImageType", 1);
        if (type < 1 || type > 3) throw new Fail("图片类型错误");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(r.need("userImagePath", "图片"));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据错误");
        }
        if (img.length == 0) throw new Fail("图片数据错误");
        String ext = String.valueOf(r.s("userImageName")).toLowerCase().endsWith(".png") ? "png" : "jpg";
        String path = (type == 1 ? "upload/head/" : "upload/idcard/") + u.userId + "_" + new String[]{"head", "front", "back"}[type - 1]
                + "_" + (++nextId) + "." + ext;
        files.put(path, img);
        if (type == 1) u.headImage = path;
        else if (type == 2) u.cardFront = path;
        else u.cardBack = path;
        return ok("上传成功", map("imagePath", path));
    }

    private Map<String, Object> myCrafts(Req r) {
        User u = me(r);
        return ok("查询成功", u.crafts.stream().map(p -> map("userId", u.userId, "industryId", p[0], "craftId", p[1])).collect(Collectors.toList()));
    }

    /** industryId + craftId ("3" or "3|4"). */
    private Map<String, Object> modifyCrafts(Req r) {
        User u = me(r);
        List<int[]> pairs = new ArrayList<>();
        int industry = r.i("industryId", -1);
        String craftIds = r.s("craftId");
        if (industry < 0 || craftIds == null) throw new Fail("请选择行业和工种");
        for (String c : craftIds.split("[|;]")) pairs.add(new int[]{industry, num(c, "craftId")});
        List<int[]> clean = new ArrayList<>();
        for (int[] p : pairs) {
            if (seed.crafts.stream().noneMatch(c -> c.craftId == p[1] && c.industryId == p[0])) throw new Fail("工种与行业不匹配");
            if (clean.stream().noneMatch(q -> q[0] == p[0] && q[1] == p[1])) clean.add(p);
        }
        u.crafts = clean;
        return ok("修改成功", "");
    }

    private Map<String, Object> userBean(User u) {
        int[] first = u.crafts.isEmpty() ? null : u.crafts.get(0);
        return map("userId", u.userId, "userName", u.userName, "industryId", first == null ? "" : String.valueOf(first[0]),
                "craftId", first == null ? "" : String.valueOf(first[1]), "gradeId", u.gradeId, "phone", u.phone,
                "userState", u.userState, "idCard", u.idCard, "sex", u.sex, "age", u.age, "isRealname", u.isRealname,
                "userGrade", u.userGrade, "skillPoints", u.skillPoints, "treasuryBalance", money(u.balance),
                "integralBalance", String.valueOf(u.points), "isUse", u.isUse,
                "userPwd", u.userPwd, "userWorkNum", u.userWorkNum, "userHeadImageAddress", u.headImage, "userImageType", "1",
                "userCardFrontImageAddress", u.cardFront, "userCardBackImageAddress", u.cardBack);
    }

    // ---------------------------------------------------------------- companies and reviews
    private Map<String, Object> companyMsg(Req r) {
        Company c = company(r.need("companyId", "企业编号"));
        float[] st = stars(c);
        return ok("查询成功", map("companyId", c.companyId, "companyName", c.companyName, "companyPhone", c.companyPhone,
                "companyRegisterAddress", c.companyRegisterAddress, "companyRemark", c.companyRemark,
                "useWorkNum", String.valueOf(c.useWorkNum), "companyOrderNum", String.valueOf(filter(seed.orders, o -> o.companyId.equals(c.companyId)).size()),
                "cmpletionRate", c.cmpletionRate, "balance", c.balance, "companyGrade", st == null ? "0.0" : one(st[4]),
                "companyProperty", c.companyProperty, "rankingList", c.rankingList,
                "companyStarOne", st == null ? 0f : st[0], "companyStarTwo", st == null ? 0f : st[1],
                "companyStarThree", st == null ? 0f : st[2], "companyStarFour", st == null ? 0f : st[3],
                "companyAddressList", c.addresses, "imageMap", c.imageMap));
    }

    private Map<String, Object> companyComments(Req r) {
        Company c = company(r.need("companyId", "企业编号"));
        List<Review> l = newest(filter(seed.reviews, v -> v.companyId.equals(c.companyId)), v -> v.datetime);
        return ok("查询成功", page(r, l).stream().map(v -> {
            User u = userById(v.userId);
            return map("companyCommentContent", v.content, "orderCompanyGrade", round1(avg(v.stars)), "companyCommentDatetime", v.datetime,
                    "phone", u == null ? "" : mask(u.phone), "userImagePath", u == null ? "" : u.headImage);
        }).collect(Collectors.toList()));
    }

    private Map<String, Object> addComment(Req r) {
        User u = me(r);
        String orderId = r.need("orderId", "订单编号");
        UserOrder uo = userOrder(u.userId, orderId);
        if (uo == null) throw new Fail("您没有该订单");
        Order o = order(orderId);
        if (r.s("companyId") != null && !r.s("companyId").equals(o.companyId)) throw new Fail("订单信息不符");
        if (uo.state == 9) throw new Fail("该订单已评价");
        if (uo.state != 8) throw new Fail("订单完成后才能评价");
        String[] keys = {"companyStarOne", "companyStarTwo", "companyStarThree", "companyStarFour"};
        float[] stars = new float[4];
        for (int i = 0; i < 4; i++) {
            try {
                stars[i] = Float.parseFloat(r.need(keys[i], "评分"));
            } catch (NumberFormatException e) {
                stars[i] = -1;
            }
            if (!(stars[i] >= 1 && stars[i] <= 5)) throw new Fail("请为每一项打分（1到5星）");
        }
        Review v = new Review();
        v.companyId = o.companyId; v.userId = u.userId; v.orderId = orderId; v.stars = stars; v.datetime = now();
        v.content = r.s("companyCommentContent") == null ? "" : r.s("companyCommentContent");
        seed.reviews.add(v);
        uo.state = 9;
        return ok("评价成功", "");
    }

    private Map<String, Object> myComments(Req r) {
        User u = me(r);
        List<UserComment> l = newest(filter(seed.userComments, v -> v.userId.equals(u.userId)), v -> v.datetime);
        return ok("查询成功", page(r, l).stream().map(v -> {
            Company c = company(v.companyId);
            return map("companyName", c.companyName, "companyAddress", c.companyRegisterAddress, "userCommentContent", v.content,
                    "userCommentDatetime", v.datetime, "orderUserGrade", v.grade, "workStopCause", v.workStopCause, "portratiUrl", c.image);
        }).collect(Collectors.toList()));
    }

    /** Average of each of the 4 stars over the company's reviews, [4] = overall; null without reviews. */
    private float[] stars(Company c) {
        List<Review> l = filter(seed.reviews, v -> v.companyId.equals(c.companyId));
        if (l.isEmpty()) return null;
        float[] st = new float[5];
        for (Review v : l) for (int i = 0; i < 4; i++) st[i] += v.stars[i] / l.size();
        st[4] = avg(st);
        for (int i = 0; i < 5; i++) st[i] = round1(st[i]);
        return st;
    }

    // ---------------------------------------------------------------- wallet and points
    private Map<String, Object> treasury(Req r) {
        User u = me(r);
        List<Txn> l = newest(filter(seed.transactions, t -> t.userId.equals(u.userId)), t -> t.datetime);
        List<Map<String, Object>> records = page(r, l).stream().map(t -> map("transactionDetailId", t.id, "transactionDetailName", t.name,
                "transactionDetailDatetime", t.datetime, "transactionDetailType", t.type, "transactionDetailMoney", t.money.floatValue(),
                "transactionDetailContent", t.content)).collect(Collectors.toList());
        return ok("查询成功", map("treasuryFreeBalance", u.balance.doubleValue(), "mobileTransactionDetailList", records, "bankCards", cards(u)));
    }

    private List<Map<String, Object>> cards(User u) {
        return filter(seed.cards, c -> c.userId.equals(u.userId)).stream().map(c -> map("userBankCardId", c.userBankCardId,
                "userBankName", c.userBankName, "userBankCardNumber", c.userBankCardNumber)).collect(Collectors.toList());
    }

    private Card card(User u, String id) {
        return seed.cards.stream().filter(c -> c.userId.equals(u.userId) && c.userBankCardId.equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> addCard(Req r) {
        User u = me(r);
        String bank = r.need("userBankName", "开户银行"), number = r.need("userBankCardNumber", "银行卡号");
        if (!number.matches("\\d{15,20}")) throw new Fail("银行卡号应为15到20位数字");
        if (seed.cards.stream().anyMatch(c -> c.userId.equals(u.userId) && c.userBankCardNumber.equals(number))) throw new Fail("该银行卡已添加");
        Card c = new Card();
        c.userBankCardId = String.valueOf(++nextId); c.userId = u.userId; c.userBankName = bank; c.userBankCardNumber = number;
        seed.cards.add(c);
        return ok("添加成功", cards(u));
    }

    private Map<String, Object> deleteCard(Req r) {
        User u = me(r);
        Card c = card(u, r.need("userBankCardId", "银行卡"));
        if (c == null) throw new Fail("银行卡不存在");
        seed.cards.remove(c);
        return ok("删除成功", "");
    }

    private Map<String, Object> withdraw(Req r) {
        User u = me(r);
        Card c = card(u, r.need("userBankCardId", "银行卡"));
        if (c == null) throw new Fail("请选择本人的银行卡");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("userTreasuryApplyMoney", "提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail("提现金额格式错误");
        }
        if (amount.signum() <= 0) throw new Fail("提现金额必须大于0");
        if (amount.stripTrailingZeros().scale() > 2) throw new Fail("提现金额最多两位小数");
        if (amount.compareTo(new BigDecimal(10000)) > 0) throw new Fail("单笔提现不能超过10000元");
        if (!"1".equals(u.isRealname)) throw new Fail("通过实名认证后才可提现");
        if (amount.compareTo(u.balance) > 0) throw new Fail("提现金额超出可用余额");
        u.balance = u.balance.subtract(amount);
        Txn t = new Txn();
        t.id = String.valueOf(++nextId); t.userId = u.userId; t.name = "提现"; t.type = 2; t.money = amount; t.datetime = now();
        t.content = "提现至" + c.userBankName + "（尾号" + c.userBankCardNumber.substring(c.userBankCardNumber.length() - 4) + "）";
        seed.transactions.add(t);
        withdrawals.add(strMap("userId", u.userId, "userBankCardId", c.userBankCardId, "money", money(amount), "datetime", t.datetime));
        return ok("提现申请已提交", "");
    }

    private Map<String, Object> pointsMsg(Req r) {
        User u = me(r);
        List<Point> l = newest(filter(seed.points, p -> p.userId.equals(u.userId)), p -> p.datetime);
        return ok("查询成功", map("IntergralNum", u.points, "IntergralNumList", page(r, l).stream().map(p -> map("intergralLogContent", p.content,
                "createDatetime", p.datetime, "intergralLogType", p.type, "intergralLogValues", p.value)).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- training
    private Map<String, Object> articleList(Req r) {
        List<Article> l = newest(seed.articles, a -> a.articleDatetime);
        List<Map<String, Object>> list = page(r, l).stream().map(a -> map("articleId", a.articleId, "articleTitle", a.articleTitle,
                "articleHtmlUrl", "article/" + a.articleId + ".html", "articleDatetime", a.articleDatetime,
                "articleImagePath", a.parts.stream().filter(p -> p.type == 2).map(p -> p.image).findFirst().orElse(""))).collect(Collectors.toList());
        return ok("查询成功", map("trainNum", filter(seed.trains, t -> t.trainQuotas > 0).size(), "articlelist", list));
    }

    private Map<String, Object> articleMsg(Req r) {
        Article a = article(r.need("articleId", "文章编号"));
        if (a == null) throw new Fail("文章不存在");
        return ok("查询成功", a.parts.stream().map(p -> map("articleContentType", p.type,
                "articleContentText", p.type == 1 ? p.text : null, "articleContentImagePath", p.type == 1 ? null : p.image)).collect(Collectors.toList()));
    }

    private Map<String, Object> trainMap(Train t) {
        return map("trainId", t.trainId, "trainName", t.trainName, "trainStartTime", t.trainStartTime, "trainType", t.trainType,
                "trainTimes", t.trainTimes, "trainContent", t.trainContent, "trainQuotas", t.trainQuotas,
                "trainInstitution", t.trainInstitution, "trainAddress", t.trainAddress);
    }

    private Map<String, Object> enroll(Req r) {
        User u = me(r);
        Train t = train(r.need("trainId", "课程编号"));
        if (t.enrolled.contains(u.userId)) throw new Fail("您已报名该课程");
        if (t.trainQuotas <= 0) throw new Fail("该课程名额已满");
        t.enrolled.add(u.userId);
        t.trainQuotas--;
        return ok("报名成功", "");
    }

    // ---------------------------------------------------------------- feedback, employer application
    private Map<String, Object> addFeedback(Req r) {
        String content = r.need("adviceFeedbackContent", "反馈内容");
        if (content.length() > 500) throw new Fail("反馈内容不能超过500字");
        User u = tokenUser(r);
        feedback.add(strMap("type", r.s("adviceFeedbackType") == null ? "2" : r.s("adviceFeedbackType"), "content", content,
                "name", r.s("adviceFeedbackName"), "phone", r.s("adviceFeedbackPhone"),
                "userId", u != null ? u.userId : r.s("adviceFeedbackUserId"), "datetime", now()));
        return ok("您的反馈已收到，感谢您的支持", "");
    }

    private Map<String, Object> companyApply(Req r) {
        String name = r.need("companyName", "企业名称"), business = r.need("companyBusiness", "主营业务"),
                contact = r.need("userName", "联系人"), phone = r.need("userPhone", "联系电话");
        if (!phone.matches("[0-9-]{11,20}")) throw new Fail("联系电话格式错误");
        User u = tokenUser(r);
        companyApplies.add(strMap("companyName", name, "companyBusiness", business, "userName", contact, "userPhone", phone,
                "userId", u == null ? null : u.userId, "datetime", now()));
        return ok("申请已提交，我们会尽快与您联系", "");
    }

    // ---------------------------------------------------------------- lookups and helpers
    private User tokenUser(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : userById(id);
    }

    /** The caller, identified by the token; a userId in the data must name the same user. */
    private User me(Req r) {
        User u = tokenUser(r);
        if (u == null) throw new Fail(r.token == null ? "请先登录" : "登录已失效，请重新登录");
        if (r.s("userId") != null && !r.s("userId").equals(u.userId)) throw new Fail("用户信息不符，请重新登录");
        return u;
    }

    private User userById(String id) { return seed.users.stream().filter(u -> u.userId.equals(id)).findFirst().orElse(null); }

    private User userByPhone(String phone) { return seed.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }

    private UserOrder userOrder(String userId, String orderId) {
        return seed.userOrders.stream().filter(uo -> uo.userId.equals(userId) && uo.orderId.equals(orderId)).findFirst().orElse(null);
    }

    private Order order(String id) {
        return seed.orders.stream().filter(o -> o.orderId.equals(id)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
    }

    private Company company(String id) {
        return seed.companies.stream().filter(c -> c.companyId.equals(id)).findFirst().orElseThrow(() -> new Fail("企业不存在"));
    }

    private Train train(String id) {
        return seed.trains.stream().filter(t -> t.trainId.equals(id)).findFirst().orElseThrow(() -> new Fail("培训课程不存在"));
    }

    private Article article(String id) { return seed.articles.stream().filter(a -> a.articleId.equals(id)).findFirst().orElse(null); }

    private static Map<String, Object> ok(String message, Object data) { return map("message", message, "data", data); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> strMap(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" key; on equal keys the later added comes first. */
    private static <T> List<T> newest(List<T> l, Function<T, String> key) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        c.sort(Comparator.comparing(key).reversed());
        return c;
    }

    /** startRecords = offset, limitRecords = count (default 10). */
    private static <T> List<T> page(Req r, List<T> l) { return slice(l, r.i("startRecords", 0), r.i("limitRecords", 10)); }

    private static <T> List<T> slice(List<T> l, int from, int count) {
        from = Math.max(0, from);
        int to = (int) Math.min(l.size(), (long) from + Math.max(0, count));
        return from >= to ? new ArrayList<T>() : new ArrayList<>(l.subList(from, to));
    }

    static boolean blank(String v) { return v == null || v.trim().isEmpty() || v.trim().equals("null"); }

    static int num(String v, String key) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + key);
        }
    }

    private static float avg(float[] a) {
        float sum = 0;
        for (int i = 0; i < 4; i++) sum += a[i];
        return sum / 4;
    }

    private static float round1(float f) { return Math.round(f * 10) / 10f; }

    private static String one(float f) { return String.format("%.1f", f); }

    private static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static String mask(String phone) { return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    private static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    private static String now() { return fmt(System.currentTimeMillis()); }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(seed | 0x404040);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? c.getRGB() : Color.WHITE.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
