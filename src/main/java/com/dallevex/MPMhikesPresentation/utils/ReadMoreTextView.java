package com.dallevex.MPMhikesPresentation.utils;

import android.app.Activity;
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

import androidx.appcompat.widget.AppCompatTextView;

import com.dallevex.MPMhikesPresentation.utils.AutoLink.AutoLinkMode;
import com.dallevex.MPMhikesPresentation.utils.AutoLink.AutoLinkOnClickListener;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view whose links (the modes added: URL, e-mail, phone, #hashtag, @mention) are clickable
 * spans reported to the AutoLinkOnClickListener, and whose text is cut after trimLines lines with a
 * "... more" span that shows the whole text (trim mode 0: by lines).
 */
public class ReadMoreTextView extends AppCompatTextView {
    public static final int TRIM_MODE_LINES = 0;
    private static final String ELLIPSIS = "... ";
    private static final String READ_MORE = "more";

    private final Set<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private int trimMode = TRIM_MODE_LINES;
    private int trimLines = 2;
    private int hashtagColor = Color.BLUE;
    private int mentionColor = Color.BLUE;
    private int customColor = Color.BLUE;
    private int linkColor = Color.BLUE;
    private AutoLinkOnClickListener listener;
    private CharSequence fullText = "";
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            modes.add(mode);
        }
    }

    public void setHashtagModeColor(int color) {
        hashtagColor = color;
    }

    public void setMentionModeColor(int color) {
        mentionColor = color;
    }

    public void setCustomModeColor(int color) {
        customColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    /** Sets the text with its links as clickable spans, then trims it once laid out. */
    public void setAutoLinkText(String text, Activity activity) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text == null ? "" : text);
        for (AutoLinkMode mode : modes) {
            Matcher matcher = pattern(mode).matcher(spannable);
            while (matcher.find()) {
                final String matched = matcher.group();
                spannable.setSpan(new LinkSpan(mode, matched), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        fullText = spannable;
        expanded = false;
        setText(fullText);
        post(this::onGlobalLayoutLineEndIndex);
    }

    private static Pattern pattern(AutoLinkMode mode) {
        switch (mode) {
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS;
            case MODE_PHONE:
                return Patterns.PHONE;
            case MODE_HASHTAG:
                return Pattern.compile("#\\w+");
            case MODE_MENTION:
                return Pattern.compile("@\\w+");
            default:
                return Pattern.compile("(?!)");
        }
    }

    /** Cuts the shown text at the end of line trimLines, followed by the "more" span. */
    public void onGlobalLayoutLineEndIndex() {
        Layout layout = getLayout();
        if (expanded || trimMode != TRIM_MODE_LINES || layout == null || layout.getLineCount() <= trimLines) {
            return;
        }
        int end = Math.max(0, layout.getLineEnd(trimLines - 1) - ELLIPSIS.length() - READ_MORE.length());
        SpannableStringBuilder trimmed = new SpannableStringBuilder(fullText.subSequence(0, Math.min(end, fullText.length())));
        trimmed.append(ELLIPSIS);
        int start = trimmed.length();
        trimmed.append(READ_MORE);
        trimmed.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = true;
                setText(fullText);
            }
        }, start, trimmed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(trimmed);
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matched;

        LinkSpan(AutoLinkMode mode, String matched) {
            this.mode = mode;
            this.matched = matched;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matched);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(mode == AutoLinkMode.MODE_HASHTAG ? hashtagColor
                    : mode == AutoLinkMode.MODE_MENTION ? mentionColor
                    : mode == AutoLinkMode.MODE_CUSTOM ? customColor : linkColor);
        }
    }
}
