/*
 * Holds a video element taken from HTML. paraHtml records the src attribute of the first video
 * tag, and options carries image loading settings built with a placeholder drawable and the window
 * width. createVideoThumbnail reads one frame of a video path as a Bitmap.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basedatatype.DraweeViewOption;

import java.io.IOException;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoTag extends HtmlTag {

    public VideoTag(String src) {
        super(src);
        options.setNeedLowImage(true);
    }

    @Override
    public void paraHtml(String src) {
        Document doc = Jsoup.parse(src);
        Elements videos = doc.select("video");
        // Only the first video element is used because the loop breaks after it; when there is no
        // video element, src keeps its earlier value.
        for (Element video : videos) {
            String url = video.attr("src");
            this.src = url;
            break;
        }
    }

    DraweeViewOption options = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
    private String src;

    @Override
    protected View getConvertView(Context context) {
        return View.inflate(context, R.layout.html_video_item, null);
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new VideoHolder(view);
    }

    class VideoHolder extends ViewHolder {

        VideoHolder(View itemView) {
        }

        @Override
        public void bind() {
        }
    }

    private static Bitmap createVideoThumbnail(String path, int width, int height) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Uses the setDataSource overload that takes request headers, here given an empty map.
            retriever.setDataSource(path, new HashMap<String, String>());
            // getFrameAtTime with no time argument returns a representative frame picked by the
            // retriever, or null if none can be produced.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // release always runs so the retriever's native resources are freed; a failure during
            // release is ignored and the bitmap obtained so far is still returned.
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            }
        }
        return bitmap;
    }
}
