/*
 * Base for async HTTP callbacks that keeps the request's URL and parameter string, set by whoever
 * issues the request. onLogOnUi can then show them together with the response body on the
 * debugging tool window.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.BaseAppContext;
import com.lorroza.core.basewidget.JsonFormatTool;

/**
 * 网络请求回调的基类，记录请求地址和参数，便于日志与数据调试工具显示
 */
public abstract class BaseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    private String urlString;
    private String parameter;

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * 数据调试工具打开时，把请求地址、参数和格式化后的返回数据显示在工具窗口上
     */
    public void onLogOnUi(byte[] responseBody) {
        // Does nothing unless the tool flag is on, and a null body is skipped before decoding.
        if (!BaseAppContext.isToolOpen || responseBody == null) {
            return;
        }
        String result;
        try {
            result = JsonFormatTool.formatJson(new String(responseBody, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Fallback decodes with the platform default charset and leaves the text unformatted.
            result = new String(responseBody);
        }
        // Three lines: URL, parameter, formatted body. A URL or parameter never set prints as
        // null.
        BaseAppContext.getInstance().logOnTool(urlString + "\n" + parameter + "\n" + result);
    }
}
