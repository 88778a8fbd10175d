/*
 * Splits text into AudioSegment items in one of two ways: locally, at sentence-ending characters,
 * or from a list of sentences that are already split. Both routes pass each piece through add,
 * which keeps and trims only pieces that hold a letter or digit.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.musicplayer.AudioSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 把文本切成合成段落：服务端断句结果或本地按句末标点断句
 */
public class SegmentParser {

    /**
     * Each of these characters ends a piece wherever it appears, including the newline.
     */
    private static final String SENTENCE_END = "。！？；…!?;\n";

    /**
     * 本地断句：句末标点留在句中，'.' 只在其后是空白或结尾时断开
     */
    public static ArrayList<AudioSegment> fromText(String text) {
        ArrayList<AudioSegment> segments = new ArrayList<AudioSegment>();
        if (StringUtils.isEmpty(text)) {
            return segments;
        }
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean end = SENTENCE_END.indexOf(c) >= 0
                    || (c == '.' && (i + 1 == text.length() || Character.isWhitespace(text.charAt(i + 1))));
            // The last character always closes the final piece. For example, "Hi. v3.5 ok" gives
            // "Hi." and " v3.5 ok", and add trims the second. The dot in 3.5 does not split,
            // because a digit follows it.
            if (end || i + 1 == text.length()) {
                add(segments, text.substring(start, i + 1));
                start = i + 1;
            }
        }
        return segments;
    }

    public static ArrayList<AudioSegment> fromSegments(List<String> texts) {
        ArrayList<AudioSegment> segments = new ArrayList<AudioSegment>();
        // A null list gives an empty result, and add skips null entries. Pieces that are only
        // punctuation, such as a lone "…", are dropped.
        if (texts != null) {
            for (String text : texts) {
                add(segments, text);
            }
        }
        return segments;
    }

    // 只有标点或空白的段落不合成
    private static void add(ArrayList<AudioSegment> segments, String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                segments.add(new AudioSegment(text.trim()));
                return;
            }
        }
    }
}
