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
        // Seeded users get ids above the app's reserved IM session ids (2 moment notices, 3 group system messages).
        user(101, "山野", "13800000001", 1, 1, "徒步-登山");
        user(102, "小鹿", "13800000002", 0, 0, "摄影-露营");
        user(103, "阿飞", "13800000003", 1, 0, "骑行");
        for (Map<String, Object> u : users) u.put("password", md5("123456"));
        club(1, "山野户外俱乐部", "户外徒步与登山", "北京");
        club(2, "城市骑行社", "周末城市骑行", "上海");
        activity(1, "香山红叶徒步", 1, 101, "北京", 0, 3, 1);
        activity(2, "四姑娘山登山", 1, 101, "成都", 1680, 20, 4);
        activity(3, "环湖骑行", 2, 103, "上海", 0, 5, 1);
        activity(4, "坝上草原露营", 1, 101, "北京", 580, 10, 2);
        for (int i = 1; i <= 3; i++) {
            articles.add(obj("article", obj("id", i, "title", "户外攻略 " + i, "briefContent", "出行前的准备 " + i,
                    "content", "<p>出行前的准备 " + i + "</p>", "createTime", now - i * DAY, "userId", 101, "authorName", "山野",
                    "imgUrlList", list(img("article" + i))), "articleStatistic", obj("viewCount", 10 * i),
                    "author", obj("nickname", "山野")));
        }
        // A banner of each open type the app handles (3-8) and a link to an activity, which the app opens itself.
        // The app shows five at most: the activity home gets the first five, the find tab the rest (StartRoutes).
        String[] titles = {"秋季精选", "附近的人", "关注的俱乐部", "人气达人", "坝上草原露营", "附近动态", "文章推荐"};
        int[] openTypes = {3, 5, 4, 6, 1, 7, 8};
        for (int i = 0; i < titles.length; i++) {
            subjects.add(obj("appId", 1, "bannerId", i + 1, "bannerType", "1", "description", titles[i],
                    "link", openTypes[i] == 1 ? "http://www.tripclub.example/activity/4" : "", "title", titles[i],
                    "openType", openTypes[i], "modifyDate", now, "url", img("banner" + (i + 1)),
                    "imgW600H128", img("banner" + (i + 1)), "provinceId", 0, "countryId", 0, "cityId", 0));
        }
        topics.add(obj("topicId", 1L, "title", "周末去哪儿", "longImageUrl", img("topic1"), "shortImageUrl", img("topic1"),
                "accessUrl", "http://www.tripclub.example/activity/1", "linkUrl", "", "content", "周末短途", "contentType", "1",
                "openType", 3, "shareTitle", "", "shareDescription", "", "shareImageUrl", "", "shareUrl", "", "sortId", 1, "state", 1));
        seedActivityData();
        seedMoments();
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
                "sexFlag", "", "inviteCode", "invit" + (char) ('a' + id % 100 - 1), "inviteeCode", "", "inviteesFlag", false,
                "userCode", String.valueOf(100000 + id), "imKey", "", "imToken", "",
                "latitude", 39.9 + id % 100 / 100.0, "longitude", 116.4 + id % 100 / 100.0));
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

    // Activities, participants, orders and club followers (ActivityRoutes, OrderRoutes, ClubRoutes).
    /** activityId -> the users who want to go, in the order they said so. */
    public final Map<Long, List<Long>> activityInterests = new HashMap<>();
    /** ActivityComment rows plus activityId and parentId. */
    public final List<Map<String, Object>> activityComments = new ArrayList<>();
    /** ApplyFriend rows: each user's participants (userId = owner). */
    public final List<Map<String, Object>> friends = new ArrayList<>();
    /**
     * Orders: OrderNew.order fields plus applicants, paid, reviewScore, cancelOrder, refundProgress.
     * orderStatus: 0 to pay, 1 registered, 3 cancelled unpaid, 4 cancelled, 5 refund to confirm, 6 done, 7 to review.
     */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** clubId -> its followers, the most recent first (kept with clubFollows by setClubFollow). */
    public final Map<Long, List<Long>> clubMembers = new HashMap<>();
    /** bannerId -> the activities of that subject list (openType 3). */
    public final Map<Long, List<Long>> subjectActivities = new HashMap<>();
    public final List<Map<String, Object>> activityCategories = new ArrayList<>(Arrays.asList(
            obj("categoryId", 1, "typeId", 1, "name", "周边游", "imageUrl", img("cat1")),
            obj("categoryId", 2, "typeId", 2, "name", "长线游", "imageUrl", img("cat2"))));
    /**
     * The filter panel. Prices and days are "lo-hi" ranges. Start times carry no value: time_N means within N
     * days, and the last one is the custom date the app fills in (sent as customStartTime). A sort value names
     * the field, "-" for descending.
     */
    public final Map<String, Object> activityFilter = obj("activityTypes", list("全部", "徒步", "登山", "骑行", "露营", "摄影"),
            "prices", list(filter("price_all", "", "不限"), filter("price_free", "0-0", "免费"),
                    filter("price_500", "1-500", "500以下"), filter("price_2000", "501-2000", "500-2000"),
                    filter("price_more", "2001-", "2000以上")),
            "startTimes", list(filter("time_all", "", "不限"), filter("time_7", "", "一周内"),
                    filter("time_30", "", "一个月内"), filter("time_custom", "", "指定日期")),
            "days", list(filter("days_all", "", "不限"), filter("days_1", "1-1", "1天"),
                    filter("days_2", "2-3", "2-3天"), filter("days_4", "4-", "4天以上")),
            "sorts", list(filter("sort_default", "", "默认排序"), filter("sort_time", "beginTime", "出发时间"),
                    filter("sort_price", "amount", "价格最低"), filter("sort_hot", "-viewCount", "人气最高")));

    private static Map<String, Object> filter(String code, String value, String name) {
        return obj("filterCode", code, "filterValue", value, "filterName", name);
    }

    @SuppressWarnings("unchecked")
    private void seedActivityData() {
        activities.get(1).put("type", "登山");
        activities.get(1).put("destination", "四姑娘山");
        activities.get(2).put("type", "骑行");
        activities.get(3).put("type", "露营");
        endedActivity(5, "长城徒步", 1, 101, "北京", 0, 30, 1, "徒步");
        activity(6, "崇明岛骑行", 2, 103, "上海", 120, 15, 2);
        activities.get(5).put("type", "骑行");
        activity(7, "稻城亚丁摄影", 1, 101, "成都", 3980, 12, 6);
        activities.get(6).put("type", "摄影");
        activities.get(6).put("destination", "稻城亚丁");
        endedActivity(8, "莫干山露营", 2, 103, "杭州", 260, 20, 2, "露营");
        for (int i = 0; i < articles.size(); i++) ((Map<String, Object>) articles.get(i).get("article")).put("clubId", 1);
        for (int i = 4; i <= 5; i++) {
            articles.add(obj("article", obj("id", i, "title", "骑行路线 " + i, "briefContent", "城市骑行路线推荐 " + i,
                    "content", "<p>城市骑行路线推荐 " + i + "</p>", "createTime", now - i * DAY / 3, "userId", 103,
                    "authorName", "阿飞", "imgUrlList", list(img("article" + i)), "clubId", 2),
                    "articleStatistic", obj("viewCount", 15 * i), "author", obj("nickname", "阿飞")));
        }
        subjectActivities.put(1L, new ArrayList<>(Arrays.asList(1L, 2L, 4L, 7L)));
        setClubFollow(102, 1, true);
        setClubFollow(103, 1, true);
        setClubFollow(101, 2, true);
        setClubFollow(102, 2, true);
        setFollow(102, 101, true);
        setFollow(103, 101, true);
        setInterest(102, 1, true);
        setInterest(103, 1, true);
        setInterest(102, 2, true);
        addActivityComment(102, 1, 0, 0, "需要自己带午饭吗？");
        addActivityComment(101, 1, 102, activityComments.get(0).get("id"), "需要自带午饭和饮用水");
        long self = addFriend(101, "张山", "13800000001", 1, 1, "110101199001011234");
        long other = addFriend(101, "李雪", "13900000009", 0, 1, "110101199205063321");
        addFriend(102, "王小鹿", "13800000002", 0, 0, "");
        List<Map<String, Object>> applicants = new ArrayList<>();
        for (Map<String, Object> f : friendsOf(101)) if ((Long) f.get("friendId") == self || (Long) f.get("friendId") == other) applicants.add(f);
        Map<String, Object> past = batches.get(8);
        Map<String, Object> o = addOrder(101, past, applicants, "北京市中心", "张山", "13800000001", "");
        o.put("orderDate", now - 25 * DAY);
    }

    /** An activity whose batches are over: it began 20 days ago. */
    private void endedActivity(int id, String title, int clubId, int captainId, String city, int amount, int max, int days, String type) {
        activity(id, title, clubId, captainId, city, amount, max, days);
        long shift = (id + 22) * DAY;
        Map<String, Object> a = activities.get(activities.size() - 1);
        a.put("type", type);
        for (String k : new String[]{"beginTime", "endTime", "deadline"}) a.put(k, (Long) a.get(k) - shift);
        for (Map<String, Object> b : batchesOf(id)) {
            for (String k : new String[]{"beginTime", "endTime", "deadline", "complainEndTime"}) b.put(k, (Long) b.get(k) - shift);
        }
    }

    private static long id(Object v) {
        return ((Number) v).longValue();
    }

    public Map<String, Object> activityById(long id) {
        for (Map<String, Object> a : activities) if (id(a.get("activityId")) == id) return a;
        return null;
    }

    public List<Map<String, Object>> batchesOf(long activityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : batches) if (id(b.get("activityId")) == activityId) out.add(b);
        return out;
    }

    public Map<String, Object> batchById(long id) {
        for (Map<String, Object> b : batches) if (id(b.get("id")) == id) return b;
        return null;
    }

    public Map<String, Object> clubById(long id) {
        for (Map<String, Object> c : clubs) if (id(c.get("clubId")) == id) return c;
        return null;
    }

    public List<Long> interestsOf(long activityId) {
        return activityInterests.getOrDefault(activityId, new ArrayList<>());
    }

    /** Adds or removes the user's want-to-go mark and updates the activity's interestCount. */
    public void setInterest(long userId, long activityId, boolean interested) {
        List<Long> l = activityInterests.computeIfAbsent(activityId, k -> new ArrayList<>());
        l.remove(userId);
        if (interested) l.add(userId);
        activityById(activityId).put("interestCount", String.valueOf(l.size()));
    }

    public Map<String, Object> addActivityComment(long userId, long activityId, long commenterId, Object parentId, String content) {
        Map<String, Object> u = user(userId), to = user(commenterId);
        Map<String, Object> c = obj("id", nextId++, "userId", userId, "userNickname", u.get("nickname"),
                "userAvatar", u.get("userAvatar"), "commenterId", to == null ? 0 : commenterId,
                "commenterNickname", to == null ? "" : to.get("nickname"), "content", content,
                "createTime", System.currentTimeMillis(), "activityId", activityId, "parentId", parentId);
        activityComments.add(c);
        return c;
    }

    public List<Map<String, Object>> friendsOf(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : friends) if (id(f.get("userId")) == userId) out.add(f);
        return out;
    }

    private long addFriend(long userId, String name, String mobile, int sex, int cardType, String cardValue) {
        long id = nextId++;
        friends.add(obj("friendId", id, "friendUserId", "", "friendType", 0, "userId", userId, "name", name,
                "mobile", mobile, "sex", sex, "adultFlag", "", "nickname", name, "cardType", cardType, "cardValue", cardValue));
        return id;
    }

    public List<Long> membersOf(long clubId) {
        return clubMembers.getOrDefault(clubId, new ArrayList<>());
    }

    public void setClubFollow(long userId, long clubId, boolean follow) {
        List<Long> members = clubMembers.computeIfAbsent(clubId, k -> new ArrayList<>());
        members.remove(userId);
        if (follow) {
            clubFollows.computeIfAbsent(userId, k -> new HashSet<>()).add(clubId);
            members.add(0, userId);
        } else {
            clubFollows.getOrDefault(userId, new HashSet<>()).remove(clubId);
        }
    }

    // People (PeopleRoutes): who follows whom.
    /** userId -> the users they follow, and userId -> their fans; the most recent first in both. */
    public final Map<Long, List<Long>> following = new HashMap<>();
    public final Map<Long, List<Long>> fans = new HashMap<>();

    public boolean follows(long userId, long otherId) {
        return followingOf(userId).contains(otherId);
    }

    public List<Long> followingOf(long userId) {
        return following.getOrDefault(userId, new ArrayList<>());
    }

    public List<Long> fansOf(long userId) {
        return fans.getOrDefault(userId, new ArrayList<>());
    }

    public void setFollow(long userId, long otherId, boolean follow) {
        List<Long> mine = following.computeIfAbsent(userId, k -> new ArrayList<>());
        List<Long> theirs = fans.computeIfAbsent(otherId, k -> new ArrayList<>());
        mine.remove(otherId);
        theirs.remove(userId);
        if (follow) {
            mine.add(0, otherId);
            theirs.add(0, userId);
        }
    }

    public Map<String, Object> orderByCode(String code) {
        for (Map<String, Object> o : orders) if (o.get("orderCode").equals(code)) return o;
        return null;
    }

    /** An order that holds places: not cancelled. */
    public static boolean activeOrder(Map<String, Object> o) {
        int s = ((Number) o.get("orderStatus")).intValue();
        return s != 3 && s != 4 && s != 5;
    }

    /**
     * A new order for the applicants in the batch; it takes their places. Free or offline-paid batches
     * are registered at once (1), online-paid ones wait 30 minutes for payment (0).
     */
    public Map<String, Object> addOrder(long userId, Map<String, Object> batch, List<Map<String, Object>> applicants,
                                        String place, String emergencyName, String emergencyPhone, String remark) {
        int id = nextId++;
        long t = System.currentTimeMillis();
        double unit = ((Number) batch.get("amount")).doubleValue();
        int payCategory = ((Number) batch.get("paymentCategory")).intValue();
        int status = unit == 0 || payCategory == 0 ? 1 : 0;
        List<Object> people = new ArrayList<>();
        for (Map<String, Object> f : applicants) {
            Map<String, Object> p = obj();
            p.putAll(f);
            p.put("applyStatus", status == 0 ? 0 : 1);
            people.add(p);
        }
        Map<String, Object> o = obj("id", id, "orderCode", String.format("%1$tY%1$tm%1$td%2$06d", t, id), "orderStatus", status,
                "activityId", batch.get("activityId"), "activityBatchId", batch.get("id"), "batchNo", String.valueOf(batch.get("id")),
                "clubId", batch.get("clubId"), "userId", userId, "orderDate", t, "payExpireDate", t + 30 * 60 * 1000L,
                "orderCategory", 0, "payCategory", payCategory, "remark", remark, "tradeNo", "", "numberOfPeople", people.size(),
                "unitPrice", unit, "totalPrice", unit * people.size(), "priceCurrency", "CNY", "refundApplyIds", "",
                "refundAmount", 0.0, "enddate", batch.get("endTime"), "isread", "N", "orderPlatform", "android",
                "activitySnapshortId", batch.get("activityId"), "activityStartTime", batch.get("beginTime"),
                "activityEndTime", batch.get("endTime"), "activityStartAddress", place,
                "emergencyName", emergencyName, "emergencyPhone", emergencyPhone,
                "applicants", people, "paid", false, "reviewScore", 0, "cancelOrder", null, "refundProgress", new ArrayList<>());
        orders.add(o);
        takePlaces(o, people.size());
        return o;
    }

    /** Moves the places of the order's batch and activity by n (negative gives them back). */
    private void takePlaces(Map<String, Object> o, int n) {
        Map<String, Object> b = batchById(id(o.get("activityBatchId")));
        b.put("appliedPeoples", id(b.get("appliedPeoples")) + n);
        b.put("remainingPeoples", id(b.get("remainingPeoples")) - n);
        Map<String, Object> a = activityById(id(o.get("activityId")));
        a.put("applicantPeoples", id(a.get("applicantPeoples")) + n);
    }

    /** Cancels an order (0 -> 3; registered -> 4, or 5 with a refund to confirm when it was paid); its places are freed. */
    public void cancelOrder(Map<String, Object> o, String reason) {
        int s = ((Number) o.get("orderStatus")).intValue();
        if (s != 0 && s != 1 && s != 2) throw new BackendServer.ApiError(400, "该订单不能取消");
        if (id(o.get("activityStartTime")) < System.currentTimeMillis()) throw new BackendServer.ApiError(400, "活动已开始，不能取消");
        boolean refund = s != 0 && Boolean.TRUE.equals(o.get("paid"));
        int amount = refund ? (int) ((Number) o.get("totalPrice")).doubleValue() : 0;
        long t = System.currentTimeMillis();
        o.put("orderStatus", s == 0 ? 3 : refund ? 5 : 4);
        o.put("refundAmount", (double) amount);
        o.put("cancelOrder", obj("cancelOrderId", "C" + o.get("id"), "cancelReason", reason, "refundAmount", amount, "dealStatus", 1));
        if (refund) {
            List<Object> progress = new ArrayList<>();
            progress.add(obj("progressType", 1, "progress", "已提交取消申请", "nextProgress", "俱乐部处理中",
                    "nextProgressDesc", "", "refundAmount", amount, "remark", reason, "createDate", t, "modifyDate", t));
            progress.add(obj("progressType", 4, "progress", "俱乐部已同意退款", "nextProgress", "待确认收款",
                    "nextProgressDesc", "退款$" + amount + "$元已退回，请确认收款", "refundAmount", amount, "remark", reason,
                    "createDate", t, "modifyDate", t));
            o.put("refundProgress", progress);
        }
        takePlaces(o, -((Number) o.get("numberOfPeople")).intValue());
    }

    /** The user confirms the refund arrived: 5 -> 4. */
    @SuppressWarnings("unchecked")
    public void receiveRefund(Map<String, Object> o) {
        long t = System.currentTimeMillis();
        Map<String, Object> c = (Map<String, Object>) o.get("cancelOrder");
        ((List<Object>) o.get("refundProgress")).add(obj("progressType", 5, "progress", "已确认收款", "nextProgress", "退款完成",
                "nextProgressDesc", "", "refundAmount", c.get("refundAmount"), "remark", "", "createDate", t, "modifyDate", t));
        o.put("orderStatus", 4);
    }

    /** Time-driven changes: unpaid orders past payExpireDate are cancelled, registered ones whose batch is over await review. */
    public void refreshOrders() {
        long t = System.currentTimeMillis();
        for (Map<String, Object> o : orders) {
            int s = ((Number) o.get("orderStatus")).intValue();
            if (s == 0 && id(o.get("payExpireDate")) < t) {
                o.put("orderStatus", 3);
                o.put("cancelOrder", obj("cancelOrderId", "C" + o.get("id"), "cancelReason", "超时未支付", "refundAmount", 0, "dealStatus", 1));
                takePlaces(o, -((Number) o.get("numberOfPeople")).intValue());
            } else if ((s == 1 || s == 2) && id(o.get("activityEndTime")) < t) {
                o.put("orderStatus", 7);
            }
        }
    }

    // Chat (ChatRoutes): group chats, the messages sent, the IM push queue, notices and group system messages.
    /**
     * Group chats: chatId, chatCode, chatTitle, chatAvatar, activityId, activityBatchId, ownerId,
     * members (userId -> roleType 10 leader / 5 vice leader / 1 member, in joining order) and
     * msgAlerts (userId -> "U" on / "E" off).
     */
    public final List<Map<String, Object>> chats = new ArrayList<>();
    /** Every chat message sent: messageId, chatId (0 for 1:1), senderId, targetId, contentType, content. */
    public final List<Map<String, Object>> chatMessages = new ArrayList<>();
    /** userId -> the IM messages waiting to be fetched by that user's app (ecsdk/receive.do). */
    public final Map<Long, List<Map<String, Object>>> imInbox = new HashMap<>();
    /** Group notices: NotifyMessageBean fields plus confirmedBy (the users who confirmed it). */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** Group system messages: GroupMessageBean fields plus toUserId (the user who sees it). */
    public final List<Map<String, Object>> groupMessages = new ArrayList<>();
    /** "userId:memberUserId" -> the 1:1 chat settings {msgAlerts, msgShield} last saved. */
    public final Map<String, Map<String, Object>> peerSettings = new HashMap<>();

    {
        Map<String, Object> members = new LinkedHashMap<>();
        members.put("101", 10);
        members.put("102", 1);
        Map<String, Object> alerts = new LinkedHashMap<>();
        alerts.put("101", "U");
        alerts.put("102", "U");
        chats.add(obj("chatId", 1, "chatCode", 100001, "chatTitle", "香山红叶徒步群", "chatAvatar", img("activity1"),
                "activityId", 1, "activityBatchId", 10, "ownerId", 101, "members", members, "msgAlerts", alerts));
    }

    public Map<String, Object> chat(long chatId) {
        for (Map<String, Object> c : chats) if (id(c.get("chatId")) == chatId) return c;
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> chatMembers(Map<String, Object> chat) {
        return (Map<String, Object>) chat.get("members");
    }

    /** The user's role in the chat, 0 when not a member. */
    public int roleIn(Map<String, Object> chat, long userId) {
        Object role = chatMembers(chat).get(String.valueOf(userId));
        return role == null ? 0 : ((Number) role).intValue();
    }

    /** Queues an IM message for the user's app: its text is the ChatMessage JSON the app reads. */
    public void push(long toUserId, long fromUserId, String chatMessageJson) {
        imInbox.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(obj("msgId", java.util.UUID.randomUUID().toString(),
                "from", String.valueOf(fromUserId), "to", String.valueOf(toUserId), "time", System.currentTimeMillis(),
                "text", chatMessageJson));
    }

    // Moments (DynamicRoutes).
    /**
     * Moment notifications (DynamicMsg rows): userId is the receiver, sendUserId the user who liked or commented;
     * messageType 5 = like, 6 = comment.
     */
    public final List<Map<String, Object>> momentMessages = new ArrayList<>();

    /**
     * A new moment, first in {@link #moments}: "dynamic" holds the DynamicEntity fields, "likes" the ids of the
     * users who liked it and "comments" its DComment rows, the latest first in both. A club posts with
     * dynamicUserType 1 and its clubId as the userId.
     */
    public Map<String, Object> addMoment(long userId, int dynamicUserType, String content, List<Object> images,
                                         double latitude, double longitude) {
        long t = Math.max(System.currentTimeMillis(), moments.isEmpty() ? 0 : id(dynamicOf(moments.get(0)).get("createDate")) + 1);
        Map<String, Object> m = obj("dynamic", obj("dynamicId", (long) nextId++, "userId", userId,
                "dynamicUserType", dynamicUserType, "content", content, "longitude", longitude, "latitude", latitude,
                "targetType", 0, "targetValue", 0, "targetUrl", "", "targetName", "", "type", 0, "createDate", t,
                "operate", "", "activityApplyInfo", "", "liked", false, "imageUrlList", images),
                "likes", new ArrayList<Long>(), "comments", new ArrayList<Map<String, Object>>());
        moments.add(0, m);
        return m;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> dynamicOf(Map<String, Object> moment) {
        return (Map<String, Object>) moment.get("dynamic");
    }

    /** The moment with this id, or null. */
    public Map<String, Object> moment(long dynamicId) {
        for (Map<String, Object> m : moments) if (id(dynamicOf(m).get("dynamicId")) == dynamicId) return m;
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<Long> likesOf(Map<String, Object> moment) {
        return (List<Long>) moment.get("likes");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> commentsOf(Map<String, Object> moment) {
        return (List<Map<String, Object>>) moment.get("comments");
    }

    /** A comment on the moment by userId, answering replyUserId when that is not 0. */
    public Map<String, Object> addMomentComment(Map<String, Object> moment, long userId, long replyUserId, String content) {
        Map<String, Object> d = dynamicOf(moment), u = user(userId), to = user(replyUserId);
        long t = System.currentTimeMillis();
        Map<String, Object> c = obj("dynamicId", d.get("dynamicId"), "commentId", (long) nextId++, "commentUserId", userId,
                "commentUserAvatar", u.get("userAvatar"), "commentNickname", u.get("nickname"), "commentUserType", u.get("userType"),
                "replyUserId", to == null ? 0 : replyUserId, "replyUserAvatar", to == null ? "" : to.get("userAvatar"),
                "replyNickname", to == null ? "" : to.get("nickname"), "replyUserType", to == null ? 0 : to.get("userType"),
                "commentType", 2, "content", content, "createDate", t, "dynamicCreateDate", d.get("createDate"),
                "modifyDate", t, "creator", userId, "modifier", userId, "state", "1");
        commentsOf(moment).add(0, c);
        return c;
    }

    /**
     * Tells a moment's author (and the user a comment answers) that fromUserId liked (5) or commented (6) on it,
     * and pushes the IM message (messageType 5) that the app files under its moment-notice session.
     */
    public void addMomentMessage(Map<String, Object> moment, long toUserId, long fromUserId, int type, String content) {
        Map<String, Object> d = dynamicOf(moment), from = user(fromUserId);
        if (toUserId == fromUserId || user(toUserId) == null || id(d.get("dynamicUserType")) == 1) return;
        List<?> images = (List<?>) d.get("imageUrlList");
        long t = System.currentTimeMillis();
        momentMessages.add(0, obj("userId", toUserId, "messageId", nextId++, "viewAppId", 1, "messageType", type,
                "subject", d.get("content"), "content", content, "targetType", 1,
                "targetValue", d.get("dynamicId") + "_" + d.get("createDate"), "createDate", t, "readFlag", "N",
                "sendUserId", fromUserId, "targetLink", "", "messageImage", images.isEmpty() ? "" : images.get(0),
                "state", "1", "modifyDate", t, "validDate", t, "expireDate", 0L, "appId", 1,
                "userType", from.get("userType"), "nickName", from.get("nickname"), "userAvatar", from.get("userAvatar")));
        String text = from.get("nickname") + (type == 5 ? "赞了你的动态" : "评论了你的动态：" + content);
        push(toUserId, fromUserId, Json.write(obj("messageId", nextId++, "chatId", 0, "senderId", fromUserId,
                "senderNickname", from.get("nickname"), "senderAvatar", from.get("userAvatar"), "messageType", 5,
                "contentType", 1, "content", Json.write(obj("text", text)))));
    }

    private void seedMoments() {
        setFollow(101, 102, true);
        Map<String, Object> club = addMoment(1, 1, "香山红叶徒步报名开始啦", list(img("moment1")), 39.99, 116.19);
        dynamicOf(club).put("createDate", now - 3 * DAY);
        likesOf(club).addAll(Arrays.asList(101L, 102L, 103L));
        Map<String, Object> far = addMoment(103, 0, "环湖骑行一圈，风很大", list(), 31.2, 121.4);
        dynamicOf(far).put("createDate", now - 2 * DAY);
        Map<String, Object> m = addMoment(102, 0, "周末露营，星空很美", list(img("moment2"), img("moment3")), 39.92, 116.42);
        dynamicOf(m).put("createDate", now - DAY);
        likesOf(m).add(103L);
        addMomentComment(m, 103, 0, "好美的星空！");
    }
}
