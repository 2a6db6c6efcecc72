/*
 * Pretty-prints JSON text in one character scan without parsing it: double-quoted strings are
 * copied unchanged, and outside them braces, brackets and commas add line breaks and an indent of
 * one SPACE per nesting level. Other characters, including whitespace already in the input, are
 * copied as they are. For example {"a":1} becomes a brace, a line "   \"a\":1", then the closing
 * brace.
 */
package com.lorroza.core.basewidget;

/**
 * Json数据格式支持<br>
 * 对于字节流{"error": -1,"err_msg": "加群需要管理员同意"}，也能生成如下格式：<br>
 * {<br>
 *  "error": -1<br>
 * "err_msg": "加群需要管理员同意"<br>
 * }
 *
 */
public class JsonFormatTool {
 
    /**
     * 单位缩进字符串。
     */
    private static String SPACE = "   ";
 
    /**
     * 返回格式化JSON字符串。
     *
     * @param json 未格式化的JSON字符串。
     * @return 格式化的JSON字符串。
     */
    public static String formatJson(String json) {
        // The input must be non-null; an empty string returns an empty string.
        StringBuffer result = new StringBuffer();

        int length = json.length();
        int number = 0;
        char key = 0;
        // While inString, every character is copied unchanged, so braces and commas inside values
        // do not break lines.
        boolean inString = false;
        boolean escaped = false;
 
        for (int i = 0; i < length; i++) {
            key = json.charAt(i);
            if (inString) {
                result.append(key);
                // A character right after a backslash is copied without ending the string, so an
                // escaped quote does not close it.
                if (escaped) {
                    escaped = false;
                } else if (key == '\\') {
                    escaped = true;
                } else if (key == '"') {
                    inString = false;
                }
                continue;
            }
            if (key == '"') {
                inString = true;
                result.append(key);
                continue;
            }
            if ((key == '[') || (key == '{') ) {
                // The line break before an opening bracket happens only when the character right
                // before it is ':', so a space after the colon keeps the bracket on that line.
                if ((i - 1 > 0) && (json.charAt(i - 1) == ':')) {
                    result.append('\n');
                    result.append(indent(number));
                }
                result.append(key);
                result.append('\n');
                // The depth rises after the opener and its newline, so the first member is
                // indented one level deeper.
                number++;
                result.append(indent(number));
                continue;
            }
 
            if ((key == ']') || (key == '}') ) {
                result.append('\n');
                // Unbalanced closers can push the depth below 0; indent then returns an empty
                // string because its loop does not run.
                number--;
                result.append(indent(number));
                result.append(key);
                // No newline after a closer when a comma follows, so "}," stays together and the
                // comma branch adds the break; at the end of the input nothing is appended.
                if (((i + 1) < length) && (json.charAt(i + 1) != ',')) {
                    result.append('\n');
                }
                continue;
            }
 
            if ((key == ',')) {
                result.append(key);
                result.append('\n');
                result.append(indent(number));
                continue;
            }
 
            result.append(key);
        }
        return result.toString();
    }
 
    /**
     * 返回指定次数的缩进字符串。每一次缩进三个空格，即SPACE。
     *
     * @param number 缩进次数。
     * @return 指定缩进次数的字符串。
     */
    private static String indent(int number) {
        // Repeats SPACE number times; 2 gives six spaces.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append(SPACE);
        }
        return result.toString();
    }
 
}
