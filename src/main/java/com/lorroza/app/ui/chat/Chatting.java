package com.lorroza.app.ui.chat;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

public abstract class Chatting extends ChattingActivity {
}
