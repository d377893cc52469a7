package com.klinker.android.link_builder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for link_builder's LinkBuilder, which no registry here serves: each link's text found
 * in the TextView becomes a clickable span with the link's looks.
 */
public class LinkBuilder {
    private final TextView mTextView;
    private final List<Link> mLinks = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        mTextView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        mLinks.add(link);
        return this;
    }

    public void build() {
        String text = mTextView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        for (final Link link : mLinks) {
            for (int start = text.indexOf(link.mText); start >= 0; start = text.indexOf(link.mText, start + 1)) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (link.mClickListener != null) {
                            link.mClickListener.onClick(link.mText);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(link.mTextColor);
                        paint.setFakeBoldText(link.mBold);
                    }
                }, start, start + link.mText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextView.setHighlightColor(Color.argb(Math.round(link.mHighlightAlpha * 255),
                    Color.red(link.mTextColor), Color.green(link.mTextColor), Color.blue(link.mTextColor)));
        }
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannable);
    }
}
