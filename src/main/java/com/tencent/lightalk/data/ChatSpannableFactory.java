package com.tencent.lightalk.data;

import android.text.Spannable;

/**
 * The Spannable.Factory that chat text views use, so message text is cloned, not rebuilt.
 */
public class ChatSpannableFactory {

    public static final Spannable.Factory INSTANCE = new CloneSpannableFactory();
}
