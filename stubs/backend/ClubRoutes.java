// Part of the stand-in for the app's backend server: clubs (home, follow, captains, members, activity lists) and articles.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.ActivityRoutes.n;
import static backend.Store.obj;

/**
 * Registers handlers on the BackendServer that answer club and article requests from the in-memory
 * Store, looking each club up by clubId and failing with a 404 ApiError when none matches. The
 * club home page gathers order, article, activity, captain and member counts together with the
 * lists behind them. Captains are not stored; they are derived from the leaders of the club's
 * activities. Lists go through BackendServer.page, and article lists come newest first by
 * createTime, or by view count for the hottest list. The captain list always sends followed as
 * false and several statistics as fixed zeros.
 */
class ClubRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/club/homePage.do", r -> {
            Map<String, Object> club = clubOr404(st, r.num("clubId"));
            long clubId = n(club, "clubId");
            long uid = r.userId();
            st.refreshOrders();
            int orderCount = 0;
            for (Map<String, Object> o : st.orders) {
                long status = n(o, "orderStatus");
                if (n(o, "clubId") == clubId && (status == 1 || status == 2 || status == 6 || status == 7)) orderCount++;
            }
            List<Map<String, Object>> all = clubActivities(st, clubId);
            List<Object> articles = new ArrayList<>();
            for (Map<String, Object> a : clubArticles(st, clubId)) {
                Map<String, Object> art = obj();
                art.putAll(inner(a));
                art.put("updateTime", art.get("createTime"));
                articles.add(art);
            }
            List<Object> members = new ArrayList<>();
            for (long m : st.membersOf(clubId)) members.add(ActivityRoutes.userRow(st.user(m), "userId"));
            List<Object> captains = new ArrayList<>();
            for (long c : captains(st, clubId)) {
                Map<String, Object> row = ActivityRoutes.profile(st.user(c));
                row.put("updateTime", st.now);
                captains.add(row);
            }
            return obj("statistic", obj("activityCount", all.size(), "articleCount", articles.size(),
                            "orderSuccessCount", orderCount, "captainCount", captains.size(), "memberCount", members.size()),
                    "clubExtend", extend(st, club, uid), "accessUrl", "http://business.travelapp.example/" + club.get("domain"),
                    "articleList", articles, "activityList", departing(st, clubId),
                    "recentlyFollowUserinfoList", members, "captainList", captains);
        });
        s.route("rest/0.9/user/addInterestClub", r -> {
            long uid = n(st.caller(r), "userId");
            st.setClubFollow(uid, n(clubOr404(st, r.num("clubId")), "clubId"), true);
            return obj();
        });
        s.route("rest/0.9/user/removeInterestClub", r -> {
            long uid = n(st.caller(r), "userId");
            st.setClubFollow(uid, n(clubOr404(st, r.num("clubId")), "clubId"), false);
            return obj();
        });
        s.route("services/user/interestClubList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.clubs) {
                if (st.followsClub(r.userId(), n(c, "clubId"))) out.add(extend(st, c, r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/club/captainList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long c : captains(st, n(clubOr404(st, r.num("clubId")), "clubId"))) {
                int led = 0, articles = 0;
                for (Map<String, Object> a : st.activities) if (n(a, "captainId") == c) led++;
                for (Map<String, Object> a : st.articles) if (n(inner(a), "userId") == c) articles++;
                Map<String, Object> profile = ActivityRoutes.profile(st.user(c));
                profile.put("updateTime", st.now);
                out.add(obj("profile", profile, "followed", false, "userStatistic", obj("articleCount", articles,
                        "followCount", 0, "unReadMsgCount", "0", "ledActivityCount", led, "fansCount", 0, "dynamicCount", 0)));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/club/getRecentlyFollowClubUser.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long m : st.membersOf(n(clubOr404(st, r.num("clubId")), "clubId"))) {
                out.add(PeopleRoutes.row(st, st.user(m), "userId", r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/club/searchClub.do", r -> {
            String key = r.str("keyword").trim();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.clubs) {
                if (!key.isEmpty() && ((String) c.get("name")).contains(key)) out.add(extend(st, c, r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/club/applyableRecentlyDepartureActivities.do",
                r -> BackendServer.page(r, departing(st, n(clubOr404(st, r.num("clubId")), "clubId"))));
        s.route("services/activity/applyEndClubActivities.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : clubActivities(st, n(clubOr404(st, r.num("clubId")), "clubId"))) {
                if (ActivityRoutes.inStatus(st, a, 1)) out.add(a);
            }
            out.sort(Comparator.comparingLong((Map<String, Object> a) -> n(a, "endTime")).reversed());
            return BackendServer.page(r, out);
        });
        s.route("services/article/clubArticleList.do", r -> BackendServer.page(r, clubArticles(st, r.num("clubId"))));
        s.route("services/article/hottestList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>(st.articles);
            out.sort(Comparator.comparingLong((Map<String, Object> a) -> n(stats(a), "viewCount")).reversed());
            return BackendServer.page(r, out);
        });
        s.route("services/article/latestList.do", r -> BackendServer.page(r, latest(st.articles)));
    }

    private static Map<String, Object> clubOr404(Store st, long id) {
        Map<String, Object> c = st.clubById(id);
        if (c == null) throw new BackendServer.ApiError(404, "俱乐部不存在");
        return c;
    }

    /** ClubExtendEntity: the club, no alliance, and whether the user follows it. */
    static Map<String, Object> extend(Store st, Map<String, Object> club, long uid) {
        return obj("club", club, "followed", st.followsClub(uid, n(club, "clubId")));
    }

    private static List<Map<String, Object>> clubActivities(Store st, long clubId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.activities) if (n(a, "clubId") == clubId) out.add(a);
        return out;
    }

    /** The club's activities still open for registration, the soonest first. */
    private static List<Map<String, Object>> departing(Store st, long clubId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : clubActivities(st, clubId)) if (ActivityRoutes.open(st, a)) out.add(a);
        out.sort(Comparator.comparingLong(a -> n(a, "beginTime")));
        return out;
    }

    /** The leaders of the club's activities, in the order they first appear. */
    private static List<Long> captains(Store st, long clubId) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> a : clubActivities(st, clubId)) {
            if (!out.contains(n(a, "captainId")) && st.user(n(a, "captainId")) != null) out.add(n(a, "captainId"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> inner(Map<String, Object> article) {
        return (Map<String, Object>) article.get("article");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> stats(Map<String, Object> article) {
        return (Map<String, Object>) article.get("articleStatistic");
    }

    private static List<Map<String, Object>> latest(List<Map<String, Object>> in) {
        List<Map<String, Object>> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((Map<String, Object> a) -> n(inner(a), "createTime")).reversed());
        return out;
    }

    private static List<Map<String, Object>> clubArticles(Store st, long clubId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.articles) if (n(inner(a), "clubId") == clubId) out.add(a);
        return latest(out);
    }
}
