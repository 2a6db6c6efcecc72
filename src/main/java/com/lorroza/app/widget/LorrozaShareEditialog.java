/*
 * Builder-style share dialog with a message box. createDialog must run before any setter, since
 * the setters use viewHolder and dialog. setShareData must run before show, because fillDialog
 * reads title, logo, image flag and kind from it. show fills in the views and buttons, then
 * displays the dialog. The share button sends the typed message through ApiRequests and reports
 * the result in a toast.
 */
package com.lorroza.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Result;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basenetwork.StringResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class LorrozaShareEditialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    ViewHolder viewHolder;
    DraweeViewOption avatarOption;
    DraweeViewOption pictureOption;
    /**
     * txtInfo is shown only when this is true; it defaults to false.
     */
    boolean showInfo;
    ShareDialog.ShareInfo shareData;

    public LorrozaShareEditialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Circular avatar at a quarter of the width, and plain picture at half; setIcon picks one
        // of them by its isCircle flag.
        avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar,
                AppContext.getInstance().getQuarterWidth());
        avatarOption.setCircleImage(true);
        pictureOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small,
                AppContext.getInstance().getHalfWidth());
    }

    public LorrozaShareEditialog createDialog() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_lorroza_share_edit_dialog, null);
        viewHolder = new ViewHolder(view);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // The card is 85% of the display width; for example, 1080 px gives 918.
        viewHolder.lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public LorrozaShareEditialog setTitle(String title) {
        viewHolder.txtTitle.setText(title);
        return this;
    }

    public LorrozaShareEditialog setShareData(ShareDialog.ShareInfo shareData) {
        this.shareData = shareData;
        return this;
    }


    public LorrozaShareEditialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public LorrozaShareEditialog setIcon(String url, boolean isCircle) {

        if (url == null) {
            // A null URL becomes an empty string before it goes to the image loader.
            url = "";
        }
        FrescoLoader.getInstance().lorrozaDisplayImage(url, viewHolder.imgIcon,
                isCircle ? avatarOption : pictureOption);
        return this;
    }



    public LorrozaShareEditialog setPositiveButton(String text,
                                                  final View.OnClickListener listener) {
        viewHolder.btnPos.setText(text);
        viewHolder.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog is dismissed after every
                // click.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public LorrozaShareEditialog setNegativeButton(String text,
                                                  final View.OnClickListener listener) {
        viewHolder.btnNeg.setText(text);
        viewHolder.btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }



    private void fillDialog(){
        if (showInfo) {
            viewHolder.txtInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtInfo.setVisibility(View.GONE);
        }
        viewHolder.btnPos.setVisibility(View.VISIBLE);
        viewHolder.btnPos
                .setBackgroundResource(R.drawable.btn_dialog_right);
        viewHolder.btnNeg.setVisibility(View.VISIBLE);
        viewHolder.btnNeg.setBackgroundResource(R.drawable.btn_dialog_left);
        viewHolder.imgLine.setVisibility(View.VISIBLE);
        // Overwrites any title, icon and buttons set earlier. hasImage true picks the circular
        // avatar option. Cancel only dismisses; share sends the message and then dismisses.
        setTitle(shareData.title).setCancelable(true).setIcon(shareData.logoUrl, shareData.hasImage).
                setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }

                        }).setPositiveButton("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });

    }


    private void share() {

        int uid = AppContext.getInstance().getLoginUid();
        // The message is sent as typed, untrimmed, together with the login uid and the share kind.
        String content = viewHolder.editMsg.getText().toString();
        ApiRequests.shareContent(uid, shareData, content, shareData.kind, new StringResponseHandler(){

            @Override
            public void onSuccess(String content) {
                Result result = GsonUtils.toBean(content, Result.class);
                // Only code 200 counts as success. If the reply cannot be parsed, the failure
                // toast has an empty reason.
                if(result != null && result.getCode() == 200) {
                    AppContext.showToast("分享成功，您可在动态页看到分享的内容");
                }else {
                    AppContext.showToast("分享失败:" + (result != null ? result.getMessage() : ""));
                }
            }

            @Override
            public void onException(Exception error) {
                // A request exception gives a generic failure toast with no detail.
                AppContext.showToast("分享失败");
            }
        });
    }


    public void show() {
        // Any exception from filling or showing is caught and ignored, and the dialog then simply
        // does not appear.
        try {
            fillDialog();//初始化
            dialog.show();
        } catch (Exception e) {

        }

    }


    static class ViewHolder {
        @Bind(R.id.img_icon)
        SimpleDraweeView imgIcon;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_info)
        TextView txtInfo;
        @Bind(R.id.edit_msg)
        EditText editMsg;
        @Bind(R.id.btn_neg)
        Button btnNeg;
        @Bind(R.id.img_line)
        ImageView imgLine;
        @Bind(R.id.btn_pos)
        Button btnPos;
        @Bind(R.id.lLayout_bg)
        LinearLayout lLayoutBg;


        ViewHolder(View view) {
            // Fills the annotated fields through the generated ViewBinder.
            ButterKnife.bind(this, view);
        }
    }


}
