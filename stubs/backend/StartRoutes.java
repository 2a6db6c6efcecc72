// Part of the stand-in for the app's backend server: the calls the app makes on its way to the main screen.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;

class StartRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/home/bootPage.do", r -> st.subjects.get(0));
        s.route("services/home/subjects.do", r -> BackendServer.page(r, st.subjects));
        s.route("services/district/hotDistricts.do", r -> new ArrayList<>(st.hotCities));
        s.route("services/label/list.do", r -> {
            List<Object> items = new ArrayList<>();
            for (String l : st.labels) items.add(obj("name", l, "iconUrl", Store.img("label")));
            return obj("lastUpdteDate", st.now, "labelConfigResponseList", items);
        });
        s.route("services/label/hotLabelList.do", r -> {
            List<Object> items = new ArrayList<>();
            for (String l : st.labels) items.add(obj("name", l, "iconUrl", Store.img("label")));
            return items;
        });
        s.route("services/app/getNewConfigInfo.do", r -> {
            Map<String, Object> v = obj();
            v.putAll(st.version);
            v.put("isUpdate", ((Number) st.version.get("currentCode")).longValue() > r.num("code") ? 1 : 0);
            return v;
        });
        // The APK that the version info links to (Store.version url); the app's download manager fetches it.
        s.route("download/app.apk", r -> ("APK " + st.version.get("currentVersion")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        s.route("services/userinfo/saveAndUpdateUserRuntimeInfo.do", r -> obj());
        s.route("services/activity/home.do", r -> {
            List<Object> followed = new ArrayList<>();
            List<Object> recmd = new ArrayList<>();
            long uid = r.userId();
            for (Map<String, Object> a : st.activitiesIn(r.str("city"))) {
                if (ActivityRoutes.open(st, a)) recmd.add(a);
            }
            for (Map<String, Object> a : st.activities) {
                if (uid != 0 && st.followsClub(uid, ((Number) a.get("clubId")).longValue()) && ActivityRoutes.open(st, a)) followed.add(a);
            }
            return obj("bannerList", new ArrayList<>(st.subjects.subList(0, 5)), "topicList", new ArrayList<>(st.topics),
                    "categoryList", new ArrayList<>(st.activityCategories), "followedClubActivityList", followed,
                    "recmdActivityList", recmd, "activityFilter", st.activityFilter);
        });
        s.route("services/dkhome/homePage.do", r -> {
            // Tiles: the entries of the tab (nearby people, stars, nearby moments, recommended articles),
            // then each article, opened as its web page.
            List<Object> images = new ArrayList<>();
            String[] entries = {"附近的人", "人气达人", "附近动态", "文章推荐"};
            for (int i = 0; i < entries.length; i++) {
                images.add(obj("id", i + 1, "title", entries[i], "replyCount", 0, "link", "", "descr", "",
                        "openType", 5 + i, "viewCount", 0, "url", Store.img("find" + (i + 1))));
            }
            for (Map<String, Object> a : st.articles) {
                Map<?, ?> art = (Map<?, ?>) a.get("article");
                images.add(obj("id", art.get("id"), "title", art.get("title"), "replyCount", 0,
                        "link", "http://mobile.travelapp.example/article/" + art.get("id"),
                        "descr", art.get("briefContent"), "openType", 1,
                        "viewCount", ((Map<?, ?>) a.get("articleStatistic")).get("viewCount"),
                        "url", ((List<?>) art.get("imgUrlList")).get(0)));
            }
            return obj("bannerList", new ArrayList<>(st.subjects.subList(5, st.subjects.size())), "imageList", images);
        });
    }
}
