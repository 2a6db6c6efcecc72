/*
 * Serves two roles. The static factories wrap a failure with a type code, and for http(int) a
 * status code, so that makeToast can show a matching message. The private no-argument constructor
 * instead builds the uncaught exception handler, which remembers the handler in place when it was
 * made. On a crash the handler reads RESTART_TAG through BaseAppContext. It then either finishes
 * all activities through AppManager and relaunches the app, or passes the crash on to the earlier
 * handler.
 */
package com.lorroza.core;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 应用异常：按类型（网络、数据解析、http 状态码、读写）包装原始异常，可提示给用户。
 * getAppExceptionHandler() 返回的实例同时作为未捕获异常的处理器。
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    /**
     * 重启标志的属性名：主界面正常运行后设为 1，启动时设为 0。为 1 时崩溃后重新启动应用
     */
    public static final String RESTART_TAG = "app_restart_tag";

    public static final byte TYPE_NETWORK = 1;
    public static final byte TYPE_JSON = 2;
    public static final byte TYPE_HTTP_CODE = 3;
    public static final byte TYPE_HTTP_ERROR = 4;
    public static final byte TYPE_IO = 5;

    /**
     * Both stay 0 in the handler instance, so makeToast on that instance shows the default
     * message.
     */
    private byte type;
    private int code;

    /**
     * 系统默认的未捕获异常处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppException() {
        // Read when the object is created, so the fallback is whatever handler was installed
        // before getAppExceptionHandler was called.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private AppException(byte type, int code, Exception cause) {
        super(cause);
        this.type = type;
        this.code = code;
    }

    public static AppException network(Exception e) {
        return new AppException(TYPE_NETWORK, 0, e);
    }

    public static AppException json(Exception e) {
        return new AppException(TYPE_JSON, 0, e);
    }

    public static AppException http(int code) {
        // Only this type carries a status code and no cause. For example, http(500) makes
        // makeToast show the error code message ending in 500.
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    public static AppException http(Exception e) {
        return new AppException(TYPE_HTTP_ERROR, 0, e);
    }

    public static AppException io(Exception e) {
        return new AppException(TYPE_IO, 0, e);
    }

    /**
     * 按异常类型提示用户
     */
    public void makeToast(Context ctx) {
        String text;
        switch (type) {
            case TYPE_NETWORK:
                text = "网络异常，请检查网络连接";
                break;
            case TYPE_JSON:
                text = "数据解析异常";
                break;
            case TYPE_HTTP_CODE:
                text = "网络异常，错误码：" + code;
                break;
            case TYPE_HTTP_ERROR:
                text = "网络异常，请求超时";
                break;
            case TYPE_IO:
                text = "文件读写异常";
                break;
            default:
                text = "未知错误";
                break;
        }
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 未捕获异常的处理器，记住安装前的默认处理器
     */
    public static AppException getAppExceptionHandler() {
        return new AppException();
    }

    /**
     * 应用已正常运行过（重启标志为 1）时关闭所有界面、重新启动应用并结束本进程；
     * 否则（如启动阶段就崩溃）交给默认处理器，避免反复重启
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        BaseAppContext context = BaseAppContext.getInstance();
        // The stored value comes back in its written type, so the flag counts only when it was
        // saved as Integer 1; a String "1" or a Long 1 gives false. The default 0 covers a missing
        // flag.
        boolean restart = context != null
                && Integer.valueOf(1).equals(context.getProperty(RESTART_TAG, 0));
        if (!restart) {
            // When no earlier handler was recorded, nothing further is done for the crash.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        // Activities are finished before the launch intent is sent, and CLEAR_TASK starts the app
        // in a fresh task. NEW_TASK is needed because the context here is the application, not an
        // activity.
        AppManager.getAppManager().AppExit(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Ending this process means the launched activity must start in a new process, leaving the
        // crashed state behind.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
