/*
 * Collects text in one process-wide buffer and copies all of it to the system clipboard as plain
 * text.
 */
package com.selvaRel.continuedialer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyPasteManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CopyPasteManager _instance = null;

    /**
     * Each appendContent adds to what earlier calls left, so the clip holds everything appended so
     * far.
     */
    private StringBuilder mContent = new StringBuilder();
    public static final String RECORD_TIME = "record_time";

    public static final String DEFUALT_FILTER = "app_copy";

    public static CopyPasteManager getInstance()  {
        if (_instance == null) {
            synchronized (CopyPasteManager.class) {
                if (_instance == null) {
                    _instance = new CopyPasteManager();
                }
            }
        }
        return _instance;
    }

    public void copyToClipboard(Context ctx){
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context
                .CLIPBOARD_SERVICE);
        // The whole buffer becomes the primary clip, labelled DEFUALT_FILTER, and replaces what
        // the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(CopyPasteManager.DEFUALT_FILTER, mContent));
    }

    public void appendContent(String content)
    {
        mContent.append(content);
    }
}
