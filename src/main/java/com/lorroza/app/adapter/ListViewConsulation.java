/*
 * Turns a list of activity comments into rows showing a round avatar, a name line, the comment
 * text and a friendly creation time. getRealView inflates or reuses a row, whose ViewHolder is
 * kept as the row's tag, and fills it from the item at that position. appendNicknames builds the
 * name line from one or two clickable name spans. Tapping a name or the avatar opens a personal
 * page when logged in, or the login screen with a toast otherwise. Colours are read once in the
 * constructor and shared by every span.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityComment;
import com.lorroza.app.widget.ClickableNameSpan;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Adapter for activity comments.
 */
public class ListViewConsulation extends ListBaseAdapter<ActivityComment> {
    int grayColor;
    int blueColor;
    /**
     * Passed together with blueColor to every ClickableNameSpan built in appendNicknames.
     */
    int highlightColor;
    /**
     * One options object shared by every row's avatar; the constructor turns on circle cropping
     * and a pressed image before any row is drawn.
     */
    DraweeViewOption avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar,
            AppContext.getInstance().getQuarterWidth());

    public ListViewConsulation() {
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(true);
        this.grayColor = AppContext.getInstance().getResources().getColor(R.color.gray_6);
        this.blueColor = AppContext.getInstance().getResources().getColor(R.color.blue_2);
        this.highlightColor = AppContext.getInstance().getResources().getColor(R.color.blue_4);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view with no tag is treated like no view at all, so a holder always exists
        // before binding.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater().inflate(R.layout.activity_consulation_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        ActivityComment comment = getItem(position);
        FrescoLoader.getInstance().lorrozaDisplayImage(comment.getUserAvatar(), vh.icon, avatarOptions);
        // A new builder for each row, so spans from the previous item never carry over into a
        // recycled row.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendNicknames(comment, builder);
        vh.name.setText(builder);
        vh.content.setText(comment.getContent());
        vh.time.setText(TimeUtils.friendlyTime(comment.getCreateTime()));
        // Avatar taps reach onWrapClick with this row's comment, which opens the author's page.
        setWrapOnclickListener(vh.icon, comment);
        return convertView;
    }

    @Override
    public void onWrapClick(View view, ActivityComment entity) {
        openUserProfile(view, entity);
    }

    /**
     * Chooses between login and the author's page by login state only; getContext must return an
     * Activity or the cast throws.
     */
    public void openUserProfile(View view, ActivityComment comment) {
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
        } else {
            AppNavigator.startPersonalPage(getContext(), comment.getUserId());
        }
    }

    // Builds "nickname" or "nickname 回复 commenter" with clickable names.
    private void appendNicknames(final ActivityComment comment, SpannableStringBuilder builder) {
        // Example: author A replying to commenter B yields "A 回复 B" with A and B each clickable,
        // while a commenter id of 0 yields just "A".
        String nickname1 = comment.getUserNickname();
        SpannableString name1 = new SpannableString(nickname1);
        ClickableNameSpan nameSpan1 = new ClickableNameSpan(highlightColor, blueColor, 0) {
            @Override
            public void onClick(View widget) {
                // An author id of 0 only shows a short toast and navigates nowhere.
                if (comment.getUserId() == 0) {
                    Toast.makeText(ListViewConsulation.this.getContext(), "非平台注册用户", Toast.LENGTH_SHORT).show();
                } else if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLoginWithToast((Activity) ListViewConsulation.this.getContext(), R.string.message_unlogin);
                } else {
                    AppNavigator.startPersonalPage(ListViewConsulation.this.getContext(), comment.getUserId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the colours set by the parent span but drops the default link underline
                // and any shadow.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        name1.setSpan(nameSpan1, 0, nickname1.length(), 0);
        builder.append(name1);

        // A commenter id of 0 means the comment replies to no one, so the reply word and second
        // name are left out.
        if (comment.getCommenterId() != 0) {
            String replay = " 回复 ";
            SpannableString replayString = new SpannableString(replay);
            // Fully opaque dark grey keeps the connecting word visually apart from the coloured
            // names.
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.argb(255, 51, 51, 51));
            replayString.setSpan(secondSpan, 0, replay.length(), 0);
            builder.append(replayString);

            String nickname = comment.getCommenterNickname();
            SpannableString name2 = new SpannableString(nickname);
            ClickableNameSpan nameSpan2 = new ClickableNameSpan(highlightColor, blueColor, 0) {
                @Override
                public void onClick(View widget) {
                    // Reads the same comment captured when the row was bound, not whatever the row
                    // shows at click time.
                    if (comment.getCommenterId() == 0) {
                        Toast.makeText(ListViewConsulation.this.getContext(), "非平台注册用户", Toast.LENGTH_SHORT).show();
                    } else if (!AppContext.getInstance().isLogin()) {
                        AppNavigator.startLoginWithToast((Activity) ListViewConsulation.this.getContext(), R.string.message_unlogin);
                    }  else {
                        AppNavigator.startPersonalPage(ListViewConsulation.this.getContext(), comment.getCommenterId());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            name2.setSpan(nameSpan2, 0, nickname.length(), 0);
            builder.append(name2);
        }
    }

    /**
     * Holds the four row views, looked up once per inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The name TextView needs this movement method for its clickable spans to receive
            // taps.
            name.setMovementMethod(new ClickableNameSpan.SafeLinkMovement());
        }
    }
}
