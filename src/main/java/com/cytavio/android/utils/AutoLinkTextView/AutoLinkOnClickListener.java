package com.cytavio.android.utils.AutoLinkTextView;

/**
 * Told of a tap on a link of an auto-link text view, with the link's kind and text.
 */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
