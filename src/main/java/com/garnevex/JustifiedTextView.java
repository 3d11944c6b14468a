/*
 * Draws a TextView's text one character at a time so that wrapped lines fill the measured width,
 * using the platform Layout only for line breaks and line positions. onDraw resets the shared
 * drawing state, walks the layout lines from top to bottom, and for each line picks
 * drawIndentedLine, drawJustifiedLine or drawPlainLine. The last two lines are handled together,
 * and one character is moved down when the final line holds fewer than three. The helpers share
 * fields: baseY is the current baseline, width is the target width, and spacing is the gap left by
 * the latest justified line, which plain lines reuse. The superclass text drawing is never called,
 * so only what these methods draw appears.
 */
package com.garnevex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class JustifiedTextView extends TextView {

    /**
     * Only delegates to TextView, which builds the Layout that onDraw reads through getLayout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public   JustifiedTextView(Context context) {
        super(context);
    }

    public   JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public   JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public   JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Per-character gap in pixels returned by the latest drawJustifiedLine call. drawPlainLine
     * clamps it to zero or more and may shrink it, so a plain line is spaced like the justified
     * line above it.
     */
    private float spacing = 0;
    /**
     * Index of the layout line being drawn. drawIndentedLine reads it to tell whether it is on the
     * last line.
     */
    private int lineIndex = 0;
    private int nextIndex = 0;
    private int lineStart;
    private int lineEnd;
    private int nextLineStart;
    private int nextLineEnd;
    /**
     * Unstretched pixel width of lastLine, measured with the paint over its text range.
     * drawJustifiedLine subtracts it from width to get the space to spread.
     */
    private float lastLineWidth;
    private String lastLine;
    private String nextLine;
    /**
     * Target line width, taken from the measured width on each draw. resetState does not clear it.
     */
    private int width;
    /**
     * Baseline of the line being drawn. It starts at the text size and grows by lineHeight per
     * line.
     */
    private int baseY;
    private int lineHeight;
    private int lineCount;

    /**
     * Draws lastLine from startX with extra space after each character so that it reaches width,
     * and returns that extra space. lastLineWidth must be the width of the whole laid-out line,
     * including any prefix the caller already drew. Example: width 1000, lastLineWidth 940 and 31
     * characters give (1000 - 940) / 30 = 2 pixels per gap.
     */
    private float drawJustifiedLine(Canvas canvas, String lastLine, float lastLineWidth, int baseY, float startX) {
        float adjustedX = startX;

        // 如果以两个空格开头，先绘制前缀，再跳过前3个字符
        if (isIndented(lastLine)) {
            TextPaint paint = this.getPaint();
            // For a line that opens with two ASCII spaces, a decoded string is drawn and x
            // advances by the width of another decoded string. The first three characters are then
            // dropped from what follows.
            canvas.drawText(StringDecoder.decode(new byte[]{}, 162), adjustedX, baseY, paint);
            adjustedX += StaticLayout.getDesiredWidth(StringDecoder.decode(new byte[]{}, 191), this.getPaint());
            lastLine = lastLine.substring(3);
        }

        int i = 0;
        int lineLength = lastLine.length();
        boolean indentTwoChars = false;

        // Two leading ideographic spaces are drawn as one unit with no gap between them, and the
        // loop starts at index 2. They still count in lineLength, so they take part in the
        // divisor.
        if (lineLength > 2 && lastLine.charAt(0) == '\u3000' && lastLine.charAt(1) == '\u3000') {
            // 如果行首是两个全角空格，整体绘制前2个字符
            indentTwoChars = true;
        }
        if (indentTwoChars) {
            String currentChar = lastLine.substring(0, 2);
            float currentCharWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
            canvas.drawText(currentChar, adjustedX, baseY, getPaint());
            adjustedX += currentCharWidth;
            i = 2;
        }
        // 将剩余宽度平均分配到字符间距
        float charSpacing = (width - lastLineWidth) / (lineLength - 1);
        // Each character is measured and drawn alone, then x advances by its width plus
        // charSpacing. The advance after the last character is never used.
        while (i < lineLength) {
            String currentChar = String.valueOf(lastLine.charAt(i));
            float currentCharWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
            canvas.drawText(currentChar, adjustedX, baseY, getPaint());
            adjustedX = adjustedX + currentCharWidth + charSpacing;
            i++;
        }

        return charSpacing;
    }

    /**
     * Estimates where line would end if drawn from adjustedX with spacing after each character. If
     * that end plus one more last-character width reaches width, spacing is cut by a third, and
     * only once; for example, 3 becomes 2. A null or empty line returns spacing unchanged.
     */
    private float computeSpacing(String lastLine, float adjustedX, float spacing) {
        if (lastLine != null && !TextUtils.isEmpty(lastLine)) {
            TextPaint paint = this.getPaint();
            int lastIndex = lastLine.length() - 1;
            float fullLineWidth = adjustedX;
            float lastCharWidth = StaticLayout.getDesiredWidth(lastLine.substring(lastIndex), paint);

            for (int i = 0; i < lastLine.length(); i++) {
                float charWidth = StaticLayout.getDesiredWidth(String.valueOf(lastLine.charAt(i)), paint);
                fullLineWidth += (charWidth + spacing);
            }

            if ((fullLineWidth + lastCharWidth) >= width) {
                spacing = spacing - spacing / 3;
            }
        }

        return spacing;
    }

    /**
     * Clears the per-draw state so each onDraw starts at the top with zero spacing. width and
     * lineCount are left alone; onDraw sets them again.
     */
    private void resetState() {
        baseY = 0;
        spacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lastLineWidth = 0;
        lastLine = "";
        nextLine = "";
        lineHeight = 0;
        lineIndex = 0;
        nextIndex = 0;
    }

    /**
     * Draws the first two characters at x 0, then draws the rest just after them. The rest is
     * justified unless it ends in a line feed or is on the last line. The baseY parameter places
     * only the prefix; the rest uses the field. Lines shorter than two characters draw nothing.
     */
    private void drawIndentedLine(Canvas canvas, String line, float baseY) {
        if(null == line || line.isEmpty() || line.length() < 2) {
            return;
        }
        String prefix = line.substring(0, 2);
        String modifiedLine = line.substring(2);

        // 绘制前两个字符
        canvas.drawText(prefix, 0, baseY, getPaint());

        // 计算前两个字符的宽度
        float prefixWidth = StaticLayout.getDesiredWidth(prefix.substring(0, 1), getPaint()) +
                StaticLayout.getDesiredWidth(prefix.substring(1, 2), getPaint());

        // 根据条件绘制其余部分的行
        if (canJustify(modifiedLine) && (lineIndex != lineCount - 1)) {
            // lastLineWidth still holds the width of the whole line, prefix included, so the gap
            // computed for the remainder allows for the room the prefix takes.
            spacing = drawJustifiedLine(canvas, modifiedLine, lastLineWidth, this.baseY, prefixWidth);
        } else {
            drawPlainLine(canvas, modifiedLine, prefixWidth);
        }
    }

    /**
     * True for lines of four or more characters that open with two ASCII spaces. drawJustifiedLine
     * then removes three characters.
     */
    private boolean isIndented(String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Replaces TextView's own text drawing with per-character drawing that follows the Layout's
     * line breaks.
     */
    @Override
    public void onDraw(Canvas canvas) {
        resetState();

        TextPaint paint = this.getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // Lines are stretched to the full measured width of the view and start at x 0.
        this.width = this.getMeasuredWidth();
        String text = this.getText().toString();
        // resetState zeroed baseY, so the first baseline sits one text size below the top.
        this.baseY = (int) (this.baseY + this.getTextSize());

        String notation = null != text ? text.length() + "" : StringDecoder.decode(new byte[]{}, 150);
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 97), StringDecryptKt.decrypt(new byte[]{}, 65) + notation);

        Layout layout = this.getLayout();
        // Without a layout there are no line breaks to follow, so nothing is drawn.
        if(null == layout) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line pitch is the font's ascent-to-descent height, rounded up, then scaled by the
        // layout's spacing multiplier, plus its extra spacing, then truncated. Example: 46.2
        // becomes 47, times 1.2 is 56.4, stored as 56.
        this.lineHeight = (int)Math.ceil(fm.descent - fm.ascent);
        this.lineHeight = (int) (this.lineHeight*layout.getSpacingMultiplier() + layout.getSpacingAdd());
        this.lineCount = layout.getLineCount();
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 215), StringDecryptKt.decrypt(new byte[]{}, 75) + this.lineCount);

        // 单行文本处理
        if (this.lineCount == 1) {
            // A single line is drawn as one string with no justification.
            canvas.drawText(text, 0, this.baseY, this.getPaint());
            return;
        }

        // 如果行数大于1，进行处理
        if (this.lineCount > 1) {
            // 只有两行时，首行可按编号项绘制
            boolean join = this.lineCount == 2;

            // 遍历所有的行
            while (this.lineIndex < this.lineCount) {
                // Lines before the next-to-last are drawn one per pass. When the next line is the
                // last, the else branch draws both lines and returns, so the loop always ends
                // there.
                this.nextIndex = this.lineIndex + 1;
                // 如果下一行不是最后一行，逐行处理
                if (this.nextIndex != this.lineCount - 1) {
                    // process current line
                    this.lineStart = layout.getLineStart(lineIndex);
                    this.lineEnd = layout.getLineEnd(lineIndex);
                    this.lastLineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd, this.getPaint());
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 112), StringDecryptKt.decrypt(new byte[]{}, 41) + (lineEnd - lineStart) +
                            StringDecryptKt.decrypt(new byte[]{}, 57) + lineStart + StringDecoder.decode(new byte[]{}, 255) + lineEnd);

                    this.lastLine = text.substring(this.lineStart, this.lineEnd);
                    // A first line starting like "1." keeps its two-character marker fixed and
                    // spreads only the rest.
                    if(lineIndex == 0 && isNumberedItem(this.lastLine)) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 34), StringDecryptKt.decrypt(new byte[]{}, 6));
                        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 4) + this.lastLine + StringDecryptKt.decrypt(new byte[]{}, 206) + this.lastLineWidth + StringDecryptKt.decrypt(new byte[]{}, 143) + baseY);
                        this.drawIndentedLine(canvas, this.lastLine, this.baseY);
                    } else {
                        // A line ending in a line feed closes a paragraph, so it is drawn with the
                        // carried spacing instead of being stretched.
                        if (this.canJustify(this.lastLine) && (lineIndex != lineCount - 1)) {
                            this.spacing = this.drawJustifiedLine(canvas, this.lastLine, this.lastLineWidth, this.baseY, 0);
                        } else {
                            this.drawPlainLine(canvas, this.lastLine, 0);
                        }
                    }
                    this.baseY += this.lineHeight;
                    this.lineIndex++;
                } else {
                    // process the last two lines
                    Logger.log(StringDecoder.decode(new byte[]{}, 84), StringDecryptKt.decrypt(new byte[]{}, 122));
                    this.lineStart = layout.getLineStart(this.lineIndex);
                    this.lineEnd = layout.getLineEnd(this.lineIndex);
                    this.nextLineStart = layout.getLineStart(this.nextIndex);
                    this.nextLineEnd = layout.getLineEnd(this.nextIndex);

                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 52), StringDecryptKt.decrypt(new byte[]{}, 177) + this.lineStart + StringDecoder.decode(new byte[]{}, 70) + this.lineEnd);
                    Logger.log(StringDecoder.decode(new byte[]{}, 211), StringDecryptKt.decrypt(new byte[]{}, 21) + this.nextLineStart + StringDecoder.decode(new byte[]{}, 72) + this.nextLineEnd + StringDecoder.decode(new byte[]{}, 72) + (this.nextLineEnd - this.nextLineStart));

                    // When the last line holds fewer than three characters, the final character of
                    // the line above moves down to join it, and that line's width is measured over
                    // the shortened range.
                    if(this.nextLineEnd - this.nextLineStart < 3) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 34), StringDecryptKt.decrypt(new byte[]{}, 155));
                        this.lastLineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd - 1, this.getPaint());
                        this.lastLine = text.substring(this.lineStart, this.lineEnd - 1);
                        this.nextLine = text.substring(this.nextLineStart - 1, this.nextLineEnd);
                        Logger.log(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 72) + this.nextLine + StringDecryptKt.decrypt(new byte[]{}, 65) + this.lastLine + StringDecoder.decode(new byte[]{}, 201) + this.lastLineWidth);
                    } else {
                        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 156), StringDecryptKt.decrypt(new byte[]{}, 254));
                        this.lastLineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd, this.getPaint());
                        this.lastLine = text.substring(this.lineStart, this.lineEnd);
                        this.nextLine = text.substring(this.nextLineStart, this.nextLineEnd);
                        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 121) + this.nextLine + StringDecoder.decode(new byte[]{}, 8) + this.lastLine + StringDecryptKt.decrypt(new byte[]{}, 37) + this.lastLineWidth);
                    }

                    // The numbered-item treatment applies here only when the text has exactly two
                    // lines, because only then is this line the first.
                    if (join && isNumberedItem(this.lastLine)) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 205), StringDecryptKt.decrypt(new byte[]{}, 235));
                        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 251) + this.lastLine + StringDecoder.decode(new byte[]{}, 184) + this.lastLineWidth + StringDecoder.decode(new byte[]{}, 147) + this.baseY);
                        drawIndentedLine(canvas, lastLine, this.baseY);
                    } else if (this.canJustify(this.lastLine)) {
                        this.spacing = this.drawJustifiedLine(canvas, this.lastLine, this.lastLineWidth, this.baseY, 0);
                    } else {
                        this.drawPlainLine(canvas, this.lastLine, 0);
                    }
                    // The final line is always drawn plain, reusing the spacing left by the line
                    // above after drawPlainLine clamps and possibly reduces it.
                    this.baseY += this.lineHeight;
                    this.drawPlainLine(canvas, this.nextLine, 0);
                    return;
                }
            }
        }
    }

    /**
     * Draws line from adjustedX at the field baseline with one gap after each character. The gap
     * is the stored spacing clamped to zero or more, then reduced by computeSpacing if the line
     * would run past width, and it is stored back for later lines.
     */
    private void drawPlainLine(Canvas canvas, String line, float adjustedX) {
        int i;
        float spacing = this.spacing < 0 ? 0 : this.spacing;
        this.spacing = spacing;
        this.spacing = this.computeSpacing(line, adjustedX, spacing);

        for (i = 0; i < line.length(); i++) {
            String currentChar = String.valueOf(line.charAt(i));
            float currentCharWidth = StaticLayout.getDesiredWidth(currentChar, this.getPaint());
            canvas.drawText(currentChar, adjustedX, this.baseY, this.getPaint());
            adjustedX = adjustedX + currentCharWidth + this.spacing;
        }
    }

    /**
     * True when the text has at least three characters, with a digit first and a period second.
     * "12. item" is false because its second character is a digit.
     */
    private boolean isNumberedItem(String text) {
        if(null == text) {
            return false;
        }
        return !text.isEmpty() && text.length() > 2 && Character.isDigit(text.charAt(0)) && text.charAt(1) == '.';
    }

    /**
     * A line qualifies unless it is null, empty, or ends with a line feed, which marks the end of
     * a paragraph.
     */
    private boolean canJustify(String paragraph) {
        return paragraph != null && paragraph.length() != 0 && paragraph.charAt(paragraph.length() - 1) != '\n';
    }

}
