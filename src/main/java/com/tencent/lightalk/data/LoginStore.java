package com.tencent.lightalk.data;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * The text of a chat message as shown in its bubble: the plain text with clickable spans for the
 * parts the flags ask for (FLAG_LINKS web and mail addresses, FLAG_PHONE phone numbers).
 * TextViews copy their text through ChatSpannableFactory, which clones this instead of rebuilding
 * the spans, unless cloneDisabled is set.
 */
public class LoginStore extends SpannableString implements Cloneable {

    /** Picture emoticons; their codes stay text, as no emoticon set is packaged. */
    public static final int FLAG_EMOTICON = 1;
    public static final int FLAG_LINKS = 4;
    public static final int FLAG_PHONE = 8;

    public static boolean cloneDisabled = false;

    private final int flags;
    private final int emoSize;
    private final int sessionType;

    /**
     * emoSize is the emoticon size in dp; sessionType the chat's session type (-1 for none).
     */
    public LoginStore(String text, int flags, int emoSize, int sessionType) {
        super(text == null ? "" : text);
        this.flags = flags;
        this.emoSize = emoSize;
        this.sessionType = sessionType;
        int mask = 0;
        if ((flags & FLAG_LINKS) != 0) {
            mask |= Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES;
        }
        if ((flags & FLAG_PHONE) != 0) {
            mask |= Linkify.PHONE_NUMBERS;
        }
        if (mask != 0) {
            Linkify.addLinks(this, mask);
        }
    }

    private LoginStore(LoginStore source) {
        super(source);
        this.flags = source.flags;
        this.emoSize = source.emoSize;
        this.sessionType = source.sessionType;
    }

    /**
     * A copy with the same text and spans.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new LoginStore(this);
    }
}
