package com.dallevex.MPMhikesPresentation.utils.AutoLink;

/** The kinds of link ReadMoreTextView finds in its text. */
public enum AutoLinkMode {
    MODE_HASHTAG, MODE_MENTION, MODE_URL, MODE_PHONE, MODE_EMAIL, MODE_CUSTOM
}
