/*
 * Maps the names the IM code uses onto the app's generated R values, grouped in nested classes by
 * resource kind. Each constant copies the R field of the same name. A name here must exist in the
 * app's R under that exact spelling, or the build fails. Some names appear in two classes, such as
 * Id and id, and both copies point at the same R field.
 */
package com.yuntongxun.ecdemo;

import com.lorroza.app.R;

/**
 * The IM code's names for the app's resources: each constant is the app resource of the same name.
 */
public final class AppResources {

    /** View ids. */
    public static final class Id {
        /**
         * View ids for findViewById on a view tree inflated from a layout that declares them; the
         * int alone does not say which layout.
         */
        public static final int activity_card = R.id.activity_card;
        public static final int activity_notice = R.id.activity_notice;
        public static final int chatting_avatar_iv = R.id.chatting_avatar_iv;
        public static final int chatting_checkbox = R.id.chatting_checkbox;
        public static final int chatting_content_area = R.id.chatting_content_area;
        public static final int chatting_content_itv = R.id.chatting_content_itv;
        public static final int chatting_content_iv = R.id.chatting_content_iv;
        public static final int chatting_history_lv = R.id.chatting_history_lv;
        public static final int chatting_maskview = R.id.chatting_maskview;
        public static final int chatting_state_iv = R.id.chatting_state_iv;
        public static final int chatting_time_tv = R.id.chatting_time_tv;
        public static final int chatting_user_tv = R.id.chatting_user_tv;
        /**
         * content, date, get, go, layout and title are short names. findViewById returns the first
         * match in the tree searched, so which view comes back depends on where the lookup starts.
         */
        public static final int content = R.id.content;
        public static final int date = R.id.date;
        public static final int downloading_pb = R.id.downloading_pb;
        public static final int get = R.id.get;
        public static final int go = R.id.go;
        public static final int icon_leader = R.id.icon_leader;
        public static final int icon_phone = R.id.icon_phone;
        public static final int img_gif = R.id.img_gif;
        public static final int layout = R.id.layout;
        public static final int message_layout_mask = R.id.message_layout_mask;
        public static final int message_mask_text = R.id.message_mask_text;
        public static final int nav_footer = R.id.nav_footer;
        public static final int other_info = R.id.other_info;
        public static final int title = R.id.title;
        public static final int top_layout = R.id.top_layout;
        public static final int uploading_pb = R.id.uploading_pb;
        public static final int uploading_tv = R.id.uploading_tv;
        public static final int uploading_view = R.id.uploading_view;
    }

    /** View ids (second spelling used by some holders). */
    public static final class id {
        /**
         * Repeats names from Id with the same R values, so code can use either class. It adds the
         * chatting_voice_ entries that Id lacks, while Id's extra entries are missing here.
         */
        public static final int chatting_checkbox = R.id.chatting_checkbox;
        public static final int chatting_content_area = R.id.chatting_content_area;
        public static final int chatting_content_itv = R.id.chatting_content_itv;
        public static final int chatting_content_iv = R.id.chatting_content_iv;
        public static final int chatting_maskview = R.id.chatting_maskview;
        public static final int chatting_state_iv = R.id.chatting_state_iv;
        public static final int chatting_time_tv = R.id.chatting_time_tv;
        public static final int chatting_user_tv = R.id.chatting_user_tv;
        /**
         * The chatting_voice_ ids exist only in this class. Code moved over to Id needs them added
         * there first.
         */
        public static final int chatting_voice_anim = R.id.chatting_voice_anim;
        public static final int chatting_voice_loading = R.id.chatting_voice_loading;
        public static final int chatting_voice_play_anim_tv = R.id.chatting_voice_play_anim_tv;
        public static final int chatting_voice_play_content = R.id.chatting_voice_play_content;
        public static final int chatting_voice_sending = R.id.chatting_voice_sending;
        public static final int chatting_voice_sending_bg = R.id.chatting_voice_sending_bg;
        /**
         * downloading_pb, layout, title and the uploading_ ids appear in both classes, so a rename
         * in R must be applied to each copy.
         */
        public static final int downloading_pb = R.id.downloading_pb;
        public static final int layout = R.id.layout;
        public static final int title = R.id.title;
        public static final int uploading_pb = R.id.uploading_pb;
        public static final int uploading_tv = R.id.uploading_tv;
        public static final int uploading_view = R.id.uploading_view;
    }

    /** Layouts. */
    public static final class Layout2 {
        /**
         * Layout resource ids, for a LayoutInflater or setContentView; they are not view ids.
         */
        public static final int chatting_activity = R.layout.chatting_activity;
        /**
         * The item layouts come in from/to pairs for card, location, picture and text.
         * activity_notify, consult and leader_notify have only a from layout, and system has
         * neither prefix.
         */
        public static final int chatting_item_from_activity_notify = R.layout.chatting_item_from_activity_notify;
        public static final int chatting_item_from_card = R.layout.chatting_item_from_card;
        public static final int chatting_item_from_consult = R.layout.chatting_item_from_consult;
        public static final int chatting_item_from_leader_notify = R.layout.chatting_item_from_leader_notify;
        public static final int chatting_item_from_location = R.layout.chatting_item_from_location;
        public static final int chatting_item_from_picture = R.layout.chatting_item_from_picture;
        public static final int chatting_item_from_text = R.layout.chatting_item_from_text;
        public static final int chatting_item_system = R.layout.chatting_item_system;
        public static final int chatting_item_to_card = R.layout.chatting_item_to_card;
        public static final int chatting_item_to_location = R.layout.chatting_item_to_location;
        public static final int chatting_item_to_picture = R.layout.chatting_item_to_picture;
        public static final int chatting_item_to_text = R.layout.chatting_item_to_text;
        /**
         * A layout id like the rest of this class; inflate it before using it as a view.
         */
        public static final int chatting_list_header = R.layout.chatting_list_header;
    }

    /** Drawables. */
    public static final class Drawable2 {
        /**
         * Drawable ids, to be resolved through Resources or passed to view setters that take a
         * resource id.
         */
        public static final int avatar = R.drawable.avatar;
        public static final int back = R.drawable.back;
        public static final int icon_group = R.drawable.icon_group;
        public static final int icon_leader_group = R.drawable.icon_leader_group;
        public static final int icon_msg_mute = R.drawable.icon_msg_mute;
        public static final int icon_notice = R.drawable.icon_notice;
        public static final int icon_peer = R.drawable.icon_peer;
        public static final int icon_vice_leader_group = R.drawable.icon_vice_leader_group;
        public static final int lorroza_no_picture_gray = R.drawable.lorroza_no_picture_gray;
        public static final int msg_state_failed_resend = R.drawable.msg_state_failed_resend;
    }

    /** Drawables (second spelling). */
    public static final class drawable {
        /**
         * A separate lower-case class for drawables; it shares no names with Drawable2.
         */
        public static final int chatfrom_bg = R.drawable.chatfrom_bg;
        public static final int chatto_bg = R.drawable.chatto_bg;
    }

    /** Strings. */
    public static final class StringRes {
        /**
         * String ids; the text is read with getString on a Context or Resources.
         */
        public static final int activity_card_other_info = R.string.activity_card_other_info;
        public static final int app_copy_ok = R.string.app_copy_ok;
        public static final int app_pic = R.string.app_pic;
        public static final int app_tip = R.string.app_tip;
        public static final int chatting_empty_message_cant_be_sent = R.string.chatting_empty_message_cant_be_sent;
        public static final int chatting_large_message_cant_be_sent = R.string.chatting_large_message_cant_be_sent;
        public static final int dialog_btn_confim = R.string.dialog_btn_confim;
        public static final int fmt_time_length = R.string.fmt_time_length;
        public static final int menu_copy = R.string.menu_copy;
        public static final int menu_del = R.string.menu_del;
        public static final int menu_report = R.string.menu_report;
        /**
         * The numeric suffixes are part of the resource names and must match the R fields exactly.
         */
        public static final int sendmsg_error_15032 = R.string.sendmsg_error_15032;
        public static final int sendmsg_error_16072 = R.string.sendmsg_error_16072;
        public static final int sendmsg_error_170001 = R.string.sendmsg_error_170001;
    }

    /** Colors. */
    public static final class Color2 {
        /**
         * Color resource ids, not color values; they must be resolved through Resources before
         * use.
         */
        public static final int blue_text_selector = R.color.blue_text_selector;
        public static final int gray_9 = R.color.gray_9;
    }

    /** Attributes of EmojiconTextView. */
    public static final class EmojiconStyleable {
        /**
         * Emojicon is the attribute array to pass to obtainStyledAttributes. The Emojicon_
         * constants are indices into the TypedArray it returns and only mean something together
         * with that array.
         */
        public static final int[] Emojicon = R.styleable.Emojicon;
        public static final int Emojicon_emojiconSize = R.styleable.Emojicon_emojiconSize;
        public static final int Emojicon_emojiconTextLength = R.styleable.Emojicon_emojiconTextLength;
        public static final int Emojicon_emojiconTextStart = R.styleable.Emojicon_emojiconTextStart;
        public static final int Emojicon_emojiconUseSystemDefault = R.styleable.Emojicon_emojiconUseSystemDefault;
    }
}
