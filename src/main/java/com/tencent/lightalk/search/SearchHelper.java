/*
 * Static helpers for the search screen: keypad digits for letters, pinyin word boundaries,
 * coloring matched text, dropping duplicate results, checking phone strings, and building the
 * search dialogs. The dialog builders chain the listener classes: the box slides up, the dialog
 * appears and the host hides when that slide ends, and on dismiss the host returns and the box
 * slides back. The highlight helpers turn pinyin letter positions into character positions by
 * summing each character's full-pinyin length.
 */
package com.tencent.lightalk.search;

import com.tencent.util.PinyinUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchHelper {
    /**
     * Phone keypad digit for each letter, indexed by offset from 'a' or 'A'; p-s and w-z take four
     * entries each.
     */
    private static int[] LETTER_DIGITS = { 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6,
            6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9 };
    /**
     * Built once when the class loads, so the application instance must exist by then; every
     * highlightRange call attaches this same span object.
     */
    private static ForegroundColorSpan HIGHLIGHT_SPAN = new ForegroundColorSpan(QCallApplication.getInstance()
            .getResources().getColor(R.color.font_green));

    /**
     * Replaces each ASCII letter by its keypad digit and copies every other char unchanged, e.g.
     * "Ab-1" gives "22-1".
     */
    public static String toDigitString(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (letterToDigit(c) > 0) {
                sb.append(letterToDigit(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static int letterToDigit(char c) {
        if (c >= 'A' && c <= 'Z') {
            return LETTER_DIGITS[c - 'A'];
        }
        if (c >= 'a' && c <= 'z') {
            return LETTER_DIGITS[c - 'a'];
        }
        return -1;
    }

    /**
     * Position 0 always counts; otherwise pos must equal the start of word i for some i of 1 or
     * more, found by summing earlier lengths. With lengths {2,3,4} the starts are 0, 2 and 5, so 2
     * and 5 give true while 4 and the total 9 give false. Null or empty lengths give false for any
     * nonzero pos.
     */
    public static boolean isSegmentBoundary(int[] aryWordLen, int pos) {
        if (pos != 0) {
            if (aryWordLen == null || aryWordLen.length == 0) {
                return false;
            }
            int[] aryEnd = new int[aryWordLen.length];
            int start = 0;
            aryEnd[0] = start;
            for (int i = 1; i < aryEnd.length; i++) {
                aryEnd[i] = aryEnd[(i - 1)] + aryWordLen[(i - 1)];
                if (pos == aryEnd[i]) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Feeds each character's full-pinyin length to isSegmentBoundary, so pos is a letter position
     * in the joined pinyin of str.
     */
    public static boolean isCharBoundary(String str, int pos) {
        int[] lens = new int[str.length()];
        for (int i = 0; i < str.length(); i++) {
            lens[i] = PinyinUtils.toPinyin(String.valueOf(str.charAt(i)), PinyinUtils.TYPE_FULL, true).length();
        }
        return isSegmentBoundary(lens, pos);
    }

    /**
     * A negative start or a range past the end shows plain text instead of throwing; flag 34 is
     * SPAN_INCLUSIVE_INCLUSIVE.
     */
    public static void highlightRange(String str, int startIdx, int length,
            TextView tv) {
        if ((startIdx < 0) || (startIdx + length > str.length())) {
            tv.setText(str);
            return;
        }
        Spannable span = new SpannableStringBuilder(str);
        span.setSpan(HIGHLIGHT_SPAN, startIdx, startIdx + length, 34);
        tv.setText(span);
    }

    /**
     * Matches case-insensitively but colors the original text. The search restarts one char after
     * each hit, so overlapping hits are all colored: "aaa" with "aa" spans 0-2 and 1-3. An empty
     * highlighted string colors nothing.
     */
    public static void highlightKeyword(String keyword, String highlighted,
            TextView tv) {
        int start = -1;
        String temp = keyword.toLowerCase();
        highlighted = highlighted.toLowerCase();
        Spannable span = new SpannableStringBuilder(keyword);
        while (highlighted.length() > 0 && (start = temp.indexOf(highlighted, start + 1)) >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.rgb(18, 168, 107)), start, start + highlighted.length(), 34);
        }
        tv.setText(span);
    }

    /**
     * Keeps the first item for each key in list order and drops later ones with that key; items
     * with an empty key, or of a class without a key here, are always kept. Every element must be
     * a BaseSearchItem or the cast throws ClassCastException.
     */
    public static List dedupeByPhone(List src) {
        List results = new ArrayList();
        ConcurrentHashMap phoneMap = new ConcurrentHashMap();


        for (Iterator localIterator = src.iterator(); localIterator.hasNext(); ) {
            BaseSearchItem item = (BaseSearchItem) localIterator.next();

            String temp = "";
            if ((item instanceof FriendSearchItem)) {
                temp = ((FriendSearchItem) item).phoneNum;
            } else if ((item instanceof ContactSearchItem)) {
                temp = ((ContactSearchItem) item).phoneDigits;
            } else if ((item instanceof TeamMemberSearchItem)) {
                temp = ((TeamMemberSearchItem) item).summary;
            }
            if (TextUtils.isEmpty(temp)) {
                results.add(item);
            } else if (!phoneMap.containsKey(temp)) {
                phoneMap.put(temp, item);
                results.add(item);
            }

        }
        return results;
    }

    /**
     * Same first-wins rule as dedupeByPhone, keyed on SearchItem.phoneDigits.
     */
    public static List dedupeByPinyin(List src) {
        List results = new ArrayList();
        ConcurrentHashMap pinyinMap = new ConcurrentHashMap();

        for (Iterator localIterator = src.iterator(); localIterator.hasNext(); ) {
            SearchItem item = (SearchItem) localIterator.next();
            if (TextUtils.isEmpty(item.phoneDigits)) {
                results.add(item);
            } else if (!pinyinMap.containsKey(item.phoneDigits)) {
                pinyinMap.put(item.phoneDigits, item);
                results.add(item);
            }

        }

        return results;
    }

    /**
     * Inclusive running totals in a new array: {2,3,4} becomes {2,5,9}. An empty array is returned
     * as given.
     */
    private static int[] prefixSums(int[] aryIn) {
        int[] postfix = new int[aryIn.length];
        if (postfix.length != 0) {
            int start = 0;
            postfix[0] = aryIn[start];
            for (int i = 1; i < postfix.length; i++) {
                postfix[i] = (postfix[(i - 1)] + aryIn[i]);
            }
            aryIn = postfix;
        }

        return aryIn;
    }

    /**
     * With start 0, end is compared with the running totals and characters 0 up to the first word
     * whose total reaches end are colored: lengths {2,3,4} and end 4 give totals {2,5,9} and two
     * characters. An end beyond the total leaves the count at 0.
     */
    @Deprecated
    public static void highlightQuanPin(String search, int start, int end,
            int[] aryWordLen, TextView tv) {
        if (QLog.isDevelopLevel()) {
            QLog.d("setHighLightForQuanPin", 4, "str:" + search
                    + "\t index:" + start + "\t len:" + end);
        }

        int[] aryEnd = prefixSums(aryWordLen);

        if (start == 0) {
            int offset = 0;
            for (int i = 0; i < aryEnd.length; i++) {
                if (end <= aryEnd[i]) {
                    offset = i + 1;
                    break;
                }
            }
            highlightRange(search, 0, offset, tv);
            return;
        }

        // startOffset becomes the index of the character whose pinyin begins at start; if start is
        // no such boundary it stays 0.
        int startOffset = 0;
        for (int i = 0; i < aryEnd.length; i++) {
            if (start == aryEnd[i]) {
                startOffset = i + 1;
                break;
            }
        }
        // Totals restart at startOffset, so end acts as a letter count from start: lengths
        // {2,3,4}, start 2, end 3 give startOffset 1, totals {3,7} and one character colored at
        // index 1.
        int[] aryTmp = new int[aryWordLen.length - startOffset];
        for (int m = 0; m < aryTmp.length; m++) {
            aryTmp[m] = aryWordLen[(m + startOffset)];
        }
        aryEnd = prefixSums(aryTmp);
        int endOffset = 0;
        for (int i = 0; i < aryEnd.length; i++) {
            if (end <= aryEnd[i]) {
                endOffset = i + 1;
                break;
            }
        }
        highlightRange(search, startOffset, endOffset, tv);
    }

    /**
     * Same character-range computation as highlightQuanPin, but the per-character pinyin lengths
     * come from source itself and length counts the pinyin letters matched.
     */
    public static void highlightQuanPinSegments(String source, int start,
            int length, TextView tv) {
        int[] lens = new int[source.length()];
        for (int i = 0; i < source.length(); i++) {
            lens[i] = PinyinUtils.toPinyin(String.valueOf(source.charAt(i)), PinyinUtils.TYPE_FULL, true).length();
        }
        int[] prefixSums = prefixSums(lens);
        int startOffset;
        if (start == 0) {
            startOffset = 0;
            for (int i = 0; i < prefixSums.length; i++) {
                if (length <= prefixSums[i]) {
                    startOffset = i + 1;
                    break;
                }
            }
            highlightRange(source, 0, startOffset, tv);
            return;
        }
        startOffset = 0;
        for (int i = 0; i < prefixSums.length; i++) {
            if (start == prefixSums[i]) {
                startOffset = i + 1;
                break;
            }
        }
        int[] lensAfterStart = new int[lens.length - startOffset];
        for (int i = 0; i < lensAfterStart.length; i++) {
            lensAfterStart[i] = lens[(i + startOffset)];
        }
        int endOffset = 0;
        prefixSums = prefixSums(lensAfterStart);
        for (int i = 0; i < prefixSums.length; i++) {
            if (length <= prefixSums[i]) {
                endOffset = i + 1;
                break;
            }
        }
        highlightRange(source, startOffset, endOffset, tv);
    }

    /**
     * The returned dialog is not yet showing; it appears when moveToTopAnim ends. A non-empty
     * friends list uses the four-argument constructor and replaces the source list; null or empty
     * uses the three-argument one.
     */
    public static SearchDialog createSearchDialog(Context context,
            ViewGroup cmdBox, ViewGroup targetDialHost,
            int searchType, List friends) {
        SearchDialog dialog = null;
        if ((friends != null) && (friends.size() > 0)) {
            dialog = new FriendSearchDialog(context, searchType,
                    R.layout.common_search_dialog, false);
            dialog.replaceSourceList(friends);
        } else {
            dialog = new FriendSearchDialog(context, searchType,
                    R.layout.common_search_dialog);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Both slides move the box by the title bar height over 300 ms; fillAfter holds the raised
        // position until the show listener clears the animation.
        int height = context.getResources().getDimensionPixelSize(
                R.dimen.title_bar_height);
        TranslateAnimation moveToTopAnim = new TranslateAnimation(0.0F, 0.0F,
                0.0F, -height);
        moveToTopAnim.setDuration(300L);
        moveToTopAnim.setFillAfter(true);
        TranslateAnimation moveToOrigAnim = new TranslateAnimation(0.0F, 0.0F,
                -height, 0.0F);
        moveToOrigAnim.setDuration(300L);

        // Listeners are attached before startAnimation so the end callbacks fire for this run.
        moveToTopAnim.setAnimationListener(new DialogShowSafeAnimationListener(
                dialog, cmdBox, targetDialHost));
        moveToOrigAnim.setAnimationListener(new DialogRestoreAnimationListener(
                cmdBox, height));

        dialog.setOnDismissListener(new DialogRestoreOnDismissListener(dialog,
                cmdBox, height, targetDialHost, moveToOrigAnim));
        cmdBox.startAnimation(moveToTopAnim);
        return dialog;
    }

    public static SearchDialog createCountryCodeDialog(Context context,
            ViewGroup cmdBox, ViewGroup targetDialHost, List countryCodes) {
        SearchDialog dialog = new ContactSearchDialog(context, 10,
                R.layout.country_code_search_dialog, false);

        dialog.replaceSourceList(countryCodes);

        dialog.setCanceledOnTouchOutside(true);
        // Taken from the host's current size, which is 0 before the host has been laid out, giving
        // a slide of no distance.
        int height = targetDialHost.getHeight();
        TranslateAnimation moveToTopAnim = new TranslateAnimation(0.0F, 0.0F,
                0.0F, -height);
        moveToTopAnim.setDuration(300L);
        moveToTopAnim.setFillAfter(true);
        // Unlike createSearchDialog, an exception from show() is not caught here, and the dismiss
        // listener always slides the box back.
        moveToTopAnim.setAnimationListener(new DialogShowAnimationListener(
                dialog, cmdBox, targetDialHost));

        TranslateAnimation moveToOrigAnim = new TranslateAnimation(0.0F, 0.0F,
                -height, 0.0F);
        moveToOrigAnim.setDuration(300L);
        moveToOrigAnim
                .setAnimationListener(new DialogRestoreAnimationListener(
                        cmdBox, height));

        dialog.setOnDismissListener(new DialogRestoreOnDismissListener2(cmdBox,
                height, targetDialHost, moveToOrigAnim));

        cmdBox.startAnimation(moveToTopAnim);
        return dialog;
    }

    /**
     * Returns false for empty input, any '+', '#' or '*', or only zeros; "010" is dialable while
     * "00" is not.
     */
    public static boolean isDialable(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if ((phoneNumber.contains("+")) || (phoneNumber.contains("#"))
                || (phoneNumber.contains("*"))
                || (phoneNumber.matches("[0]+"))) {
            return false;
        }
        return true;
    }

    /**
     * Allows '+' only as the first char. Rejected: empty, '+' at a later index, "+" alone, all
     * zeros, and '+' followed only by zeros; any other non-empty string passes, e.g. "+8610"
     * passes and "+00" fails.
     */
    public static boolean isValidInternationalNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if ((phoneNumber.indexOf("+") > 0)
                || (phoneNumber.equals("+"))
                || (phoneNumber.matches("[0]+"))
                || ((phoneNumber.startsWith("+")) && (phoneNumber.substring(1).matches("[0]+")))) {
            return false;
        }
        return true;
    }
}
