// Part of the stand-in for the app's backend server: the in-memory state, seeded on start.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {
    public static final long DAY = 24L * 3600 * 1000;
    public final long now = System.currentTimeMillis();
    public final List<Map<String, Object>> users = new ArrayList<>();
    public final List<Map<String, Object>> clubs = new ArrayList<>();
    public final List<Map<String, Object>> activities = new ArrayList<>();
    public final List<Map<String, Object>> batches = new ArrayList<>();
    public final List<Map<String, Object>> articles = new ArrayList<>();
    public final List<Map<String, Object>> subjects = new ArrayList<>();
    public final List<Map<String, Object>> topics = new ArrayList<>();
    public final List<Map<String, Object>> moments = new ArrayList<>();
    public final List<String> hotCities = new ArrayList<>(Arrays.asList("北京", "上海", "广州", "深圳", "杭州"));
    public final List<String> labels = new ArrayList<>(Arrays.asList("徒步", "登山", "骑行", "摄影", "露营", "滑雪"));
    public final Map<String, Object> version = obj("platform", 2, "url", "http://api.travelapp.example/download/app.apk",
            "currentCode", 1, "currentVersion", "1.0", "id", 1, "updateDescA", "", "updateDescB", "",
            "isMustUpdate", 0, "isUpdate", 0, "appSize", "1M", "modifyDate", 0L, "updateHistoryVersion", "");
    public final Map<Long, Set<Long>> clubFollows = new HashMap<>();
    public int nextId = 1000;
    /** Account state: sms code per phone, token -> userId, "qq:"/"weixin:"/"sina:" + openId -> userId. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<String, Long> thirdBinds = new HashMap<>();
    /** The phone a user has proved with a code (checkBindPhone) and may now bind. */
    public final Map<Long, String> verifiedPhones = new HashMap<>();
    public final Map<Long, Map<String, Object>> notifySettings = new HashMap<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    private final Random random = new Random();

    public Store() {
        user(1, "山野", "13800000001", 1, 1, "徒步-登山");
        user(2, "小鹿", "13800000002", 0, 0, "摄影-露营");
        user(3, "阿飞", "13800000003", 1, 0, "骑行");
        for (Map<String, Object> u : users) u.put("password", md5("123456"));
        club(1, "山野户外俱乐部", "户外徒步与登山", "北京");
        club(2, "城市骑行社", "周末城市骑行", "上海");
        activity(1, "香山红叶徒步", 1, 1, "北京", 0, 3, 1);
        activity(2, "四姑娘山登山", 1, 1, "成都", 1680, 20, 4);
        activity(3, "环湖骑行", 2, 3, "上海", 0, 5, 1);
        activity(4, "坝上草原露营", 1, 1, "北京", 580, 10, 2);
        for (int i = 1; i <= 3; i++) {
            articles.add(obj("article", obj("id", i, "title", "户外攻略 " + i, "briefContent", "出行前的准备 " + i,
                    "content", "<p>出行前的准备 " + i + "</p>", "createTime", now - i * DAY, "userId", 1, "authorName", "山野",
                    "imgUrlList", list(img("article" + i))), "articleStatistic", obj("viewCount", 10 * i),
                    "author", obj("nickname", "山野")));
        }
        subjects.add(obj("appId", 1, "bannerId", 1, "bannerType", "1", "description", "秋季精选", "link", "",
                "title", "秋季精选", "openType", 3, "modifyDate", now, "url", img("banner1"), "imgW600H128", img("banner1"),
                "provinceId", 0, "countryId", 0, "cityId", 0));
        subjects.add(obj("appId", 1, "bannerId", 2, "bannerType", "1", "description", "附近的人", "link", "",
                "title", "附近的人", "openType", 5, "modifyDate", now, "url", img("banner2"), "imgW600H128", img("banner2"),
                "provinceId", 0, "countryId", 0, "cityId", 0));
        topics.add(obj("topicId", 1L, "title", "周末去哪儿", "longImageUrl", img("topic1"), "shortImageUrl", img("topic1"),
                "accessUrl", "", "linkUrl", "", "content", "周末短途", "contentType", "1", "openType", 3, "shareTitle", "",
                "shareDescription", "", "shareImageUrl", "", "shareUrl", "", "sortId", 1, "state", 1));
    }

    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Images are served by this server too, so that the image views have something to show. */
    public static String img(String name) {
        return "http://img.travelapp.example/images/" + name + ".png";
    }

    private void user(int id, String nick, String phone, int sex, int type, String hobby) {
        users.add(obj("userId", id, "nickname", nick, "nickName", nick, "userName", phone, "phone", phone,
                "password", "", "userAvatar", img("avatar" + id), "signature", "", "name", "", "cardType", "",
                "idCard", "", "province", "北京", "city", "北京", "userType", type, "birthday", 0L, "hobby", hobby,
                "sex", sex, "qq", "", "weixin", "", "sina", "", "emergencyName", "", "emergencyPhone", "",
                "sexFlag", "", "inviteCode", "A0000" + id, "inviteeCode", "", "inviteesFlag", false,
                "userCode", String.valueOf(100000 + id), "imKey", "", "imToken", "",
                "latitude", 39.9 + id / 100.0, "longitude", 116.4 + id / 100.0));
    }

    private void club(int id, String name, String brief, String city) {
        clubs.add(obj("clubId", id, "name", name, "logo", img("club" + id), "favIcon", img("club" + id), "tags", "户外",
                "domain", "club" + id, "area", city, "province", city, "city", city, "brief", brief, "customBrief", brief,
                "url", "", "activityTypeList", list("徒步", "骑行")));
    }

    private void activity(int id, String title, int clubId, int captainId, String city, int amount, int max, int days) {
        long begin = now + (id + 2) * DAY;
        activities.add(obj("activityId", id, "title", title, "cover", img("activity" + id),
                "pictures", img("activity" + id), "type", "徒步", "startCity", city, "startAddress", city + "市中心",
                "destination", title.substring(0, 2), "spot", title.substring(0, 2), "beginTime", begin,
                "endTime", begin + days * DAY, "deadline", begin - DAY, "days", days, "amount", amount,
                "applicantPeoples", 0, "maxPeoples", max, "interestCount", "0", "viewCount", 0, "clubId", clubId,
                "clubDomain", "club" + clubId, "activityStatus", 1, "accessUrl", "", "captainId", captainId, "city", city));
        for (int b = 0; b < 2; b++) {
            long bb = begin + b * 7 * DAY;
            batches.add(obj("id", id * 10 + b, "activityId", id, "clubId", clubId, "amount", (double) amount,
                    "prepaymentAmount", 0.0, "paymentCategory", amount == 0 ? 0 : 1, "state", 1, "beginTime", bb,
                    "endTime", bb + days * DAY, "deadline", bb - DAY, "appliedPeoples", 0, "remainingPeoples", max,
                    "maxPeoples", max, "complainEndTime", bb + (days + 7) * DAY));
        }
    }

    public Map<String, Object> user(long id) {
        for (Map<String, Object> u : users) if (((Number) u.get("userId")).longValue() == id) return u;
        return null;
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users) if (!phone.isEmpty() && phone.equals(u.get("phone"))) return u;
        return null;
    }

    /** A new ordinary user with a fresh id and a 6-letter invite code. */
    public Map<String, Object> addUser(String nick, String phone, int sex, String hobby) {
        int id = nextId++;
        user(id, nick, phone, sex, 0, hobby);
        Map<String, Object> u = users.get(users.size() - 1);
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append((char) ('a' + random.nextInt(26)));
            code = b.toString();
        } while (userByInviteCode(code) != null);
        u.put("inviteCode", code);
        u.put("province", "");
        u.put("city", "");
        addMessage(id, 0, 1, "欢迎加入", "欢迎你，" + nick + "！");
        return u;
    }

    public Map<String, Object> userByInviteCode(String code) {
        for (Map<String, Object> u : users) if (code.equalsIgnoreCase((String) u.get("inviteCode"))) return u;
        return null;
    }

    /** Issues a 6-digit sms code for the phone; it is printed, since no sms is sent. */
    public String smsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("sms code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code last issued for the phone. */
    public void useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new BackendServer.ApiError(400, "验证码错误");
        smsCodes.remove(phone);
    }

    /** Starts a session: a new token for the user. */
    public String login(long userId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The calling user: the request's userId; a dk_token, when sent, must be one issued to that user. */
    public Map<String, Object> caller(BackendServer.Request r) {
        Map<String, Object> u = user(r.userId());
        if (u == null) throw new BackendServer.ApiError(401, "请先登录");
        String token = r.query.get("dk_token");
        if (token != null && !token.isEmpty() && !Long.valueOf(r.userId()).equals(tokens.get(token))) {
            throw new BackendServer.ApiError(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** A user's message switches, "U" = on, "E" = off. */
    public Map<String, Object> notifySettings(long userId) {
        return notifySettings.computeIfAbsent(userId, k -> obj("msgAlert", "U", "soundAlert", "U",
                "vibratingAlert", "U", "shieldStrangers", "E"));
    }

    /** A message in the user's inbox (message/list.do), from another user or, with fromUserId 0, the system. */
    public void addMessage(long toUserId, long fromUserId, int type, String subject, String content) {
        Map<String, Object> from = user(fromUserId);
        messages.add(0, obj("messageId", messages.size() + 1, "toUserId", toUserId, "userId", fromUserId,
                "nickName", from == null ? "系统消息" : from.get("nickname"),
                "userAvatar", from == null ? img("system") : from.get("userAvatar"), "messageType", type,
                "subject", subject, "content", content, "readFlag", "N", "validDate", System.currentTimeMillis()));
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean followsClub(long userId, long clubId) {
        return clubFollows.getOrDefault(userId, new HashSet<>()).contains(clubId);
    }

    public List<Map<String, Object>> activitiesIn(String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : activities) {
            if (city == null || city.isEmpty() || city.equals(a.get("city"))) out.add(a);
        }
        return out.isEmpty() ? new ArrayList<>(activities) : out;
    }
}
