/*
 * Shows a full-screen editor for a Weibo post and sends the post through SinaHelper. Calls must
 * come in this order: constructor, buildDialogView, bindShareInfo, then show2, because the later
 * steps use the views and the dialog that buildDialogView creates. The host activity forwards
 * onActivityResult so the helper receives share results.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SinaEditDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Display display;
    private EditText editText;
    private SinaHelper sinaHelper;
    private ShareDialog.ShareInfo shareInfo;
    private DraweeViewOption imageOption;
    private SimpleDraweeView imageView;
    private View cancelButton;
    private View sendButton;


    /**
     * The context must be an Activity. imageOption uses the small no-picture drawable and a
     * quarter of the width reported by AppContext.
     */
    public SinaEditDialog(Context context) {

        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        sinaHelper = SinaHelper.getInstance((Activity) context);
        int quarterWidth = ((AppContext) context.getApplicationContext()).getQuarterWidth();
        imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, quarterWidth);
    }

    public SinaEditDialog buildDialogView() {
        View view = LayoutInflater.from(context).inflate(R.layout.sina_share_edit, null);
        view.setMinimumWidth(display.getWidth());
        cancelButton = view.findViewById(R.id.sina_edit_dialog_cancel);
        sendButton = view.findViewById(R.id.sina_edit_dialog_send);
        editText = (EditText) view.findViewById(R.id.sina_edit_dialog_edittext);
        imageView = (SimpleDraweeView) view.findViewById(R.id.sina_edit_dialog_img);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return this;
    }
    /**
     * Changes the given ShareInfo in place. Empty content is replaced by the title, and content
     * longer than 50 characters is cut to its first 50 plus "...", so an 80-character text becomes
     * 53 characters. The editor then shows title, content and url on separate lines.
     */
    public SinaEditDialog bindShareInfo(ShareDialog.ShareInfo info) {
        this.shareInfo = info;
        if (StringUtils.isEmpty(shareInfo.content)) {
            shareInfo.content = shareInfo.title;
        }
        if (shareInfo.content.length() > 50) {
            shareInfo.content = (String) shareInfo.content.subSequence(0, 50);
            shareInfo.content += "...";
        }
        String infoText = shareInfo.title + "\n" + shareInfo.content + "\n" + shareInfo.url + "\n";
        editText.setText(infoText);

        // A null logoUrl shows the bundled share icon; any other value, even an empty one, is
        // passed to the image loader.
        if (shareInfo.logoUrl != null) {
            FrescoLoader.getInstance().lorrozaDisplayImage(shareInfo.logoUrl, imageView, imageOption);
        } else {
            imageView.setImageResource(R.drawable.icon_lorroza_share);
        }
        return this;
    }

    public void show2() {

        dialog.show();

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        sinaHelper.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Send copies the whole edited text, including the title and url lines, into
     * shareInfo.content. Empty text shows a toast and breaks out with the dialog still open.
     * Otherwise the share runs and falls through to default, which dismisses the dialog. Cancel
     * and any other id only dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sina_edit_dialog_send:
                shareInfo.content = editText.getText().toString();
                if (StringUtils.isEmpty(shareInfo.content)) {
                    Toast.makeText(context, "分享内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                sinaHelper = SinaHelper.getInstance((Activity) context);
                sinaHelper.shareToSina(shareInfo, (Activity) context);
            default:
                dialog.dismiss();
                //退出
                break;
        }
    }
}
