// Part of the stand-in for the app's backend server: activities (lists, filters, detail, want-to-go, comments).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.list;
import static backend.Store.obj;

class ActivityRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/activity/detailPageData.do", r -> {
            Map<String, Object> a = activityOr404(st, r.num("activityId"));
            long uid = r.userId();
            long id = n(a, "activityId");
            st.refreshOrders();
            a.put("viewCount", n(a, "viewCount") + 1);
            List<Long> interests = st.interestsOf(id);
            List<Object> batchList = new ArrayList<>();
            for (Map<String, Object> b : st.batchesOf(id)) {
                boolean waitPay = false;
                for (Map<String, Object> o : st.orders) {
                    if (n(o, "activityBatchId") == n(b, "id") && n(o, "userId") == uid && n(o, "orderStatus") == 0) waitPay = true;
                }
                Map<String, Object> batch = obj();
                batch.putAll(b);
                batch.put("waitPayOrder", waitPay);
                batchList.add(obj("batch", batch, "waitPayOrder", waitPay));
            }
            int male = 0, female = 0;
            List<Long> appliedUsers = new ArrayList<>();
            for (Map<String, Object> o : st.orders) {
                if (n(o, "activityId") != id || !Store.activeOrder(o)) continue;
                if (!appliedUsers.contains(n(o, "userId"))) appliedUsers.add(n(o, "userId"));
                for (Object f : (List<?>) o.get("applicants")) {
                    if (n(((Map<?, ?>) f).get("sex")) == 1) male++;
                    else female++;
                }
            }
            List<Object> applyUsers = new ArrayList<>();
            for (long u : appliedUsers) applyUsers.add(applyUser(st, st.user(u), n(a, "clubId")));
            List<Object> interestUsers = new ArrayList<>();
            for (long u : interests) {
                Map<String, Object> user = st.user(u);
                if (user != null) interestUsers.add(obj("interestUserId", u, "nickName", user.get("nickname"),
                        "hobby", user.get("hobby"), "userAvatar", user.get("userAvatar"), "sex", user.get("sex"),
                        "followed", false, "reverseFollowed", false, "userType", user.get("userType")));
            }
            int comments = 0;
            for (Map<String, Object> c : st.activityComments) if (n(c, "activityId") == id) comments++;
            List<Object> recmd = new ArrayList<>();
            for (Map<String, Object> o : st.activities) {
                if (recmd.size() < 4 && n(o, "activityId") != id && open(st, o)
                        && (n(o, "clubId") == n(a, "clubId") || sameCity(o.get("city"), a.get("city")))) recmd.add(o);
            }
            Map<String, Object> entity = activityEntity(st, a);
            return obj("activity", entity, "activityDestinationAddress", address(a, 0, 2, (String) a.get("destination")),
                    "captain", captain(st, n(a, "captainId")),
                    "activityApplyGenders", obj("total", male + female, "male", male, "female", female),
                    "clubExtend", clubExtend(st, st.clubById(n(a, "clubId")), uid),
                    "activityStatistic", obj("viewCount", a.get("viewCount"), "interestCount", interests.size(), "commentCount", comments),
                    "interested", interests.contains(uid), "accessUrl", accessUrl(a),
                    "batchExtendResponseList", batchList, "activityStartAddressList", startAddresses(a),
                    "applyUserList", applyUsers, "interestUserList", interestUsers, "recmdActivityList", recmd);
        });
        s.route("services/activity/switchBatch.do", r -> {
            Map<String, Object> b = st.batchById(r.num("activityBatchId"));
            if (b == null) throw new BackendServer.ApiError(404, "批次不存在");
            List<Object> users = new ArrayList<>();
            for (long u : appliedUsers(st, n(b, "id"))) users.add(applyUser(st, st.user(u), n(b, "clubId")));
            return obj("applyUserList", users);
        });
        s.route("services/useractivity/interest.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.setInterest(uid, n(activityOr404(st, r.num("activityId")), "activityId"), true);
            return obj();
        });
        s.route("services/useractivity/unInterest.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.setInterest(uid, n(activityOr404(st, r.num("activityId")), "activityId"), false);
            return obj();
        });
        s.route("services/activity/snapshotByOrderCode.do", r -> {
            Map<String, Object> o = st.orderByCode(r.str("orderCode"));
            if (o == null) throw new BackendServer.ApiError(404, "订单不存在");
            Map<String, Object> a = st.activityById(n(o, "activityId"));
            return obj("activity", activityEntity(st, a), "batch", st.batchById(n(o, "activityBatchId")),
                    "captain", captain(st, n(a, "captainId")), "clubExtend", clubExtend(st, st.clubById(n(a, "clubId")), r.userId()));
        });
        s.route("services/activity/searchActivitiesByFilter.do", r -> {
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> a : st.activities) if (open(st, a) && sameCity(a.get("city"), r.str("city"))) in.add(a);
            return BackendServer.page(r, filter(st, r, in));
        });
        s.route("services/category/categoryActivityList.do", r -> {
            String dest = r.str("destination");
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> a : st.activities) {
                if (open(st, a) && category(a) == r.num("categoryId")
                        && (dest.isEmpty() || dest.equals(a.get("destination")) || sameCity(a.get("city"), dest))) in.add(a);
            }
            return BackendServer.page(r, filter(st, r, in));
        });
        s.route("services/category/categoryLongLine.do", r -> {
            long cid = r.num("categoryId");
            Map<String, Object> category = null;
            for (Map<String, Object> c : st.activityCategories) if (n(c, "categoryId") == cid) category = c;
            if (category == null) throw new BackendServer.ApiError(404, "类目不存在");
            Map<String, Map<String, Object>> byDestination = new LinkedHashMap<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> a : st.activities) {
                if (!open(st, a) || category(a) != cid) continue;
                String d = (String) a.get("destination");
                counts.merge(d, 1, Integer::sum);
                byDestination.putIfAbsent(d, obj("destination", d, "imageUrl", a.get("cover"), "districtId", ""));
            }
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : byDestination.entrySet()) {
                e.getValue().put("description", counts.get(e.getKey()) + "条线路");
                items.add(e.getValue());
            }
            return obj("category", obj("categoryId", cid, "typeId", category.get("typeId")), "longActivityList", items);
        });
        s.route("services/activity/searchActivitiesByBannerId.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (long id : st.subjectActivities.getOrDefault(r.num("bannerId"), new ArrayList<>())) {
                Map<String, Object> a = st.activityById(id);
                if (a != null && open(st, a)) out.add(a);
            }
            return BackendServer.page(r, out);
        });
        s.route("services/activity/followedClubActivities.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.activities) {
                if (open(st, a) && st.followsClub(r.userId(), n(a, "clubId"))) out.add(a);
            }
            return BackendServer.page(r, out);
        });
        s.route("services/activity/searchActivitiesByKeyword.do", r -> {
            String k = r.str("keyword").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.activities) {
                for (String f : new String[]{"title", "destination", "spot", "type", "startCity"}) {
                    if (!k.isEmpty() && String.valueOf(a.get(f)).contains(k)) {
                        out.add(a);
                        break;
                    }
                }
            }
            return BackendServer.page(r, out);
        });
        s.route("services/useractivity/getUserInterestList.do", r -> BackendServer.page(r, interestList(st, r.userId(), 2)));
        s.route("services/useractivity/applyList.do", r -> BackendServer.page(r, applyList(st, r.num("targetUserId"), 2)));
        String[] when = {"", "Valid", "Expire"};
        for (int i = 0; i < 3; i++) {
            final int status = i == 0 ? 2 : i - 1;
            s.route("services/useractivity/lead" + when[i] + "ListByPaging.do", r -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : st.activities) {
                    if (n(a, "captainId") == target(r) && inStatus(st, a, status)) out.add(a);
                }
                return BackendServer.page(r, out);
            });
            s.route("services/useractivity/apply" + when[i] + "ListByPaging.do", r -> BackendServer.page(r, applyList(st, target(r), status)));
        }
        s.route("services/useractivity/interestListByPaging.do", r -> BackendServer.page(r, interestList(st, target(r), 2)));
        s.route("services/useractivity/validInterestListByPaging.do", r -> BackendServer.page(r, interestList(st, target(r), 0)));
        s.route("services/useractivity/expireInterestListByPaging.do", r -> BackendServer.page(r, interestList(st, target(r), 1)));
        s.route("services/activity/interestedUserList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long u : st.interestsOf(r.num("activityId"))) {
                if (st.user(u) != null) out.add(PeopleRoutes.row(st, st.user(u), "interestUserId", r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/activity/appliedUserList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long u : appliedUsers(st, r.num("batchId"))) out.add(PeopleRoutes.row(st, st.user(u), "applyUserId", r.userId()));
            return BackendServer.page(r, out);
        });
        s.route("services/activity/commentList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.activityComments) {
                if (n(c, "activityId") == r.num("activityId")) out.add(0, c);
            }
            return BackendServer.page(r, out);
        });
        s.route("services/activity/postComment.do", r -> {
            Map<String, Object> u = st.caller(r);
            Map<String, Object> a = activityOr404(st, r.num("activityId"));
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new BackendServer.ApiError(400, "请输入内容");
            return st.addActivityComment(n(u, "userId"), n(a, "activityId"), r.num("commenterId"), r.num("parentId"), content);
        });
        s.route("services/activity/deleteComment.do", r -> {
            long uid = n(st.caller(r), "userId");
            for (Map<String, Object> c : st.activityComments) {
                if (n(c, "id") == r.num("commentId")) {
                    if (n(c, "userId") != uid) throw new BackendServer.ApiError(403, "只能删除自己的评论");
                    st.activityComments.remove(c);
                    return obj();
                }
            }
            throw new BackendServer.ApiError(404, "评论不存在");
        });
    }

    static long n(Object v) {
        if (v == null || "".equals(v)) return 0;
        return v instanceof Number ? ((Number) v).longValue() : (long) Double.parseDouble(v.toString());
    }

    static long n(Map<String, Object> m, String key) {
        return n(m.get(key));
    }

    static Map<String, Object> activityOr404(Store st, long id) {
        Map<String, Object> a = st.activityById(id);
        if (a == null) throw new BackendServer.ApiError(404, "活动不存在");
        return a;
    }

    /** Registration is open while some batch's deadline is still ahead. */
    static boolean open(Store st, Map<String, Object> a) {
        for (Map<String, Object> b : st.batchesOf(n(a, "activityId"))) if (n(b, "deadline") >= System.currentTimeMillis()) return true;
        return false;
    }

    /** status 0: not over yet, 1: over, else any. */
    static boolean inStatus(Store st, Map<String, Object> a, int status) {
        boolean over = true;
        for (Map<String, Object> b : st.batchesOf(n(a, "activityId"))) if (n(b, "endTime") >= System.currentTimeMillis()) over = false;
        return status == 0 ? !over : status != 1 || over;
    }

    /** 2 (long line) for trips of three days or more, else 1 (nearby); the ids of Store.activityCategories. */
    static int category(Map<String, Object> a) {
        return n(a, "days") >= 3 ? 2 : 1;
    }

    static boolean sameCity(Object a, Object b) {
        String x = a == null ? "" : a.toString(), y = b == null ? "" : b.toString();
        return x.isEmpty() || y.isEmpty() || x.contains(y) || y.contains(x);
    }

    private static long target(BackendServer.Request r) {
        return r.num("targetUserId") != 0 ? r.num("targetUserId") : r.userId();
    }

    private static List<Map<String, Object>> interestList(Store st, long uid, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.activities) {
            if (st.interestsOf(n(a, "activityId")).contains(uid) && inStatus(st, a, status)) out.add(a);
        }
        return out;
    }

    private static List<Map<String, Object>> applyList(Store st, long uid, int status) {
        st.refreshOrders();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.orders) {
            Map<String, Object> a = st.activityById(n(o, "activityId"));
            if (n(o, "userId") == uid && Store.activeOrder(o) && !out.contains(a) && inStatus(st, a, status)) out.add(a);
        }
        return out;
    }

    static List<Long> appliedUsers(Store st, long batchId) {
        st.refreshOrders();
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> o : st.orders) {
            if (n(o, "activityBatchId") == batchId && Store.activeOrder(o) && !out.contains(n(o, "userId"))) out.add(n(o, "userId"));
        }
        return out;
    }

    /** Types, price, days, start time and sort as chosen in the filter panel (codes from Store.activityFilter). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> filter(Store st, BackendServer.Request r, List<Map<String, Object>> in) {
        List<Object> types = r.get("activityTypes") instanceof List ? (List<Object>) r.get("activityTypes") : list();
        String price = filterValue(st, "prices", r.str("priceFilterCode"));
        String days = filterValue(st, "days", r.str("daysFilterCode"));
        String sort = filterValue(st, "sorts", r.str("sortFilterCode"));
        String time = r.str("startTimeFilterCode");
        long from = System.currentTimeMillis(), to = Long.MAX_VALUE;
        if (r.num("customStartTime") > 0) {
            from = r.num("customStartTime");
        } else if (time.matches("time_\\d+")) {
            to = from + Long.parseLong(time.substring(5)) * Store.DAY;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : in) {
            if (!types.isEmpty() && !types.contains("全部") && !types.contains(a.get("type"))) continue;
            if (!inRange(price, n(a, "amount")) || !inRange(days, n(a, "days"))) continue;
            boolean starts = false;
            for (Map<String, Object> b : st.batchesOf(n(a, "activityId"))) {
                if (n(b, "beginTime") >= from && n(b, "beginTime") <= to) starts = true;
            }
            if (starts) out.add(a);
        }
        if (!sort.isEmpty()) {
            String key = sort.replace("-", "");
            Comparator<Map<String, Object>> c = Comparator.comparingLong(a -> n(a, key));
            out.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        return out;
    }

    private static String filterValue(Store st, String table, String code) {
        for (Object v : (List<?>) st.activityFilter.get(table)) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (code.equals(m.get("filterCode"))) return (String) m.get("filterValue");
        }
        return "";
    }

    /** "lo-hi", "lo-" or "" (no limit). */
    private static boolean inRange(String range, long v) {
        if (range.isEmpty()) return true;
        String[] p = range.split("-", -1);
        return v >= Long.parseLong(p[0]) && (p[1].isEmpty() || v <= Long.parseLong(p[1]));
    }

    static String accessUrl(Map<String, Object> a) {
        return "http://mobile.travelapp.example/activity/" + a.get("activityId") + "/";
    }

    private static final Map<String, double[]> PLACES = new LinkedHashMap<>();

    static {
        PLACES.put("北京", new double[]{39.90, 116.40});
        PLACES.put("上海", new double[]{31.23, 121.47});
        PLACES.put("成都", new double[]{30.57, 104.07});
        PLACES.put("杭州", new double[]{30.27, 120.15});
    }

    /** An ActivityDetailBean address: type 1 start, 2 destination. */
    static Map<String, Object> address(Map<String, Object> a, long id, int type, String text) {
        String city = (String) a.get("city");
        double[] ll = PLACES.getOrDefault(city, new double[]{0, 0});
        return obj("id", id, "activityId", a.get("activityId"), "type", type, "subType", 0, "countryCode", 86,
                "countryName", "中国", "provinceCode", 0, "provinceName", city, "cityCode", 0, "cityName", city,
                "address", text, "longitude", ll[1], "latitude", ll[0], "sort", 0, "state", 1, "schedule", "");
    }

    static List<Object> startAddresses(Map<String, Object> a) {
        return list(address(a, n(a, "activityId") * 10 + 1, 1, (String) a.get("startAddress")));
    }

    /** ActivityDetailBean.ActivityEntity; the text fields are plain strings so OrderNew's copy reads them too. */
    static Map<String, Object> activityEntity(Store st, Map<String, Object> a) {
        Map<String, Object> captain = st.user(n(a, "captainId"));
        List<Map<String, Object>> batches = st.batchesOf(n(a, "activityId"));
        long days = n(a, "days");
        StringBuilder itinerary = new StringBuilder();
        for (int d = 1; d <= days; d++) {
            itinerary.append("<p>第").append(d).append("天：").append(d == 1 ? a.get("startAddress") + "集合出发，前往" : "")
                    .append(a.get("destination")).append(d == days ? "，结束后返程" : "").append("</p>");
        }
        Map<String, Object> e = obj();
        e.putAll(a);
        e.put("amount", (double) n(a, "amount"));
        e.put("interestCount", st.interestsOf(n(a, "activityId")).size());
        e.putAll(obj("advanceTime", 1, "category", category(a), "strength", Math.min(5, days + 1), "difficulty", Math.min(5, days),
                "activityIndex", "{\"强度\":" + Math.min(5, days + 1) + ",\"难度\":" + Math.min(5, days) + "}",
                "bailPercentage", 0.0, "prepaymentAmount", batches.isEmpty() ? 0.0 : batches.get(0).get("prepaymentAmount"),
                "onlineCharge", n(a, "amount") > 0 ? 1 : 0, "createUserId", a.get("captainId"),
                "createUserNickname", captain.get("nickname"), "phone", captain.get("phone"), "updateTime", st.now,
                "createTime", st.now - 30 * Store.DAY, "captainNickname", captain.get("nickname"),
                "captainAvatar", captain.get("userAvatar"), "topStatus", 0, "topTime", 0, "activitySnapshortId", a.get("activityId"),
                "applyConfig", "{\"needRealName\":true,\"needEmergencyContact\":true,\"needMobile\":true,"
                        + "\"needIdentification\":" + (days > 1) + ",\"needNickname\":false,\"needGender\":true}",
                "currentBatchJsonInfo", "", "batchCount", batches.size(), "typeCount", 1, "equipment", "", "disclaimer", "",
                "changeNote", "", "itinerary", itinerary.toString(),
                "detailedCosts", n(a, "amount") == 0 ? "<p>免费活动，交通餐饮自理</p>" : "<p>费用 " + a.get("amount") + " 元/人，含交通、住宿、保险</p>",
                "cautions", "<p>请穿运动鞋，带足饮用水，听从领队安排</p>"));
        return e;
    }

    static Map<String, Object> profile(Map<String, Object> u) {
        return obj("userId", u.get("userId"), "nickname", u.get("nickname"), "userAvatar", u.get("userAvatar"),
                "sex", u.get("sex"), "hobby", u.get("hobby"), "signature", u.get("signature"), "province", u.get("province"),
                "city", u.get("city"), "latitude", u.get("latitude"), "longitude", u.get("longitude"),
                "userType", u.get("userType"), "updateTime", 0L);
    }

    static Map<String, Object> captain(Store st, long userId) {
        int led = 0;
        for (Map<String, Object> a : st.activities) if (n(a, "captainId") == userId) led++;
        return obj("profile", profile(st.user(userId)), "activityLeadCount", led);
    }

    /** ClubExtendEntity, with club.follow as the detail page reads it. */
    static Map<String, Object> clubExtend(Store st, Map<String, Object> club, long uid) {
        boolean followed = st.followsClub(uid, n(club, "clubId"));
        Map<String, Object> c = obj();
        c.putAll(club);
        c.put("follow", followed);
        return obj("club", c, "followed", followed);
    }

    /** A LorroZaBean row; idKey names the extra id field the list uses (applyUserId, interestUserId...). */
    static Map<String, Object> userRow(Map<String, Object> u, String idKey) {
        Map<String, Object> row = obj("userId", u.get("userId"), "nickname", u.get("nickname"), "nickName", u.get("nickname"),
                "userAvatar", u.get("userAvatar"), "sex", u.get("sex"), "hobby", u.get("hobby"), "signature", u.get("signature"),
                "userType", u.get("userType"), "followed", false, "reverseFollowed", false, "birthday", u.get("birthday"),
                "distance", 0.0, "latitude", u.get("latitude"), "longitude", u.get("longitude"));
        row.put(idKey, u.get("userId"));
        return row;
    }

    private static Map<String, Object> applyUser(Store st, Map<String, Object> u, long clubId) {
        return obj("applyUserId", u.get("userId"), "nickName", u.get("nickname"), "hobby", u.get("hobby"),
                "userAvatar", u.get("userAvatar"), "sex", u.get("sex"), "followed", false, "reverseFollowed", false,
                "userType", u.get("userType"), "isMember", st.followsClub(n(u, "userId"), clubId));
    }
}
