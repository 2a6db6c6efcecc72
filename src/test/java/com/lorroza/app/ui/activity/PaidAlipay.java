package com.lorroza.app.ui.activity;

import backend.Store;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;

/**
 * Test-only shadow of the Alipay pay task stand-in (com.alipay.sdk.app.b_2): it plays a user who
 * pays. Like Alipay it tells the server first (the order in the backend's store becomes paid and
 * registered), then answers the app with resultStatus 9000 and success="true".
 */
@Implements(className = "com.alipay.sdk.app.b_2")
public class PaidAlipay {
    static Store store;

    @Implementation
    @SuppressWarnings("unchecked")
    protected String a(String orderInfo) {
        String code = orderInfo.replaceAll(".*out_trade_no=\"([^\"]*)\".*", "$1");
        synchronized (store) {
            Map<String, Object> o = store.orderByCode(code);
            o.put("paid", true);
            o.put("orderStatus", 1);
            o.put("tradeNo", "ALI" + code);
            for (Object p : (List<Object>) o.get("applicants")) ((Map<String, Object>) p).put("applyStatus", 1);
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
