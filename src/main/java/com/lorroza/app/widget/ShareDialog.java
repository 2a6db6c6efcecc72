/*
 * Builds a share sheet anchored to the bottom of the screen and sends taps on its entries to the
 * sharing helpers. The constructor inflates the layout once and fills the top row with fixed share
 * targets whose icons call back into onClick. addItem fills a single optional slot in the bottom
 * row, and show decides whether that row is visible. onClick performs the chosen share with the
 * ShareInfo given through setShareInfo, logs an analytics event chosen by ShareInfo.kind, notifies
 * the optional external listener and dismisses the dialog. The host activity must forward
 * onActivityResult so that QQ results reach the QQ helper.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.app.ui.SinaShare;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.baseutils.StringUtils;

import java.io.Serializable;

public class ShareDialog implements View.OnClickListener {

    /**
     * Read in parallel with itemIds and the share string array: position i gives the icon, the
     * view id that onClick switches on, and the label of the i-th top-row entry.
     */
    int[] iconResIds = {R.drawable.shareicon_01, R.drawable.shareicon_02,
            R.drawable.shareicon_03, R.drawable.shareicon_04,
            R.drawable.shareicon_05, R.drawable.shareicon_06};
    int[] itemIds = {R.id.share_lorroza, R.id.share_circle, R.id.share_wx, R.id.share_qq, R.id.share_qzone, R.id.share_weibo};
    LinearLayout topLayout;
    /**
     * bottomLayout holds at most one custom item, and show displays its parent and the divider
     * only when it has a child.
     */
    LinearLayout bottomLayout;
    View divider;
    private Context context;
    private Dialog dialog;
    private Display display;
    private WXHelper wxHelper;
    private QQHelper qqHelper;
    private ShareInfo shareInfo;
    private View.OnClickListener clickListener;

    /**
     * The context must be an Activity because it is cast for both helpers. The dialog is fully
     * built here, so calls such as setCancelable can be chained right away.
     */
    public ShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        qqHelper = QQHelper.getInstance((Activity) context);
        wxHelper = WXHelper.getInstance((Activity) context);
        buildDialogView();
    }

    /**
     * Called from onClick after the built-in share handling for every top-row tap, just before the
     * dialog is dismissed.
     */
    public void setClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;

    }

    /**
     * The length of the share string array decides how many top-row entries are made. It must not
     * exceed the six entries in iconResIds and itemIds, or the index lookups run past them.
     */
    private ShareDialog buildDialogView() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        // Setting the minimum width to the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());
        String[] strings = context.getResources().getStringArray(R.array.share_strings_array);
        topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        divider = view.findViewById(R.id.divide);
        for (int i = 0; i < strings.length; i++) {
            int iconId = iconResIds[i];
            String txt = strings[i];
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_sharedialog_item, null);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
            // The inflated icon's id is replaced by the share target id, which is what onClick
            // switches on; the text view keeps R.id.text.
            iconView.setId(itemIds[i]);
            iconView.setOnClickListener(ShareDialog.this);
            TextView txtView = (TextView) itemView.findViewById(R.id.text);
            iconView.setImageResource(iconId);
            txtView.setText(txt);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int padding_20 = context.getResources().getDimensionPixelOffset(R.dimen.padding_20);
            layoutParams.leftMargin = padding_20;
            // Every entry gets a left margin and only the last also gets a right margin. With
            // three entries and padding_20 of 40 px, the row reads 40, item, 40, item, 40, item,
            // 40.
            if (i == strings.length - 1) {
                layoutParams.rightMargin = padding_20;
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            topLayout.addView(itemView, layoutParams);
        }
        View cancel = view.findViewById(R.id.share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created after the content is built. The cancel listener reads the dialog
        // field only when tapped, and by then it is set.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;

    }

    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Bottom-row visibility is decided on each call, so items added or cleared between shows take
     * effect at the next show. When the row is empty, its parent and the divider are hidden so no
     * blank strip appears.
     */
    public void show() {
        if (bottomLayout.getChildCount() > 0) {
            ((View) bottomLayout.getParent()).setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            ((View) bottomLayout.getParent()).setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        dialog.show();
    }


    public void clearItems() {
        bottomLayout.removeAllViews();
    }

    /**
     * The bottom row has one slot. The first call inflates it and stores its ViewHolder as the
     * view's tag; later calls reuse that tag and overwrite the id, icon, text and click handler,
     * so the last call wins. clearItems empties the slot so the next call inflates it again.
     */
    public void addItem(final int id, final int iconId, final String txt, final View.OnClickListener listener) {
        ViewHolder holder;
        if (bottomLayout.getChildCount() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_sharedialog_item, null);
            holder = new ViewHolder(view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int padding_20 = context.getResources().getDimensionPixelOffset(R.dimen.padding_20);
            layoutParams.leftMargin = padding_20;
            layoutParams.rightMargin = padding_20;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            bottomLayout.addView(view, layoutParams);
            view.setTag(holder);
        } else {
            View item = bottomLayout.getChildAt(0);
            holder = (ViewHolder) item.getTag();
        }

        holder.icon.setId(id);
        // The caller's listener runs first and then the dialog closes. This item does not go
        // through onClick, so no analytics event is logged and clickListener is not called.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        holder.icon.setImageResource(iconId);
        holder.text.setText(txt);
    }

    public ShareDialog setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        return this;
    }

    /**
     * shareInfo must have been set because every branch reads it. Kinds 1, 2 and 3 each pick an
     * event name per target; any other kind leaves eventName null, and nothing is logged.
     */
    @Override
    public void onClick(View v) {
        String eventName = null;
        switch (v.getId()) {
            case R.id.share_circle:
                wxHelper.WXShare(shareInfo, 0);
                if (shareInfo.kind == 2) {
                    eventName = "hdxq_fx_weixinpengyouquan";
                } else if (shareInfo.kind == 3) {
                    eventName = "wzxq_fx_weixinpengyouquan";
                } else if (shareInfo.kind == 1) {
                    eventName = "jlbzy_fx_weixinpengyouquan";
                }

                break;
            case R.id.share_lorroza:
                // Without a login the user is sent to the login screen and no event is logged, but
                // clickListener still runs and the dialog still closes below.
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLoginWithToast((Activity) context, "登录后才可分享到SampleApp");
                } else {
                    new LorrozaShareEditialog(context).createDialog().setShareData(shareInfo).show();
                    if (shareInfo.kind == 2) {
                        eventName = "hdxq_fx_dangkedongtai";
                    } else if (shareInfo.kind == 3) {
                        eventName = "wzxq_fx_dangkedongtai";
                    } else if (shareInfo.kind == 1) {
                        eventName = "jlbzy_fx_dangkedongtai";
                    }

                }
                break;
            case R.id.share_qq:
                qqHelper.shareToQQ(shareInfo, shareInfo.activity);
                if (shareInfo.kind == 2) {
                    eventName = "hdxq_fx_qq";
                } else if (shareInfo.kind == 3) {
                    eventName = "wzxq_fx_qq";
                } else if (shareInfo.kind == 1) {
                    eventName = "jlbzy_fx_qq";
                }
                break;
            case R.id.share_qzone:
                qqHelper.shareToQQzone(shareInfo, shareInfo.activity);
                if (shareInfo.kind == 2) {
                    eventName = "hdxq_fx_qqkongjian";
                } else if (shareInfo.kind == 3) {
                    eventName = "wzxq_fx_qqkongjian";
                } else if (shareInfo.kind == 1) {
                    eventName = "jlbzy_fx_qq";
                }
                break;
            case R.id.share_weibo:
                // Weibo sharing goes through the SinaShare activity, with title, content, logo and
                // url passed as bundle extras.
                Intent intent = new Intent(context, SinaShare.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", shareInfo.title);
                bundle.putString("content", shareInfo.content);
                bundle.putString("logo", shareInfo.logoUrl);
                bundle.putString("url", shareInfo.url);
                intent.putExtras(bundle);
                context.startActivity(intent);
                if (shareInfo.kind == 2) {
                    eventName = "hdxq_fx_xinlangweibo";
                } else if (shareInfo.kind == 3) {
                    eventName = "wzxq_fx_xinlangweibo";
                } else if (shareInfo.kind == 1) {
                    eventName = "jlbzy_fx_xinlangweibo";
                }
                break;
            case R.id.share_wx:
                wxHelper.WXShare(shareInfo, 1);
                if (shareInfo.kind == 2) {
                    eventName = "hdxq_fx_weixinhaoyou";
                } else if (shareInfo.kind == 3) {
                    eventName = "wzxq_fx_weixinhaoyou";
                } else if (shareInfo.kind == 1) {
                    eventName = "jlbzy_fx_weixinhaoyou";
                }
                break;
        }
        // Events are logged only when a name was chosen and the host context is an UmengActivity.
        if (!StringUtils.isEmpty(eventName)) {
            if (context instanceof UmengActivity) {
                ((UmengActivity) context).umengEvent(eventName);
            }
        }
        if (clickListener != null)
            clickListener.onClick(v);
        dialog.dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 10103 and 10104 are forwarded to the QQ helper; all others are
        // ignored here.
        if (requestCode == 10103 || requestCode == 10104) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Share payload read by every target in onClick. activity is passed to the QQ calls, and kind
     * selects the analytics event name.
     */
    public static class ShareInfo implements Serializable {
        public String title;
        public String content;
        public String url;
        public int pageId;
        public String logoUrl;
        public int sourceId;
        public boolean hasImage;
        public Bitmap bitmap;
        public Activity activity;
        public int kind;
        public int extra;
    }

    /**
     * Holds the icon and text of the single bottom-row item. It is stored as that item view's tag
     * so addItem can find it again.
     */
    static class ViewHolder {

        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.text)
        TextView text;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
