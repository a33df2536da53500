// Stand-in for the game's Font (not the real game): fixed 6 px per character widths and word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /** Width in GUI pixels; section-sign formatting codes take no room. */
    public int width(String text) {
        if (text == null) return 0;
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            n++;
        }
        return n * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }

    /** Word-wraps the text into lines no wider than maxWidth (a longer word is cut). */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : wrap(text.getString(), maxWidth)) out.add(FormattedCharSequence.forward(line, Style.EMPTY));
        return out;
    }

    List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            StringBuilder cur = new StringBuilder();
            for (String word : para.split(" ")) {
                String next = cur.length() == 0 ? word : cur + " " + word;
                if (width(next) <= maxWidth) {
                    cur.setLength(0);
                    cur.append(next);
                    continue;
                }
                if (cur.length() > 0) lines.add(cur.toString());
                cur.setLength(0);
                while (width(word) > maxWidth && maxWidth >= CHAR_WIDTH) {
                    String head = plainSubstrByWidth(word, maxWidth);
                    lines.add(head);
                    word = word.substring(head.length());
                }
                cur.append(word);
            }
            lines.add(cur.toString());
        }
        return lines;
    }

    /** The characters of a formatted sequence as a plain string. */
    static String plain(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
