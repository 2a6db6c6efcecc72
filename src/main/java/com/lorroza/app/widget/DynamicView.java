/*
 * Renders one feed post held in a DynamicBean: author avatar and name, text with a collapse and
 * expand toggle, a single picture or a grid of up to nine, or a card for a linked target, plus
 * time, distance, praises and comments. The constructors inflate the layout, bind the child fields
 * and attach listeners. setData, setDataWithColor and setDataFull store the bean and the
 * DynamicActionListener and refresh every section. One onClick routes taps by view id: it opens
 * detail or profile screens, toggles praise both in the bean and on the server, or hands comment
 * input to the listener. The bean is mutable shared state; its expand flag, liked flag, liked list
 * and praise count are changed in place.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.DynamicBean.Comment;
import com.lorroza.app.bean.DynamicBean.DynamicEntity;
import com.lorroza.app.bean.DynamicBean.DynamicUserEntity;
import com.lorroza.app.bean.DynamicBean.Praise;
import com.lorroza.app.bean.User;
import com.lorroza.app.ui.Report;
import com.lorroza.app.ui.club.ClubPage;
import com.lorroza.app.ui.dynamic.DynamicDetail;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.ListDialog;
import com.lorroza.core.coreinterfae.IController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends LinearLayout implements View.OnClickListener{
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.typeInfo)
    TextView typeInfo;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.contentExpand)
    TextView contentExpand;
    @Bind(R.id.pictureContainer)
    LinearLayout pictureContainer;
    @Bind(R.id.pictureSimple)
    GifMarkImageView pictureSimple;
    /**
     * Grid cells taken in initViews from pictureContainer's three rows in row-major order, so row
     * i, column j lands at index i*3+j; for example, row 1, column 2 is index 5.
     */
    GifMarkImageView[] pictureViews = new GifMarkImageView[9];
    @Bind(R.id.systemContainer)
    LinearLayout systemContainer;
    @Bind(R.id.otherInfo)
    TextView otherInfo;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.distance)
    TextView distance;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.operatePraise)
    public ImageView operatePraise;
    @Bind(R.id.operateComment)
    ImageView operateComment;
    @Bind(R.id.praiseView)
    public PraiseView praiseView;
    @Bind(R.id.divide2)
    View divide2;
    @Bind(R.id.divideBottom)
    View divideBottom;
    @Bind(R.id.commentView)
    public CommentView commentView;
    @Bind(R.id.commentExpand)
    TextView commentExpand;
    @Bind(R.id.bottomContainer)
    public LinearLayout bottomContainer;

    /**
     * Fresco display options built once per view: a circular avatar sized to a quarter of the
     * screen width, and placeholder images at half width for target cards, grid pictures and
     * article cards.
     */
    DraweeViewOption avatarOption, smallPicOption, grayPicOption, articleOption;

    /**
     * Stays null until setDataFull runs. onClick and updateActionViews read it without a null
     * check, so a post must be bound before the view is tapped or refreshed.
     */
    public DynamicBean dynamicBean;
    DynamicActionListener actionListener;
    PraiseListener praiseListener;

    /**
     * When false, tapping the text does not open the detail screen and the expand toggle stays
     * hidden.
     */
    boolean detailEnabled = true;

    public DynamicView(Context context) {
        super(context);
        initViews();
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setPraiseListener(PraiseListener listener) {
        praiseListener = listener;
    }

    /**
     * On touch down, if the listener asks to intercept, it calls onDismiss and returns true. The
     * down event then never reaches the children, so the rest of the gesture does not reach them
     * either, and the tap only dismisses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && actionListener != null && actionListener.shouldInterceptTouch()) {
            actionListener.onDismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The order matters: inflate must come before ButterKnife.bind, because binding looks the
     * children up in the inflated layout. The grid loop expects pictureContainer to hold three
     * ViewGroup rows of three GifMarkImageView children each; any other shape fails the cast.
     */
    private void initViews() {
        avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
        avatarOption.setCircleImage(true);
        smallPicOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, AppContext.getInstance().getHalfWidth());
        grayPicOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_gray, AppContext.getInstance().getHalfWidth());
        articleOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.article_default, AppContext.getInstance().getHalfWidth());
        inflate(this.getContext(), R.layout.dynamic_view, this);
        ButterKnife.bind(this);
        pictureSimple.setOnClickListener(this);
        // Pictures get a long-click menu without copy, offering report only. The text view further
        // down gets one with copy enabled.
        pictureSimple.setOnLongClickListener(new ItemLongClickListener(false));
        commentExpand.setOnClickListener(this);
        int count = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                pictureViews[count] = (GifMarkImageView) ((ViewGroup) pictureContainer.getChildAt(i)).getChildAt(j);
                pictureViews[count].setOnClickListener(this);
                pictureViews[count].setOnLongClickListener(new ItemLongClickListener(false));
                count++;
            }
        }
        avatar.setOnClickListener(this);
        delete.setOnClickListener(this);
        systemContainer.setOnClickListener(this);
        operatePraise.setOnClickListener(this);
        operateComment.setOnClickListener(this);
        contentExpand.setOnClickListener(this);
        content.setOnLongClickListener(new ItemLongClickListener(true));
        content.setOnClickListener(this);
        nickname.setOnClickListener(this);
    }

    public void setData(DynamicBean dynamic, DynamicActionListener listener) {
        // Detail is enabled and color is -1. Only 0 maps to the white_3 resource, so -1 is used as
        // ARGB 0xFFFFFFFF, which is opaque white.
        setDataFull(dynamic, listener, true, -1);
    }

    public void setDataWithColor(DynamicBean dynamic, DynamicActionListener listener, int color) {
        setDataFull(dynamic, listener, true, color);
    }

    public void setDataFull(final DynamicBean dynamic, final DynamicActionListener listener, boolean detailEnabled, int color) {
        this.detailEnabled = detailEnabled;
        // Tapping the view's own background forwards to listener.onDismiss. This handler uses the
        // listener without a null check, so callers must pass a non-null one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss();
            }
        });
        // Only 0 selects the white_3 resource; any other value is taken as an ARGB color.
        setBackgroundColor(color == 0 ? getResources().getColor(R.color.white_3) : color);
        actionListener = listener;
        dynamicBean = dynamic;
        updateUser(dynamic.getDynamicUser());
        if (dynamic.getDynamic().isLiked()) {
            operatePraise.setBackgroundResource(R.drawable.icon_dynamic_praised);
        } else {
            operatePraise.setBackgroundResource(R.drawable.icon_dynamic_praise);
        }
        // The comment and praise sub-views receive the bean's lists. updateActionViews, at the
        // end, then decides from the list sizes which of their containers to show.
        commentView.bindComments(dynamic.getCommentList(), this, listener, dynamic);
        praiseView.setData(dynamic.getLikedList(), dynamic);
        // Content is refreshed after the author and praise state, with the detail flag passed
        // explicitly. That flag gates both the expand toggle and the detail screen opened by a tap
        // on the text.
        updateContent(detailEnabled, dynamic.getDynamic());
        updateActionViews();
    }

    private void updateContent(boolean detailEnabled, DynamicEntity dynamic) {
        if (StringUtils.isEmpty(dynamic.getContent())) {
            content.setVisibility(GONE);
        } else {
            content.setVisibility(VISIBLE);
        }
        if (!StringUtils.isEmpty(dynamic.getOperate())) {
            typeInfo.setVisibility(VISIBLE);
        } else {
            typeInfo.setVisibility(GONE);
        }
        typeInfo.setText(dynamic.getOperate());
        content.setText(dynamic.getContent());
        if (detailEnabled) {
            // The line count is only known after layout, so a one-shot pre-draw listener removes
            // itself first and then checks it. Text longer than five lines gets the toggle, and
            // updateContentExpand applies the bean's expand state. Returning true lets the frame
            // draw.
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (content.getLineCount() > 5) {
                        contentExpand.setVisibility(VISIBLE);
                        updateContentExpand();
                    } else {
                        contentExpand.setVisibility(GONE);
                    }
                    return true;
                }
            });
        } else {
            contentExpand.setVisibility(GONE);
        }
        time.setText(TimeUtils.friendlyTime(dynamic.getCreateDate()));
        // Distance is shown only when a last device location exists and both it and the post have
        // nonzero latitude and longitude; zero is treated as unknown. The value from gps2m is
        // formatted by friendlyDistance.
        Location lastLocation = AppContext.getInstance().getLastLocation();
        if (lastLocation != null && dynamic.getLatitude() != 0.0 && dynamic.getLongitude() != 0.0 &&
                lastLocation.getLatitude() != 0.0 && lastLocation.getLongitude() != 0.0) {
            double dist = StringUtils.gps2m(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    dynamic.getLatitude(), dynamic.getLongitude());
            distance.setVisibility(VISIBLE);
            distance.setText(StringUtils.friendlyDistance(dist));
        } else {
            distance.setVisibility(GONE);
        }
        // Target types 0 and 5 show the post's own pictures, and updatePictures re-shows whichever
        // picture container fits. Type 4 shows neither pictures nor a card. Every other type shows
        // the target card filled by updateSystemInfo.
        if (dynamic.getTargetType() == 0 || dynamic.getTargetType() == 5) {
            systemContainer.setVisibility(GONE);
            otherInfo.setVisibility(GONE);
            pictureContainer.setVisibility(GONE);
            pictureSimple.setVisibility(GONE);
            updatePictures(dynamic.getImageUrlList());
        } else if (dynamic.getTargetType() == 4) {
            systemContainer.setVisibility(GONE);
            otherInfo.setVisibility(GONE);
            pictureContainer.setVisibility(GONE);
            pictureSimple.setVisibility(GONE);
        } else {
            systemContainer.setVisibility(VISIBLE);
            otherInfo.setVisibility(VISIBLE);
            pictureContainer.setVisibility(GONE);
            pictureSimple.setVisibility(GONE);
            updateSystemInfo(dynamic);
        }
    }

    /**
     * The delete action appears only when someone is logged in (the uid is not 0) and that user
     * wrote the post.
     */
    private void updateUser(DynamicUserEntity user) {
        FrescoLoader.getInstance().lorrozaDisplayImage(user.getAvatar(), avatar, avatarOption);
        nickname.setText(user.getName());
        int loginUid = AppContext.getInstance().getLoginUid();
        if (loginUid != 0 && user.getUserId() == loginUid) {
            delete.setVisibility(VISIBLE);
        } else {
            delete.setVisibility(GONE);
        }
    }

    /**
     * Reads the expand flag stored on the bean, so rebinding the same bean keeps the user's
     * choice. The expanded state uses 1000 as a practical no-limit; the collapsed state caps the
     * text at five lines, matching the threshold in updateContent.
     */
    private void updateContentExpand() {
        if (dynamicBean.isExpand()) {
            contentExpand.setText("收起");
            content.setMaxLines(1000);
        } else {
            contentExpand.setText("全文");
            content.setMaxLines(5);
        }
    }

    /**
     * Expects systemContainer's children in a fixed order: child 0 is the article image, child 1
     * the small image, child 2 the name text. Types 6 and 7 use child 0 with articleOption; all
     * others use child 1 with smallPicOption. The first image URL is loaded, or "" when the list
     * is empty. The list itself must not be null, since size() is called on it.
     */
    private void updateSystemInfo(DynamicEntity dynamic) {
        otherInfo.setText(dynamic.getActivityApplyInfo());
        if (StringUtils.isEmpty(dynamic.getActivityApplyInfo())) {
            otherInfo.setVisibility(GONE);
        } else {
            otherInfo.setVisibility(VISIBLE);
        }
        SimpleDraweeView singlePic;
        TextView name = (TextView) systemContainer.getChildAt(2);
        if (dynamic.getTargetType() != 6 &&
                dynamic.getTargetType() != 7) {
            singlePic = (SimpleDraweeView) systemContainer.getChildAt(1);
            systemContainer.getChildAt(1).setVisibility(VISIBLE);
            systemContainer.getChildAt(0).setVisibility(GONE);
            String url = dynamic.getImageUrlList().size() > 0 ? dynamic.getImageUrlList().get(0) : "";
            FrescoLoader.getInstance().lorrozaDisplayImage2(url, singlePic, smallPicOption, false, null, null);
        } else {
            singlePic = (SimpleDraweeView) systemContainer.getChildAt(0);
            systemContainer.getChildAt(0).setVisibility(VISIBLE);
            systemContainer.getChildAt(1).setVisibility(GONE);
            String url = dynamic.getImageUrlList().size() > 0 ? dynamic.getImageUrlList().get(0) : "";
            FrescoLoader.getInstance().lorrozaDisplayImage2(url, singlePic, articleOption, false, null, null);
        }
        name.setText(dynamic.getTargetName());
    }

    /**
     * A null or empty list hides both picture areas. One picture uses the single view, sized from
     * an optional "#WxH" suffix. Two or more fill grid cells in order, and only the first nine can
     * appear because the loop is bounded by the nine cells.
     */
    private void updatePictures(List<String> pictures) {
        if (pictures == null || pictures.size() == 0) {
            pictureContainer.setVisibility(GONE);
            pictureSimple.setVisibility(GONE);
            return;
        }
        if (pictures.size() == 1) {
            pictureContainer.setVisibility(GONE);
            pictureSimple.setVisibility(VISIBLE);
            String dimen = pictures.get(0);
            // a single picture url may carry its size as "#<width>x<height>"
            if (dimen.contains("#")) {
                // For "p.jpg#640x480", pic becomes "p.jpg" and dimen becomes "640x480". The split
                // gives ["640", "480"], so resizePictureSimple(640, 480) runs, and dimen is reset
                // to the bare URL for loading.
                String pic = dimen.substring(0, dimen.indexOf("#"));
                dimen = dimen.substring(dimen.indexOf("#") + 1);
                String[] w_h = dimen.split("x");
                dimen = pic;
                resizePictureSimple(StringUtils.toInt(w_h[0]), StringUtils.toInt(w_h[1]));
            } else {
                // Without a size suffix, the single picture is a square at the maximum size.
                float dimension = getResources().getDimension(R.dimen.dynamic_single_pic_size);
                resizePictureSimple((int) dimension, (int) dimension);
            }
            FrescoLoader.getInstance().lorrozaDisplayImage2(dimen, pictureSimple, grayPicOption, false, null, null);
            pictureSimple.checkGifFromUri(dimen);
        } else {
            pictureContainer.setVisibility(VISIBLE);
            pictureSimple.setVisibility(GONE);
            // With four pictures, cells 0 to 3 are shown and loaded, and cells 4 to 8 are hidden.
            for (int i = 0; i < pictureViews.length; i++) {
                if (i > pictures.size() - 1) {
                    pictureViews[i].setVisibility(GONE);
                    continue;
                } else {
                    pictureViews[i].setVisibility(VISIBLE);
                }
                String url = pictures.get(i);
                // The size suffix is stripped before loading; grid cells keep their layout size
                // instead of resizing.
                if (url.contains("#")) {
                    url = url.substring(0, url.indexOf("#"));
                }
                FrescoLoader.getInstance().lorrozaDisplayImage2(url, pictureViews[i], grayPicOption, false, null, null);
                pictureViews[i].checkGifFromUri(url);
            }
        }
    }

    /**
     * Caps the longer side at dynamic_single_pic_size and scales the other side to keep the aspect
     * ratio; a square takes the first branch. With a maximum of 300, 640x480 becomes 300x225 and
     * 200x400 becomes 150x300. A 100x50 image is already under the cap and stays 100x50.
     */
    private void resizePictureSimple(int w, int h) {
        float maxSize = getResources().getDimension(R.dimen.dynamic_single_pic_size);
        LinearLayout.LayoutParams params = (LayoutParams) pictureSimple.getLayoutParams();
        if (h >= w) {
            float availableHeight = Math.min(h, maxSize);
            params.height = (int) availableHeight;
            params.width = (int) (availableHeight / h * w);
        } else {
            float availableWidth = Math.min(w, maxSize);
            params.width = (int) availableWidth;
            params.height = (int) (availableWidth / w * h);
        }
        pictureSimple.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * One handler for every child with a click listener, chosen by view id. Ids not listed fall to
     * default, which only the picture views reach.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content:
                if (detailEnabled) {
                    Intent intent = new Intent(getContext(), DynamicDetail.class);
                    Bundle bundle = new Bundle();
                    // The detail screen is keyed by "dynamicId_createDate" and also gets the
                    // serialized bean, so it can show the post before loading.
                    bundle.putString("dynamic_id_and_date", dynamicBean.getDynamic().getDynamicId() + "_" + dynamicBean.getDynamic().getCreateDate());
                    bundle.putSerializable("dynamic_object", dynamicBean);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
                break;
            // There is no break here: an avatar tap logs its own event and then falls into the
            // nickname branch. The id check below keeps the nickname event from being logged for
            // avatar taps.
            case R.id.avatar:
                ((UmengActivity)getContext()).umengEvent("dt_touxiang");
            case R.id.nickname:
                if(v.getId() == R.id.nickname) {
                    ((UmengActivity)getContext()).umengEvent("dt_nicheng");
                }
                // A user id of 0 marks an author not registered on the platform, who gets only a
                // toast. Otherwise login is required. User type 1 opens the club page, and any
                // other type opens the personal page.
                if (dynamicBean.getDynamicUser().getUserId() == 0) {
                    Toast.makeText(getContext(), "非平台注册用户", Toast.LENGTH_SHORT).show();
                } else if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
                }
                else if (dynamicBean.getDynamicUser().getDynamicUserType() != 1) {
                    AppNavigator.startPersonalPage(getContext(), dynamicBean.getDynamicUser().getUserId());
                } else {
                    AppNavigator.startClubPage(getContext(), dynamicBean.getDynamicUser().getUserId());
                }
                break;
            case R.id.contentExpand:
                // The flipped flag is stored on the bean, then the label and line limit are
                // reapplied without a new layout check.
                dynamicBean.setExpand(!dynamicBean.isExpand());
                updateContentExpand();
                break;
            case R.id.systemContainer:
                // Type 9 opens a club and type 8 a personal page, both only after login, using the
                // target value as the id. Types 6 and 7 open an article URL built from the target
                // value. Any other type opens the activity detail by target value, or the raw
                // target URL when that value is 0.
                if (dynamicBean.getDynamic().getTargetType() == 9) {
                    if (!AppContext.getInstance().isLogin()) {
                        AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
                        return;
                    }
                    AppNavigator.startClubPage(getContext(), dynamicBean.getDynamic().getTargetValue());
                } else if (dynamicBean.getDynamic().getTargetType() == 8) {
                    if (!AppContext.getInstance().isLogin()) {
                        AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
                        return;
                    }
                    AppNavigator.startPersonalPage(getContext(), dynamicBean.getDynamic().getTargetValue());
                }else if(dynamicBean.getDynamic().getTargetType() == 7 || dynamicBean.getDynamic().getTargetType() == 6){
                    String url  = String.format(Urls.ARTICLE_DETAIL, dynamicBean.getDynamic().getTargetValue());
                    AppNavigator.openActivityOrUrl(getContext(), url);
                } else {
                    if (dynamicBean.getDynamic().getTargetValue() != 0) {
                        AppNavigator.openActivityDetail(getContext(), dynamicBean.getDynamic().getTargetValue());
                    } else {
                        String url = dynamicBean.getDynamic().getTargetUrl();
                        AppNavigator.openActivityOrUrl(getContext(), url);
                    }
                }
                break;
            case R.id.delete:
                // Asks for confirmation; only the positive button calls deleteDynamic, and the
                // negative button just closes the dialog.
                new AlertDialog(getContext()).builder()
                        .setTitle("提示").setMessage("确认删除吗?")
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton("确认", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDynamic();
                            }
                        })
                        .show();
                break;
            case R.id.operatePraise:
                ((UmengActivity)getContext()).umengEvent("dt_pinglun");
                if(!AppContext.getInstance().isLogin()){
                    AppNavigator.startLogin((Activity)getContext());
                    return;
                }

                // Without a PraiseListener, the praise is toggled locally. An unlike removes the
                // login user's entry and decrements the count; a like puts a new entry at the head
                // of the list and increments it. With a listener set, only the listener is
                // notified, and the bean is left to it.
                if (praiseListener == null) {
                    if (dynamicBean.getDynamic().isLiked()) {
                        dynamicBean.getDynamic().setLiked(false);
                        // The loop breaks right after remove, because continuing a for-each over a
                        // java.util list after changing it makes the iterator throw.
                        for (Praise p : dynamicBean.getLikedList()) {
                            if (p.getUserId() == AppContext.getInstance().getLoginUid()) {
                                dynamicBean.getLikedList().remove(p);
                                break;
                            }
                        }
                        dynamicBean.getDynamicStatistic().setPraiseCount(dynamicBean.getDynamicStatistic().getPraiseCount() - 1);
                        praiseView.setData(dynamicBean.getLikedList(), dynamicBean);
                        operatePraise.setBackgroundResource(R.drawable.icon_dynamic_praise);
                    } else {
                        User loginInfo = AppContext.getInstance().getLoginInfo();
                        Praise p = new Praise();
                        p.setDynamicId(dynamicBean.getDynamic().getDynamicId());
                        p.setUserId(loginInfo.getUid());
                        p.setNickname(loginInfo.getNickName());
                        dynamicBean.getLikedList().add(0, p);
                        dynamicBean.getDynamicStatistic().setPraiseCount(dynamicBean.getDynamicStatistic().getPraiseCount() + 1);
                        praiseView.setData(dynamicBean.getLikedList(), dynamicBean);
                        dynamicBean.getDynamic().setLiked(true);
                        operatePraise.setBackgroundResource(R.drawable.icon_dynamic_praised);
                    }
                    updateActionViews();
                } else {
                    praiseListener.onPraise(dynamicBean.getDynamic().getDynamicId(), dynamicBean.getDynamic().getCreateDate());
                }

                // The server call follows the liked flag as it stands after the branch above:
                // liked sends a praise, not liked removes it. Both response handlers ignore the
                // result, so the local state is not rolled back when a request fails.
                int uid = AppContext.getInstance().getLoginUid();
                if (dynamicBean.getDynamic().isLiked()) {
                    ApiRequests.praiseDynamic(uid, dynamicBean.getDynamic().getDynamicId(), dynamicBean.getDynamic().getCreateDate(), new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity o) {
                        }
                    });
                } else {
                    ApiRequests.deletePraiseDynamic(uid, dynamicBean.getDynamic().getDynamicId(), dynamicBean.getDynamic().getCreateDate(), new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity o) {
                        }
                    });
                }
                break;
            case R.id.operateComment:
                ((UmengActivity)getContext()).umengEvent("dt_dianzan");
                if(!AppContext.getInstance().isLogin()){
                    AppNavigator.startLogin((Activity)getContext());
                    return;
                }
                // Inside a club or personal page, the comment is drafted and the detail screen
                // opened. Elsewhere the listener gets the hint, the draft, this view and the
                // screen y of the anchor, so it can place the input; nothing happens if no
                // listener is set.
                if (getContext() instanceof ClubPage || getContext() instanceof PersonalPageNew) {
                    Comment comment = buildComment(dynamicBean, null);
                    Intent intent = new Intent(getContext(), DynamicDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id_and_date", dynamicBean.getDynamic().getDynamicId() + "_" + dynamicBean.getDynamic().getCreateDate());
                    bundle.putSerializable("dynamic_object", dynamicBean);
                    bundle.putSerializable("comment_object", comment);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {
                    if (actionListener != null) {
                        Comment comment = buildComment(dynamicBean, null);
                        int anchorBottom = getAnchorBottom(this, null);
                        actionListener.onCommentClick("评论", comment, this, anchorBottom);
                    }
                }
                break;
            case R.id.commentExpand:
                // Opens the detail screen with the same two keys as a text tap, set straight on
                // the intent rather than through a Bundle.
                Intent intent = new Intent(getContext(), DynamicDetail.class);
                intent.putExtra("dynamic_id_and_date", dynamicBean.getDynamic().getDynamicId() + "_" + dynamicBean.getDynamic().getCreateDate());
                intent.putExtra("dynamic_object", dynamicBean);
                getContext().startActivity(intent);
                ((UmengActivity)getContext()).umengEvent("dt_gengduopinglun");
                break;
            default:
                // Finds the tapped cell's index, leaving 0 for pictureSimple since it is not in
                // the grid. The preview then gets every image URL with its size suffix stripped,
                // so tapping cell 3 opens the preview at the fourth image.
                List<String> urls = new ArrayList<>();
                int index = 0;
                for (int i = 0;i < pictureViews.length;i ++) {
                    if (v == pictureViews[i]) {
                        index = i;
                        break;
                    }
                }
                for (int i = 0;i < dynamicBean.getDynamic().getImageUrlList().size(); i++) {
                    String url = dynamicBean.getDynamic().getImageUrlList().get(i);
                    if (url.contains("#")) {
                        url = url.substring(0, url.indexOf("#"));
                    }
                    urls.add(url);
                }
                IMAppManager.previewImages(getContext(), index, urls);
        }
    }

    /**
     * Shows the praise row's parent when likes exist and the comment row's parent when comments
     * exist. Their shared grandparent block is hidden when both are empty, and divide2 appears
     * only when both are present.
     */
    public void updateActionViews() {
        if (dynamicBean.getLikedList().size() > 0) {
            ((View) praiseView.getParent()).setVisibility(VISIBLE);
        } else {
            ((View) praiseView.getParent()).setVisibility(GONE);
        }
        if (dynamicBean.getCommentList().size() > 0) {
            ((View) commentView.getParent()).setVisibility(VISIBLE);
        } else {
            ((View) commentView.getParent()).setVisibility(GONE);
        }

        if (dynamicBean.getCommentList().size() == 0 && dynamicBean.getLikedList().size() == 0) {
            ((View) commentView.getParent().getParent()).setVisibility(GONE);
        } else if (dynamicBean.getCommentList().size() == 0 || dynamicBean.getLikedList().size() == 0) {
            ((View) commentView.getParent().getParent()).setVisibility(VISIBLE);
            divide2.setVisibility(GONE);
        } else {
            ((View) commentView.getParent().getParent()).setVisibility(VISIBLE);
            divide2.setVisibility(VISIBLE);
        }

        // "More comments" shows only when the server count is larger than the loaded comments and
        // at least one is loaded. A count of 12 with 3 loaded gives a text built from 9.
        if (dynamicBean.getDynamicStatistic().getCommentCount() > dynamicBean.getCommentList().size() && dynamicBean.getCommentList().size() > 0) {
            commentExpand.setVisibility(VISIBLE);
            commentExpand.setText(getResources().getString(R.string.comment_expand_more,
                    dynamicBean.getDynamicStatistic().getCommentCount() - dynamicBean.getCommentList().size()));
        } else {
            commentExpand.setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The context must implement IController for the progress dialog. onResult hides the dialog
     * after the request completes. On success, the listener is told which view and bean to remove,
     * and the toast appears only when a listener is set.
     */
    private void deleteDynamic() {
        int uid = AppContext.getInstance().getLoginUid();
        ((IController)getContext()).showProgressDialog();
        ApiRequests.deleteDynamic(uid, dynamicBean.getDynamic().getDynamicId(), dynamicBean.getDynamic().getCreateDate(), new CommonResponseHandler() {
            @Override
            public void onSuccess(Entity o) {
                if (actionListener != null) {
                    actionListener.onDeleted(DynamicView.this, dynamicBean);
                    Toast.makeText(getContext(), "动态删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResult(boolean isError) {
                ((IController)getContext()).hideProgressDialog();
            }
        });
    }

    /**
     * Returns the bottom edge in screen coordinates of the comment item when one is given.
     * Otherwise it uses bottomContainer if visible, or else this whole view, so a comment input
     * can be placed just below the anchor.
     */
    public static int getAnchorBottom(DynamicView dynamicView, CommentView.CommentItemView itemView) {
        Rect bounds = new Rect();
        if (itemView != null) {
            itemView.getGlobalVisibleRect(bounds);
        } else {
            View anchor = dynamicView.bottomContainer;
            if (anchor.getVisibility() == VISIBLE) {
                anchor.getGlobalVisibleRect(bounds);
            } else {
                dynamicView.getGlobalVisibleRect(bounds);
            }
        }
        return bounds.bottom;
    }

    /**
     * Builds a draft comment tied to the post by id and create date, authored by the logged-in
     * user, so login info must exist. With a parent comment, the draft replies to that comment's
     * author by id and nickname.
     */
    public static Comment buildComment(DynamicBean dynamic, Comment parent) {
        Comment comment = new Comment();
        comment.setDynamicId(dynamic.getDynamic().getDynamicId());
        comment.setDynamicCreateDate(dynamic.getDynamic().getCreateDate());
        User loginInfo = AppContext.getInstance().getLoginInfo();
        comment.setCommentUserId(loginInfo.getUid());
        comment.setCommentNickname(loginInfo.getNickName());
        if (parent != null) {
            int uid = parent.getCommentUserId();
            String nickname = parent.getCommentNickname();
            comment.setReplyUserId(uid);
            comment.setReplyNickname(nickname);
        }
        return comment;
    }

    public void hideDivider() {
        divideBottom.setVisibility(GONE);
    }

    /**
     * Hides the praise and comment block until a dynamic is bound; binding shows it again when
     * the dynamic has praises or comments.
     */
    public void clearData() {
        ((View) commentView.getParent().getParent()).setVisibility(GONE);
    }

    /**
     * Callbacks to the host: removing a deleted post, placing comment input under an anchor y, and
     * whether a touch should only dismiss, via shouldInterceptTouch followed by onDismiss.
     */
    public static interface DynamicActionListener {
        void onDeleted(DynamicView dynamicView, DynamicBean dynamic);
        void onCommentClick(String hint, Comment replyComment, DynamicView dynamicView, int anchorBottom);
        boolean shouldInterceptTouch();
        void onDismiss();
    }

    /**
     * When set, it takes over the praise state change from this view, which still sends the server
     * request afterwards.
     */
    public static interface PraiseListener {
        void onPraise(long dynamicId, long createDate);
    }

    /**
     * Long-press menu; copyEnabled adds a copy item ahead of report.
     */
    public class ItemLongClickListener implements OnLongClickListener {

        private boolean copyEnabled = false;

        public ItemLongClickListener(boolean copyEnabled) {
            this.copyEnabled = copyEnabled;
        }

        @Override
        public boolean onLongClick(View v) {
            String[] options = copyEnabled ? new String[]{"复制", "举报"} : new String[]{"举报"};
            ListDialog dialog = new ListDialog(getContext(), options);
            dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(DialogInterface dialog, int position) {
                    // Positions follow the two-item list (the one-item list is shifted onto it): 0
                    // copies the content text and 1 opens the report screen.
                    switch (copyEnabled ? position : position + 1) {
                        case 0:
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the post's whole text, whichever view was pressed; only the
                            // text view enables copy.
                            cm.setPrimaryClip(ClipData.newPlainText(null, dynamicBean.getDynamic().getContent()));
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            // Reporting needs login. The report screen gets type 1001 and the
                            // post's id and create date.
                            if(!AppContext.getInstance().isLogin()){
                                AppNavigator.startLoginWithToast((Activity)getContext(), "登录后才能举报");
                                return;
                            }
                            Intent intent = new Intent(getContext(), Report.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1001);
                            bundle.putLong("long_id", dynamicBean.getDynamic().getDynamicId());
                            bundle.putLong("time", dynamicBean.getDynamic().getCreateDate());
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                            break;
                    }
                }
            });
            dialog.show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
