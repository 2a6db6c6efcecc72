// Part of the stand-in for the app's backend server: participants (friends), orders and the payment stand-ins.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.ActivityRoutes.n;
import static backend.Store.list;
import static backend.Store.obj;

class OrderRoutes {
    static void register(BackendServer s) {
        Store st = s.store;
        s.route("services/userfriend/list.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : st.friendsOf(n(st.caller(r), "userId"))) out.add(friend(f, 2));
            return out;
        });
        s.route("services/activity/appliedFriendList.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.refreshOrders();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : st.friendsOf(uid)) {
                int status = 2;
                for (Map<String, Object> o : st.orders) {
                    if (n(o, "activityBatchId") != r.num("activityBatchId") || !Store.activeOrder(o)) continue;
                    for (Object a : (List<?>) o.get("applicants")) {
                        if (n(((Map<?, ?>) a).get("friendId")) == n(f, "friendId")) status = n(o, "orderStatus") == 0 ? 0 : 1;
                    }
                }
                out.add(friend(f, status));
            }
            return out;
        });
        s.route("services/userfriend/add.do", r -> {
            long uid = n(st.caller(r), "userId");
            Map<String, Object> f = obj("friendId", (long) st.nextId++, "friendUserId", "", "friendType", 0, "userId", uid);
            st.friends.add(f);
            return friend(saveFriend(f, r), 2);
        });
        s.route("services/userfriend/update.do", r -> friend(saveFriend(friendOr404(st, r), r), 2));
        s.route("services/userfriend/get.do", r -> friend(friendOr404(st, r), 2));
        s.route("services/userfriend/deleteFriends.do", r -> {
            long uid = n(st.caller(r), "userId");
            Object ids = r.get("friendIdList");
            for (Object id : ids instanceof List ? (List<?>) ids : list()) {
                st.friends.removeIf(f -> n(f, "friendId") == n(id) && n(f, "userId") == uid);
            }
            return obj();
        });
        s.route("services/order/submitOrder.do", r -> {
            long uid = n(st.caller(r), "userId");
            Map<String, Object> a = ActivityRoutes.activityOr404(st, r.num("activityId"));
            Map<String, Object> batch = null;
            for (Map<String, Object> b : st.batchesOf(n(a, "activityId"))) {
                if (r.num("batchId") != 0 ? n(b, "id") == r.num("batchId")
                        : batch == null && n(b, "deadline") >= System.currentTimeMillis()) batch = b;
            }
            if (batch == null) throw new BackendServer.ApiError(404, "批次不存在");
            if (n(batch, "deadline") < System.currentTimeMillis()) throw new BackendServer.ApiError(400, "报名已截止");
            List<Map<String, Object>> applicants = new ArrayList<>();
            Object ids = r.get("userFriendIds");
            for (Object id : ids instanceof List ? (List<?>) ids : list()) {
                Map<String, Object> f = null;
                for (Map<String, Object> x : st.friendsOf(uid)) if (n(x, "friendId") == n(id)) f = x;
                if (f == null) throw new BackendServer.ApiError(404, "报名人不存在");
                applicants.add(friend(f, 0));
            }
            if (applicants.isEmpty()) throw new BackendServer.ApiError(400, "请选择报名人");
            st.refreshOrders();
            if (n(batch, "remainingPeoples") < applicants.size()) throw new BackendServer.ApiError(400, "名额不足");
            String place = (String) a.get("startAddress");
            for (Object ad : ActivityRoutes.startAddresses(a)) {
                if (n(((Map<?, ?>) ad).get("id")) == r.num("activityStartAddressId")) place = (String) ((Map<?, ?>) ad).get("address");
            }
            Map<String, Object> o = st.addOrder(uid, batch, applicants, place, r.str("emergencyName"), r.str("emergencyPhone"), r.str("remark"));
            return obj("numberOfPeople", o.get("numberOfPeople"), "payCategory", o.get("payCategory"),
                    "applicants", o.get("applicants"), "payRequestUrl", payUrl(o), "activityTitle", a.get("title"),
                    "orderCode", o.get("orderCode"), "paymentDeadline", o.get("payExpireDate"), "unitPrice", o.get("unitPrice"),
                    "totalPrice", o.get("totalPrice"), "orderShareUrl", shareUrl(o), "tradeNo", o.get("tradeNo"),
                    "imgUrl", a.get("cover"), "timeStart", o.get("activityStartTime"), "timeEnd", o.get("activityEndTime"));
        });
        s.route("services/order/orderList.do", r -> {
            long uid = n(st.caller(r), "userId");
            st.refreshOrders();
            long tab = r.num("orderStatus");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : st.orders) {
                long status = n(o, "orderStatus");
                if (n(o, "userId") != uid) continue;
                if (tab == -1 || tab == 0 && status == 0 || tab == 1 && (status == 1 || status == 2)
                        || tab == 2 && status == 7 || tab == 4 && status == 5) out.add(0, orderRow(st, o));
            }
            return BackendServer.page(r, out);
        });
        s.route("services/order/detailPageData.do", r -> detail(st, orderOr404(st, r.str("orderCode"))));
        s.route("services/order/cancelOrder.do", r -> {
            Map<String, Object> o = ownOrder(st, r, r.str("orderCode"));
            st.cancelOrder(o, r.str("cancelReason"));
            return detail(st, o);
        });
        s.route("services/order/review.do", r -> {
            Map<String, Object> o = ownOrder(st, r, r.str("applyOrderId"));
            if (n(o, "orderStatus") != 7) throw new BackendServer.ApiError(400, "该订单不能评价");
            if (r.num("reviewScore") < 1 || r.num("reviewScore") > 5) throw new BackendServer.ApiError(400, "请选择评分");
            o.put("reviewScore", r.num("reviewScore"));
            o.put("orderStatus", 6);
            return detail(st, o);
        });
        s.route("services/order/receiveRefund.do", r -> {
            Map<String, Object> o = ownOrder(st, r, r.str("orderCode"));
            if (n(o, "orderStatus") != 5) throw new BackendServer.ApiError(400, "该订单没有待确认的退款");
            st.receiveRefund(o);
            return obj();
        });
        s.route("services/order/orderApplyData.do", r -> orderOr404(st, r.str("orderCode")).get("applicants"));
        s.route("services/alipay/unifiedOrder.do", r -> {
            Map<String, Object> o = payable(st, r);
            Map<String, Object> a = st.activityById(n(o, "activityId"));
            // This stub builds the Alipay request string with no sign or sign_type fields, unlike
            // a real Alipay mobile payment request, which must carry both for the Alipay SDK to
            // accept it.
            return obj("reqStr", "service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"&payment_type=\"1\""
                    + "&out_trade_no=\"" + o.get("orderCode") + "\"&subject=\"" + a.get("title") + "\"&total_fee=\""
                    + String.format("%.2f", ((Number) o.get("totalPrice")).doubleValue())
                    + "\"&notify_url=\"http://api.travelapp.example/alipay/wapAsynchronous.do\"");
        });
        s.route("services/wxpay/unifiedOrder.do", r -> {
            Map<String, Object> o = payable(st, r);
            // In this stub appid, partnerid and sign are empty strings and prepayid is "wx" plus
            // the order code; a real WeChat Pay app payment needs the merchant's app id and
            // partner id, a prepay id issued by WeChat Pay, and a signature over these fields.
            return obj("appid", "", "partnerid", "", "prepayid", "wx" + o.get("orderCode"), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "");
        });
        for (String pay : new String[]{"alipay", "wxpay"}) {
            s.route("services/" + pay + "/checkTradeResult.do", r -> {
                Map<String, Object> o = orderOr404(st, r.str("orderCode"));
                boolean paid = Boolean.TRUE.equals(o.get("paid"));
                return obj("result", paid ? "SUCCESS" : "NOTPAY", "resultDesc", paid ? "支付成功" : "订单尚未支付");
            });
        }
    }

    /** An ApplyFriend row with the given applyStatus (0 unpaid, 1 registered, 2 free to choose). */
    static Map<String, Object> friend(Map<String, Object> f, int applyStatus) {
        Map<String, Object> out = obj();
        out.putAll(f);
        out.put("applyStatus", applyStatus);
        return out;
    }

    private static Map<String, Object> saveFriend(Map<String, Object> f, BackendServer.Request r) {
        f.putAll(obj("name", r.str("name"), "mobile", r.str("mobile"), "sex", r.num(""), "adultFlag", "",
                "nickname", r.str("name"), "cardType", r.num("cardType"), "cardValue", r.str("cardValue")));
        return f;
    }

    private static Map<String, Object> friendOr404(Store st, BackendServer.Request r) {
        for (Map<String, Object> f : st.friendsOf(n(st.caller(r), "userId"))) if (n(f, "friendId") == r.num("friendId")) return f;
        throw new BackendServer.ApiError(404, "联系人不存在");
    }

    static Map<String, Object> orderOr404(Store st, String code) {
        st.refreshOrders();
        Map<String, Object> o = st.orderByCode(code);
        if (o == null) throw new BackendServer.ApiError(404, "订单不存在");
        return o;
    }

    private static Map<String, Object> ownOrder(Store st, BackendServer.Request r, String code) {
        long uid = n(st.caller(r), "userId");
        Map<String, Object> o = orderOr404(st, code);
        if (n(o, "userId") != uid) throw new BackendServer.ApiError(403, "不是你的订单");
        return o;
    }

    private static Map<String, Object> payable(Store st, BackendServer.Request r) {
        Map<String, Object> o = ownOrder(st, r, r.str("orderCode"));
        if (n(o, "orderStatus") != 0) throw new BackendServer.ApiError(400, "该订单不是待付款状态");
        return o;
    }

    private static String shareUrl(Map<String, Object> o) {
        return "http://mobile.travelapp.example/activity/" + o.get("activityId") + "/?batchId=" + o.get("activityBatchId");
    }

    private static String payUrl(Map<String, Object> o) {
        return "http://api.travelapp.example/order/pay.do?orderCode=" + o.get("orderCode") + "&channel=alipay";
    }

    /** The order's own fields, without the ones kept for the detail page. */
    private static Map<String, Object> orderFields(Map<String, Object> o) {
        Map<String, Object> m = obj();
        m.putAll(o);
        for (String k : new String[]{"applicants", "paid", "reviewScore", "cancelOrder", "refundProgress"}) m.remove(k);
        return m;
    }

    /** OrderNew. Its club.activityTypeList is an int in the bean, so the club goes without that list. */
    private static Map<String, Object> orderRow(Store st, Map<String, Object> o) {
        Map<String, Object> a = st.activityById(n(o, "activityId"));
        Map<String, Object> club = obj();
        club.putAll(st.clubById(n(o, "clubId")));
        club.remove("activityTypeList");
        club.put("follow", st.followsClub(n(o, "userId"), n(o, "clubId")));
        return obj("order", orderFields(o),
                "activityDetail", obj("activity", ActivityRoutes.activityEntity(st, a), "batchList", list(st.batchById(n(o, "activityBatchId")))),
                "club", club, "orderShareUrl", shareUrl(o), "payRequestUrl", payUrl(o));
    }

    static Map<String, Object> detail(Store st, Map<String, Object> o) {
        Map<String, Object> a = st.activityById(n(o, "activityId"));
        Map<String, Object> captain = st.user(n(a, "captainId"));
        return obj("order", orderFields(o), "activity", obj("activityId", a.get("activityId"), "title", a.get("title"), "cover", a.get("cover")),
                "activityBatch", st.batchById(n(o, "activityBatchId")),
                "captain", obj("userId", captain.get("userId"), "nickname", captain.get("nickname"),
                        "userAvatar", captain.get("userAvatar"), "phone", captain.get("phone")),
                "applicants", o.get("applicants"), "cancelOrder", o.get("cancelOrder"), "refundProgress", o.get("refundProgress"),
                "reviewScore", o.get("reviewScore"), "orderShareUrl", shareUrl(o));
    }
}
