/*
 * Holds a fixed, ordered list of emoji, built once when the class is first loaded. Each entry is
 * an EmojiCodePoint whose string value is what it compares and returns. Because
 * EmojiCodePoint.equals compares those strings, searching the array with a probe matches an entry
 * whether the probe came from fromChar or fromCodePoint. The code point numbers are the data
 * itself, so editing the list means adding, removing or moving entries; no other code in the class
 * depends on them.
 */
package com.yuntongxun.ecdemo.ui.chatting.base;

/**
 * No constructor is declared and there is no instance state. The static array is the only member,
 * so the class is used without creating instances.
 */
public class EmojiTable {

    /**
     * The entries given with fromChar have values below 0x10000 and yield a one-char string. Every
     * fromCodePoint entry here is above 0xFFFF and yields a two-char surrogate pair. The (char)
     * cast keeps only the low 16 bits, so a value above 0xFFFF passed to fromChar would become a
     * different character; such values go through fromCodePoint. Passing a small value to
     * fromCodePoint gives the same one-char string, because codePointToString takes its
     * single-char branch. Array position is the only ordering: appending keeps earlier positions,
     * while inserting or reordering shifts every later one.
     */
    public static final EmojiCodePoint[] EMOJIS = new EmojiCodePoint[]{EmojiCodePoint.fromCodePoint(0x1F604),
            EmojiCodePoint.fromCodePoint(0x1F603), EmojiCodePoint.fromCodePoint(0x1F600),
            EmojiCodePoint.fromCodePoint(0x1F60A), EmojiCodePoint.fromChar((char) 0x263A),
            EmojiCodePoint.fromCodePoint(0x1F609), EmojiCodePoint.fromCodePoint(0x1F60D),
            EmojiCodePoint.fromCodePoint(0x1F618), EmojiCodePoint.fromCodePoint(0x1F61A),
            EmojiCodePoint.fromCodePoint(0x1F617), EmojiCodePoint.fromCodePoint(0x1F619),
            EmojiCodePoint.fromCodePoint(0x1F61C), EmojiCodePoint.fromCodePoint(0x1F61D),
            EmojiCodePoint.fromCodePoint(0x1F61B), EmojiCodePoint.fromCodePoint(0x1F633),
            EmojiCodePoint.fromCodePoint(0x1F601), EmojiCodePoint.fromCodePoint(0x1F614),
            EmojiCodePoint.fromCodePoint(0x1F60C), EmojiCodePoint.fromCodePoint(0x1F612),
            EmojiCodePoint.fromCodePoint(0x1F61E), EmojiCodePoint.fromCodePoint(0x1F623),
            EmojiCodePoint.fromCodePoint(0x1F622), EmojiCodePoint.fromCodePoint(0x1F602),
            EmojiCodePoint.fromCodePoint(0x1F62D), EmojiCodePoint.fromCodePoint(0x1F62A),
            EmojiCodePoint.fromCodePoint(0x1F625), EmojiCodePoint.fromCodePoint(0x1F630),
            EmojiCodePoint.fromCodePoint(0x1F605), EmojiCodePoint.fromCodePoint(0x1F613),
            EmojiCodePoint.fromCodePoint(0x1F629), EmojiCodePoint.fromCodePoint(0x1F62B),
            EmojiCodePoint.fromCodePoint(0x1F628), EmojiCodePoint.fromCodePoint(0x1F631),
            EmojiCodePoint.fromCodePoint(0x1F620), EmojiCodePoint.fromCodePoint(0x1F621),
            EmojiCodePoint.fromCodePoint(0x1F624), EmojiCodePoint.fromCodePoint(0x1F616),
            EmojiCodePoint.fromCodePoint(0x1F606), EmojiCodePoint.fromCodePoint(0x1F60B),
            EmojiCodePoint.fromCodePoint(0x1F637), EmojiCodePoint.fromCodePoint(0x1F60E),
            EmojiCodePoint.fromCodePoint(0x1F634), EmojiCodePoint.fromCodePoint(0x1F635),
            EmojiCodePoint.fromCodePoint(0x1F632), EmojiCodePoint.fromCodePoint(0x1F61F),
            EmojiCodePoint.fromCodePoint(0x1F626), EmojiCodePoint.fromCodePoint(0x1F627),
            EmojiCodePoint.fromCodePoint(0x1F608), EmojiCodePoint.fromCodePoint(0x1F47F),
            EmojiCodePoint.fromCodePoint(0x1F62E), EmojiCodePoint.fromCodePoint(0x1F62C),
            EmojiCodePoint.fromCodePoint(0x1F610), EmojiCodePoint.fromCodePoint(0x1F615),
            EmojiCodePoint.fromCodePoint(0x1F62F), EmojiCodePoint.fromCodePoint(0x1F636),
            EmojiCodePoint.fromCodePoint(0x1F607), EmojiCodePoint.fromCodePoint(0x1F60F),
            EmojiCodePoint.fromCodePoint(0x1F611), EmojiCodePoint.fromCodePoint(0x1F472),
            EmojiCodePoint.fromCodePoint(0x1F473), EmojiCodePoint.fromCodePoint(0x1F46E),
            EmojiCodePoint.fromCodePoint(0x1F477), EmojiCodePoint.fromCodePoint(0x1F482),
            EmojiCodePoint.fromCodePoint(0x1F476), EmojiCodePoint.fromCodePoint(0x1F466),
            EmojiCodePoint.fromCodePoint(0x1F467), EmojiCodePoint.fromCodePoint(0x1F468),
            EmojiCodePoint.fromCodePoint(0x1F469), EmojiCodePoint.fromCodePoint(0x1F474),
            EmojiCodePoint.fromCodePoint(0x1F475), EmojiCodePoint.fromCodePoint(0x1F471),
            EmojiCodePoint.fromCodePoint(0x1F47C), EmojiCodePoint.fromCodePoint(0x1F478),
            EmojiCodePoint.fromCodePoint(0x1F63A), EmojiCodePoint.fromCodePoint(0x1F638),
            EmojiCodePoint.fromCodePoint(0x1F63B), EmojiCodePoint.fromCodePoint(0x1F63D),
            EmojiCodePoint.fromCodePoint(0x1F63C), EmojiCodePoint.fromCodePoint(0x1F640),
            EmojiCodePoint.fromCodePoint(0x1F63F), EmojiCodePoint.fromCodePoint(0x1F639),
            EmojiCodePoint.fromCodePoint(0x1F63E), EmojiCodePoint.fromCodePoint(0x1F479),
            EmojiCodePoint.fromCodePoint(0x1F47A), EmojiCodePoint.fromCodePoint(0x1F648),
            EmojiCodePoint.fromCodePoint(0x1F649), EmojiCodePoint.fromCodePoint(0x1F64A),
            EmojiCodePoint.fromCodePoint(0x1F480), EmojiCodePoint.fromCodePoint(0x1F47D),
            EmojiCodePoint.fromCodePoint(0x1F4A9), EmojiCodePoint.fromCodePoint(0x1F525),
            EmojiCodePoint.fromChar((char) 0x2728), EmojiCodePoint.fromCodePoint(0x1F31F),
            EmojiCodePoint.fromCodePoint(0x1F4AB), EmojiCodePoint.fromCodePoint(0x1F4A5),
            EmojiCodePoint.fromCodePoint(0x1F4A2), EmojiCodePoint.fromCodePoint(0x1F4A6),
            EmojiCodePoint.fromCodePoint(0x1F4A7), EmojiCodePoint.fromCodePoint(0x1F4A4),
            EmojiCodePoint.fromCodePoint(0x1F4A8), EmojiCodePoint.fromCodePoint(0x1F442),
            EmojiCodePoint.fromCodePoint(0x1F440), EmojiCodePoint.fromCodePoint(0x1F443),
            EmojiCodePoint.fromCodePoint(0x1F445), EmojiCodePoint.fromCodePoint(0x1F444),
            EmojiCodePoint.fromCodePoint(0x1F44D), EmojiCodePoint.fromCodePoint(0x1F44E),
            EmojiCodePoint.fromCodePoint(0x1F44C), EmojiCodePoint.fromCodePoint(0x1F44A),
            EmojiCodePoint.fromChar((char) 0x270A), EmojiCodePoint.fromChar((char) 0x270C),
            EmojiCodePoint.fromCodePoint(0x1F44B), EmojiCodePoint.fromChar((char) 0x270B),
            EmojiCodePoint.fromCodePoint(0x1F450), EmojiCodePoint.fromCodePoint(0x1F446),
            EmojiCodePoint.fromCodePoint(0x1F447), EmojiCodePoint.fromCodePoint(0x1F449),
            EmojiCodePoint.fromCodePoint(0x1F448), EmojiCodePoint.fromCodePoint(0x1F64C),
            EmojiCodePoint.fromCodePoint(0x1F64F), EmojiCodePoint.fromChar((char) 0x261D),
            EmojiCodePoint.fromCodePoint(0x1F44F), EmojiCodePoint.fromCodePoint(0x1F4AA),
            EmojiCodePoint.fromCodePoint(0x1F6B6), EmojiCodePoint.fromCodePoint(0x1F3C3),
            EmojiCodePoint.fromCodePoint(0x1F483), EmojiCodePoint.fromCodePoint(0x1F46B),
            EmojiCodePoint.fromCodePoint(0x1F46A), EmojiCodePoint.fromCodePoint(0x1F46C),
            EmojiCodePoint.fromCodePoint(0x1F46D), EmojiCodePoint.fromCodePoint(0x1F48F),
            EmojiCodePoint.fromCodePoint(0x1F491), EmojiCodePoint.fromCodePoint(0x1F46F),
            EmojiCodePoint.fromCodePoint(0x1F646), EmojiCodePoint.fromCodePoint(0x1F645),
            EmojiCodePoint.fromCodePoint(0x1F481), EmojiCodePoint.fromCodePoint(0x1F64B),
            EmojiCodePoint.fromCodePoint(0x1F486), EmojiCodePoint.fromCodePoint(0x1F487),
            EmojiCodePoint.fromCodePoint(0x1F485), EmojiCodePoint.fromCodePoint(0x1F470),
            EmojiCodePoint.fromCodePoint(0x1F64E), EmojiCodePoint.fromCodePoint(0x1F64D),
            EmojiCodePoint.fromCodePoint(0x1F647), EmojiCodePoint.fromCodePoint(0x1F3A9),
            EmojiCodePoint.fromCodePoint(0x1F451), EmojiCodePoint.fromCodePoint(0x1F452),
            EmojiCodePoint.fromCodePoint(0x1F45F), EmojiCodePoint.fromCodePoint(0x1F45E),
            EmojiCodePoint.fromCodePoint(0x1F461), EmojiCodePoint.fromCodePoint(0x1F460),
            EmojiCodePoint.fromCodePoint(0x1F462), EmojiCodePoint.fromCodePoint(0x1F455),
            EmojiCodePoint.fromCodePoint(0x1F454), EmojiCodePoint.fromCodePoint(0x1F45A),
            EmojiCodePoint.fromCodePoint(0x1F457), EmojiCodePoint.fromCodePoint(0x1F3BD),
            EmojiCodePoint.fromCodePoint(0x1F456), EmojiCodePoint.fromCodePoint(0x1F458),
            EmojiCodePoint.fromCodePoint(0x1F459), EmojiCodePoint.fromCodePoint(0x1F4BC),
            EmojiCodePoint.fromCodePoint(0x1F45C), EmojiCodePoint.fromCodePoint(0x1F45D),
            EmojiCodePoint.fromCodePoint(0x1F45B), EmojiCodePoint.fromCodePoint(0x1F453),
            EmojiCodePoint.fromCodePoint(0x1F380), EmojiCodePoint.fromCodePoint(0x1F302),
            EmojiCodePoint.fromCodePoint(0x1F484), EmojiCodePoint.fromCodePoint(0x1F49B),
            EmojiCodePoint.fromCodePoint(0x1F499), EmojiCodePoint.fromCodePoint(0x1F49C),
            EmojiCodePoint.fromCodePoint(0x1F49A), EmojiCodePoint.fromChar((char) 0x2764),
            EmojiCodePoint.fromCodePoint(0x1F494), EmojiCodePoint.fromCodePoint(0x1F497),
            EmojiCodePoint.fromCodePoint(0x1F493), EmojiCodePoint.fromCodePoint(0x1F495),
            EmojiCodePoint.fromCodePoint(0x1F496), EmojiCodePoint.fromCodePoint(0x1F49E),
            EmojiCodePoint.fromCodePoint(0x1F498), EmojiCodePoint.fromCodePoint(0x1F48C),
            EmojiCodePoint.fromCodePoint(0x1F48B), EmojiCodePoint.fromCodePoint(0x1F48D),
            EmojiCodePoint.fromCodePoint(0x1F48E), EmojiCodePoint.fromCodePoint(0x1F464),
            EmojiCodePoint.fromCodePoint(0x1F465), EmojiCodePoint.fromCodePoint(0x1F4AC),
            EmojiCodePoint.fromCodePoint(0x1F463), EmojiCodePoint.fromCodePoint(0x1F4AD),};

}
