package com.tencent.lightalk.account;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS inbox while a code screen is open and hands each new message, as (sender,
 * body), to the screen, which reads the code out of it with AccountNameUtils.readVerifyCode.
 */
public class VerifyCodeWatcher extends ContentObserver {
    static final Uri INBOX = Uri.parse("content://sms/inbox");
    private Context context;
    private StringPairCallback callback;
    private long since;

    public VerifyCodeWatcher(Handler handler) {
        super(handler);
    }

    public void init(Context context, StringPairCallback callback) {
        this.context = context;
        this.callback = callback;
        this.since = System.currentTimeMillis();
        try {
            context.getContentResolver().registerContentObserver(INBOX, true, this);
        } catch (Exception e) {
            // no SMS provider on this device
        }
    }

    public void release() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
        context = null;
        callback = null;
    }

    @Override
    public void onChange(boolean selfChange) {
        Context c = context;
        StringPairCallback cb = callback;
        if (c == null || cb == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = c.getContentResolver().query(INBOX, new String[] { "address", "body", "date" }, "date>?",
                    new String[] { String.valueOf(since) }, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                cb.onResult(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            // unreadable inbox: the code is typed in by hand
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
