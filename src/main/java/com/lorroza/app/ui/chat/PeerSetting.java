/*
 * Settings screen for one chat, with two toggles (notifications and blocking) and a button that
 * clears the chat's stored history. onCreate reads the chat id and hooks each toggle to a server
 * save. A successful save records the new state in ContactManager; a failed save flips the toggle
 * back. onCreate then shows the stored states. Clearing asks for confirmation, deletes the session
 * on a worker thread, and posts a clear_history event on the UI thread once the delete is done.
 */
package com.lorroza.app.ui.chat;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.ToggleButton;
import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.message.MessageDao;

import de.greenrobot.event.EventBus;

public class PeerSetting extends BaseActivity {

    @Bind(R.id.notify_switch)
    ToggleButton notifySwitch;
    @Bind(R.id.notify_block)
    ToggleButton notifyBlock;

    /**
     * Id of the chat being configured; Bundle.getInt yields 0 if the extra is absent. It becomes a
     * string key ("" + chatId) for ContactManager and MessageDao.
     */
    private int chatId;

    public static String CHAT_ID = "chat_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peer_setting);
        ButterKnife.bind(this);
        chatId = getIntent().getExtras().getInt(CHAT_ID);
        notifySwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean isOn) {
                // The toggle already shows the new state before the server replies, but the local
                // state is stored only on success, so a failed save leaves ContactManager
                // unchanged.
                ApiRequests.savePeerSetting(chatId, isOn ? "" : "", "", AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity entity) {
                        // Stored as 1 when turned on and 2 when turned off.
                        ContactManager.setNotifyState("" + chatId, isOn ? 1 : 2);
                    }

                    @Override
                    public void onError(String error) {
                        // Puts the toggle back to what it showed before the tap, since the server
                        // kept the old setting.
                        revertToggle(notifySwitch, isOn);
                        AppNavigator.showToast(error);
                    }

                    @Override
                    public void onException(Exception e) {
                        revertToggle(notifySwitch, isOn);
                        AppNavigator.showToast("设置失败");
                    }
                });
            }
        });

        notifyBlock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean isOn) {
                ApiRequests.savePeerSetting(chatId, "", isOn ? "" : "", AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity entity) {
                        ContactManager.setBlockState("" + chatId, isOn ? 1 : 2);
                    }

                    @Override
                    public void onError(String error) {
                        revertToggle(notifyBlock, isOn);
                        AppNavigator.showToast(error);
                    }

                    @Override
                    public void onException(Exception e) {
                        revertToggle(notifyBlock, isOn);
                        AppNavigator.showToast("设置失败");
                    }
                });

            }
        });

        // Toggles start off and are switched on only where the stored state says so.
        if (ContactManager.isNotifyOn("" + chatId)) {
            notifySwitch.setToggleOn();
        }

        if (ContactManager.isBlocked("" + chatId)) {
            notifyBlock.setToggleOn();
        }


    }

    /**
     * Sets the toggle opposite to the requested state: a failed attempt to turn on (on = true)
     * turns it off again, and a failed attempt to turn off turns it on.
     */
    private void revertToggle(ToggleButton toggle, boolean on) {
        if (on) {
            toggle.setToggleOff();
        } else {
            toggle.setToggleOn();
        }
    }


    @OnClick(R.id.back)
    public void onClick(View v) {


        finish();
    }

    @OnClick(R.id.clear)
    public void clearHistroy() {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("").setMessage("").setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs on a new thread so the UI stays responsive; the progress dialog
                // covers the wait.
                showProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDao.deleteSession("" + chatId);

                        // Hiding the dialog and posting the event go back to the UI thread, and
                        // clear_history is posted only after the delete has returned.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                EventMessage message = new EventMessage("clear_history");
                                EventBus.getDefault().post(message);
                            }
                        });

                    }
                }).start();

            }
        }).setNegativeButton("", null);
        dialog.show();
    }


}
