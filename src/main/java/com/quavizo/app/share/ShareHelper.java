/*
 * Builds a plain-text send intent and opens it through a chooser titled with the same title.
 */
package com.quavizo.app.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link through the system share sheet.
 */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The link follows the text on a new line, and a null text or url appears as the word
        // null.
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
