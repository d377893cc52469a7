package com.klinker.android.link_builder;

/**
 * Stand-in for link_builder's Link, which no registry here serves: a text to find in a TextView,
 * how it looks, and what a click on it does.
 */
public class Link {
    final String mText;
    int mTextColor;
    float mHighlightAlpha;
    boolean mBold;
    OnClickListener mClickListener;

    public Link(String text) {
        mText = text;
    }

    public Link setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public Link setHighlightAlpha(float highlightAlpha) {
        mHighlightAlpha = highlightAlpha;
        return this;
    }

    public Link setBold(boolean bold) {
        mBold = bold;
        return this;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public interface OnClickListener {
        void onClick(String clickedText);
    }
}
