/*
 * Keeps the typed number in its own StringBuilder and copies it into the attached EditText, never
 * reading the text back. Every key path goes through insertText or removeChar. These edit value,
 * call changed to refresh the edit text and report the whole value to the OnKeyClickListener, then
 * move the edit text's cursor; character keys then also report the single char. The insert point
 * comes from cursor(), which reads the edit text's selection. A held delete runs from a
 * KeyRepeatRunnable posted to the main-thread handler and is stopped from onTouch or reset.
 */
package com.tencent.lightalk.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The T9 dial pad: keys 1-9, *, 0 (a long press gives +) and delete (held, it keeps deleting),
 * and a dial button below them. The typed number is its value; an attached edit text shows it and
 * gives the insert position. After every change the key listener gets the whole value.
 */
public class T9KeyBoard extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    public interface OnKeyClickListener {
        /** The value after a change; isNormalKey is false for special keys (e.g. "PASTE"). */
        void onKeyClick(String value, boolean isNormalKey);

        void onCharKeyClick(char c);
    }

    public interface OnDialBtnClickListener {
        void onDialBtnClick(String number);
    }

    /**
     * The pad fills row by row, three keys per row, and index row*3+col picks a key: row 3, col 2
     * is 11, the delete key. The entries also serve as the view tags that onClick and onLongClick
     * compare.
     */
    static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "DEL" };

    EditText editText;
    /**
     * Bound to the main looper, so the posted repeat delete runs on the UI thread, where value and
     * the views are touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The number itself; the edit text only displays it.
     */
    private final StringBuilder value = new StringBuilder();
    private OnKeyClickListener keyListener;
    private OnDialBtnClickListener dialListener;
    private final TextView dialButton;
    private final View deleteKey;
    /**
     * Made on the first long press of delete and reused after that, so onTouch and reset remove
     * the same instance from the handler.
     */
    private KeyRepeatRunnable repeatDelete;

    public T9KeyBoard(Context context) {
        this(context, null);
    }

    public T9KeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyHeight = dp(56);
        View deleteView = null;
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                int index = row * 3 + col;
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                key.setTextColor(Color.BLACK);
                // The delete key displays an erase symbol, but its tag stays "DEL", which is what
                // the click handlers check.
                key.setText("DEL".equals(KEYS[index]) ? "\u232B" : KEYS[index]);
                key.setTag(KEYS[index]);
                key.setContentDescription(KEYS[index]);
                key.setClickable(true);
                key.setOnClickListener(this);
                key.setOnLongClickListener(this);
                if ("DEL".equals(KEYS[index])) {
                    // Only the delete key needs touch events, to see the release that ends a held
                    // delete.
                    key.setOnTouchListener(this);
                    deleteView = key;
                }
                // Width 0 with weight 1 splits each row equally among its three keys.
                line.addView(key, new LayoutParams(0, keyHeight, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        deleteKey = deleteView;
        dialButton = new TextView(context);
        dialButton.setGravity(Gravity.CENTER);
        dialButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialButton.setTextColor(Color.WHITE);
        dialButton.setBackgroundColor(0xff2aa44f);
        dialButton.setText("\u260E");
        dialButton.setContentDescription("DIAL");
        dialButton.setOnClickListener(this);
        addView(dialButton, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.keyListener = listener;
    }

    public void setOnDialBtnClickListener(OnDialBtnClickListener listener) {
        this.dialListener = listener;
    }

    /** The edit text that shows the value; its cursor is where keys insert. */
    public void setAttachEditText(EditText editText) {
        this.editText = editText;
        // Shows the current value right away, so a newly attached edit text matches the keyboard.
        show();
    }

    public String getValue() {
        return value.toString();
    }

    /** Replaces the value. */
    public void setString(String text) {
        value.setLength(0);
        if (text != null) {
            value.append(text);
        }
        // Reports even when the text is unchanged; a null text leaves an empty value.
        changed(true);
    }

    /** Inserts text at position (clamped to the value). */
    public void insertText(int position, String text) {
        // Null or empty text changes nothing and reports nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Clamps a position outside the value: on "12", 9 inserts at 2 and -1 inserts at 0.
        position = Math.max(0, Math.min(position, value.length()));
        value.insert(position, text);
        changed(true);
        if (editText != null) {
            // Puts the cursor just past the inserted text: "5" at 1 in "12" gives "152" with
            // selection 2. The min keeps the selection inside the shown text.
            editText.setSelection(Math.min(position + text.length(), editText.length()));
        }
    }

    /** Inserts text at the cursor of the attached edit text, or at the end. */
    public void inputNumber(String text) {
        insertText(cursor(), text);
    }

    public void clear() {
        setString("");
    }

    public void clearText() {
        setString("");
    }

    public void reset() {
        // Drops any pending repeat delete first, so it can't act on the emptied value.
        handler.removeCallbacksAndMessages(null);
        setString("");
    }

    /** Visibility of the dial button (View.VISIBLE, GONE ...). */
    public void setDialBtnVisible(int visibility) {
        dialButton.setVisibility(visibility);
    }

    public void setBtnDialBtnText(int resId) {
        dialButton.setText(resId);
    }

    public void setDialBtnBackground(int resId) {
        dialButton.setBackgroundResource(resId);
    }

    /** Removes the char at position (after a key, or while delete is held). */
    void removeChar(boolean fromKey, int position) {
        // An empty value, or a cursor at 0, gives a position outside the value; nothing changes
        // and no one is told.
        if (position < 0 || position >= value.length()) {
            return;
        }
        value.deleteCharAt(position);
        changed(true);
        if (editText != null) {
            // The cursor stays where the removed char was: removing index 1 of "123" leaves "13"
            // with the cursor at 1.
            editText.setSelection(Math.min(position, editText.length()));
        }
    }

    /** Removes the last char. */
    void BkDelKey(boolean fromKey) {
        removeChar(fromKey, value.length() - 1);
    }

    private int cursor() {
        // The selection counts only while the edit text has focus; otherwise keys append at the
        // end. Example: "123" with an unfocused edit text gives 3.
        if (editText != null && editText.hasFocus() && editText.getSelectionStart() >= 0) {
            return Math.min(editText.getSelectionStart(), value.length());
        }
        return value.length();
    }

    private void show() {
        // Skips setText when the edit text already shows the value, so its text and cursor are
        // left alone.
        if (editText != null && !editText.getText().toString().equals(value.toString())) {
            editText.setText(value.toString());
        }
    }

    /**
     * Every caller in this class passes true.
     */
    private void changed(boolean normalKey) {
        show();
        if (keyListener != null) {
            keyListener.onKeyClick(value.toString(), normalKey);
        }
    }

    private void deleteAtCursor() {
        int position = cursor();
        // Removes the char left of the cursor, like backspace: cursor 2 in "123" removes '2' and
        // leaves "13".
        removeChar(true, position - 1);
    }

    @Override
    public void onClick(View v) {
        if (v == dialButton) {
            if (dialListener != null) {
                dialListener.onDialBtnClick(value.toString());
            }
            return;
        }
        String key = (String) v.getTag();
        if ("DEL".equals(key)) {
            deleteAtCursor();
            return;
        }
        // The tag is the key's text; onKeyClick has already had the new whole value before
        // onCharKeyClick gets the single char.
        insertText(cursor(), key);
        if (keyListener != null) {
            keyListener.onCharKeyClick(key.charAt(0));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        String key = (String) v.getTag();
        if ("0".equals(key)) {
            insertText(cursor(), "+");
            if (keyListener != null) {
                keyListener.onCharKeyClick('+');
            }
            // Returning true consumes the long press, so no click follows on release; a held 0
            // gives "+", not "0+".
            return true;
        }
        if ("DEL".equals(key)) {
            // Held delete: one char now, then one every 50 ms until released.
            if (repeatDelete == null) {
                repeatDelete = new KeyRepeatRunnable(this);
            }
            handler.post(repeatDelete);
            return true;
        }
        // Other keys return false, so their normal click still runs when they are released.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == deleteKey && repeatDelete != null
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            handler.removeCallbacks(repeatDelete);
        }
        // Returning false lets the delete key's own click and long-click handling go on.
        return false;
    }
}
