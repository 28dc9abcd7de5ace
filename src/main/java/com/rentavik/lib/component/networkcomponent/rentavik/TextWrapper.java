package com.rentavik.lib.component.networkcomponent.rentavik;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a text into lines of a width, at word breaks where there are some, keeping room for an
 * ellipsis and a suffix on the last line when the text does not fit in maxLines.
 */
final class TextWrapper {

    /** Each line as {first index, last index (inclusive)} into the text. */
    private final List<int[]> lines = new ArrayList<int[]>();
    private boolean overflowed;
    private float lastLineWidth;
    private float suffixWidth;
    private float totalWidth;

    List<int[]> getLines() {
        return lines;
    }

    boolean isOverflowed() {
        return overflowed;
    }

    float getLastLineWidth() {
        return lastLineWidth;
    }

    float getSuffixWidth() {
        return suffixWidth;
    }

    /** The width of the last line with its ellipsis. */
    float getTotalWidth() {
        return totalWidth;
    }

    /**
     * Wraps text into width; maxLines -1 means no limit. Returns the width of the widest line.
     */
    int wrapWithAffixes(final String text, final String ellipsis, final String suffix,
            final int maxLines, final int width, final TextPaint paint) {
        lines.clear();
        overflowed = false;
        lastLineWidth = 0;
        final float ellipsisWidth = ellipsis == null ? 0 : paint.measureText(ellipsis);
        suffixWidth = suffix == null ? 0 : paint.measureText(suffix);
        float widest = 0;
        int start = 0;
        final int length = text == null ? 0 : text.length();
        while (start < length && width > 0) {
            final boolean last = maxLines > 0 && lines.size() == maxLines - 1;
            final float room = last && paint.measureText(text, start, length) > width
                    ? width - ellipsisWidth - suffixWidth : width;
            int end = start + Math.max(1, paint.breakText(text, start, length, true, Math.max(room, 1), null));
            if (end < length && !last) {
                final int space = text.lastIndexOf(' ', end);
                if (space > start) {
                    end = space + 1;
                }
            }
            lines.add(new int[] {start, end - 1});
            lastLineWidth = paint.measureText(text, start, end);
            widest = Math.max(widest, lastLineWidth);
            if (last && end < length) {
                overflowed = true;
                break;
            }
            start = end;
        }
        totalWidth = lastLineWidth + (overflowed ? ellipsisWidth : 0);
        return (int) Math.ceil(Math.max(widest, totalWidth + (overflowed ? suffixWidth : 0)));
    }
}
