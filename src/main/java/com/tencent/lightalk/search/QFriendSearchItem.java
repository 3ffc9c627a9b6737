/*
 * Wraps one friend record for local search and scores how a typed keyword matches it. The
 * constructor copies remark, name and uin, lowercases the two text fields and precomputes their
 * full and initials pinyin forms. match() compares a lowercased keyword against remark, then name,
 * then uin, stops at the first check that hits, and leaves score, matchType and matchIndex for the
 * caller. getMatchedText() reads matchType back to pick the text to show, and getData() looks the
 * friend up by uin.
 */
package com.tencent.lightalk.search;

import unnamed.QFriendManager;
import com.tencent.datasync.QCallDataCenter;
import android.text.TextUtils;

import com.tencent.lightalk.data.QFriend;

public class QFriendSearchItem extends BaseSearchItem {
    /**
     * match() stores these values in matchType. Remark kinds are tried before name kinds, and name
     * kinds before UIN_MATCH.
     */
    public static final int REMARK_MATCH = 0;
    public static final int REMARK_PINYIN_MATCH = 1;
    public static final int REMARK_INITIALS_MATCH = 2;
    public static final int NAME_MATCH = 3;
    public static final int NAME_PINYIN_MATCH = 4;
    public static final int NAME_INITIALS_MATCH = 5;
    public static final int UIN_MATCH = 6;

    /**
     * Used both as the lookup key in getFriend() and as the last field match() tries. Unlike
     * remark and name, it is not lowercased.
     */
    public String uin;
    public String name;
    public String remark;
    public String keyword;
    /**
     * These are set only when remark is non-empty, so match() may read the remark pinyin and
     * initials forms once its isEmpty check on remark passes. The name forms follow the same rule.
     */
    public String remarkPinyin;
    public String namePinyin;
    public String remarkInitials;
    public String nameInitials;

    @Override
    public Object getData() {
        return getFriend();
    }

	public QFriendSearchItem(QFriend qFriend) {
	    category = 6;

        remark = qFriend.remark;
        name   = qFriend.name;
        uin    = qFriend.uin;
        
        if(!TextUtils.isEmpty(remark)) {
            // The text is lowercased before the pinyin calls, so the stored text and its derived
            // forms are all lowercase, like the keyword that match() lowercases.
            remark         = remark.toLowerCase();
            remarkPinyin   = com.tencent.util.PinyinUtils.toPinyin(remark, com.tencent.util.PinyinUtils.TYPE_FULL, true).toLowerCase();
            remarkInitials = com.tencent.util.PinyinUtils.toPinyin(remark, com.tencent.util.PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        }
        if(!TextUtils.isEmpty(name)) {
            name         = name.toLowerCase();
            namePinyin   = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_FULL, true).toLowerCase();
            nameInitials = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        }
    }

    @Override
    public void match(String keyword) {
        // keyword must be non-null. An empty keyword passes every startsWith check, so with a
        // non-empty remark it yields score 2 with REMARK_MATCH.
        keyword     = keyword.toLowerCase();
        this.keyword = keyword;


        // score 1 is exact, 2 is prefix, 3 is substring and 0 is no match. matchType is not
        // reset here, so read it only when score is nonzero.
        score = 0;
        matchIndex = 0;

        if(!TextUtils.isEmpty(remark)) {
            // Checks run in a fixed order: exact match on the text, then the initials form, then
            // the full pinyin; then prefix checks in the same order; then substring checks. The
            // first hit returns, so remark "abc" with keyword "abc" gives score 1 and REMARK_MATCH
            // even if a later check would also pass.
            if(remark.equals(keyword)) {
                score = 1;
                matchType     = REMARK_MATCH;
                return;
            }
            else if(remarkInitials.equals(keyword)) {
                score = 1;
                matchType     = REMARK_INITIALS_MATCH;
                return;
            }
            else if(remarkPinyin.equals(keyword)) {
                score = 1;
                matchType     = REMARK_PINYIN_MATCH;
                return;
            }
            else if(remark.startsWith(keyword)) {
                score = 2;
                matchType     = REMARK_MATCH;
                return;
            } 
            else if(remarkInitials.startsWith(keyword)) {
                score = 2;
                matchType     = REMARK_INITIALS_MATCH;
                return;
            } 
            else if(remarkPinyin.startsWith(keyword)) {
                score = 2;
                matchType     = REMARK_PINYIN_MATCH;
                return;
            } 
            else if(remark.contains(keyword)) {
                // matchIndex is set only for substring hits. Exact and prefix hits leave it at 0,
                // which is where such a match starts anyway.
                score = 3;
                matchType     = REMARK_MATCH;
                matchIndex  = remark.indexOf(keyword);
                return;
            } 
            else if(remarkInitials.contains(keyword)) {
                score = 3;
                matchType     = REMARK_INITIALS_MATCH;
                matchIndex  = remarkInitials.indexOf(keyword);
                return;
            } 
            else if(remarkPinyin.contains(keyword)) {
                matchType     = REMARK_PINYIN_MATCH;
                matchIndex  = remarkPinyin.indexOf(keyword);
                // A hit inside the full pinyin counts only when SearchHelper.isCharBoundary
                // accepts that index against the remark text. Otherwise score is 0 for this call.
                if(SearchHelper.isCharBoundary(remark, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            } 
        }
        
        // Reached only when remark is empty or none of its checks hit. It runs the same ordered
        // checks against name.
        if(!TextUtils.isEmpty(name)) {
            if(name.equals(keyword)) {
                score = 1;
                matchType     = NAME_MATCH;
                return;
            }
            else if(nameInitials.equals(keyword)) {
                score = 1;
                matchType     = NAME_INITIALS_MATCH;
                return;
            }
            else if(namePinyin.equals(keyword)) {
                score = 1;
                matchType     = NAME_PINYIN_MATCH;
                return;
            }
            else if(name.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_MATCH;
                return;
            } 
            else if(nameInitials.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_INITIALS_MATCH;
                return;
            } 
            else if(namePinyin.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_PINYIN_MATCH;
                return;
            } 
            else if(name.contains(keyword)) {
                score = 3;
                matchType     = NAME_MATCH;
                matchIndex  = name.indexOf(keyword);
                return;
            } 
            else if(nameInitials.contains(keyword)) {
                score = 3;
                matchType     = NAME_INITIALS_MATCH;
                matchIndex  = nameInitials.indexOf(keyword);
                return;
            } 
            else if(namePinyin.contains(keyword)) {
                matchType     = NAME_PINYIN_MATCH;
                matchIndex  = namePinyin.indexOf(keyword);
                if(SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            } 
        }
        
        // uin gets only exact, prefix and substring checks. Example: with empty remark and name,
        // uin "12345" and keyword "234" are not equal and not a prefix, but the keyword is
        // contained, so score is 3 and matchIndex is 1.
        if(!TextUtils.isEmpty(uin)) {
            if(uin.equals(keyword)) {
                score = 1;
                matchType     = UIN_MATCH;
                return;
            } else if(uin.startsWith(keyword)) {
                score = 2;
                matchType     = UIN_MATCH;
                return;
            } else if(uin.contains(keyword)) {
                score = 3;
                matchType     = UIN_MATCH;
                matchIndex  = uin.indexOf(keyword);
                return;
            }
        }
    }

    public String getDisplayName() {
        // Prefers the remark and falls back to the name. The constructor lowercased both, so the
        // returned text is lowercase.
        return TextUtils.isEmpty(remark) ? name : remark;
    }
    
    public QFriend getFriend() {
        // Looks the friend up on every call through the data center manager. The class does not
        // hold the QFriend passed to the constructor.
        return ((QFriendManager) QCallDataCenter.getInstance().getManager(2)).findFriend(uin);
    }

    @Override
    public String getMatchedText() {
        String text = null;
        // Only NAME_MATCH and UIN_MATCH produce text. The remark kinds, the two name pinyin kinds
        // and any other value return null.
        switch(matchType) {
            case REMARK_MATCH:
            case REMARK_PINYIN_MATCH:
            case REMARK_INITIALS_MATCH:
            {   
                break;
            }

            case NAME_MATCH:
            {
                text = name;
                break;
            }

            case UIN_MATCH:
            {
                text = uin;
                break;
            }
        }
        return text;
    }
}
