/*
 * Exercises the sign-up screen, opened from the Login screen's top-right button, against the
 * backend. The tests cover a full registration that ends logged in on Main and the screen's own
 * field checks, which stop a request. They also cover refusals for a known phone and a wrong code,
 * and an SMS broadcast that fills the code field. Each tap is followed by a wait for a toast, a
 * dialog or a new top screen, because the backend answers on other threads. Results are then
 * checked in the backend's store and in AppContext.
 */
package com.lorroza.app.ui.login;

import android.content.Intent;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.ui.setting.Browser;
import com.lorroza.core.basedatatype.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.lorroza.app.ui.login.Screens.dialogMessage;
import static com.lorroza.app.ui.login.Screens.text;
import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A phone with no account in the seeded data, so a code can be sent to it and it can be
     * registered; the wrong-code test checks it still has none afterwards.
     */
    private static final String PHONE = "13900000009";
    private BackendServer server;
    private AppHost host;
    private Register register;

    /** Opens Register the way a user does: the top-right button of the Login screen. */
    @Before
    public void openRegisterFromLogin() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
        Login login = host.launch(Login.class, new Intent());
        login.findViewById(R.id.common_save).performClick();
        host.run(100);
        register = (Register) host.top();
    }

    /** A new phone gets a code, registers with it and arrives logged in on Main. */
    @Test
    public void registersNewPhoneWithItsCode() {
        // The agreement link must open the browser screen on the agreement URL; that screen is
        // then closed so Register is back on top for the rest of the test.
        register.findViewById(R.id.register_agreement).performClick();
        host.run(100);
        assertEquals(Urls.AGREEMENT_URL, host.top().getIntent().getStringExtra("browser_url"));
        host.top().finish();
        host.run(100);

        type(register, R.id.register_phone, PHONE);
        assertEquals("验证码发送成功", toastAfterTap(host, register, R.id.register_send));
        // After a successful send the button is disabled and shows a countdown that starts at 60.
        assertFalse(register.findViewById(R.id.register_send).isEnabled());
        assertTrue(text(register, R.id.register_send).startsWith("60"));
        // The code is taken from the backend's store, where sending put it.
        type(register, R.id.register_code, server.store.smsCodes.get(PHONE));
        type(register, R.id.register_nickname, "新来的");
        type(register, R.id.register_password, "abcdef");
        // A gender must be picked, or the screen refuses with its own toast, as the next test
        // shows.
        register.findViewById(R.id.register_male).performClick();
        assertEquals("注册成功", toastAfterTap(host, register, R.id.register_register));
        waitFor(host, () -> host.top() instanceof Main);

        Map<String, Object> user = server.store.userByPhone(PHONE);
        assertEquals("新来的", user.get("nickname"));
        assertEquals(Store.md5("abcdef"), user.get("password"));
        assertTrue(AppContext.getInstance().isLogin());
        // The backend assigns the userId, so the expected uid is read from the stored user rather
        // than fixed.
        assertEquals(((Number) user.get("userId")).intValue(), AppContext.getInstance().getLoginUid());
    }

    /** The screen's own checks: send needs 11 digits; phone, nickname, password and gender are checked in turn. */
    @Test
    public void checksStopTheRegisterBeforeSending() {
        // Comparing the user count before and after proves that none of the refused taps created
        // an account.
        int users = server.store.users.size();
        // With ten digits, send stays disabled and register stops at the first check, the phone
        // length.
        type(register, R.id.register_phone, "1390000000");
        assertFalse(register.findViewById(R.id.register_send).isEnabled());
        assertEquals("手机号长度不正常", toastAfterTap(host, register, R.id.register_register));
        type(register, R.id.register_phone, PHONE);
        assertTrue(register.findViewById(R.id.register_send).isEnabled());
        // The checks run in a fixed order (phone, nickname, password, gender), so each later field
        // stays invalid until the earlier ones pass; one character fails the two-character
        // nickname minimum.
        type(register, R.id.register_nickname, "新");
        assertEquals("昵称长度小于2位", toastAfterTap(host, register, R.id.register_register));
        type(register, R.id.register_nickname, "新来的");
        type(register, R.id.register_password, "abcde");
        assertEquals("密码长度小于6位", toastAfterTap(host, register, R.id.register_register));
        type(register, R.id.register_password, "abcdef");
        assertEquals("请选择性别", toastAfterTap(host, register, R.id.register_register));
        assertEquals(users, server.store.users.size());
    }

    /** A phone that has an account gets the "already registered" dialog; a wrong code gets the server's message. */
    @Test
    public void registeredPhoneAndWrongCodeAreRefused() {
        // This phone belongs to a seeded account, so send is answered with a dialog rather than a
        // toast, and the test waits for the dialog to appear.
        type(register, R.id.register_phone, "13800000001");
        register.findViewById(R.id.register_send).performClick();
        waitFor(host, () -> dialogMessage() != null);
        assertEquals(register.getString(R.string.phone_exist), dialogMessage());
        // Dismissing the dialog with its negative button leaves Register on screen for the
        // wrong-code half.
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);

        type(register, R.id.register_phone, PHONE);
        type(register, R.id.register_code, "000000");
        type(register, R.id.register_nickname, "新来的");
        type(register, R.id.register_password, "abcdef");
        register.findViewById(R.id.register_female).performClick();
        assertEquals("验证码错误", toastAfterTap(host, register, R.id.register_register));
        // userByPhone gives null for a phone with no account, so the wrong code created nothing.
        assertEquals(null, server.store.userByPhone(PHONE));
        assertFalse(AppContext.getInstance().isLogin());
    }

    /** An incoming SMS carrying the marker and the app's name fills the code field with the six digits after the marker. */
    @Test
    public void incomingSmsFillsTheCode() {
        // The broadcast goes through the application, as a real incoming SMS would, so a receiver
        // the screen registered gets it; running the looper delivers it.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {smsDeliverPdu("【示例应用】验证码654321，5分钟内有效")});
        sms.putExtra("format", "3gpp");
        register.getApplication().sendBroadcast(sms);
        host.run(100);
        assertEquals("654321", text(register, R.id.register_code));
    }

    /** A GSM SMS-DELIVER PDU from 10690000 with the text in UCS2 (DCS 8), as the text is Chinese. */
    private static byte[] smsDeliverPdu(String body) {
        // UTF-16BE gives two bytes per character, matching the UCS2 encoding the PDU declares; the
        // 22-character body here becomes 44 bytes.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The last header byte is the body's length in bytes, taken from ud.length just before the
        // body is appended.
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x23, (byte) ud.length});
        pdu.writeBytes(ud);
        return pdu.toByteArray();
    }
}
