/*
 * Searchable record for a friend (item type 10000) or a phone contact (type 10003) that scores
 * itself against a query. Each constructor fills either the friend name fields or the contact name
 * fields plus the phone fields, and precomputes lowercase full and initial pinyin. match
 * lowercases the key and tries the friend name, then the contact name, then the phone digits,
 * stopping at the first group that scores. A score of 1 means exact, 2 prefix, 3 substring and 0
 * no match. getMatchedText then returns the field that matchType points at.
 */
package com.tencent.lightalk.search;

import android.text.TextUtils;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.util.PinyinUtils;

public class ContactSearchItem extends BaseSearchItem {
    /**
     * Match-type codes written by match and read by getMatchedText to pick the field to show: 1 to
     * 3 select name, 4 to 6 contactName, 7 phoneDigits.
     */
    public static final int MATCH_NAME = 1;
    public static final int MATCH_FULL_PINYIN = 2;
    public static final int MATCH_INITIALS = 3;
    public static final int MATCH_ALIAS = 4;
    public static final int MATCH_ALIAS_PINYIN = 5;
    public static final int MATCH_ALIAS_INITIALS = 6;
    public static final int MATCH_PHONE = 7;

    /**
     * Item kind: 10000 from the friend constructor, 10003 from the phone-contact constructor, or
     * whatever value the third constructor is given.
     */
    public int type;
    public String uin;
    public String query;

    // friend
    public String name;
    public String pinyin;
    public String pinyinInitials;
    public String phoneNum;
    public String phoneDigits;

    // contact
    public String contactId;
    public String contactName;
    public String contactPinyin;
    public String contactPinyinInitials;

    /**
     * Only items of type 10000 are filled in. For any other type every field stays null, so match
     * skips all three groups and score stays 0.
     */
    public ContactSearchItem(ContactItem item){
        if (item.type == 10000){
            category = 4;
            type = 10000;
            
            Friend friend = item.getFriend();
            uin = friend.qcallUin;
            name = item.name;            
            phoneNum = friend.getPhoneNum();
            phoneDigits = PhoneUtils.extractDigits(friend.getPhoneNum());
            // Pinyin strings are lowercased so they can be compared directly with the lowercased
            // query in match.
            pinyin=PinyinUtils.toPinyin(item.name, PinyinUtils.TYPE_FULL, true).toLowerCase();
            pinyinInitials=PinyinUtils.toPinyin(item.name, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        }
    }
    public ContactSearchItem(PhoneContact p, String uin) {
        category = 4;
        this.uin = uin;
        contactId =  p.contactID + "";
        type = 10003;
        
        contactName = p.name;
        // The uin doubles as the phone number for a phone contact, so the contact can be found by
        // typing it.
        phoneNum = uin;
        phoneDigits = PhoneUtils.extractDigits(phoneNum);
        contactPinyin=PinyinUtils.toPinyin(p.name, PinyinUtils.TYPE_FULL, true).toLowerCase();
        contactPinyinInitials=PinyinUtils.toPinyin(p.name, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
    }

    /**
     * Builds a contact-style item from raw values. Only the contact name fields are set, so match
     * never uses the friend name group for it.
     */
    public ContactSearchItem(String uin, String contactId, int type, String name,String phoneNum) {
        category = 4;
        this.uin = uin;
        this.contactId = contactId;
        this.type = type;
        
        contactName = name;
        this.phoneNum = phoneNum;
        contactPinyin=PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, true).toLowerCase();
        contactPinyinInitials=PinyinUtils.toPinyin(name, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        phoneDigits = PhoneUtils.extractDigits(this.phoneNum);
    }

    @Override
    public void match(String key) {
        // Each call resets score and matchIndex, so the same item can be matched again for every
        // new query.
        query = key.toLowerCase();
        score = 0;
        matchIndex = 0;
        
        if (!TextUtils.isEmpty(name)){
            if (name.equals(query)) {
                score = 1;
                matchType = MATCH_NAME;
            } else if (pinyinInitials.equals(query)) {
                score = 1;
                matchType = MATCH_FULL_PINYIN;
            } else if (pinyin.equals(query)) {
                score = 1;
                matchType = MATCH_INITIALS;
            } else if (name.startsWith(query)) {
                score = 2;
                matchType = MATCH_NAME;
            } else if (pinyinInitials.startsWith(query)) {
                score = 2;
                matchType = MATCH_FULL_PINYIN;
            } else if (pinyin.startsWith(query)) {
                score = 2;
                matchType = MATCH_INITIALS;
            } else if (name.contains(query)) {
                score = 3;
                matchType = MATCH_NAME;
                matchIndex = name.indexOf(query);
            } else if (pinyinInitials.contains(query)) {
                score = 3;
                matchType = MATCH_FULL_PINYIN;
                matchIndex = pinyinInitials.indexOf(query);
            } else if (pinyin.contains(query)) {
                // A hit inside the full pinyin counts only when SearchHelper.isCharBoundary
                // accepts the offset in name. Either way the method returns here, so the
                // contact-name and phone groups are not tried, even if score ends at 0.
                matchType = MATCH_INITIALS;
                matchIndex = pinyin.indexOf(query);
                if (SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            }
            
            // The first group with a score wins. For example, a name prefix hit (2) is kept even
            // when the phone digits would match exactly (1).
            if (score > 0){
                return;
            }
        } 
        

        if (!TextUtils.isEmpty(contactName)){
            if (contactName.equals(query)) {
                score = 1;
                matchType = MATCH_ALIAS;
            } else if (contactPinyinInitials.equals(query)) {
                score = 1;
                matchType = MATCH_ALIAS_PINYIN;
            } else if (contactPinyin.equals(query)) {
                score = 1;
                matchType = MATCH_ALIAS_INITIALS;
            } else if (contactName.startsWith(query)) {
                score = 2;
                matchType = MATCH_ALIAS;
            } else if (contactPinyinInitials.startsWith(query)) {
                score = 2;
                matchType = MATCH_ALIAS_PINYIN;
            } else if (contactPinyin.startsWith(query)) {
                score = 2;
                matchType = MATCH_ALIAS_INITIALS;
            } else if (contactName.contains(query)) {
                score = 3;
                matchType = MATCH_ALIAS;
                matchIndex = contactName.indexOf(query);
            } else if (contactPinyinInitials.contains(query)) {
                score = 3;
                matchType = MATCH_ALIAS_PINYIN;
                matchIndex = contactPinyinInitials.indexOf(query);
            } else if (contactPinyin.contains(query)) {
                // Same boundary rule as the friend-name pinyin branch, checked against
                // contactName; this branch also returns whatever the score.
                matchType = MATCH_ALIAS_INITIALS;
                matchIndex = contactPinyin.indexOf(query);
                if (SearchHelper.isCharBoundary(contactName, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            }
            
            if (score > 0){
                return;
            }
        } 
        

        // Example: with phoneDigits "13800001111", query "138" gives score 2 at matchIndex 0, and
        // query "0000" gives score 3 at matchIndex 3.
        if (!TextUtils.isEmpty(phoneDigits)){
            if (phoneDigits.equals(query)) {
                score = 1;
                matchType = MATCH_PHONE;
            } else if (phoneDigits.startsWith(query)) {
                score = 2;
                matchType = MATCH_PHONE;
            } else if (phoneDigits.contains(query)) {
                score = 3;
                matchType = MATCH_PHONE;
                matchIndex = phoneDigits.indexOf(query);
            }
        } 
    }

    @Override
    public String getMatchedText() {
        // An unset or unknown matchType falls through the switch and yields the empty string
        // rather than null.
        String text="";
        switch(matchType){
        case MATCH_NAME:
        case MATCH_FULL_PINYIN:
        case MATCH_INITIALS:
            text=name;
            break;
        case MATCH_ALIAS:
        case MATCH_ALIAS_PINYIN:
        case MATCH_ALIAS_INITIALS:
            text=contactName;
            break;
        case MATCH_PHONE:
            text=phoneDigits;
            break;
        }
        
        return text;
    }

    @Override
    public Object getData() {
        return null;
    }

}
