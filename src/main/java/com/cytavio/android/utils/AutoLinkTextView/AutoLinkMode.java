package com.cytavio.android.utils.AutoLinkTextView;

/**
 * The kinds of text an auto-link text view makes clickable.
 */
public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL,
    MODE_PHONE,
    MODE_EMAIL,
    MODE_CUSTOM
}
