package com.dallevex.MPMhikesPresentation.utils.AutoLink;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
