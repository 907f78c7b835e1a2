/*
 * Stand-in for the app's backend: the REST server behind RetrofitHelper (every path under
 * "miaohong/"), the WeChat OAuth endpoints WXEntryActivity calls (sns/oauth2/access_token,
 * sns/userinfo) and the Alibaba OSS bucket OSSHelper uploads to (on a socket of its own: startOss).
 * It listens on 127.0.0.1 with the JDK's HTTP server, keeps users, tokens, codes, photos, likes,
 * matches and files in memory and computes every answer from that state. Control messages go
 * through the chat hub stand-in (com.avos.avoscloud.im.v2.ChatHub).
 */
package standin.api;

import cn.ixtelix.uki.model.bean.GuidBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.MatchParamsBean;
import cn.ixtelix.uki.model.bean.PwdBean;
import cn.ixtelix.uki.model.bean.ShareItemBean;
import cn.ixtelix.uki.model.bean.SplashImgUrlBean;
import cn.ixtelix.uki.model.bean.StatusBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.ChatHub;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {
    public static final String CURRENT_VERSION = "1.0.7";
    public static final String SEED_PASSWORD = "123456";
    static final String SYSTEM_UID = "uki-system";
    private static final String MATCH_SUCCESS = "cn.ixtelix.UKI_MATCHSUCCESS";
    private static final String DELETE_MATCH = "cn.ixtelix.UKI_DELETEMATCH";
    private static final String AUDITING = "cn.ixtelix.UKI_AUDITING";
    private static final DateTimeFormatter BIRTH =
            DateTimeFormatter.ofPattern("uuuu/MM/dd").withResolverStyle(ResolverStyle.STRICT);
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("name", "sex", "city",
            "birth", "starSign", "email", "setting", "tag", "business", "emotion", "signature",
            "album", "footmark"));
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService pool;
    private final String url;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final AtomicInteger fileSeq = new AtomicInteger();

    // Everything below is guarded by this.
    private final Map<String, User> users = new LinkedHashMap<>(); // creation order = pool order
    private final Map<String, String> tokens = new HashMap<>(); // token -> uid
    private final Map<String, String> regTokens = new HashMap<>(); // token -> phone to register
    private final Map<String, String> codes = new HashMap<>(); // phone -> last SMS code
    private final Map<Integer, Photo> photos = new HashMap<>();
    private final Map<String, Long> matches = new HashMap<>(); // pair key -> match time (s)
    private final Map<String, String> wxTokens = new HashMap<>(); // access_token -> code
    private final List<List<TagBean>> tagCatalogue = new ArrayList<>();
    private final List<GuidBean> guides = new ArrayList<>();
    private final Map<String, List<String>> gifs = new LinkedHashMap<>();
    private final Map<String, ShareItemBean> shares = new LinkedHashMap<>();
    private final List<String> suggestions = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private int nextUid = 10001;
    private int nextPid = 1;
    private String latestVersion = CURRENT_VERSION;
    private boolean versionForced;
    private String startImageUrl;
    private boolean startForced;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "uki-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts on a free port, seeds the data and points the app's settings at this server. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            synchronized (s) {
                s.seed();
            }
            s.server.start();
            System.setProperty("uki.api.host", s.url);
            System.setProperty("uki.wechat.api", s.url);
            System.setProperty("uki.oss.endpoint", s.startOss());
            hub(() -> ChatHub.get().setFileStore(file -> {
                try {
                    return s.putFile("/files/chat/" + s.fileSeq.incrementAndGet() + "-" + file.getName(),
                            Files.readAllBytes(file.toPath()), null);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String url() {
        return url;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("UKI API stand-in at " + s.url());
        System.out.println("seed users: phones 13800000001-13800000005 (women), 13800000006-13800000010 (men),"
                + " password " + SEED_PASSWORD + "; SMS codes are printed here");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- API for tests and runs

    /** The SMS code last issued for this phone (null if none). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The uid of the user with this phone (null if none). */
    public synchronized String uidOf(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.bean.getUid();
    }

    /** Makes fromUid like toUid, as the app's like would; a like that meets a like is a match. */
    public void like(String fromUid, String toUid) {
        List<Runnable> hubCalls = new ArrayList<>();
        synchronized (this) {
            user(toUid);
            like(user(fromUid), toUid, hubCalls);
        }
        hubCalls.forEach(ApiServer::hub);
    }

    public synchronized boolean matched(String uidA, String uidB) {
        return matches.containsKey(pairKey(uidA, uidB));
    }

    /** The chat hub conversation of a pair (the same id createChatLeanCloud answers). */
    public String conversationId(String uidA, String uidB) {
        return "conv-" + pairKey(uidA, uidB);
    }

    /** Reviews the user's head photo and tells the user by the UKI_AUDITING control message. */
    public void reviewHead(String uid, boolean accepted) {
        synchronized (this) {
            user(uid).bean.setHeadStatus(accepted ? 1 : -2);
        }
        String conv = "sys-" + uid;
        hub(() -> {
            ChatHub.get().createConversation(conv, Arrays.asList(SYSTEM_UID, uid));
            ChatHub.get().sendTransient(conv, SYSTEM_UID, control(AUDITING, "msg", accepted));
        });
    }

    /** The start page: with a festival image or not, naming a forced update or not. */
    public synchronized void setStartPage(boolean withImage, boolean forcedUpdate) {
        startImageUrl = withImage
                ? putFile("/files/start/festival.png", Media.png(360, 640, 0xe91e63), null) : null;
        startForced = forcedUpdate;
        if (forcedUpdate) {
            putApk(latestVersion);
        }
    }

    /** The newest version the version check and a forced start page offer. */
    public synchronized void setVersion(String version, boolean forced) {
        latestVersion = version;
        versionForced = forced;
        putApk(version);
    }

    /** Today's view count of a user, as if the app had posted it (the limit is 200, 240 shared). */
    public synchronized void setViewCount(String uid, int count) {
        User u = user(uid);
        limit(u);
        u.count = count;
    }

    public synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private User user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        return u;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        List<Runnable> hubCalls = new ArrayList<>();
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String rel = path.replaceFirst("^/+", "").trim();
            if (rel.startsWith("miaohong/")) {
                Req r = new Req(method, rel.substring("miaohong/".length()), ex, body, hubCalls);
                Object reply;
                synchronized (this) {
                    reply = api(r);
                }
                status = 200;
                out = json(reply);
            } else if (rel.startsWith("sns/")) {
                status = 200;
                synchronized (this) {
                    out = json(wechat(rel, query(ex.getRequestURI().getRawQuery())));
                }
            } else if (method.equals("PUT")) {
                // A file put at its path (OSSHelper's uploads come through startOss instead)
                putFile(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                status = 200;
                out = new byte[0];
            } else {
                Stored f = files.get(path);
                if (f == null) {
                    throw new Fail(404, "no file " + path);
                }
                status = 200;
                out = f.bytes;
                type = f.type;
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body != null ? json(f.body) : json(msg(f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = json(msg(String.valueOf(e)));
        }
        hubCalls.forEach(ApiServer::hub);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object api(Req r) {
        String key = r.method + " " + r.path;
        switch (key) {
            case "POST account/cellphone":
                return cellphone(r);
            case "GET account/sendverify":
                return sendVerify(r);
            case "POST account/checkverify":
                return checkVerify(r, false);
            case "POST account/checkverifyForRegisterLeanCloud":
                return checkVerify(r, true);
            case "POST account/setpassword":
                return setPassword(r);
            case "POST account/wechat":
                return outsideAccount(r.param("unionid"), false);
            case "POST account/qq":
                return outsideAccount(r.param("qq_unionid"), true);
            case "GET user/startPage":
                return startPage();
            default:
                break;
        }
        User me = auth(r);
        switch (key) {
            case "POST account/checkPassword":
                if (r.param("password") == null) {
                    throw new Fail(400, "缺少参数");
                }
                if (!r.param("password").equals(me.password)) {
                    throw new Fail(404, "密码错误");
                }
                return msg("密码正确");
            case "GET user/tags":
                return tagCatalogue;
            case "GET user/guideList":
                return guides;
            case "GET user/userInfo": {
                String uid = r.param("uid");
                User u = uid == null || uid.isEmpty() ? me : users.get(uid);
                if (u == null) {
                    throw new Fail(404, "用户不存在");
                }
                return view(u, u == me);
            }
            case "POST user/userInfo":
                editProfile(me, r.body);
                return msg("保存成功");
            case "GET version":
                return version(r.param("v"));
            case "GET user/share":
                return shareBean(me);
            case "POST user/wantSex": {
                int sex = r.intParam("sex", -1);
                if (sex < 0 || sex > 2) {
                    throw new Fail(404, "性别不存在");
                }
                me.wantSex = sex;
                me.wantSexChosen = true;
                return msg("设置成功");
            }
            case "POST user/sugestion": {
                String text = r.param("text");
                if (text == null || text.trim().isEmpty()) {
                    throw new Fail(400, "内容为空");
                }
                suggestions.add(me.bean.getUid() + ": " + text);
                return msg("感谢您的反馈");
            }
            case "POST user/report": {
                User u = other(me, r.param("uid"));
                reports.add(me.bean.getUid() + " -> " + u.bean.getUid() + ": " + r.param("text"));
                return msg("举报成功");
            }
            case "GET user/isOnline": {
                User u = other(me, r.param("uid"));
                int minutes = (int) ((System.currentTimeMillis() - u.lastSeen) / 60000L);
                StatusBean s = new StatusBean();
                s.setStatus(minutes < 5 ? 1 : 0);
                s.setMinutes(minutes);
                return s;
            }
            case "GET album/getphotos":
                return album(r.param("pid"));
            case "GET album/gif": {
                List<String> list = gifs.get(r.param("keyword"));
                return list == null ? Collections.emptyList() : list;
            }
            case "GET album/gifKeywords":
                return new ArrayList<>(gifs.keySet());
            case "POST album/photo":
            case "POST album/upload": {
                String photoUrl = r.param("url");
                if (photoUrl == null || photoUrl.isEmpty()) {
                    throw new Fail(400, "缺少图片地址");
                }
                int pid = addPhoto(me, photoUrl);
                if (r.path.equals("album/photo") && !me.bean.getAlbum().contains(pid)) {
                    me.bean.getAlbum().add(pid);
                    if (me.bean.getAlbum().size() == 1) {
                        me.bean.setHeadUrl(photoUrl);
                        me.bean.setHeadStatus(0);
                    }
                }
                UserPhotoBean p = new UserPhotoBean();
                p.setPid(pid);
                p.setUrl(photoUrl);
                return p;
            }
            case "POST friends/createChatLeanCloud": {
                User u = other(me, r.param("uid"));
                String conv = conversationId(me.bean.getUid(), u.bean.getUid());
                List<String> members = Arrays.asList(me.bean.getUid(), u.bean.getUid());
                r.hubCalls.add(() -> ChatHub.get().createConversation(conv, members));
                return chatGroup(me, u);
            }
            case "GET friends/timestamp": {
                TimestampBean t = new TimestampBean();
                t.setTimestamp(System.currentTimeMillis() / 1000L);
                return t;
            }
            case "GET friends/distanceCount": {
                limit(me);
                MatchLimitBean b = new MatchLimitBean();
                b.setCount(me.count);
                b.setMax_count(me.shared ? 240 : 200);
                b.setMale_count(me.maleCount);
                b.setFemale_count(me.femaleCount);
                return b;
            }
            case "POST friends/distanceCount":
                limit(me);
                me.count = r.intParam("count", me.count);
                me.maleCount = r.intParam("male_count", me.maleCount);
                me.femaleCount = r.intParam("female_count", me.femaleCount);
                return msg("ok");
            case "POST friends/distanceLikeOrNot": {
                JsonObject o = parseObject(r.body, 404);
                for (String uid : strings(o.get("likeUids"))) {
                    like(me, uid, r.hubCalls);
                }
                for (String uid : strings(o.get("unLikeUids"))) {
                    if (users.containsKey(uid) && !uid.equals(me.bean.getUid())) {
                        me.dislikes.add(uid);
                    }
                }
                return msg("提交成功");
            }
            case "GET friends/distanceShare":
                limit(me);
                me.shared = true;
                return msg("分享成功");
            case "POST friends/distanceMatchDataByIndex":
                return candidates(me, r.intParam("num", 10), r.intParam("male_index", 0),
                        r.intParam("female_index", 0));
            case "GET friends/distanceMatchListAllLeanCloud":
                return matchList(me);
            case "DELETE friends/distanceChatListLeanCloud": {
                User u = other(me, r.param("uid"));
                String conv = conversationId(me.bean.getUid(), u.bean.getUid());
                r.hubCalls.add(() -> ChatHub.get().clear(conv));
                return msg("清除成功");
            }
            case "GET friends/distanceDelete": {
                User u = other(me, r.param("uid"));
                String a = me.bean.getUid();
                String b = u.bean.getUid();
                boolean was = matches.remove(pairKey(a, b)) != null;
                me.likes.remove(b);
                u.likes.remove(a);
                me.dislikes.add(b);
                u.dislikes.add(a);
                if (was) {
                    String conv = conversationId(a, b);
                    r.hubCalls.add(() -> {
                        ChatHub.get().createConversation(conv, Arrays.asList(a, b));
                        ChatHub.get().sendTransient(conv, a, control(DELETE_MATCH, "uid", a));
                    });
                }
                return msg("解除成功");
            }
            default:
                throw new Fail(404, "no route " + key);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object cellphone(Req r) {
        User u = byPhone(r.param("cellphone"));
        String pwd = r.param("password");
        if (u == null || pwd == null || !pwd.equals(u.password)) {
            throw new Fail(404, "账号或密码错误");
        }
        return account(u);
    }

    private Object sendVerify(Req r) {
        String phone = r.param("cellphone");
        String type = r.param("type");
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Fail(400, "手机号格式错误");
        }
        boolean registered = byPhone(phone) != null;
        if ("register".equals(type)) {
            if (registered) {
                throw new Fail(403, "手机号已注册");
            }
        } else if ("set".equals(type)) {
            if (!registered) {
                throw new Fail(405, "用户未注册");
            }
        } else {
            throw new Fail(400, "type错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[uki-api] SMS code for " + phone + ": " + code);
        return msg("验证码已发送");
    }

    /** Wrong code: 404. Register: 403 if the phone is taken. Reset: 405 if it is unknown. */
    private Object checkVerify(Req r, boolean forRegister) {
        String phone = r.param("cellphone");
        User u = byPhone(phone);
        if (forRegister && u != null) {
            throw new Fail(403, "手机号已注册");
        }
        if (!forRegister && u == null) {
            throw new Fail(405, "用户未注册");
        }
        String code = r.param("code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            throw new Fail(404, "验证码错误");
        }
        JsonObject o = new JsonObject();
        if (forRegister) {
            String token = newToken();
            regTokens.put(token, phone);
            o.addProperty("token", token);
        } else {
            o.addProperty("token", session(u));
        }
        return o;
    }

    /**
     * JSON PwdBean -> AccountBean (registration with a register token, or a reset); form
     * password -> MsgBean (change). 400 no password, 404 shorter than 6.
     */
    private Object setPassword(Req r) {
        boolean json = r.contentType().startsWith("application/json");
        String pwd;
        if (json) {
            PwdBean b = null;
            try {
                b = GSON.fromJson(r.body, PwdBean.class);
            } catch (RuntimeException ignored) {
                // answered as a missing parameter
            }
            pwd = b == null ? null : b.getPassword();
        } else {
            pwd = r.param("password");
        }
        if (pwd == null) {
            throw new Fail(400, "缺少参数");
        }
        if (pwd.length() < 6) {
            throw new Fail(404, "密码格式错误");
        }
        String token = r.token();
        User u;
        if (json && regTokens.containsKey(token)) {
            String phone = regTokens.remove(token);
            u = byPhone(phone);
            if (u == null) {
                u = newUser();
                u.bean.setPhone(phone);
            }
        } else {
            u = auth(r);
        }
        u.password = pwd;
        return json ? account(u) : msg("密码设置成功");
    }

    private Object outsideAccount(String id, boolean qq) {
        if (id == null || id.isEmpty()) {
            throw new Fail(400, "缺少参数");
        }
        for (User u : users.values()) {
            if (id.equals(qq ? u.qq : u.bean.getUnionid())) {
                return account(u);
            }
        }
        User u = newUser();
        if (qq) {
            u.qq = id;
        } else {
            u.bean.setUnionid(id);
        }
        return account(u);
    }

    private JsonObject account(User u) {
        JsonObject o = new JsonObject();
        o.add("user", view(u, true));
        o.addProperty("token", session(u));
        o.addProperty("expire", System.currentTimeMillis() / 1000L + 30L * 24 * 3600);
        MatchParamsBean p = new MatchParamsBean();
        p.setSex(u.wantSex);
        p.setNum(10);
        p.setPosition(u.bean.getCity() == null ? "" : u.bean.getCity());
        p.setAgeRange("18-60");
        o.add("matchParams", GSON.toJsonTree(p));
        return o;
    }

    private User auth(Req r) {
        String uid = tokens.get(r.token());
        User u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new Fail(401, "未登录");
        }
        u.lastSeen = System.currentTimeMillis();
        return u;
    }

    private String session(User u) {
        String token = newToken();
        tokens.put(token, u.bean.getUid());
        return token;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private User newUser() {
        User u = new User();
        UserBean b = u.bean;
        b.setUid(String.valueOf(nextUid++));
        b.setAlbum(new ArrayList<>());
        b.setTag(new ArrayList<>());
        b.setSetting(new ArrayList<>());
        u.lastSeen = System.currentTimeMillis();
        users.put(b.getUid(), u);
        return u;
    }

    private User byPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.bean.getPhone())) {
                return u;
            }
        }
        return null;
    }

    private User other(User me, String uid) {
        User u = uid == null ? null : users.get(uid);
        if (u == null || u == me) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    // ---------------------------------------------------------------- profile and photos

    /** The user as the app sees it; phone and unionid only for the user themself. */
    private JsonObject view(User u, boolean self) {
        int liked = 0;
        for (User w : users.values()) {
            if (w != u && likes(w, u)) {
                liked++;
            }
        }
        u.bean.setBeLikedCount(liked);
        JsonObject o = GSON.toJsonTree(u.bean).getAsJsonObject();
        if (!self) {
            o.remove("phone");
            o.remove("unionid");
        }
        return o;
    }

    /** 409 bad format, 406 under 18, 408 album empty or naming a photo that is not the user's. */
    private void editProfile(User me, String body) {
        JsonObject in = parseObject(body, 409);
        JsonObject merged = GSON.toJsonTree(me.bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (EDITABLE.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        UserBean nb;
        try {
            nb = GSON.fromJson(merged, UserBean.class);
        } catch (RuntimeException e) {
            throw new Fail(409, "参数格式错误");
        }
        if (in.has("name") && (nb.getName() == null || nb.getName().trim().isEmpty())) {
            throw new Fail(409, "昵称为空");
        }
        if (nb.getSex() < -1 || nb.getSex() > 1) {
            throw new Fail(409, "性别错误");
        }
        if (nb.getBirth() != null && !nb.getBirth().isEmpty()) {
            LocalDate birth;
            try {
                birth = LocalDate.parse(nb.getBirth(), BIRTH);
            } catch (DateTimeParseException e) {
                throw new Fail(409, "生日格式错误");
            }
            if (birth.isAfter(LocalDate.now())) {
                throw new Fail(409, "生日格式错误");
            }
            if (Period.between(birth, LocalDate.now()).getYears() < 18) {
                throw new Fail(406, "年龄必须大于18岁");
            }
        }
        if (nb.getAlbum() == null) {
            nb.setAlbum(new ArrayList<>());
        }
        if (in.has("album")) {
            if (nb.getAlbum().isEmpty()) {
                throw new Fail(408, "图片不存在");
            }
            for (Integer pid : nb.getAlbum()) {
                Photo p = pid == null ? null : photos.get(pid);
                if (p == null || !p.owner.equals(me.bean.getUid())) {
                    throw new Fail(408, "图片不存在");
                }
            }
        }
        if (!nb.getAlbum().isEmpty()) {
            Integer head = nb.getAlbum().get(0);
            List<Integer> old = me.bean.getAlbum();
            if (old == null || old.isEmpty() || !head.equals(old.get(0))) {
                nb.setHeadStatus(0); // a new head photo waits for review
            }
            nb.setHeadUrl(photos.get(head).url);
        }
        if (nb.getTag() == null) {
            nb.setTag(new ArrayList<>());
        }
        if (me.bean.getSex() == -1 && nb.getSex() != -1 && !me.wantSexChosen) {
            me.wantSex = nb.getSex() == 1 ? 0 : 1; // the opposite sex, as the app stores it then
        }
        me.bean = nb;
    }

    /** The same url added twice by one user (a retried POST) keeps its first id. */
    private int addPhoto(User owner, String photoUrl) {
        for (Map.Entry<Integer, Photo> e : photos.entrySet()) {
            if (e.getValue().owner.equals(owner.bean.getUid()) && e.getValue().url.equals(photoUrl)) {
                return e.getKey();
            }
        }
        int pid = nextPid++;
        photos.put(pid, new Photo(owner.bean.getUid(), photoUrl));
        return pid;
    }

    /** pid is "[3,7,9]"; the photos come in the order asked, unknown ids left out. */
    private JsonObject album(String pidList) {
        JsonArray arr = new JsonArray();
        if (pidList != null) {
            for (String s : pidList.replace("[", "").replace("]", "").split(",")) {
                try {
                    int pid = Integer.parseInt(s.trim());
                    Photo p = photos.get(pid);
                    if (p != null) {
                        UserPhotoBean b = new UserPhotoBean();
                        b.setPid(pid);
                        b.setUrl(p.url);
                        arr.add(GSON.toJsonTree(b));
                    }
                } catch (NumberFormatException ignored) {
                    // not a photo id
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("photos", arr);
        return o;
    }

    // ---------------------------------------------------------------- likes, matches, feed

    private static boolean likes(User a, User b) {
        String uid = b.bean.getUid();
        return a.likes.contains(uid) || (a.likesAll && !a.dislikes.contains(uid));
    }

    private void like(User me, String uid, List<Runnable> hubCalls) {
        User u = users.get(uid);
        if (u == null || u == me) {
            return;
        }
        me.likes.add(uid);
        me.dislikes.remove(uid);
        String a = me.bean.getUid();
        String key = pairKey(a, uid);
        if (likes(u, me) && !matches.containsKey(key)) {
            matches.put(key, System.currentTimeMillis() / 1000L);
            String conv = conversationId(a, uid);
            hubCalls.add(() -> {
                ChatHub.get().createConversation(conv, Arrays.asList(a, uid));
                ChatHub.get().sendTransient(conv, a, control(MATCH_SUCCESS, "uid", a));
            });
        }
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    /**
     * Candidates of the wanted sex from the male and female pools, each walked from its cursor
     * (a position in that sex's users, in creation order); for "both" the two alternate. The
     * viewer, users already liked, disliked or matched and users without a card are skipped.
     * At today's limit the same batch comes with status 406.
     */
    private JsonObject candidates(User me, int num, int maleIndex, int femaleIndex) {
        List<User> males = new ArrayList<>();
        List<User> females = new ArrayList<>();
        for (User u : users.values()) {
            if (u.bean.getSex() == 1) {
                males.add(u);
            } else if (u.bean.getSex() == 0) {
                females.add(u);
            }
        }
        int[] cursor = {Math.max(0, maleIndex), Math.max(0, femaleIndex)};
        List<List<User>> pools = Arrays.asList(males, females);
        JsonArray out = new JsonArray();
        int turn = me.wantSex == 0 ? 1 : 0;
        boolean[] done = {me.wantSex == 0, me.wantSex == 1};
        while (out.size() < num && !(done[0] && done[1])) {
            if (done[turn]) {
                turn = 1 - turn;
            }
            User c = next(me, pools.get(turn), cursor, turn);
            if (c == null) {
                done[turn] = true;
                continue;
            }
            JsonObject m = new JsonObject();
            m.add("user", view(c, false));
            m.addProperty("distance", 0f);
            m.addProperty("likeMe", likes(c, me) ? 1 : 0);
            out.add(m);
            if (me.wantSex == 2) {
                turn = 1 - turn;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("male_index", cursor[0]);
        o.addProperty("female_index", cursor[1]);
        o.add("users", out);
        limit(me);
        if (me.count >= (me.shared ? 240 : 200)) {
            throw new Fail(406, o);
        }
        return o;
    }

    private User next(User me, List<User> pool, int[] cursor, int which) {
        while (cursor[which] < pool.size()) {
            User c = pool.get(cursor[which]++);
            String uid = c.bean.getUid();
            if (c != me && !me.likes.contains(uid) && !me.dislikes.contains(uid)
                    && !matches.containsKey(pairKey(me.bean.getUid(), uid))
                    && c.bean.getName() != null && c.bean.getBirth() != null && c.bean.getHeadUrl() != null) {
                return c;
            }
        }
        return null;
    }

    private JsonArray matchList(User me) {
        List<Map.Entry<Long, User>> rows = new ArrayList<>();
        for (User u : users.values()) {
            Long t = matches.get(pairKey(me.bean.getUid(), u.bean.getUid()));
            if (t != null && u != me) {
                rows.add(new java.util.AbstractMap.SimpleEntry<>(t, u));
            }
        }
        rows.sort((x, y) -> Long.compare(y.getKey(), x.getKey()));
        JsonArray arr = new JsonArray();
        for (Map.Entry<Long, User> row : rows) {
            JsonObject item = new JsonObject();
            item.add("conversation", chatGroup(me, row.getValue()));
            item.addProperty("timestamp", row.getKey());
            item.addProperty("unReadCount", 0);
            item.addProperty("lastMsgTime", lastMsgTime(conversationId(me.bean.getUid(), row.getValue().bean.getUid())));
            arr.add(item);
        }
        return arr;
    }

    private JsonObject chatGroup(User me, User u) {
        Long t = matches.get(pairKey(me.bean.getUid(), u.bean.getUid()));
        JsonObject o = new JsonObject();
        o.addProperty("conversationId", conversationId(me.bean.getUid(), u.bean.getUid()));
        o.add("user", view(u, false));
        o.addProperty("timestamp", t == null ? 0L : t);
        o.addProperty("mySwitch", 0);
        o.addProperty("friendSwitch", 0);
        if (u.bean.getName() != null) {
            o.addProperty("name", u.bean.getName());
        }
        return o;
    }

    /** Time (ms) of the newest chat message of the conversation, control messages left out; 0 if none. */
    private static long lastMsgTime(String conv) {
        long[] t = {0L};
        hub(() -> {
            List<? extends AVIMMessage> list = ChatHub.get().messages(conv);
            if (list != null) {
                for (AVIMMessage m : list) {
                    boolean control = m instanceof AVIMTextMessage && ((AVIMTextMessage) m).getAttrs() != null
                            && ((AVIMTextMessage) m).getAttrs().containsKey("action");
                    if (!control) {
                        t[0] = Math.max(t[0], m.getTimestamp());
                    }
                }
            }
        });
        return t[0];
    }

    /** Today's counts; a new day starts at 06:00 local time. */
    private static void limit(User u) {
        String day = LocalDateTime.now().minusHours(6).toLocalDate().toString();
        if (!day.equals(u.limitDay)) {
            u.limitDay = day;
            u.count = 0;
            u.maleCount = 0;
            u.femaleCount = 0;
            u.shared = false;
        }
    }

    // ---------------------------------------------------------------- pages, versions, WeChat

    private Object version(String v) {
        JsonObject o = new JsonObject();
        if (newer(latestVersion, v)) {
            o.addProperty("version", latestVersion);
            o.addProperty("apkUrl", url + apkPath(latestVersion));
            o.addProperty("forceUpdate", versionForced ? 1 : 0);
            o.addProperty("message", "发现新版本 " + latestVersion + "\\n修复了一些问题");
        }
        return o;
    }

    private Object startPage() {
        SplashImgUrlBean b = new SplashImgUrlBean();
        b.setUrl(startImageUrl);
        if (startForced) {
            Stored apk = files.get(apkPath(latestVersion));
            b.setApkUrl(url + apkPath(latestVersion));
            b.setForceUpdate(1);
            b.setMessage("发现新版本 " + latestVersion + "\\n请更新后使用");
            b.setSize(String.format("%.2fKB", apk.bytes.length / 1024.0));
        }
        return b;
    }

    private JsonObject shareBean(User me) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, ShareItemBean> e : shares.entrySet()) {
            ShareItemBean s = e.getValue();
            ShareItemBean c = new ShareItemBean();
            c.setUrl(s.getUrl() + "?uid=" + me.bean.getUid());
            c.setTitle(s.getTitle());
            c.setSubtitle(s.getSubtitle());
            o.add(e.getKey(), GSON.toJsonTree(c));
        }
        return o;
    }

    private static boolean newer(String a, String b) {
        if (b == null) {
            return true;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String apkPath(String version) {
        return "/files/apk/uki-" + version + ".apk";
    }

    private void putApk(String version) {
        putFile(apkPath(version), Media.zip("README.txt", "uki " + version), null);
    }

    /** sns/oauth2/access_token turns the code into a token; sns/userinfo names unionid "wx-" + code. */
    private JsonObject wechat(String rel, Map<String, String> q) {
        JsonObject o = new JsonObject();
        String code;
        if (rel.equals("sns/oauth2/access_token") && (code = q.get("code")) != null && !code.isEmpty()) {
            String token = "wxat-" + newToken();
            wxTokens.put(token, code);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "wxrt-" + newToken());
            o.addProperty("openid", "wxo-" + code);
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", "wx-" + code);
        } else if (rel.equals("sns/userinfo") && (code = wxTokens.get(q.get("access_token"))) != null) {
            o.addProperty("openid", "wxo-" + code);
            o.addProperty("nickname", "微信用户");
            o.addProperty("sex", 0);
            o.addProperty("unionid", "wx-" + code);
        } else {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        }
        return o;
    }

    // ---------------------------------------------------------------- files

    String putFile(String path, byte[] bytes, String type) {
        files.put(path, new Stored(bytes, type != null ? type : typeOf(path)));
        return url + path;
    }

    /**
     * The OSS endpoint, a socket server of its own: the OSS SDK sends an endpoint given as an IP
     * address "PUT //KEY" with the bucket's domain as Host, a path HttpServer refuses. Uploads are
     * kept under /BUCKET/KEY (BUCKET the first label of Host) and served back like other files.
     */
    private String startOss() throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (true) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> oss(c));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void oss(Socket c) {
        try (Socket s = c; DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()))) {
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            String head;
            byte[] out = new byte[0];
            // No Authorization header or signature is checked, and any bucket named by Host is
            // accepted. OSS rejects an unsigned or wrongly signed PUT with 403. Every method other
            // than PUT, including HEAD and DELETE, falls through to the read branch below.
            if (request[0].equals("PUT")) {
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                in.readFully(body);
                String host = headers.getOrDefault("host", "");
                String bucket = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
                files.put("/" + bucket + "/" + request[1].replaceFirst("^/+", ""),
                        new Stored(body, headers.getOrDefault("content-type", typeOf(request[1]))));
                head = "HTTP/1.1 200 OK\r\nETag: \"" + md5(body) + "\"\r\nx-oss-request-id: "
                        + Integer.toHexString(random.nextInt()) + "\r\n";
            } else {
                Stored f = files.get(request[1].replaceFirst("\\?.*", "")); // resize queries are not applied
                // A missing object gets a 404 with an empty body, whereas OSS answers it with an
                // XML NoSuchKey error document. No bucket ACL or signature is checked before a
                // stored file is served.
                head = f == null ? "HTTP/1.1 404 Not Found\r\n" : "HTTP/1.1 200 OK\r\nContent-Type: " + f.type + "\r\n";
                out = f == null ? out : f.bytes;
            }
            OutputStream os = s.getOutputStream();
            os.write((head + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        return b.toString("UTF-8");
    }

    private static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (p.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        String[][] tags = {
                {"美食", "ff8a65", "火锅", "烧烤", "甜品", "日料", "川菜"},
                {"娱乐", "ba68c8", "KTV", "桌游", "密室逃脱", "剧本杀", "逛街"},
                {"运动", "4fc3f7", "跑步", "健身", "游泳", "篮球", "瑜伽"},
                {"音乐", "81c784", "流行", "摇滚", "民谣", "古典", "电子乐"},
                {"萌宠", "ffb74d", "猫", "狗", "兔子", "仓鼠", "鹦鹉"},
                {"电影", "e57373", "科幻", "喜剧", "爱情", "悬疑", "动画"}};
        for (String[] group : tags) {
            List<TagBean> list = new ArrayList<>();
            for (int i = 2; i < group.length; i++) {
                TagBean t = new TagBean();
                t.setType(group[0]);
                t.setColor(group[1]);
                t.setContent(group[i]);
                list.add(t);
            }
            tagCatalogue.add(list);
        }

        // name, sex, birth, city, business, signature, footmark, tags, likes every new user
        Object[][] people = {
                {"林小雨", 0, "1996/03/14", "浙江 杭州", "文化传媒 设计", "喜欢下雨天和热可可", "大理 厦门", "甜品 猫 民谣", true},
                {"陈思思", 0, "1998/07/22", "上海 上海", "金融保险 银行", "周末一起去看展吧", "东京 首尔", "日料 瑜伽 爱情", true},
                {"王悦", 0, "1995/11/02", "北京 北京", "公共事业 教育", "认真生活的小学老师", "西安 成都", "火锅 跑步 喜剧", false},
                {"赵婷", 0, "1999/01/30", "广东 深圳", "信息技术 互联网", "产品经理，爱打桌游", "香港 澳门", "桌游 狗 科幻", false},
                {"刘佳", 0, "1997/05/18", "四川 成都", "学生", "研究生在读，爱吃辣", "重庆 昆明", "川菜 KTV 流行", false},
                {"张伟", 1, "1994/09/09", "北京 北京", "信息技术 互联网", "写代码也写诗", "拉萨 青海湖", "篮球 摇滚 科幻", true},
                {"李浩", 1, "1996/12/25", "江苏 南京", "娱乐体育 运动体育", "健身教练，带你练", "三亚 桂林", "健身 烧烤 动画", true},
                {"周杰", 1, "1993/04/12", "广东 广州", "商业服务 咨询", "早茶爱好者", "新加坡 曼谷", "甜品 古典 悬疑", false},
                {"吴磊", 1, "1998/08/08", "湖北 武汉", "学生", "热干面和篮球", "长沙 南昌", "篮球 电子乐 喜剧", false},
                {"孙鹏", 1, "1995/02/14", "浙江 杭州", "工程制造 机械制造", "会修车的文艺青年", "苏州 黄山", "游泳 民谣 爱情", false}};
        int[] colours = {0xf06292, 0xba68c8, 0x9575cd, 0x7986cb, 0xff8a65,
                0x4fc3f7, 0x4db6ac, 0x81c784, 0xffb74d, 0xa1887f};
        for (int i = 0; i < people.length; i++) {
            Object[] p = people[i];
            User u = newUser();
            UserBean b = u.bean;
            b.setPhone(String.format("138000000%02d", i + 1));
            u.password = SEED_PASSWORD;
            b.setName((String) p[0]);
            b.setSex((Integer) p[1]);
            b.setBirth((String) p[2]);
            b.setStarSign(starSign((String) p[2]));
            b.setCity((String) p[3]);
            b.setBusiness((String) p[4]);
            b.setSignature((String) p[5]);
            b.setFootmark((String) p[6]);
            b.setTag(new ArrayList<>(Arrays.asList(((String) p[7]).split(" "))));
            u.likesAll = (Boolean) p[8];
            for (int k = 0; k < 3; k++) {
                int rgb = shade(colours[i], k);
                String photoUrl = putFile("/files/photos/u" + b.getUid() + "-" + k + ".png", Media.png(240, 320, rgb), null);
                b.getAlbum().add(addPhoto(u, photoUrl));
            }
            b.setHeadUrl(photos.get(b.getAlbum().get(0)).url);
            b.setHeadStatus(1);
            u.lastSeen = System.currentTimeMillis() - (i + 1) * 47L * 60000L;
        }

        String[][] guideList = {
                {"如何提高配对成功率", "用一张清晰的正脸照做头像，完善资料和标签，被喜欢的机会更多。"},
                {"每日浏览上限说明", "每天可以浏览200人，分享后提高到240人，早上6点重置。"},
                {"安全交友小贴士", "不要轻易透露住址和财务信息，遇到骚扰请在聊天中举报。"}};
        for (int i = 0; i < guideList.length; i++) {
            GuidBean g = new GuidBean();
            g.setTitle(guideList[i][0]);
            g.setUrl(putFile("/files/guide/" + (i + 1) + ".html", html(guideList[i][0], guideList[i][1]), null));
            guides.add(g);
        }

        String[] keywords = {"哈哈", "晚安", "么么哒", "好的", "再见"};
        int[] gifColours = {0xffd54f, 0x5c6bc0, 0xec407a, 0x66bb6a, 0x8d6e63};
        for (int i = 0; i < keywords.length; i++) {
            List<String> list = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                list.add(putFile("/files/gif/" + (i + 1) + "-" + k + ".gif", Media.gif(32, 32, shade(gifColours[i], k)), null));
            }
            gifs.put(keywords[i], list);
        }

        String[][] shareTexts = {
                {"homePage", "来UKI，遇见喜欢的人", "每天都有新的心动", "home"},
                {"detailPage", "这是我在UKI的主页", "来看看我吧", "detail"},
                {"matchPage", "我在UKI配对成功啦", "你也来试试", "match"}};
        for (String[] s : shareTexts) {
            ShareItemBean item = new ShareItemBean();
            item.setTitle(s[1]);
            item.setSubtitle(s[2]);
            item.setUrl(putFile("/files/share/" + s[3] + ".html", html(s[1], s[2]), null));
            shares.put(s[0], item);
        }
    }

    private static int shade(int rgb, int k) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int f = 100 - 18 * k;
        return ((r * f / 100) << 16) | ((g * f / 100) << 8) | (b * f / 100);
    }

    private static byte[] html(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String starSign(String birth) {
        LocalDate d = LocalDate.parse(birth, BIRTH);
        int md = d.getMonthValue() * 100 + d.getDayOfMonth();
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座"};
        String sign = "摩羯座";
        for (int i = 0; i < starts.length; i++) {
            if (md >= starts[i]) {
                sign = names[i];
            }
        }
        return sign;
    }

    // ---------------------------------------------------------------- small helpers

    private static AVIMTextMessage control(String action, String key, Object value) {
        AVIMTextMessage m = new AVIMTextMessage();
        m.setText("");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("action", action);
        attrs.put(key, value);
        m.setAttrs(attrs);
        return m;
    }

    /** Runs a chat hub call; outside Robolectric (main) the hub may not work, which is logged. */
    private static void hub(Runnable call) {
        try {
            call.run();
        } catch (Throwable t) {
            System.err.println("[uki-api] chat hub call failed: " + t);
        }
    }

    private static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject parseObject(String body, int status) {
        try {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(status, "参数格式错误");
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    list.add(x.getAsString());
                }
            }
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // skipped
                }
            }
        }
        return map;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Req {
        final String method;
        final String path;
        final HttpExchange ex;
        final String body;
        final Map<String, String> params;
        final List<Runnable> hubCalls;

        Req(String method, String path, HttpExchange ex, byte[] body, List<Runnable> hubCalls) {
            this.method = method;
            this.path = path;
            this.ex = ex;
            this.body = new String(body, StandardCharsets.UTF_8);
            this.hubCalls = hubCalls;
            params = query(ex.getRequestURI().getRawQuery());
            if (contentType().startsWith("application/x-www-form-urlencoded")) {
                params.putAll(query(this.body));
            }
        }

        String contentType() {
            String t = ex.getRequestHeaders().getFirst("Content-Type");
            return t == null ? "" : t.toLowerCase();
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int otherwise) {
            String v = params.get(name);
            if (v == null) {
                return otherwise;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + name);
            }
        }

        /** The Authorization header: "token X" or a bare "X". */
        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            if (h == null) {
                return "";
            }
            h = h.trim();
            return h.regionMatches(true, 0, "token ", 0, 6) ? h.substring(6).trim() : h;
        }
    }

    private static final class User {
        UserBean bean = new UserBean();
        String password;
        String qq;
        int wantSex = 2;
        boolean wantSexChosen;
        boolean likesAll;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> dislikes = new HashSet<>();
        long lastSeen;
        String limitDay;
        int count;
        int maleCount;
        int femaleCount;
        boolean shared;
    }

    private static final class Photo {
        final String owner;
        final String url;

        Photo(String owner, String url) {
            this.owner = owner;
            this.url = url;
        }
    }

    private static final class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, String message) {
            super(message);
            this.status = status;
            this.body = null;
        }

        Fail(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }
}
