/*
 * Splits an HTML string into a list of HtmlTag objects in document order. partition builds one
 * regex from TagFactory's patterns and cuts the input into plain-text runs and matched fragments.
 * addTail appends whatever follows the last match. Each piece then goes to TagFactory.createTag,
 * which picks the tag type.
 */
package com.lorroza.app.html;

import com.lorroza.app.html.factory.HtmlTag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParser {
    static private String ignoredText = "";

    static public List<HtmlTag> parse(String html) {
        List<HtmlTag> tags = new ArrayList<>();
        html = html.replace(ignoredText, "");
        String[] tagHtls = partition(TagFactory.patterns, html);
        for (int i = 0; i < tagHtls.length; i++) {
            HtmlTag tag = toTag(tagHtls[i]);
            // The null check discards any piece for which the factory yields no tag.
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * 把内容用正则表达式分割，如把图片html单独作为一个内容
     *
     * @param patterns
     * @param contentHtml
     * @return 用html的标签把文本隔开来后的数组
     */
    private static String[] partition(List<Pattern> patterns, String contentHtml) {
        // Empty input gives no pieces, so parse returns an empty list.
        if (contentHtml.isEmpty()) {
            return new String[0];
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < patterns.size(); i++) {
            sb.append(patterns.get(i).pattern());
            if (i != patterns.size() - 1) {
                sb.append("");
            }
        }
        Pattern pattern = Pattern.compile(sb.toString());
        List<String> results = new ArrayList<>();
        Matcher matcher = pattern.matcher(contentHtml);
        int end = 0;
        while (matcher.find()) {
            // The text between the previous match's end and this match's start becomes its own
            // untrimmed piece, while the match itself is trimmed; for "head MATCH tail" the pieces
            // are "head ", "MATCH" and then " tail" from addTail.
            if (end < matcher.start()) {
                results.add(contentHtml.substring(end, matcher.start()));
            }
            results.add(matcher.group().trim());
            end = matcher.end();
        }

        return addTail(results, contentHtml, end);
    }

    private static String[] addTail(List<String> results, String contentHtml, int end) {
        // Text after the last match becomes the final piece; when the input ends exactly at a
        // match, trailing empty pieces are removed instead.
        if (end < contentHtml.length()) {
            results.add(contentHtml.substring(end));
        } else {
            //remove trailing empty texts
            for (int i = results.size() - 1; i >= 0; i--) {
                if (results.get(i).isEmpty()) {
                    results.remove(i);
                } else {
                    break;
                }
            }
        }
        return results.toArray(new String[results.size()]);
    }

    private static HtmlTag toTag(String htmlStr) {
        return TagFactory.createTag(htmlStr);
    }

}
