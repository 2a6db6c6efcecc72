/*
 * HtmlTag that shows a ClubActivity instead of parsed HTML. The holder loads the cover image into
 * icon, sets the title as text, and opens the activity detail screen when the container is tapped.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityTag extends HtmlTag {

    ClubActivity clubActivity;

    public ActivityTag(ClubActivity clubActivity) {
        // The base constructor runs paraHtml before clubActivity is assigned; paraHtml here
        // ignores its argument and reads no field.
        super("");
        this.clubActivity = clubActivity;
    }

    @Override
    public void paraHtml(String html) {

    }

    @Override
    protected View getConvertView(Context context) {
        return View.inflate(context, R.layout.html_activity_item, null);
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new ActivityViewHolder(view);
    }

    /**
     * This is a non-static inner class so that bind and the click handler read the enclosing tag's
     * clubActivity.
     */
    class ActivityViewHolder extends ViewHolder {
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.text)
        TextView text;

        DraweeViewOption options;

        ActivityViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Each holder builds its own image options with the no-picture placeholder and the
            // window width, and asks for a low-resolution image first.
            options = DraweeViewOption.getDefaltOpitions(5, R.drawable.lorroza_no_picture,
                    AppContext.getInstance().getWindowWidth());
            options.setNeedLowImage(true);
        }

        @Override
        public void bind() {
            FrescoLoader.getInstance().lorrozaDisplayImage(clubActivity.getCover(), icon, options, true);
            text.setText(clubActivity.getTitle());
        }

        @OnClick(R.id.container)
        public void toActivityDetail() {
            AppNavigator.openActivityDetail(text.getContext(), clubActivity.getActivityId());
        }
    }
}
