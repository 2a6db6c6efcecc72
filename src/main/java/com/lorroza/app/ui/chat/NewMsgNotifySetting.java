/*
 * Screen with four toggles for new-message notifications: the master switch, sound, vibrate and
 * block. onCreate binds the views, registers a listener on each toggle, then reads the stored
 * values from AppContext properties and turns on each toggle whose value is true. Each toggle
 * change sends only its own slot to the server through ApiRequests.saveUserNotifySetting, with the
 * other three slots blank. The local property is written only when the server reports success. The
 * master switch also shows or hides the layout of per-way options.
 */
package com.lorroza.app.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.ToggleButton;
import com.yuntongxun.ecdemo.common.setting.ConfigKey;

/**
 * 新消息通知
 */
public class NewMsgNotifySetting extends BaseActivity {

	@Bind(R.id.about_back)
	ImageView aboutBack;
	@Bind(R.id.notify_block)
	ToggleButton notifyBlock;
	@Bind(R.id.notify_sound)
	ToggleButton notifySound;
	@Bind(R.id.notify_switch)
	ToggleButton notifySwitch;
	@Bind(R.id.notify_vibrate)
	ToggleButton notifyVibrate;
	/**
	 * Shown only while the master switch is on, both on toggle and at startup.
	 */
	@Bind(R.id.notify_way_layout)
	LinearLayout notifyWayLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_notify);
        // Must follow setContentView so the bound ids exist in the inflated layout; the fields
        // stay null until this runs.
        ButterKnife.bind(this);
		notifySwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(final boolean checked) {
				// Visibility changes at once, before the server answers, while the stored property
				// changes only on success.
				if (checked) {
					notifyWayLayout.setVisibility(View.VISIBLE);
				} else {
					notifyWayLayout.setVisibility(View.GONE);
				}
				int fromUserId = AppContext.getInstance().getLoginUid();

				String notifySwitchStr;
                if (checked) {
                    notifySwitchStr = "";
                }else {
                    notifySwitchStr = "";
                }
				// The argument order is user id, then switch, sound, vibrate and block slots; only
				// the switch slot is filled here.
				ApiRequests.saveUserNotifySetting(fromUserId, notifySwitchStr, "", "", "", new CommonResponseHandler() {

					@Override
					public void onSuccess(Entity entity1) {
						// checked is final so this callback can capture it. A failed or errored
						// request leaves the stored property at its old value even though the
						// toggle has moved.
						AppContext.getInstance().setProperty(ConfigKey.SETTINGS_NEW_MSG_SWITCH.getKey(), checked);
					}

					@Override
					public void onError(String message) {

					}

					@Override
					public void onException(Exception exception) {

					}
				});
			}
		});
		// Same flow as the master switch, filling the sound slot and writing
		// SETTINGS_NEW_MSG_SOUND on success; no layout visibility changes.
		notifySound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(final boolean checked) {
				int fromUserId = AppContext.getInstance().getLoginUid();

				String notifySound;
                if (checked) {
                    notifySound = "";
                }else {
                    notifySound = "";
                }
				ApiRequests.saveUserNotifySetting(fromUserId, "", notifySound, "", "", new CommonResponseHandler() {

					@Override
					public void onSuccess(Entity entity1) {
						AppContext.getInstance().setProperty(ConfigKey.SETTINGS_NEW_MSG_SOUND.getKey(), checked);
					}

					@Override
					public void onError(String message) {

					}

					@Override
					public void onException(Exception exception) {

					}
				});
			}
		});
		// Same flow again for the vibrate slot, stored under SETTINGS_NEW_MSG_SHAKE.
		notifyVibrate.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(final boolean checked) {
				int fromUserId = AppContext.getInstance().getLoginUid();
				String notifyVibrate;
                if (checked) {
                    notifyVibrate = "";
                }else {
                    notifyVibrate = "";
                }
				ApiRequests.saveUserNotifySetting(fromUserId, "", "", notifyVibrate, "", new CommonResponseHandler() {

					@Override
					public void onSuccess(Entity entity1) {
						AppContext.getInstance().setProperty(ConfigKey.SETTINGS_NEW_MSG_SHAKE.getKey(), checked);
					}

					@Override
					public void onError(String message) {

					}

					@Override
					public void onException(Exception exception) {

					}
				});
			}
		});
		// Same flow again for the fourth slot, stored under SETTINGS_NEW_MSG_BLOCK.
		notifyBlock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(final boolean checked) {
				int fromUserId = AppContext.getInstance().getLoginUid();

				String pockSwitch;
                if (checked) {
                    pockSwitch = "";
                }else {
                    pockSwitch = "";
                }
				ApiRequests.saveUserNotifySetting(fromUserId, "", "", "", pockSwitch, new CommonResponseHandler() {

					@Override
					public void onSuccess(Entity entity1) {
						AppContext.getInstance().setProperty(ConfigKey.SETTINGS_NEW_MSG_BLOCK.getKey(), checked);
					}

					@Override
					public void onError(String message) {

					}

					@Override
					public void onException(Exception exception) {

					}

				});
			}
		});
		// Stored state is read only after the listeners are registered. getProperty falls back to
		// the key's default value, and the cast unboxes it, so a stored non-Boolean value throws
		// ClassCastException.
		final boolean notifySwitchChecked = (boolean) AppContext.getInstance().getProperty(ConfigKey.SETTINGS_NEW_MSG_SWITCH.getKey(), ConfigKey.SETTINGS_NEW_MSG_SWITCH
				.getDefaultValue());
		if (notifySwitchChecked) {
			notifySwitch.setToggleOn();
		} else {
			// An off switch needs no toggle call, but no toggle event runs to hide the options, so
			// the layout is hidden here directly.
			notifyWayLayout.setVisibility(View.GONE);
		}
		final boolean notifySoundChecked = (boolean) AppContext.getInstance().getProperty(ConfigKey.SETTINGS_NEW_MSG_SOUND.getKey(), ConfigKey.SETTINGS_NEW_MSG_SOUND
				.getDefaultValue());
		if (notifySoundChecked) {
			notifySound.setToggleOn();
		}
		final boolean notifyVibrateChecked = (boolean) AppContext.getInstance().getProperty(ConfigKey.SETTINGS_NEW_MSG_SHAKE.getKey(), ConfigKey.SETTINGS_NEW_MSG_SHAKE
				.getDefaultValue());
		if (notifyVibrateChecked) {
			notifyVibrate.setToggleOn();
		}
		final boolean notifyBlockChecked = (boolean) AppContext.getInstance().getProperty(ConfigKey.SETTINGS_NEW_MSG_BLOCK.getKey(), ConfigKey.SETTINGS_NEW_MSG_BLOCK
				.getDefaultValue());
		if (notifyBlockChecked) {
			notifyBlock.setToggleOn();
		}
	}

    @OnClick(R.id.about_back)
    public void onClick(View view) {
        // Closes the screen; the bound click listener routes the back arrow here.
        finish();
    }
}
