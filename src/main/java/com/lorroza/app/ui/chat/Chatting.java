/*
 * Extends the base chat screen and fills in its hooks. The picker hooks start other screens for a
 * result. onActivityResult turns each result into a handleSendMessage call with a content type.
 * handleSendMessage builds an ECMessage, wraps it, stores it through MessageDao, shows it in the
 * list and then hands it to IMSendingHelper. cameraPath is the one piece of state that must
 * outlive the activity, so it goes through the saved instance state. EventBus registration in
 * onCreate and the report callback set in onResume are both undone in onDestroy.
 */
package com.lorroza.app.ui.chat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.common.IMSendingHelper;
import com.lorroza.app.settings.ImageFileUtils;
import com.lorroza.app.ui.Report;
import com.lorroza.app.ui.map.LocationChoose;
import com.lorroza.app.ui.map.LocationDetail;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.yuntongxun.ecdemo.common.utils.FileNameUtils;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 聊天界面: a 1:1 chat (recipients = the peer's user id) or a group chat (recipients = "g" + group
 * id). Sends text, pictures, locations, group notices and the activity card handed over by the
 * activity detail page. Content types follow IMSendingHelper: 1 text, 3 picture, 8 location,
 * 12 activity card, 14 group notice.
 */
public class Chatting extends ChattingActivity {

    /**
     * Intent extras read by showActivityCard: the card is offered only when this flag is true and
     * BATCH_INFO holds a serializable BatchInfoBean.
     */
    public static final String FROM_ACTIVITY_DETAIL = "from_activity_detail";
    public static final String BATCH_INFO = "batch_info";

    /** Where the camera writes the picture being taken. */
    private String cameraPath;
    /**
     * Bundle key that carries cameraPath across the activity being destroyed and recreated, for
     * example while the camera app is in front.
     */
    private static final String STATE_CAMERA_PATH = "camera_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the path here lets onActivityResult still find the photo when the screen was
        // recreated during capture; without it cameraPath would be null and the photo silently not
        // sent.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
        // Needed so onEventMainThread receives the clear-history event; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        // Runs after super.onCreate because topLayout belongs to the base screen and is checked
        // for null before use.
        showActivityCard();
    }

    /** PeerSetting and GroupSetting post "clear_history" once they have deleted this chat's messages. */
    public void onEventMainThread(EventMessage event) {
        if ("clear_history".equals(event.getType()) && chattingAdapter != null) {
            // Reload and redraw so the list no longer shows messages the settings screen has
            // already deleted.
            chattingAdapter.loadMessages(null);
            chattingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Coming from an activity detail page, the batch is offered at the top of the chat and sent
     * as an activity card on request.
     */
    private void showActivityCard() {
        final BatchInfoBean batch = (BatchInfoBean) getIntent().getSerializableExtra(BATCH_INFO);
        // Any missing piece (flag false, no batch, or no top layout) leaves the top area as the
        // base screen built it.
        if (!getIntent().getBooleanExtra(FROM_ACTIVITY_DETAIL, false) || batch == null || topLayout == null) {
            return;
        }
        // Whatever the base screen put in the top area is replaced by a row with a title and a
        // send button.
        topLayout.removeAllViews();
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(batch.getActivityTitle());
        title.setSingleLine(true);
        // Width 0 with weight 1 lets the title take the space the button leaves, and single-line
        // keeps a long title from pushing the button out.
        topLayout.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the batch as content type 12, then hides the row so the card is offered
                // only once on this screen.
                handleSendMessage(12, batch);
                topLayout.setVisibility(View.GONE);
            }
        });
        topLayout.addView(send);
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it after recreation.
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so send reports reach this screen while it is showing.
        IMSendingHelper.setOnMessageReportCallback(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the callback set in onResume before the base teardown runs.
        IMSendingHelper.setOnMessageReportCallback(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The left top-bar button leaves the chat. The right one opens group settings for a group
        // chat, or peer settings otherwise.
        if (view == getTopBarView().getLeftButton()) {
            finish();
        } else if (view == getTopBarView().getRightButton()) {
            if (isGroupChat()) {
                Intent intent = new Intent(this, GroupSetting.class);
                intent.putExtra(GroupSetting.GROUP_ID, groupId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PeerSetting.class);
                // In a 1:1 chat sessionId is the peer's user id, so it is passed on as a number.
                intent.putExtra(PeerSetting.CHAT_ID, StringUtils.toInt(sessionId));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSelectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_LOAD_IMAGE);
    }

    @Override
    public void onTakePicture() {
        // Each capture gets a fresh path. With EXTRA_OUTPUT the camera writes to this file and its
        // result intent need not carry the picture, so the path must be kept here.
        cameraPath = ImageFileUtils.newPostPicturePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    public void onSelectLocation() {
        startActivityForResult(new Intent(this, LocationChoose.class), REQUEST_CODE_LOCATION);
    }

    @Override
    public void onPostNotify() {
        startActivityForResult(new Intent(this, NotifyPost.class), REQUEST_CODE_NOTIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOAD_IMAGE:
                // Resolves the picked gallery entry to a file path; a null path sends nothing.
                String path = FileNameUtils.getImagePath(this, data, "chat");
                if (path != null) {
                    handleSendMessage(3, path);
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The existence check covers a camera that reported success without writing the
                // file, and a path that was lost.
                if (cameraPath != null && new File(cameraPath).exists()) {
                    handleSendMessage(3, cameraPath);
                }
                break;
            case REQUEST_CODE_LOCATION:
                // handleSendMessage casts this extra to LocationInfo for content type 8.
                if (data != null && data.getSerializableExtra("data") != null) {
                    handleSendMessage(8, data.getSerializableExtra("data"));
                }
                break;
            case REQUEST_CODE_NOTIFY:
                if (data != null && data.getStringExtra("data") != null) {
                    // The notice text from NotifyPost goes through the default branch as a plain
                    // text body.
                    handleSendMessage(14, data.getStringExtra("data"));
                }
                break;
        }
    }

    /**
     * Stores the message as sent, shows it, then hands it to IMSendingHelper; its send report
     * comes back through onMessageReport.
     */
    @Override
    protected boolean handleSendMessage(int contentType, Object object) {
        // The message is built locally as already outgoing and in SENDING state, so it can be
        // listed before any network call.
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.NONE);
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        message.setForm(String.valueOf(AppContext.getInstance().getLoginUid()));
        message.setTo(sessionId);
        message.setSessionId(sessionId);
        message.setMsgTime(System.currentTimeMillis());
        // A UUID without dashes gives a 32-character hex id; the failure path later finds the
        // stored row by this id.
        message.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        // Pictures get an image body pointing at the local file. Location and activity card carry
        // their data as JSON user data behind a fixed text body. Every other type, such as 1 text
        // and 14 notice, sends object.toString() as text.
        switch (contentType) {
            case 3:
                String path = (String) object;
                ECImageMessageBody image = new ECImageMessageBody();
                image.setLocalUrl(path);
                image.setFileName(FileNameUtils.getFileName(path));
                message.setBody(image);
                message.setUserData(pictureUserData(path));
                break;
            case 8:
                message.setBody(new ECTextMessageBody("位置信息"));
                message.setUserData(GsonUtils.toJsonString((LocationInfo) object));
                break;
            case 12:
                message.setBody(new ECTextMessageBody("活动信息"));
                message.setUserData(GsonUtils.toJsonString((BatchInfoBean) object));
                break;
            default:
                message.setBody(new ECTextMessageBody(object.toString()));
                break;
        }

        WrapperMessage wrapper = new WrapperMessage();
        wrapper.setEcMessage(message);
        wrapper.setContentType(contentType);
        // Group chats use message type 2 with the chat title and avatar. Peer chats use type 1,
        // with the same contact fields filling nickname and avatar.
        if (isGroupChat()) {
            wrapper.setMessageType(2);
            wrapper.setChatTitle(contactUser);
            wrapper.setChatAvatar(contactAvatar);
        } else {
            wrapper.setMessageType(1);
            wrapper.setNickname(contactUser);
            wrapper.setAvatar(contactAvatar);
        }
        // Stored first so the row id can be put on the message before it is shown and handed to
        // the sender.
        message.setId(MessageDao.insertMessage(wrapper, ECMessage.Direction.SEND.ordinal()));
        notifyIMessageListView(wrapper);

        // Pictures and locations have their own send helpers; all other types go through
        // sendECMessage.
        try {
            switch (contentType) {
                case 3:
                    IMSendingHelper.sendImageMessage((String) object, groupId, wrapper);
                    break;
                case 8:
                    IMSendingHelper.sendLocationMessage((LocationInfo) object, groupId, wrapper);
                    break;
                default:
                    IMSendingHelper.sendECMessage(groupId, wrapper);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A send that throws is marked FAILED both in memory and in storage, keyed by msgId,
            // and the list is redrawn.
            message.setMsgStatus(ECMessage.MessageStatus.FAILED);
            MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
            chattingAdapter.notifyDataSetChanged();
        }
        // Returns true even when sending threw.
        return true;
    }

    /**
     * The picture's size and file name in the form PictureMessageItem reads:
     * "PICGIF://false,outWidth://400,outHeight://300,THUMBNAIL://a.jpg".
     */
    private static String pictureUserData(String path) {
        // Decoding bounds only reads the width and height without loading pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return "PICGIF://" + path.toLowerCase().endsWith(".gif")
                + ",outWidth://" + options.outWidth
                + ",outHeight://" + options.outHeight
                + ",THUMBNAIL://" + FileNameUtils.getFileName(path);
    }

    @Override
    protected void showResendDialog(final ECMessage msg, final int position) {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("提示");
        dialog.setMessage("重新发送该消息？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item at position is read again and compared by identity with msg. If the
                // list changed while the dialog was open, nothing is resent.
                WrapperMessage wrapper = chattingAdapter.getMessage(position);
                if (wrapper == null || wrapper.getEcMessage() != msg) {
                    return;
                }
                try {
                    // A failed resend is only logged; the list is redrawn either way.
                    IMSendingHelper.reSendECMessage(groupId, wrapper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chattingAdapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /** Confirms a group notice; on success the notice's user data is stored as confirmed. */
    @Override
    public void confirmNotify(final ECMessage iMessage, int msg) {
        // The notice's user data holds the server's message id that the confirm request needs.
        final NotifyMessageBean bean = GsonUtils.toBean(iMessage.getUserData(), NotifyMessageBean.class);
        ApiRequests.confirmNotify(groupId, AppContext.getInstance().getLoginUid(), bean.getMessageId(),
                new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity data) {
                        // The confirmed state is written to both the in-memory message and
                        // storage, keyed by msgId, so it survives a reload of the list.
                        bean.setConfirmStatus(1);
                        String userData = GsonUtils.toJsonString(bean);
                        iMessage.setUserData(userData);
                        MessageDao.updateUserData(iMessage.getMsgId(), userData);
                        if (chattingAdapter != null) {
                            chattingAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The error is shown and the list redrawn, so the notice is displayed as
                        // it was before.
                        AppNavigator.showToast(error);
                        if (chattingAdapter != null) {
                            chattingAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void startLocationDetailActivity(ECMessage msg, int msgType) {
        Intent intent = new Intent(this, LocationDetail.class);
        // Parses back the JSON stored by the location branch of handleSendMessage and passes it
        // under "data", the key LocationChoose also uses.
        intent.putExtra("data", GsonUtils.toBean(msg.getUserData(), LocationInfo.class));
        startActivity(intent);
    }

    @Override
    public void startNotifyDetailActivity(ECMessage msg, int msgType) {
        NotifyMessageBean bean = GsonUtils.toBean(msg.getUserData(), NotifyMessageBean.class);
        Intent intent = new Intent(this, NotifyDetail.class);
        // Opens the notice's details for this group, with the group id widened to long as
        // NotifyDetail expects.
        intent.putExtra(NotifyDetail.SHOW_ALL_BUTTON, true);
        intent.putExtra(NotifyDetail.CHAT_ID, (long) groupId);
        intent.putExtra(NotifyDetail.MESSAGE_ID, bean.getMessageId());
        startActivity(intent);
    }

    /** Reports the sender of a received message; the server knows the message by its id. */
    @Override
    protected void reportMessage(WrapperMessage iMessage) {
        Intent intent = new Intent(this, Report.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Report.REPORT_TYPE, Report.TYPE_CHATTING);
        // The sender's uid is read from getForm, the same field handleSendMessage fills with the
        // login uid. The message id and the group id are passed along with it.
        bundle.putInt(Report.REPORT_DATA_ID, StringUtils.toInt(iMessage.getEcMessage().getForm()));
        bundle.putLong(Report.REPORT_DATA_LONG_ID, StringUtils.toLong(iMessage.getMsgId()));
        bundle.putInt(Report.REPORT_CHAT_ID, groupId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
