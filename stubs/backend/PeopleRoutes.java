// Part of the stand-in for the app's backend server: people (nearby, stars by hobby, a user's home page),
// following users, and the fans and following lists.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.ActivityRoutes.n;
import static backend.Store.obj;

class PeopleRoutes {
    /** Nearby people are those within this many km of the point asked about. */
    static final double NEARBY_KM = 50;

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/userrelation/follow.do", r -> {
            long uid = n(st.caller(r), "userId");
            long other = n(userOr404(st, r.num("followUserId")), "userId");
            if (other == uid) throw new BackendServer.ApiError(400, "不能关注自己");
            st.setFollow(uid, other, true);
            return obj();
        });
        s.route("services/userrelation/unfollow.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.setFollow(uid, n(userOr404(st, r.num("followUserId")), "userId"), false);
            return obj();
        });
        s.route("services/userrelation/getUserFans.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long f : st.fansOf(n(userOr404(st, r.num("targetUserId")), "userId"))) {
                out.add(row(st, st.user(f), "fansUserId", r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/userrelation/getUserFollow.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long f : st.followingOf(n(userOr404(st, r.num("targetUserId")), "userId"))) {
                out.add(row(st, st.user(f), "followUserId", r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/dkhome/nearbyPerson.do", r -> {
            double lat = dbl(r, "latitude"), lon = dbl(r, "longitude");
            Map<String, Object> me = st.user(r.userId());
            // With no point sent, the caller's own last known place is used.
            if ((lat == 0 || lon == 0) && me != null) {
                lat = ((Number) me.get("latitude")).doubleValue();
                lon = ((Number) me.get("longitude")).doubleValue();
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : st.users) {
                if (u == me) continue;
                double d = km(lat, lon, ((Number) u.get("latitude")).doubleValue(), ((Number) u.get("longitude")).doubleValue());
                if (d > NEARBY_KM) continue;
                Map<String, Object> row = row(st, u, "userId", r.userId());
                row.put("distance", d);
                out.add(row);
            }
            out.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
            return BackendServer.page(r, out);
        });
        s.route("services/dkhome/popularPerson.do", r -> {
            String label = r.str("hobby").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : st.users) {
                if (label.isEmpty() || Arrays.asList(((String) u.get("hobby")).split("-")).contains(label)) found.add(u);
            }
            // The most followed first.
            found.sort(Comparator.comparingInt((Map<String, Object> u) -> st.fansOf(n(u, "userId")).size()).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : found) out.add(row(st, u, "userId", r.userId()));
            return BackendServer.page(r, out);
        });
        s.route("services/user/othersHome.do", r -> home(st, userOr404(st, r.num("targetUserId")), r.userId()));
        // Sharing a user's or a club's card posts a moment that links to it (types 8 and 9).
        s.route("services/dynamic/shareUserCard.do", r -> {
            Map<String, Object> u = userOr404(st, r.num("targetId"));
            return share(st, r, 8, n(u, "userId"), (String) u.get("nickname"));
        });
        s.route("services/dynamic/shareClubCard.do", r -> {
            Map<String, Object> c = st.clubById(r.num("targetId"));
            if (c == null) throw new BackendServer.ApiError(404, "俱乐部不存在");
            return share(st, r, 9, n(c, "clubId"), (String) c.get("name"));
        });
        // Sharing an activity or an article posts a moment that opens it (types 10 and 7).
        s.route("services/dynamic/shareActivity.do", r -> {
            Map<String, Object> a = ActivityRoutes.activityOr404(st, r.num("targetId"));
            return share(st, r, 10, n(a, "activityId"), (String) a.get("title"));
        });
        s.route("services/dynamic/shareArticle.do", r -> {
            for (Map<String, Object> a : st.articles) {
                Map<String, Object> art = BackendServer.castMap(a.get("article"));
                if (n(art, "id") == r.num("targetId")) return share(st, r, 7, r.num("targetId"), (String) art.get("title"));
            }
            throw new BackendServer.ApiError(404, "文章不存在");
        });
    }

    /** Adds the caller's moment that shows and opens the shared target. */
    private static Map<String, Object> share(Store st, BackendServer.Request r, int type, long targetId, String targetName) {
        Map<String, Object> u = st.caller(r);
        Map<String, Object> dynamic = Store.dynamicOf(st.addMoment(n(u, "userId"), 0, r.str("content"),
                Store.list(r.str("imageUrl")), dbl(r, "latitude"), dbl(r, "longitude")));
        dynamic.putAll(obj("targetType", type, "targetValue", targetId, "targetUrl", r.str("link"), "targetName", targetName,
                "type", type));
        return obj();
    }

    /** OtherUser: the profile, the counts, the user's activities, clubs, articles and moments. */
    private static Map<String, Object> home(Store st, Map<String, Object> u, long viewer) {
        long uid = n(u, "userId");
        Map<String, Object> profile = ActivityRoutes.profile(u);
        profile.put("userCode", n(u, "userCode"));
        List<Object> lead = new ArrayList<>(), interest = new ArrayList<>(), attend = new ArrayList<>();
        for (Map<String, Object> a : st.activities) {
            if (n(a, "captainId") == uid) lead.add(a);
            if (st.interestsOf(n(a, "activityId")).contains(uid)) interest.add(a);
        }
        st.refreshOrders();
        for (Map<String, Object> o : st.orders) {
            Map<String, Object> a = st.activityById(n(o, "activityId"));
            if (n(o, "userId") == uid && Store.activeOrder(o) && !attend.contains(a)) attend.add(a);
        }
        List<Object> clubs = new ArrayList<>(), followClubs = new ArrayList<>();
        for (Map<String, Object> c : st.clubs) {
            if (!st.followsClub(uid, n(c, "clubId"))) continue;
            clubs.add(ClubRoutes.extend(st, c, viewer));
            Map<String, Object> fc = obj();
            fc.putAll(c);
            fc.remove("activityTypeList");
            fc.put("follow", st.followsClub(viewer, n(c, "clubId")));
            followClubs.add(fc);
        }
        List<Object> articles = new ArrayList<>();
        for (Map<String, Object> a : st.articles) {
            if (n(BackendServer.castMap(a.get("article")), "userId") == uid) articles.add(a);
        }
        List<Object> moments = new ArrayList<>(), dynamics = new ArrayList<>();
        for (Map<String, Object> m : st.moments) {
            Map<String, Object> d = Store.dynamicOf(m);
            if (n(d, "dynamicUserType") == 0 && n(d, "userId") == uid) {
                moments.add(DynamicRoutes.bean(st, m, viewer));
                dynamics.add(d);
            }
        }
        int fans = st.fansOf(uid).size(), follows = st.followingOf(uid).size();
        return obj("userProfile", profile, "followed", st.follows(viewer, uid),
                "accessUrl", "http://mobile.travelapp.example/user/" + uid,
                "userRelatCount", obj("userId", uid, "followCount", follows, "fansCount", fans),
                "userStatistic", obj("followCount", follows, "fansCount", fans, "articleCount", articles.size(),
                        "dynamicCount", moments.size(), "ledActivityCount", lead.size(), "unReadMsgCount", 0,
                        "applyActivityCount", attend.size()),
                "dynamices", dynamics, "leadActivities", lead, "attendActivities", attend, "interestActivities", interest,
                "clubExtends", clubs, "followClubs", followClubs, "articles", articles, "detailWrapperResponses", moments);
    }

    /** A LorroZaBean row with the viewer's follow marks: followed (viewer follows them) and reverseFollowed. */
    static Map<String, Object> row(Store st, Map<String, Object> u, String idKey, long viewer) {
        Map<String, Object> row = ActivityRoutes.userRow(u, idKey);
        row.put("followed", st.follows(viewer, n(u, "userId")));
        row.put("reverseFollowed", st.follows(n(u, "userId"), viewer));
        return row;
    }

    private static Map<String, Object> userOr404(Store st, long id) {
        Map<String, Object> u = st.user(id);
        if (u == null) throw new BackendServer.ApiError(404, "该用户不存在");
        return u;
    }

    private static double dbl(BackendServer.Request r, String key) {
        return r.str(key).isEmpty() ? 0 : Double.parseDouble(r.str(key));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
