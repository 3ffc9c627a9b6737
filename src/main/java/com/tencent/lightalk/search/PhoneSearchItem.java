/*
 * Searchable name-and-phone pair, scored against a query by name, full pinyin, pinyin initials,
 * then phone number. Unlike the other items, the query is compared as given, without lowercasing,
 * and the pinyin is built with the false flag. Score 1 is exact, 2 prefix, 3 substring and 0 none;
 * matchType and matchIndex record which field matched and where.
 */
package com.tencent.lightalk.search;

import android.text.TextUtils;

import com.tencent.util.PinyinUtils;

public class PhoneSearchItem extends BaseSearchItem {
    public static final int TYPE_FULL = 1;
    public static final int TYPE_SHORT = 2;
    public static final int TYPE_PINYIN = 3;
    public static final int TYPE_PHONE = 4;

    public String name;
    public String pinyin;
    public String pinyinInitials;
    public String phoneNum;

    public String query;

    public PhoneSearchItem(String name, String phone) {
        this.name = name;
        this.phoneNum = phone;
        this.pinyinInitials = PinyinUtils.toPinyin(this.name, PinyinUtils.TYPE_INITIALS, false);
        this.pinyin = PinyinUtils.toPinyin(this.name, PinyinUtils.TYPE_FULL, false);
    }

    @Override
    public void match(String key) {
        query = key;
        score = 0;
        // All three results are reset, so a miss leaves matchType at 0.
        matchType = 0;
        matchIndex = 0;
        if (!TextUtils.isEmpty(name)) {
            if (this.name.equals(query)) {
                matchType = TYPE_FULL;
                score = 1;
            } else if (this.pinyin.equals(query)) {
                matchType = TYPE_PINYIN;
                score = 1;
            } else if (this.pinyinInitials.equals(query)) {
                matchType = TYPE_SHORT;
                score = 1;
            } else if (this.name.startsWith(query)) {
                matchType = TYPE_FULL;
                score = 2;
            } else if (this.pinyin.startsWith(query)) {
                matchType = TYPE_PINYIN;
                score = 2;
            } else if (this.pinyinInitials.startsWith(query)) {
                matchType = TYPE_SHORT;
                score = 2;
            } else if (this.name.contains(query)) {
                matchType = TYPE_FULL;
                score = 3;
                matchIndex = this.name.indexOf(query);
            } else if (this.pinyin.contains(query)) {
                matchType = TYPE_PINYIN;
                score = 3;
                matchIndex = this.pinyin.indexOf(query);
            } else if (this.pinyinInitials.contains(query)) {
                matchType = TYPE_SHORT;
                matchIndex = this.pinyinInitials.indexOf(query);
                // An initials substring counts only if SearchHelper.isCharBoundary accepts the
                // offset in name. The method returns either way, skipping the phone check.
                if (SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            }

            // A score on the name side ends matching, so the phone number is checked only when the
            // name group misses.
            if (score > 0){
                return;
            }
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            if (this.phoneNum.equals(query)) {
                matchType = TYPE_PHONE;
                score = 1;
                matchIndex = 0;
            } else if (this.phoneNum.startsWith(query)) {
                matchType = TYPE_PHONE;
                score = 2;
                matchIndex = 0;
            } else if (this.phoneNum.contains(query)) {
                matchType = TYPE_PHONE;
                score = 3;
                // Example: phoneNum "5551234" with query "123" gives score 3 and matchIndex 3.
                matchIndex = this.phoneNum.indexOf(query);
            }
        }

    }

    @Override
    public Object getData() {
        return null;
    }
}
