// Part of the stand-in for the app's backend server: the calls the app makes on its way to the main screen.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.list;
import static backend.Store.obj;

class StartRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/home/bootPage.do", r -> st.subjects.get(0));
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
        s.route("services/userinfo/saveAndUpdateUserRuntimeInfo.do", r -> obj());
        s.route("services/activity/home.do", r -> {
            List<Object> categories = list(
                    obj("categoryId", 1, "typeId", 1, "name", "周边游", "imageUrl", Store.img("cat1")),
                    obj("categoryId", 2, "typeId", 2, "name", "长线游", "imageUrl", Store.img("cat2")));
            List<Object> followed = new ArrayList<>();
            long uid = r.userId();
            for (Map<String, Object> a : st.activities) {
                if (uid != 0 && st.followsClub(uid, ((Number) a.get("clubId")).longValue())) followed.add(a);
            }
            return obj("bannerList", new ArrayList<>(st.subjects), "topicList", new ArrayList<>(st.topics),
                    "categoryList", categories, "followedClubActivityList", followed,
                    "recmdActivityList", new ArrayList<>(st.activitiesIn(r.str("city"))),
                    "activityFilter", obj("activityTypes", list("徒步", "登山", "骑行", "露营"),
                            "prices", list(obj("filterCode", "p1", "filterValue", "0-0", "filterName", "免费"),
                                    obj("filterCode", "p2", "filterValue", "1-1000", "filterName", "1000以下")),
                            "startTimes", list(obj("filterCode", "t1", "filterValue", "7", "filterName", "一周内")),
                            "days", list(obj("filterCode", "d1", "filterValue", "1", "filterName", "一天"),
                                    obj("filterCode", "d2", "filterValue", "2-30", "filterName", "多天")),
                            "sorts", list(obj("filterCode", "s1", "filterValue", "time", "filterName", "按时间"))));
        });
        s.route("services/dkhome/homePage.do", r -> {
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> a : st.articles) {
                Map<?, ?> art = (Map<?, ?>) a.get("article");
                images.add(obj("id", art.get("id"), "title", art.get("title"), "replyCount", 0, "link", "",
                        "descr", art.get("briefContent"), "openType", 8, "viewCount", 0,
                        "url", ((List<?>) art.get("imgUrlList")).get(0)));
            }
            return obj("bannerList", new ArrayList<>(st.subjects), "imageList", images);
        });
    }
}
