/*
 * Watches incoming SMS broadcasts and pulls a six-character verification code from messages that
 * contain both the verification-code marker and the app-name marker. Each code found goes to one
 * static MessageListener shared by all receiver instances, so it must be set before a matching
 * message arrives.
 */
package com.lorroza.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.lorroza.core.baseutils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SMSBroadcastReceiver extends BroadcastReceiver{
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static MessageListener mMessageListener;
    private final static String LORROZA_SMS_STRING1 = "验证码";
    private final static String LORROZA_SMS_STRING2 = "示例应用";
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(SMS_RECEIVED_ACTION)){
            // One broadcast can carry several PDUs; each one is decoded and checked on its own.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");

            for (Object pdu : pdus) {
                byte[] data = (byte[]) pdu;

                SmsMessage sms = SmsMessage.createFromPdu(data);

                String sender = sms.getDisplayOriginatingAddress();
                //短信内容
                String content = sms.getDisplayMessageBody();
                //接收时间
                long date = sms.getTimestampMillis();
                Date tiemDate = new Date(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strTime = simpleDateFormat.format(tiemDate);
                if(StringUtils.isEmpty(content)) continue;
                //取带有验证码并且有应用名字样的短信
                if(content.contains(LORROZA_SMS_STRING1) && content.contains(LORROZA_SMS_STRING2) ){
                    // The code is the six characters right after the first marker: for
                    // "验证码123456，示例应用" the rest is "123456，示例应用" and the result is "123456". A
                    // space or colon after the marker would count among the six, and fewer than
                    // six characters skips the message.
                    String verCode = content.substring(content.indexOf(LORROZA_SMS_STRING1) + LORROZA_SMS_STRING1.length());
                    if(verCode.length() < 6) continue;
                    verCode = verCode.substring(0, 6);
                    mMessageListener.onReceived(verCode);
                }
                }



        }
    }

    public void setOnReceivedMessageListener(MessageListener messageListener){
        // Assigns the static field, so the new listener replaces any earlier one across all
        // receiver instances.
        this.mMessageListener = messageListener;
    }
    public static interface MessageListener{
        public void onReceived(String message);
    }
}
