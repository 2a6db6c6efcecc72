/*
 * Exposes one object named WebViewJavascriptBridge to page scripts in a WebView. Scripts call its
 * require method with a method name and a JSON argument string, and the call is dispatched to the
 * Java Function registered under that name. Functions are added one at a time or in bulk from a
 * Method subclass's map. Each call's reply is either the function's own string or a small JSON
 * error object.
 */
package com.lorroza.app.common;

import android.webkit.WebView;

import com.lorroza.core.baseutils.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptBridge {

    private static final String API_NAMESPACE = "WebViewJavascriptBridge";

    /**
     * Name-to-function registry; registering a name that already exists replaces the earlier
     * function.
     */
    private HashMap<String, Function> javaMethodMap = new HashMap<String, Function>();

    public JavascriptBridge(WebView webView) {
        webView.addJavascriptInterface(new JavascriptInterface(),API_NAMESPACE);
    }

    public void addJavaMethod(String name,Function function) {
        javaMethodMap.put(name, function);
    }

    public void addJavaMethod(Method method) {
        // Copies the Method's entries as they are at this moment; functions that the Method adds
        // to its map later are not seen here.
        javaMethodMap.putAll(method.getMethods());
    }


    class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public String require(String methodName,String argsJson) {
            Log.i(methodName,argsJson);
            Function f = javaMethodMap.get(methodName);
            if (f != null) {
                try {
                    JSONObject args = null;
                    if (!(argsJson== null || argsJson.equals("null"))) {
                        args = new JSONObject(argsJson);
                    }
                    return f.execute(args);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    Log.d("aaa",null);
                }
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("code",404);
                    object.put("message","方法不存在");
                    return object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            JSONObject object = new JSONObject();
            try {
                object.put("code",500);
                object.put("message","方法执行出错");
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static interface Function{
        String execute(JSONObject args);
    }

    /**
     * Groups several functions: a subclass fills the protected map, and addJavaMethod(Method)
     * copies its entries into the bridge.
     */
    public static abstract class Method {

        protected final HashMap<String, Function> methods = new HashMap<String, Function>();

        public HashMap<String, Function> getMethods() {
            return methods;
        }

    }
}
