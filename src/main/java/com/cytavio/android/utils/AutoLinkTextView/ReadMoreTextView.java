/*
 * setAutoLinkText stores the text and shows it through display(), which builds its content with
 * shownText(). shownText picks the cut point, links the matches of every added mode through
 * linked(), and appends a toggle span. A tap on the toggle flips the shared ReadMore flag and
 * calls display() again. In line mode the cut stays unknown until the first layout pass, when
 * onGlobalLayoutLineEndIndex measures it and shows the text again. Modes, colors and the listener
 * are read only when spans are built, so they must be set before setAutoLinkText.
 */
package com.cytavio.android.utils.AutoLinkTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text whose phone numbers, web addresses, e-mail addresses, hashtags and mentions (the modes
 * added) are links, cut after a number of lines (trim mode 0) or characters (trim mode 1) with a
 * "read more" link that shows it whole, and "read less" to cut it again. Whether it is cut is
 * ApplicationStaticValues.ReadMore, shared by the app's screens.
 */
public class ReadMoreTextView extends AppCompatTextView {

    public static final int TRIM_MODE_LINES = 0;
    public static final int TRIM_MODE_LENGTH = 1;

    /**
     * The ellipsis's four characters count against the cut, along with the length of the toggle
     * label.
     */
    private static final String ELLIPSIS = "... ";
    /**
     * The lookbehind refuses a # that follows a word character or another #. So "#tag" links,
     * while "a#b" and "##x" give no link.
     */
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#\\w+");
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@\\w+");

    /**
     * Modes keep the order in which they were added. Adding a mode twice makes linked() lay its
     * spans twice.
     */
    private final List<AutoLinkMode> modes = new ArrayList<>();
    private AutoLinkOnClickListener autoLinkOnClickListener;
    private int trimMode = TRIM_MODE_LINES;
    private int trimLines = 2;
    /**
     * No setter changes trimLength, so length mode always cuts at 240 characters, counting the
     * ellipsis and the label.
     */
    private int trimLength = 240;
    private int hashtagModeColor = Color.BLUE;
    private int mentionModeColor = Color.BLUE;
    private int phoneModeColor = Color.BLUE;
    private int customModeColor = Color.BLUE;
    private String fullText = "";
    /**
     * -1 means no cut is known. shownText treats it as not trimmable, so line mode shows the whole
     * text until layout.
     */
    private int lineEndIndex = -1;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        Collections.addAll(modes, autoLinkModes);
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.autoLinkOnClickListener = listener;
    }

    public void setHashtagModeColor(int color) {
        hashtagModeColor = color;
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
    }

    public void setPhoneModeColor(int color) {
        phoneModeColor = color;
    }

    public void setCustomModeColor(int color) {
        customModeColor = color;
    }

    /**
     * Shows the text; in line mode the cut is placed once the view is laid out.
     */
    public void setAutoLinkText(String text, Context context) {
        fullText = text == null ? "" : text;
        // Resetting the cut keeps an earlier text's cut from applying to the new text.
        lineEndIndex = -1;
        // ClickableSpans receive taps only under LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
        display();
        if (trimMode == TRIM_MODE_LINES) {
            // getLayout() is not ready until the next layout pass. At that point the whole text is
            // shown, because lineEndIndex is -1.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes it run once for each text, and keeps the
                    // redisplay from triggering a new measurement.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onGlobalLayoutLineEndIndex();
                }
            });
        }
    }

    /**
     * The index in the text where the last line kept ends, -1 until the text has been laid out.
     */
    public int getLineEndIndex() {
        return lineEndIndex;
    }

    /**
     * Finds where the last line kept ends from the current layout and shows the text cut there.
     */
    public void onGlobalLayoutLineEndIndex() {
        Layout layout = getLayout();
        // When trimLines is 0 or less, lineEndIndex stays -1 and the text stays whole.
        if (trimMode != TRIM_MODE_LINES || layout == null || trimLines <= 0) {
            return;
        }
        if (layout.getLineCount() > trimLines) {
            // getLineEnd gives the offset just after the last kept line. For example, with
            // trimLines 2 and lines ending at 38, 80 and 120, the cut is 80. Clamping to
            // fullText's length keeps substring inside the text.
            lineEndIndex = Math.min(layout.getLineEnd(trimLines - 1), fullText.length());
            display();
        } else {
            // Text that fits gets a cut equal to its length. shownText then treats it as not
            // trimmable and adds no toggle, and no redisplay is needed.
            lineEndIndex = fullText.length();
        }
    }

    private void display() {
        setText(shownText(), BufferType.SPANNABLE);
    }

    private CharSequence shownText() {
        int cut = trimMode == TRIM_MODE_LENGTH ? trimLength : lineEndIndex;
        String more = getContext().getString(R.string.read_more);
        // The text is trimmed only when the cut is known and falls before the end.
        boolean trimmable = cut >= 0 && cut < fullText.length();
        SpannableStringBuilder shown;
        if (!trimmable) {
            return linked(fullText);
        }
        // TRUE means collapsed. Null or false shows the whole text with "read less".
        if (Boolean.TRUE.equals(ApplicationStaticValues.ReadMore)) {
            // With a cut of 80 and a nine-character label, end is 80 − 4 − 9 = 67, so the shown
            // text is again 80 characters long. Math.max keeps end at 0 or above for very small
            // cuts.
            int end = Math.max(0, cut - ELLIPSIS.length() - more.length());
            // Links are matched only within the kept part, so a link cut in half is matched as its
            // shorter form.
            shown = linked(fullText.substring(0, end)).append(ELLIPSIS);
            appendToggle(shown, more);
        } else {
            shown = linked(fullText).append(' ');
            appendToggle(shown, getContext().getString(R.string.read_less));
        }
        return shown;
    }

    private void appendToggle(SpannableStringBuilder text, String label) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The flag is shared and static, and null flips to TRUE. Other views pick up the
                // change only when they next display.
                ApplicationStaticValues.ReadMore = !Boolean.TRUE.equals(ApplicationStaticValues.ReadMore);
                display();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private SpannableStringBuilder linked(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        for (AutoLinkMode mode : modes) {
            Pattern pattern = pattern(mode);
            // MODE_CUSTOM has no pattern, so linked() never adds a span for it.
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // The matched text is what the listener receives on a tap.
                spannable.setSpan(new LinkSpan(mode, matcher.group(), color(mode)),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static Pattern pattern(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG;
            case MODE_MENTION:
                return MENTION;
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_PHONE:
                return Patterns.PHONE;
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS;
            default:
                return null;
        }
    }

    private int color(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return hashtagModeColor;
            case MODE_MENTION:
                return mentionModeColor;
            case MODE_PHONE:
                return phoneModeColor;
            case MODE_CUSTOM:
                return customModeColor;
            default:
                // URL and e-mail links use the view's link text color, or blue when the view has
                // none.
                return getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : Color.BLUE;
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String text;
        private final int color;

        LinkSpan(AutoLinkMode mode, String text, int color) {
            this.mode = mode;
            this.text = text;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With no listener set, a tap on a link does nothing.
            if (autoLinkOnClickListener != null) {
                autoLinkOnClickListener.onAutoLinkTextClick(mode, text);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(color);
            // Links are drawn in their mode's color without an underline.
            paint.setUnderlineText(false);
        }
    }
}
