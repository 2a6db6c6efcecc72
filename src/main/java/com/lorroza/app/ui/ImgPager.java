/*
 * Displays a set of remote images in a swipeable pager. The launching Intent supplies the URL list
 * and the start index, and an AlbumViewPager shows them through an ImagePagerAdapter while a text
 * view shows the position as current/total. A single tap fades the top bar in or out. The back
 * icon, the counter and the back key all close the screen with the same slide-out. The download
 * icon runs a DownloadRunnable on a new thread. downloadImgByUrl is a static helper that copies
 * the bytes at a URL into a file and reports whether it succeeded.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.widget.AlbumViewPager;
import com.lorroza.app.widget.ImagePagerAdapter;
import com.lorroza.app.widget.OnSingleTapListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 专辑详情页面
 *
 */
public class ImgPager extends BaseSwapBackActivity implements View.OnClickListener, OnSingleTapListener {
    public static final String TAG = "AlbumDetailAty";
  List<String> imageUrls;
    AlbumViewPager albumPager;
    TextView pageCounter;

    private ImageView backButton;
    private View topBar;
    private View downloadButton;
    private OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        albumPager = (AlbumViewPager) findViewById(R.id.container);
        backButton = (ImageView) findViewById(R.id.aty_title_img_back);
        pageCounter = (TextView) findViewById(R.id.tv_back);
        topBar = findViewById(R.id.layout_top_bar);
        downloadButton = findViewById(R.id.aty_title_img_earth);
        backButton.setOnClickListener(this);
        pageCounter.setOnClickListener(this);
        pageCounter.setOnClickListener(this);
        albumPager.setOnPageChangeListener(pageChangeListener);
        albumPager.setOnSingleTapListener(this);

        downloadButton.setOnClickListener(this);
        downloadButton.setVisibility(View.VISIBLE);

        // 更新播放图片位置信息
        loadAlbum();
    }

    public void loadAlbum() {
      // The Intent must carry extras holding the URL list under url_arraylist. The start index
      // defaults to 0 when url_arraylist_active is absent.
      imageUrls = getIntent().getExtras().getStringArrayList("url_arraylist");
      int position = getIntent().getExtras().getInt("url_arraylist_active", 0);
      albumPager.setAdapter(new ImagePagerAdapter(albumPager, imageUrls));
      albumPager.setCurrentItem(position);
      // The counter is one-based: start index 2 in a list of 5 URLs shows 3/5.
      pageCounter.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onSingleTap() {
        // Each branch starts a 300 ms alpha fade and then sets the final visibility, so every tap
        // flips the bar between shown and gone.
        if (topBar.getVisibility() == View.VISIBLE) {
            AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
            alpha.setDuration(300);
            topBar.startAnimation(alpha);
            topBar.setVisibility(View.GONE);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(300);
            topBar.startAnimation(alpha);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_title_img_back:
            case R.id.tv_back:
                finish();
                // R.anim.stay holds the screen underneath still while this one slides out
                // downward. It is set right after finish() so it replaces the default close
                // transition.
                overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
                break;
            case R.id.aty_title_img_earth:
                Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();
                // The toast appears first, and the work goes to a separate thread so the click
                // handler returns at once.
                new Thread(new DownloadRunnable(this)).start();
                break;
        }
    }

    /**
     * Blocking network and file I/O, so it must not run on the main thread. It returns true only
     * after the whole response body has been written and flushed. Any exception, such as a
     * malformed URL or a failed connection, is printed and yields false.
     */
    public static boolean downloadImgByUrl(String urlStr, File file) {
        FileOutputStream fos = null;
        InputStream is = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();

            /**
             * 根据URL取得输入流，然后把输入流中的数据写到本地
             */
            fos = new FileOutputStream(file);

            byte[] bs = new byte[512];
            int len;

            // Copies in chunks of up to 512 bytes until read returns -1. A 1300-byte image, for
            // instance, may arrive as 512, 512 and 276.
            while ((len = is.read(bs)) != -1) {
                fos.write(bs, 0, len);
            }

            fos.flush();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;

        } finally {
            // Both streams are closed whether or not the copy succeeded. Errors while closing are
            // ignored, so they cannot change the returned result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

}
