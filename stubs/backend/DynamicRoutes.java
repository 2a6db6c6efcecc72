// Part of the stand-in for the app's backend server: moments (feeds, detail, publish, delete), likes, comments
// and the moment notifications.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.ActivityRoutes.n;
import static backend.Store.dynamicOf;
import static backend.Store.obj;

/**
 * Registers moment handlers on the BackendServer over the in-memory Store. Feeds filter st.moments
 * by author type, follows or distance, and every moment is sent through bean, which adds the
 * viewer's liked flag, the first two likers with the full like count, and copies of the first ten
 * comments. Likes and comments change the Store's lists and add notifications through
 * addMomentMessage. dynamicMsg.do marks as read only the messages on the page it returns. A moment
 * is found by its id and, when the date given is non-zero, its creation date, or the request fails
 * with a 404 ApiError.
 */
class DynamicRoutes {
    /** Comments sent inside a moment; the rest come page by page from commentList.do. */
    static final int FIRST_COMMENTS = 10;
    /** Likers sent inside a moment, with the full count; the rest come from likedList.do. */
    static final int FIRST_LIKERS = 2;

    static void register(BackendServer s) {
        Store st = s.store;

        // Followed feed: the caller's own moments, those of the users and clubs the caller follows.
        s.route("services/dynamic/momentList.do", r -> {
            long uid = n(st.caller(r), "userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : st.moments) {
                Map<String, Object> d = dynamicOf(m);
                long author = n(d, "userId");
                boolean club = n(d, "dynamicUserType") == 1;
                if (club ? st.followsClub(uid, author) : author == uid || st.follows(uid, author)) out.add(bean(st, m, uid));
            }
            return BackendServer.page(r, out);
        });
        // Nearby feed: every user's moment within 50 km of the given place (all of them when no place is given).
        s.route("services/dynamic/nearbyMomentList.do", r -> {
            double lat = Double.parseDouble(r.str("latitude").isEmpty() ? "0" : r.str("latitude"));
            double lon = Double.parseDouble(r.str("longitude").isEmpty() ? "0" : r.str("longitude"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : st.moments) {
                Map<String, Object> d = dynamicOf(m);
                if (n(d, "dynamicUserType") == 1) continue;
                if (lat == 0 && lon == 0 || km(lat, lon, (Double) d.get("latitude"), (Double) d.get("longitude")) <= 50) {
                    out.add(bean(st, m, r.userId()));
                }
            }
            return BackendServer.page(r, out);
        });
        s.route("services/dynamic/userMoments.do", r -> {
            long target = r.num("targetUserId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : st.moments) {
                Map<String, Object> d = dynamicOf(m);
                if (n(d, "dynamicUserType") == 0 && n(d, "userId") == target) out.add(bean(st, m, r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/dynamic/clubSubscribeList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : st.moments) {
                Map<String, Object> d = dynamicOf(m);
                if (n(d, "dynamicUserType") == 1 && n(d, "userId") == r.num("clubId")) out.add(bean(st, m, r.userId()));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/dynamic/detailInfo.do", r -> {
            String[] idAndDate = r.str("dynamicIdAndDate").split("_");
            Map<String, Object> m = momentOr404(st, n(idAndDate[0]), idAndDate.length > 1 ? n(idAndDate[1]) : 0);
            return bean(st, m, r.userId());
        });
        s.route("services/dynamic/publish.do", r -> {
            long uid = n(st.caller(r), "userId");
            String content = r.str("content").trim();
            List<Object> images = new ArrayList<>();
            if (r.get("imageUrlList") instanceof List) images.addAll((List<?>) r.get("imageUrlList"));
            if (content.isEmpty() && images.isEmpty()) throw new BackendServer.ApiError(400, "请添写动态内容或至少添加一张图片");
            if (images.size() > 9) throw new BackendServer.ApiError(400, "最多只能添加9张图片");
            double lat = ((Number) (r.get("latitude") instanceof Number ? r.get("latitude") : 0)).doubleValue();
            double lon = ((Number) (r.get("longitude") instanceof Number ? r.get("longitude") : 0)).doubleValue();
            return bean(st, st.addMoment(uid, 0, content, images, lat, lon), uid);
        });
        s.route("services/dynamic/delete.do", r -> {
            long uid = n(st.caller(r), "userId");
            Map<String, Object> m = momentOr404(st, r.num("dynamicId"), r.num("dynamicDate"));
            if (n(dynamicOf(m), "userId") != uid || n(dynamicOf(m), "dynamicUserType") != 0) {
                throw new BackendServer.ApiError(403, "只能删除自己的动态");
            }
            st.moments.remove(m);
            return obj();
        });
        s.route("services/dynamic/like.do", r -> {
            long uid = n(st.caller(r), "userId");
            Map<String, Object> m = momentOr404(st, r.num("dynamicId"), r.num("dynamicCreateDate"));
            if (!st.likesOf(m).contains(uid)) {
                st.likesOf(m).add(0, uid);
                st.addMomentMessage(m, n(dynamicOf(m), "userId"), uid, 5, "");
            }
            return obj();
        });
        s.route("services/dynamic/unlike.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.likesOf(momentOr404(st, r.num("dynamicId"), r.num("dynamicCreateDate"))).remove(uid);
            return obj();
        });
        s.route("services/dynamic/comment.do", r -> {
            long uid = n(st.caller(r), "userId");
            Map<String, Object> m = momentOr404(st, r.num("dynamicId"), r.num("dynamicCreateDate"));
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new BackendServer.ApiError(400, "评论内容不能为空");
            long reply = r.num("replyUserId");
            Map<String, Object> c = st.addMomentComment(m, uid, reply, content);
            st.addMomentMessage(m, n(dynamicOf(m), "userId"), uid, 6, content);
            if (reply != n(dynamicOf(m), "userId")) st.addMomentMessage(m, reply, uid, 6, content);
            return c;
        });
        // The comment id comes under the empty key.
        s.route("services/dynamic/deleteCmmt.do", r -> {
            long uid = n(st.caller(r), "userId");
            long commentId = r.num("");
            for (Map<String, Object> m : st.moments) {
                for (Map<String, Object> c : st.commentsOf(m)) {
                    if (n(c, "commentId") != commentId) continue;
                    if (n(c, "commentUserId") != uid) throw new BackendServer.ApiError(403, "只能删除自己的评论");
                    st.commentsOf(m).remove(c);
                    return obj();
                }
            }
            throw new BackendServer.ApiError(404, "评论不存在");
        });
        s.route("services/dynamic/commentList.do", r -> BackendServer.page(r,
                st.commentsOf(momentOr404(st, r.num("dynamicId"), r.num("dynamicCreateDate")))));
        s.route("services/dynamic/likedList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (long u : st.likesOf(momentOr404(st, r.num("dynamicId"), r.num("dynamicCreateDate")))) {
                out.add(PeopleRoutes.row(st, st.user(u), "userId", r.userId()));
            }
            return BackendServer.page(r, out);
        });
        // The caller's notifications, the latest first; those sent are read from then on.
        s.route("services/dynamic/dynamicMsg.do", r -> {
            long uid = n(st.caller(r), "userId");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> msg : st.momentMessages) if (n(msg, "userId") == uid) mine.add(msg);
            Map<String, Object> page = BackendServer.page(r, copies(mine));
            for (Object o : (List<?>) page.get("items")) {
                for (Map<String, Object> msg : mine) {
                    if (n(msg, "messageId") == n(((Map<?, ?>) o).get("messageId"))) msg.put("readFlag", "R");
                }
            }
            return page;
        });
    }

    /** The moment with this id (and, when given, this creation date), or a 404 error. */
    static Map<String, Object> momentOr404(Store st, long dynamicId, long createDate) {
        Map<String, Object> m = st.moment(dynamicId);
        if (m == null || createDate != 0 && n(dynamicOf(m), "createDate") != createDate) {
            throw new BackendServer.ApiError(404, "动态不存在或已被删除");
        }
        return m;
    }

    /** DynamicBean as the viewer sees it: liked or not, the likers and the first comments. */
    static Map<String, Object> bean(Store st, Map<String, Object> m, long viewer) {
        Map<String, Object> d = obj();
        d.putAll(dynamicOf(m));
        List<Long> likes = st.likesOf(m);
        List<Map<String, Object>> comments = st.commentsOf(m);
        d.put("liked", likes.contains(viewer));
        long author = n(d, "userId");
        Map<String, Object> user;
        if (n(d, "dynamicUserType") == 1) {
            Map<String, Object> c = st.clubById(author);
            user = obj("userId", author, "avatar", c.get("logo"), "name", c.get("name"), "label", c.get("tags"),
                    "userType", 0, "dynamicUserType", 1);
        } else {
            Map<String, Object> u = st.user(author);
            user = obj("userId", author, "avatar", u.get("userAvatar"), "name", u.get("nickname"), "label", u.get("hobby"),
                    "userType", u.get("userType"), "dynamicUserType", 0);
        }
        List<Object> liked = new ArrayList<>();
        for (long id : likes.subList(0, Math.min(FIRST_LIKERS, likes.size()))) {
            Map<String, Object> u = st.user(id);
            liked.add(obj("dynamicId", d.get("dynamicId"), "commentId", 0, "userId", id, "nickname", u.get("nickname"),
                    "userAvatar", u.get("userAvatar"), "hobby", u.get("hobby"), "sex", u.get("sex"),
                    "followed", st.follows(viewer, id), "userType", u.get("userType")));
        }
        return obj("dynamic", d, "dynamicUser", user,
                "dynamicStatistic", obj("dynamicId", d.get("dynamicId"), "praiseCount", likes.size(), "commentCount", comments.size()),
                "likedList", liked, "commentList", copies(comments.subList(0, Math.min(FIRST_COMMENTS, comments.size()))));
    }

    private static List<Object> copies(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> c = obj();
            c.putAll(row);
            out.add(c);
        }
        return out;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
