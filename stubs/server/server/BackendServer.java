// Stand-in for the app's backend server, for runs and tests on this machine: a JDK HTTP
// server that answers every endpoint the app calls (HttpInterface, UserService, the device-info
// upload and the files the app downloads) from what it holds. Accounts are registered with a
// password and logged in with it; login issues a token that the token-taking endpoints require.
// Uploaded records are kept per account and served back by their getters; friends, challenges,
// reviews and messages are kept in memory. Version, language, function and watch-face tables and the
// weather forecasts are read from the files folder it also serves. Replies use the app's envelope {code, msg, data}.
// Start: java -cp <test classpath> server.BackendServer [port] [files folder]; then run the app
// with -Dcpluse.server=http://127.0.0.1:<port>.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class BackendServer {
    public static final int NO_TOKEN = 10001, NOT_FOUND = 10002, NO_ACCOUNT = 10003, WRONG_PASSWORD = 10004, TAKEN = 10005, WRONG_CODE = 10006;

    interface Route {
        Object run(Req r, Account a) throws Exception;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        String method, path;
        Map<String, String> q = new HashMap<>();
        byte[] body;

        String q(String k) {
            return q.get(k);
        }

        JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static class Account {
        String userId, userName, password, token, signDay = "";
        int scores, firstLogin;
        JsonObject info = new JsonObject();
        Set<String> focus = new LinkedHashSet<>(), likedBy = new LinkedHashSet<>();
        Map<String, Map<String, JsonObject>> records = new HashMap<>();
        List<JsonObject> messages = new ArrayList<>(), challengeMessages = new ArrayList<>();

        Map<String, JsonObject> kind(String kind) {
            Map<String, JsonObject> m = records.get(kind);
            if (m == null) records.put(kind, m = new LinkedHashMap<>());
            return m;
        }
    }

    static class Challenge {
        int id;
        String creator, type, startTimeType, timeZone, created;
        Set<String> members = new LinkedHashSet<>();
        List<JsonObject> reviews = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final File files;
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes of outside services, answered without the app's envelope. */
    private final Map<String, Route> plain = new HashMap<>();
    private final Map<String, Account> byName = new HashMap<>(), byId = new HashMap<>(), byToken = new HashMap<>();
    private final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    private final Map<String, Integer> watchDownloads = new HashMap<>();
    private final Map<String, String> deviceInfos = new HashMap<>(), codes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>(), gpsTokens = new ArrayList<>();
    private int nextId = 1000;

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 9000,
                new File(args.length > 1 ? args[1] : "stubs/server/files"));
        System.out.println("backend stand-in on " + s.url() + " serving " + s.files.getAbsolutePath());
    }

    public BackendServer(int port, File files) throws IOException {
        this.files = files;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The mailbox of an address: the last code sent to it and not yet checked, or null. */
    public synchronized String mailedCode(String email) {
        return codes.get(email);
    }

    /** The feedback received, each as its request body. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // accounts
        open("POST user/register", (r, a) -> {
            JsonObject b = r.json();
            String name = str(b, "userName");
            if (name == null || str(b, "password") == null) throw new Fail(NOT_FOUND, "userName and password needed");
            if (byName.containsKey(name)) throw new Fail(TAKEN, "account exists");
            Account n = newAccount(name, str(b, "password"));
            for (String k : Arrays.asList("nickname", "sex", "birth", "height", "weight", "heightOfUnit", "weightOfUnit"))
                if (b.has(k)) n.info.add(k, b.get(k));
            return userBean(n, true);
        });
        open("POST user/login", (r, a) -> {
            JsonObject b = r.json();
            Account n = byName.get(str(b, "userName"));
            if (n == null) throw new Fail(NO_ACCOUNT, "no such account");
            if (!n.password.equals(str(b, "password"))) throw new Fail(WRONG_PASSWORD, "wrong password");
            return userBean(login(n), true);
        });
        open("POST user/thirdPartyLogin", (r, a) -> {
            JsonObject b = r.json();
            String name = "third:" + str(b, "type") + ":" + str(b, "openId");
            Account n = byName.get(name);
            if (n == null) {
                n = newAccount(name, UUID.randomUUID().toString());
                n.firstLogin = 1;
                n.info.addProperty("nickname", str(b, "nickName"));
                n.info.addProperty("avatar", str(b, "headImage"));
                n.info.addProperty("sex", str(b, "sex"));
            } else n.firstLogin = 0;
            return userBean(login(n), true);
        });
        open("GET user/sendCode", (r, a) -> {
            String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode()) % 900000);
            codes.put(r.q("email"), code);
            System.out.println("code for " + r.q("email") + " (" + r.q("language") + "): " + code);
            return null;
        });
        open("POST user/validCode", (r, a) -> {
            JsonObject b = r.json();
            String code = codes.get(str(b, "email"));
            if (code == null || !code.equals(str(b, "code"))) throw new Fail(WRONG_CODE, "wrong code");
            codes.remove(str(b, "email"));
            return null;
        });
        open("PUT user/resetPassword", (r, a) -> {
            JsonObject b = r.json();
            Account n = byName.get(str(b, "userName"));
            if (n == null) throw new Fail(NO_ACCOUNT, "no such account");
            if (str(b, "password") == null) throw new Fail(NOT_FOUND, "password needed");
            n.password = str(b, "password");
            return userBean(n, false);
        });
        auth("GET user/getBindAccount", (r, a) -> {
            JsonObject o = new JsonObject();
            o.addProperty("userName", a.userName);
            o.addProperty("userId", a.userId);
            o.add("accounts", gson.toJsonTree(a.kind("bind").values()));
            return o;
        });
        // a bound platform account signs in to this account (thirdPartyLogin finds it by the same name)
        auth("PUT user/bindAccount", (r, a) -> {
            JsonObject b = r.json();
            String name = "third:" + str(b, "type") + ":" + str(b, "openId");
            if (byName.containsKey(name)) throw new Fail(TAKEN, "platform account already in use");
            b.remove("token");
            byName.put(name, a);
            a.kind("bind").put(str(b, "type"), b);
            return null;
        });
        auth("PUT user/unbindAccount", (r, a) -> {
            JsonObject o = a.kind("bind").remove(str(r.json(), "type"));
            if (o == null) throw new Fail(NOT_FOUND, "not bound");
            byName.remove("third:" + str(o, "type") + ":" + str(o, "openId"));
            return null;
        });
        auth("GET user/deleteUser", (r, a) -> {
            byName.remove(a.userName);
            byId.remove(a.userId);
            byToken.remove(a.token);
            return null;
        });
        auth("PUT user/updateUserInfo", (r, a) -> {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet())
                if (!e.getKey().equals("token")) a.info.add(e.getKey(), e.getValue());
            return null;
        });
        auth("POST user/updateAvatar", (r, a) -> {
            File f = new File(files, "avatar/" + a.userId + ".jpg");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), filePart(r.body));
            a.info.addProperty("avatar", url() + "/avatar/" + a.userId + ".jpg");
            return null;
        });
        auth("GET user/getUserInfo", (r, a) -> userBean(account(r.q("userId")), false));
        auth("GET user/getNums", (r, a) -> {
            JsonObject o = new JsonObject();
            o.addProperty("fansNum", fans(a).size());
            o.addProperty("focusNum", a.focus.size());
            int joined = 0;
            for (Challenge c : challenges.values()) if (c.members.contains(a.userId)) joined++;
            o.addProperty("succNum", joined);
            o.addProperty("scores", a.scores);
            int unread = 0;
            for (JsonObject m : a.messages) if (m.get("read").getAsInt() == 0) unread++;
            o.addProperty("msgNum", unread);
            return o;
        });
        auth("GET getMsg", (r, a) -> page(read(a.messages, r.q("read")), r.q("pageNum"), r.q("pageSize")));
        open("POST user/feedback", (r, a) -> {
            feedback.add(new String(r.body, StandardCharsets.UTF_8));
            return null;
        });
        open("GET user/update", (r, a) -> {
            // the platform's version table (one version or a list): its newest, only when newer than the installed one
            JsonElement table = file("update/" + r.q("platform") + ".json");
            JsonArray versions = new JsonArray();
            if (table.isJsonArray()) versions.addAll(table.getAsJsonArray());
            else versions.add(table);
            JsonObject newest = null;
            for (JsonElement e : versions)
                if (newest == null || e.getAsJsonObject().get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())
                    newest = e.getAsJsonObject();
            if (newest == null || newest.get("versionCode").getAsInt() <= Integer.parseInt(r.q("versionCode")))
                throw new Fail(NOT_FOUND, "no newer version");
            return newest;
        });

        // records: uploads kept per account under a key field, served back by their getters
        store("POST sport/saveStepInfo", "step", "list", "dates");
        store("POST health/sleepData", "sleep", "sleepdata", "date");
        store("POST health/heartRateData", "heartRate", "heartRates", "testMomentTime");
        store("POST health/heartDay", "heartDay", "list", "date");
        store("POST sport/saveBloodPressure", "bloodPressure", "list", "testMomentTime");
        store("POST health/bloodPressureDay", "bloodPressureDay", "list", "date");
        store("POST health/bloodOxygenDay", "oxygenDay", "list", "date");
        store("POST health/unLineBloodOxygen", "oxygen", "list", "testMomentTime");
        store("POST health/tempinfo", "tempDay", "list", "date");
        store("POST health/saveRealTempinfo", "realTempDay", "list", "date");
        store("POST health/saveYeWenTemp", "yeTemp", "tempLists", "testMomentTime");
        store("POST user/saveStride", "stride", "list", null);
        store("POST glass/saveOptometry", "optometry", "list", "recordTime");
        serve("GET sport/getStep", "step");
        serve("GET sport/getBloodPressure", "bloodPressure");
        serve("GET glass/getGlassInfo", "glass");
        serve("GET glass/getOptoMetry", "optometry");
        serve("GET health/sleepData", "sleep");
        serve("GET health/heartRateData", "heartRate");
        serve("GET health/heartDay", "heartDay");
        serve("GET health/bloodPressureDay", "bloodPressureDay");
        serve("GET health/bloodOxygenDay", "oxygenDay");
        serve("GET health/unLineBloodOxygen", "oxygen");
        serve("GET health/tempInfo", "tempDay");
        serve("GET health/getRealTempInfo", "realTempDay");
        auth("GET glass/deleteOptoMetry", (r, a) -> {
            a.kind("optometry").keySet().removeAll(Arrays.asList(r.q("ids").split(",")));
            return null;
        });
        auth("GET sport/getSleepTime", (r, a) -> sleepMinutes(a, r.q("date"), "totalTime"));
        auth("GET sport/getDeepSleepTime", (r, a) -> sleepMinutes(a, r.q("date"), "deepTime"));
        // exercises travel as a gzip of a serialized JSON string, sent as ISO-8859-1 text; rows carry their account
        open("POST sport/saveExerciseData2", (r, a) -> storeExercises(r, "exercise"));
        open("POST sport/saveExerciseDetail2", (r, a) -> storeExercises(r, "exerciseDetail"));
        auth("GET sport/getExerciseData2", (r, a) -> gzip(range(a, "exercise", r.q("fromDate"), r.q("toDate"))));
        auth("GET sport/getExerciseDetail2", (r, a) -> gzip(range(a, "exerciseDetail", r.q("fromDate"), r.q("toDate"))));

        // friends
        auth("GET friend/focus", (r, a) -> {
            Account f = account(r.q("userId"));
            if (a.focus.add(f.userId)) message(f, a, "focus", null);
            return null;
        });
        auth("GET friend/unfocus", (r, a) -> a.focus.remove(account(r.q("userId")).userId) ? null : null);
        auth("POST like/week/step/like", (r, a) -> account(r.q("userId")).likedBy.add(a.userId) ? null : null);
        auth("POST like/week/step/dislike", (r, a) -> account(r.q("userId")).likedBy.remove(a.userId) ? null : null);
        auth("GET friend/getFriendList", (r, a) -> friends(a.focus));
        auth("GET sport/getFriendData", (r, a) -> sport(account(r.q("userId"))));
        user("GET friend/friends", (r, a) -> page(friends(a.focus), r.q("pageNum"), r.q("pageSize")));
        // group "1": the users a follows, "2": a's fans; each marked with whether a follows them
        user("GET friend/friendsByGroup", (r, a) -> {
            if (!"1".equals(r.q("group")) && !"2".equals(r.q("group"))) throw new Fail(NOT_FOUND, "no such group");
            List<JsonObject> list = friends("1".equals(r.q("group")) ? a.focus : fans(a));
            for (JsonObject o : list) o.addProperty("focus", a.focus.contains(o.get("userCode").getAsString()) ? 1 : 0);
            return page(list, r.q("pageNum"), r.q("pageSize"));
        });
        user("GET friend/personalFriends", (r, a) -> page(friends(account(r.q("searchUserId")).focus), r.q("pageNum"), r.q("pageSize")));
        user("GET friend/weekRank", (r, a) -> {
            List<JsonObject> rank = new ArrayList<>();
            rank.add(sport(a));
            for (String id : a.focus) if (byId.containsKey(id)) rank.add(sport(byId.get(id)));
            for (JsonObject o : rank) o.addProperty("like", byId.get(o.get("userId").getAsString()).likedBy.contains(a.userId) ? 1 : 0);
            rank.sort((x, y) -> y.get("step").getAsInt() - x.get("step").getAsInt());
            return page(rank, r.q("pageNum"), r.q("pageSize"));
        });
        user("GET msg/messages", (r, a) -> page(a.messages, r.q("pageNum"), r.q("pageSize")));
        user("GET msg/read", (r, a) -> {
            find(a.messages, r.q("id")).addProperty("read", 1);
            return null;
        });
        user("GET msg/delete", (r, a) -> a.messages.remove(find(a.messages, r.q("id"))) ? null : null);

        // challenges
        auth("POST challenge/create", (r, a) -> {
            JsonObject b = r.json();
            Challenge c = new Challenge();
            c.id = nextId++;
            c.creator = a.userId;
            c.type = str(b, "type");
            c.startTimeType = str(b, "startTimeType");
            c.timeZone = str(b, "timeZone");
            c.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            c.members.add(a.userId);
            challenges.put(c.id, c);
            JsonObject o = new JsonObject();
            o.addProperty("challengeId", c.id);
            o.addProperty("type", c.type);
            o.addProperty("startTimeType", c.startTimeType);
            return o;
        });
        auth("POST challenge/inviteFriend", (r, a) -> {
            JsonObject b = r.json();
            Challenge c = challenge(str(b, "challengeId"));
            for (String id : str(b, "friendIds").split(","))
                if (!id.trim().isEmpty()) invite(a, account(id.trim()), c.id, null);
            return null;
        });
        auth("GET challenge/join", (r, a) -> challenge(r.q("challengeId")).members.add(a.userId) ? null : null);
        open("GET challenge/joinChallenge", (r, a) -> {
            Account u = account(r.q("userId"));
            Challenge c = challenge(r.q("challengeId"));
            c.members.add(u.userId);
            for (JsonObject m : u.challengeMessages)
                if (m.get("challengeId").getAsInt() == c.id && r.q("inviterId").equals(m.get("fromUserId").getAsString()))
                    m.addProperty("read", 1);
            return null;
        });
        auth("GET challenge/quit", (r, a) -> challenge(r.q("challengeId")).members.remove(a.userId) ? null : null);
        auth("POST challenge/remove", (r, a) -> {
            for (String id : r.q("ids").split(",")) {
                Challenge c = challenges.get(Integer.valueOf(id.trim()));
                if (c != null && c.members.remove(a.userId) && c.members.isEmpty()) challenges.remove(c.id);
            }
            return null;
        });
        auth("GET challenge/challengeList", (r, a) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Challenge c : challenges.values())
                if (c.members.contains(a.userId) && (r.q("type") == null || r.q("type").equals(c.type))) list.add(challengeJson(c));
            return list;
        });
        auth("GET challenge/challengeInfo", (r, a) -> challengeJson(challenge(r.q("challengeId"))));
        auth("GET challenge/reviewChallenge", (r, a) -> {
            Challenge c = challenge(r.q("challengeId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(nextId++));
            o.addProperty("challengeId", c.id);
            o.addProperty("userId", a.userId);
            o.add("nickname", a.info.get("nickname"));
            o.addProperty("review", r.q("review"));
            o.add("likes", new JsonArray());
            c.reviews.add(o);
            return null;
        });
        auth("GET challenge/likeReview", (r, a) -> {
            for (Challenge c : challenges.values())
                for (JsonObject o : c.reviews)
                    if (o.get("id").getAsString().equals(r.q("reviewId"))) {
                        if (!o.getAsJsonArray("likes").contains(gson.toJsonTree(a.userId))) o.getAsJsonArray("likes").add(a.userId);
                        return null;
                    }
            throw new Fail(NOT_FOUND, "no such review");
        });
        auth("GET challenge/signIn", (r, a) -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!today.equals(a.signDay)) {
                a.signDay = today;
                a.scores++;
            }
            return null;
        });
        auth("GET challenge/getMsg", (r, a) -> page(read(a.challengeMessages, r.q("read")), r.q("pageNum"), r.q("pageSize")));
        user("GET challenge/inviteMessages", (r, a) -> page(a.challengeMessages, r.q("pageNum"), r.q("pageSize")));
        user("GET challenge/invite", (r, a) -> {
            invite(a, account(r.q("friendId")), 0, r.q("note"));
            return null;
        });
        user("GET challenge/reviews", (r, a) -> page(challenge(r.q("challengeId")).reviews, r.q("pageNum"), r.q("pageSize")));
        user("GET challenge/reviewsByKey", (r, a) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : challenge(r.q("key")).reviews)
                if (o.has(r.q("findType")) && o.get(r.q("findType")).getAsString().equals(r.q("value"))) list.add(o);
            return list;
        });

        // device and files
        open("GET device/getFunctionByFirmware", (r, a) -> file("function/" + r.q("firmware") + ".json"));
        open("GET device/getLanguage", (r, a) -> file("language/" + r.q("deviceName") + ".json"));
        open("GET device/getLanguagePic", (r, a) -> file("languagePic/" + r.q("deviceName") + ".json"));
        open("GET device/getWatch", (r, a) -> {
            JsonArray list = file("watch/" + r.q("mode") + ".json").getAsJsonArray();
            for (JsonElement e : list) {
                Integer n = watchDownloads.get(e.getAsJsonObject().get("id").getAsString());
                e.getAsJsonObject().addProperty("downloadNum", n == null ? 0 : n);
            }
            return list;
        });
        open("GET device/addWatch", (r, a) -> {
            Integer n = watchDownloads.get(r.q("id"));
            watchDownloads.put(r.q("id"), n == null ? 1 : n + 1);
            return null;
        });
        open("GET device/getDevicePicture", (r, a) -> {
            String path = "device/" + r.q("deviceName") + ".png";
            if (!new File(files, path).isFile()) throw new Fail(NOT_FOUND, "no picture");
            JsonObject o = new JsonObject();
            o.addProperty("resource", url() + "/" + path);
            return o;
        });
        // the weather service: forecasts held per place (weather/forecast.json: [{lat, lon, daily}]), the nearest
        // place within half a degree of lat/lon answered as that service answers, without the envelope
        plain.put("GET data/2.5/onecall", (r, a) -> {
            // The appid, units and exclude parameters are ignored here, while the weather service
            // needs a valid appid, converts values by units and leaves out the parts named in
            // exclude; the answer is the stored place object as the forecast file holds it.
            double lat = Double.parseDouble(r.q("lat")), lon = Double.parseDouble(r.q("lon"));
            JsonObject nearest = null;
            double best = 0.25;
            for (JsonElement e : file("weather/forecast.json").getAsJsonArray()) {
                JsonObject place = e.getAsJsonObject();
                double d = Math.pow(place.get("lat").getAsDouble() - lat, 2) + Math.pow(place.get("lon").getAsDouble() - lon, 2);
                // Only places stored in the file can be answered, and the squared distance must be
                // at most 0.25: a query 0.3 degrees north and 0.4 east of a place (0.09 + 0.16 =
                // 0.25) still matches it, while 0.4 and 0.4 (0.32) does not; the service itself
                // forecasts for any coordinates.
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
            if (nearest == null) throw new Fail(NOT_FOUND, "no weather near " + lat + "," + lon);
            return nearest;
        });
        open("GET device/getToken", (r, a) -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", UUID.randomUUID().toString());
            gpsTokens.add(o.get("token").getAsString());
            return o;
        });
        open("POST device/saveDeviceInfo", (r, a) -> {
            JsonObject b = r.json();
            deviceInfos.put(str(b, "mac"), b.toString());
            return null;
        });
    }

    private void open(String key, Route route) {
        routes.put(key, route);
    }

    private void auth(String key, Route route) {
        routes.put(key, (r, a) -> {
            Account t = byToken.get(r.q("token") != null ? r.q("token") : r.body.length > 0 && r.body[0] == '{' ? str(r.json(), "token") : null);
            if (t == null) throw new Fail(NO_TOKEN, "token missing or not valid");
            return route.run(r, t);
        });
    }

    /** The MVP screens name the user by userId (or by its token). */
    private void user(String key, Route route) {
        routes.put(key, (r, a) -> route.run(r, account(r.q("userId"))));
    }

    private void store(String key, String kind, String listKey, String keyField) {
        auth(key, (r, a) -> {
            for (JsonElement e : r.json().getAsJsonArray(listKey)) {
                JsonObject o = e.getAsJsonObject();
                a.kind(kind).put(keyField == null ? o.toString() : o.get(keyField).getAsString(), o);
            }
            return null;
        });
    }

    private void serve(String key, String kind) {
        auth(key, (r, a) -> range(a, kind, r.q("beginTime"), r.q("endTime")));
    }

    // ------------------------------------------------------------------ helpers

    private Account newAccount(String name, String password) {
        Account n = new Account();
        n.userId = String.valueOf(nextId++);
        n.userName = name;
        n.password = password;
        n.info.addProperty("nickname", name);
        byName.put(name, n);
        byId.put(n.userId, n);
        return login(n);
    }

    private Account login(Account n) {
        byToken.remove(n.token);
        n.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(n.token, n);
        return n;
    }

    private Account account(String idOrToken) throws Fail {
        Account a = idOrToken == null ? null : byId.containsKey(idOrToken) ? byId.get(idOrToken) : byToken.get(idOrToken);
        if (a == null) throw new Fail(NO_ACCOUNT, "no such user");
        return a;
    }

    private Challenge challenge(String id) throws Fail {
        Challenge c = id == null ? null : challenges.get(Integer.valueOf(id));
        if (c == null) throw new Fail(NOT_FOUND, "no such challenge");
        return c;
    }

    private JsonObject userBean(Account a, boolean own) {
        JsonObject o = a.info.deepCopy();
        o.addProperty("userId", a.userId);
        if (own) o.addProperty("token", a.token);
        o.addProperty("signIn", a.signDay.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) ? 1 : 0);
        o.addProperty("firstLogin", a.firstLogin);
        o.addProperty("fansNum", fans(a).size());
        o.addProperty("focusNum", a.focus.size());
        return o;
    }

    private Set<String> fans(Account a) {
        Set<String> s = new LinkedHashSet<>();
        for (Account o : byId.values()) if (o.focus.contains(a.userId)) s.add(o.userId);
        return s;
    }

    private List<JsonObject> friends(Set<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            Account f = byId.get(id);
            if (f == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty(f.userName.contains("@") ? "email" : "phone", f.userName);
            o.addProperty("userCode", f.userId);
            o.add("nickname", f.info.get("nickname"));
            list.add(o);
        }
        return list;
    }

    /** Steps of the last seven days and the likes of the user. */
    private JsonObject sport(Account a) {
        String from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 6 * 86400000L));
        int step = 0;
        for (JsonObject s : a.kind("step").values())
            if (s.get("dates").getAsString().compareTo(from) >= 0) step += s.get("step").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.add("nickname", a.info.get("nickname"));
        o.addProperty("step", step);
        o.addProperty("likeNum", a.likedBy.size());
        return o;
    }

    private JsonObject challengeJson(Challenge c) {
        JsonObject o = new JsonObject();
        o.addProperty("challengeId", c.id);
        o.addProperty("creator", c.creator);
        o.addProperty("type", c.type);
        o.addProperty("startTimeType", c.startTimeType);
        o.addProperty("timeZone", c.timeZone);
        o.addProperty("createTime", c.created);
        o.add("members", gson.toJsonTree(friends(c.members)));
        o.add("reviews", gson.toJsonTree(c.reviews));
        return o;
    }

    private void message(Account to, Account from, String type, String note) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("fromUserId", from.userId);
        m.add("nickname", from.info.get("nickname"));
        m.addProperty("type", type);
        m.addProperty("note", note);
        m.addProperty("read", 0);
        to.messages.add(m);
    }

    private void invite(Account from, Account to, int challengeId, String note) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("challengeId", challengeId);
        m.addProperty("fromUserId", from.userId);
        m.add("nickname", from.info.get("nickname"));
        m.addProperty("note", note);
        m.addProperty("read", 0);
        to.challengeMessages.add(m);
    }

    private static JsonObject find(List<JsonObject> list, String id) throws Fail {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        throw new Fail(NOT_FOUND, "no such message");
    }

    private static List<JsonObject> read(List<JsonObject> list, String read) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (read == null || o.get("read").getAsString().equals(read)) out.add(o);
        return out;
    }

    /** pageNum counts from 1. */
    private static List<JsonObject> page(List<JsonObject> list, String pageNum, String pageSize) {
        if (pageNum == null || pageSize == null) return list;
        int size = Integer.parseInt(pageSize), from = Math.max(0, (Integer.parseInt(pageNum) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** Records whose key (a date or a time) falls on the days from..to; no bound where none is given. */
    private static List<JsonObject> range(Account a, String kind, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : a.kind(kind).entrySet()) {
            String day = e.getKey().length() > 10 ? e.getKey().substring(0, 10) : e.getKey();
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) out.add(e.getValue());
        }
        return out;
    }

    /** Minutes of sleep per day of the month ("yyyy-MM") of date, from the uploaded sleep records. */
    private static Map<Integer, Integer> sleepMinutes(Account a, String date, String field) {
        Map<Integer, Integer> m = new LinkedHashMap<>();
        String month = date.length() > 7 ? date.substring(0, 7) : date;
        for (JsonObject s : a.kind("sleep").values()) {
            String day = s.get("date").getAsString();
            if (day.startsWith(month) && day.length() >= 10)
                m.put(Integer.parseInt(day.substring(8, 10)), s.get(field).getAsInt());
        }
        return m;
    }

    private Object storeExercises(Req r, String kind) throws Exception {
        byte[] gz = str(r.json(), "list").getBytes(StandardCharsets.ISO_8859_1);
        String json;
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(gz)))) {
            json = (String) in.readObject();
        }
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            account(str(o, "account")).kind(kind).put(o.get("date").getAsString() + "#" + str(o, "type"), o);
        }
        return null;
    }

    private String gzip(List<JsonObject> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(gson.toJson(list));
        }
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private JsonElement file(String path) throws Fail, IOException {
        File f = new File(files, path);
        if (!f.isFile()) throw new Fail(NOT_FOUND, "no file " + path);
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** The bytes of the single file part of a multipart body. */
    private static byte[] filePart(byte[] body) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = s.substring(0, s.indexOf("\r\n"));
        int start = s.indexOf("\r\n\r\n") + 4, end = s.indexOf("\r\n" + boundary, start);
        return s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            r.body = b.toByteArray();
        }
        Route outside = plain.get(r.method + " " + r.path);
        if (outside != null) {
            try {
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(outside.run(r, null)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Failures come back as plain text with status 404, where the weather service
                // answers errors with a JSON body holding cod and message.
                send(ex, 404, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Route route = routes.get(r.method + " " + r.path);
        JsonObject reply = new JsonObject();
        if (route == null) {
            File f = new File(files, r.path);
            if (r.method.equals("GET") && f.isFile() && f.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", ("no " + r.method + " " + r.path).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try {
            Object data = route.run(r, null);
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", NOT_FOUND);
            reply.addProperty("msg", "bad request: " + e);
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
