/*
 * Lets the user edit a Weibo share before it is sent. onCreate copies the title, content, logo and
 * url extras into a ShareInfo. populateContent prefills the text box from them and shows the logo
 * or a bundled icon. Send puts the edited text into the share content and passes it to SinaHelper.
 * Cancel closes the screen, and matching activity results are forwarded to SinaHelper.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SinaShare extends BaseActivity implements View.OnClickListener{

    private SinaHelper sinaHelper;
    /**
     * Built in onCreate; its content is replaced on send with whatever the edit box holds.
     */
    ShareDialog.ShareInfo shareData;
    private DraweeViewOption imageOptions;
    @Bind(R.id.sina_edit_dialog_cancel)
    ImageView  sinaEditDialogCancel;
    @Bind(R.id.sina_edit_dialog_title)
    TextView sinaEditDialogTitle;
    @Bind(R.id.sina_edit_dialog_send)
    TextView sinaEditDialogSend;
    @Bind(R.id.sina_edit_dialog_title_bar)
    RelativeLayout sinaEditDialogTitleBar;
    @Bind(R.id.sina_edit_dialog_img)
    SimpleDraweeView sinaEditDialogImg;
    @Bind(R.id.sina_edit_dialog_bottom) 
    RelativeLayout sinaEditDialogBottom;
    @Bind(R.id.sina_edit_dialog_edittext)
    EditText sinaEditDialogEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina_share_edit);
        ButterKnife.bind(this);

        sinaHelper = SinaHelper.getInstance(this);

        // Placeholder image and quarter-screen width used when the logo is loaded.
        imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small,
                AppContext.getInstance().getQuarterWidth());

        shareData = new ShareDialog.ShareInfo();
        Bundle bundle = getIntent().getExtras();
        shareData.title = bundle.getString("title");
        shareData.content = bundle.getString("content");
        shareData.logoUrl = bundle.getString("logo");
        shareData.url = bundle.getString("url");
        // The share info carries this activity along with the text fields.
        shareData.activity = this;

        populateContent();

    }

    private void populateContent() {
        // Empty content falls back to the title.
        if (StringUtils.isEmpty(shareData.content)) {
            shareData.content = shareData.title;
        }

        // Longer content is cut to its first 50 chars plus "...", so 80 chars become 53.
        if(shareData.content.length() > 50) {
            shareData.content = (String)shareData.content .subSequence(0, 50);
            shareData.content  += "...";
        }

        // Title, shortened content and url each take their own line in the editable text.
        String share_content = shareData.title + "\n" + shareData.content + "\n" + shareData.url + "\n";
        sinaEditDialogEdittext.setText(share_content);
        // With no logo url, the bundled share icon is shown instead.
        if (shareData.logoUrl != null) {
            FrescoLoader.getInstance().lorrozaDisplayImage(shareData.logoUrl, sinaEditDialogImg, imageOptions);
        } else {
            sinaEditDialogImg.setImageResource(R.drawable.icon_lorroza_share);
        }
    }

    @OnClick({R.id.sina_edit_dialog_cancel, R.id.sina_edit_dialog_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sina_edit_dialog_cancel:
                finish();
                break;
            case R.id.sina_edit_dialog_send:
                // The whole edited text, including the title and url lines, becomes the content
                // sent.
                shareData.content = sinaEditDialogEdittext.getText().toString();
                if (StringUtils.isEmpty(shareData.content)) {
                    Toast.makeText( this, "分享内容不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    sinaHelper.shareToSina(shareData, this);

                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the Weibo authorization result
        if (requestCode == 32973) {
            sinaHelper.onActivityResult(requestCode,resultCode,data);
        }
    }

}
