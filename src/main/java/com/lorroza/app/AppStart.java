/*
 * Start-screen activity: onCreate inflates the start layout, collects the four guide page views,
 * starts a one-millisecond animation whose listener carries the flow on, launches an init task on
 * a new thread and requests a subject from the API with a callback. showStartImage shows a start
 * image saved earlier under the "start_img_path" property, or falls back to the default image, and
 * then runs a 1200 ms animator on it. startImageDownload hands a subject to a download task on its
 * own thread, while clearFiles and downloadImgByUrl are static file helpers. Back exits the whole
 * app.
 */
package com.lorroza.app;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.widget.ParallaxViewPager;
import com.lorroza.core.AppManager;
import com.lorroza.core.baseutils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序启动类：显示欢迎界面并跳转到主界面
 */
public class AppStart extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.start, null);
        setContentView(view);
        // initView must run before setupAnimation, which sets a page listener on guidePager and
        // would hit a null field otherwise.
        initView();
        setupAnimation(view);
        // The init task runs on its own thread, so onCreate returns without waiting for it.
        new Thread(new AppStartInitTask(this)).start();
        ActivityApi.requestSubject(new AppStartApiCallback(this));
    }

    /**
     * Default start image; showStartImage makes it visible only when no downloaded image can be
     * shown.
     */
    ImageView startImage;

    //下载启动屏
    private void startImageDownload(Subject subject) {
        // Each call starts a new thread, and nothing here limits how many downloads run at once.
        Thread thread_StartImage = new Thread(new StartImageDownloadTask(this, subject));
        thread_StartImage.start();
    }

    /**
     * Deletes only regular files directly inside fileDir, leaving subdirectories and their
     * contents in place. A null argument or a path that is not a directory does nothing, and the
     * results of delete are ignored.
     */
    static void clearFiles(File fileDir) {
        if (null != fileDir) {
            if (fileDir.isDirectory()) {
                for (File file : fileDir.listFiles()) {
                    if (file.isDirectory()) {
                        continue;
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * Copies the HTTP response body into file in 512-byte chunks. Returns true only after every
     * byte is written and flushed; any exception (bad URL, connection or I/O failure) is printed
     * and yields false. Both streams are closed in finally, each in its own try, so a failed close
     * of one still lets the other close.
     */
    public static boolean downloadImgByUrl(String urlStr, File file) {
        FileOutputStream fos = null;
        InputStream is = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();

            fos = new FileOutputStream(file);

            byte[] buf = new byte[512];
            int len = 0;
            // read returns -1 at end of stream; passing len to write keeps a short final chunk
            // from writing stale bytes left in buf.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }

            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }

        }
        return false;

    }

    ParallaxViewPager guidePager;
    List<View> guideViews;

    @Override
    public void initView() {
        startImage = (ImageView) findViewById(R.id.iv_start_img);
        guidePager = (ParallaxViewPager) findViewById(R.id.vp_guide);
        // The limit of 4 matches the four guide views collected below.
        guidePager.setOffscreenPageLimit(4);
        guideViews = new ArrayList<View>();

        guideViews.add(findViewById(R.id.iv_guide_1));
        guideViews.add(findViewById(R.id.iv_guide_2));
        guideViews.add(findViewById(R.id.iv_guide_3));
        guideViews.add(findViewById(R.id.iv_guide_4));
    }

    /**
     * 启动一个极短的动画，由其监听器继续处理；并设置引导页的翻页监听
     */
    private void setupAnimation(View view) {
        // Alpha stays at 1.0 for 1 ms, so nothing visibly changes; the animation only serves to
        // fire its listener.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
        aa.setDuration(1);
        view.startAnimation(aa);
        aa.setAnimationListener(new AppStartAnimationListener(this));

        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));

    }

    /**
     * 从配置中读取已下载的启动屏图片并显示，不存在时显示默认图片
     */
    final void showStartImage() {

        ImageView mImage = (ImageView) findViewById(R.id.iv_start_img2);
        boolean isExist = true;

        //在配置中先读取启动屏的位置path，若为""则设启动屏不存在，即显示默认图片；
        //否则通过decode找到保存的图片
        String path = AppContext.getInstance().getProperty("start_img_path");
        if (!StringUtils.isEmpty(path)) {

            try {
                File file = new File(path);
                if (null != file && file.exists()) {//如果本地已下载，则直接显示
                    Bitmap img = BitmapFactory.decodeFile(path);
                    mImage.setImageBitmap(img);
                    isExist = true;
                } else {
                    // A stored path whose file is gone clears both the path and its time stamp, so
                    // later runs treat the image as absent.
                    AppContext.getInstance().setProperty("start_img_time_stamp", "");
                    AppContext.getInstance().setProperty("start_img_path", "");
                    isExist = false;
                }
            } catch (Exception e) {
                // Any failure while checking or decoding the file falls back to the default image.
                isExist = false;
            }
        } else {
            isExist = false;
        }
        //默认启动屏
        if (!isExist) {
            startImage.setVisibility(View.VISIBLE);
            // A 1 ms fade from 0 to 1 shows the default image almost at once.
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1);
            startImage.startAnimation(animation);
        }
        //切换图片用的动画
        mImage.setVisibility(View.VISIBLE);
        Matrix m = mImage.getImageMatrix();
        mImage.setScaleType(ImageView.ScaleType.MATRIX);
        float[] values = new float[9];
        m.getValues(values);
        // Index 2 of the 3x3 matrix values is the horizontal translation (MTRANS_X).
        final float x = values[2];
        // Adding x again doubles the horizontal offset: with x = 40 the image now sits at 80.
        m.postTranslate(x, 0);
        mImage.setImageMatrix(m);
        // Values run from 0 to -2x, e.g. 0 to -80 when x = 40, over 1200 ms; each value reaches
        // the update listener, which also holds mImage and x.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -(2 * x));
        animator.setDuration(1200);
        animator.addUpdateListener(new StartImageUpdateListener(this, mImage, x));
        animator.start();
    }

    /**
     * 按返回键时退出应用
     */
    @Override
    public void onBackPressed() {
        // Back exits the app through AppManager instead of only closing this activity.
        AppManager.getAppManager().AppExit(this);
    }

}
