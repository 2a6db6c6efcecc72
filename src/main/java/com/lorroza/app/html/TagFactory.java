/*
 * Holds the regexes that recognise image, table and video fragments, and turns one HTML piece into
 * the matching HtmlTag. createTag tries the patterns in list order, and the first one that finds a
 * match anywhere in the piece decides the type. A piece that no pattern matches becomes a text
 * tag. HtmlParser reads the same patterns list to split documents.
 */
package com.lorroza.app.html;

import com.lorroza.app.html.factory.HtmlTag;
import com.lorroza.app.html.factory.ImageTag;
import com.lorroza.app.html.factory.TableTag;
import com.lorroza.app.html.factory.TextTag;
import com.lorroza.app.html.factory.VideoTag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagFactory {

    /**
     * Reluctant quantifiers end each match at the nearest '>' or closing tag; [\s\S] lets table
     * and video bodies span line breaks, while the image pattern's '.' does not cross a newline.
     */
    static public Pattern imagePattern = Pattern.compile("\\<img(.*?)\\>");
    static public Pattern tablePattern = Pattern.compile("\\<table([\\s\\S]*?)\\>([\\s\\S]*?)\\<\\/table\\>");
    static public Pattern videoPattern = Pattern.compile("\\<video([\\s\\S]*?)\\>([\\s\\S]*?)\\<\\/video\\>");
    /**
     * This list order is the lookup order in createTag, so a piece that contains both an img and a
     * table becomes an ImageTag.
     */
    static public List<Pattern> patterns = new ArrayList<>();

    static {
        //添加分隔html的正则表达式
        patterns.add(imagePattern);
        patterns.add(tablePattern);
        patterns.add(videoPattern);
    }

    static public HtmlTag createTag(String contentHtml) {
        for (int i = 0; i < patterns.size(); i++) {
            Matcher matcher = patterns.get(i).matcher(contentHtml);
            // find() succeeds on a match anywhere in the piece, not only when the whole piece is
            // one tag.
            if (matcher.find()) {
                return createTagFor(contentHtml, patterns.get(i));
            }
        }
        return TextTag.newInstance(contentHtml);
    }

    private static HtmlTag createTagFor(String contentHtml, Pattern pattern) {
        // Patterns are compared by identity, which works because createTag passes in the same
        // static Pattern objects.
        if (pattern == imagePattern) {
            return new ImageTag(contentHtml);
        } else if (pattern == tablePattern) {
            return new TableTag(contentHtml);
        } else if (pattern == videoPattern) {
            return new VideoTag(contentHtml);
        }
        else {
            return TextTag.newInstance(contentHtml);
        }
    }
}
