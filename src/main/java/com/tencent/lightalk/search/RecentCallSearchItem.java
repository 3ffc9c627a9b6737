/*
 * Wraps one recent-call entry for local search. The constructor branches on the call's type code
 * to build a display name and its full and initials pinyin, plus a formatted phone number or a
 * discussion short number depending on type; it keeps the entry for getData(). match() sends each
 * listed type to a matchBy method. Each of these lowercases the keyword, resets score and
 * matchIndex, tries the display name first and falls back to phone, uin or short number.
 * getMatchedText() maps the resulting matchType back to the field that hit.
 */
package com.tencent.lightalk.search;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import unnamed.DiscussionFacade;

public class RecentCallSearchItem extends BaseSearchItem {
    /**
     * These values are written to matchType. getMatchedText() maps the three name kinds to
     * displayName and each other kind to its own field.
     */
    public static final int KIND_NAME          = 1;
    public static final int KIND_NAME_PINYIN   = 2;
    public static final int KIND_NAME_INITIALS = 3;
    public static final int KIND_UIN = 4;
    public static final int KIND_PHONE         = 5;
    public static final int KIND_SHORT_NUM     = 6;

    public int type;
    public String displayName;
    public String uin;
    public String phoneNumber;
    /**
     * Filled only when the constructor had to look the discussion up. It stays null when the call
     * entry already carried a usable display name.
     */
    public String shortNum;
    public String pinyin;
    public String initials;
    public String keyword;

    private RecentCall recentCall;

    @Override
    public Object getData() {
        return getRecentCall();
    }

    public RecentCallSearchItem(RecentCall recentCall) {
        this.recentCall = recentCall;
        type        = recentCall.type;
        uin           = recentCall.uin;
        if(recentCall.type == 10000
              || recentCall.type == 0
              || recentCall.type == 10003
              || recentCall.type == 10001) {
            category = 1;
            displayName = ContactUtils.getNicknameByRecentCall(recentCall);

            // Only this branch lowercases the pinyin forms. The discussion branches keep them as
            // returned.
            pinyin = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_FULL, true).toLowerCase();
            initials = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_INITIALS, true).toLowerCase();
            phoneNumber  = PhoneUtils.formatPhoneNumber(recentCall.phoneNum);

        }else if(recentCall.type == 3000
              || recentCall.type == 10004) {
            if (recentCall.type == 3000) {
                category = 2;
            } else {
                category = 3;
            }
            String unknownUser = BaseApplicationImp.getContext().getString(R.string.unknown);
            // The entry's own display name is used unless it is empty or equals the localized
            // unknown label, compared ignoring case. Only in those cases is the discussion looked
            // up.
            if (!TextUtils.isEmpty(recentCall.displayName) && !unknownUser.equalsIgnoreCase(recentCall.displayName)) {
                displayName = recentCall.displayName;
            } else {
                DiscussionFacade facade = getDiscussionFacade();
                Discussion discussion = facade.getDiscussion(recentCall.uin);
                // With no discussion found, the constructor stops here and leaves displayName,
                // pinyin, initials and shortNum null. As a result, matchDisplayName() and
                // matchShortNum() both skip this item.
                if (discussion == null) {
                    return;
                }
                String name = facade.getDiscussionName(discussion, BaseApplicationImp.getInstance().getAccountId(), false);

                shortNum = discussion.shortnum;
                if (!TextUtils.isEmpty(name)) {
                    displayName = name;
                } else if (discussion != null && discussion.shortnum != null){
                    displayName = BaseApplicationImp.getContext().getString(R.string.discuss) + "(" + discussion.shortnum + ")";
                } else {
                    displayName = BaseApplicationImp.getContext().getString(R.string.discuss);
                }
            }
            // Pinyin is computed only for a non-empty name. This keeps pinyin and initials
            // non-null whenever matchDisplayName() passes its isEmpty check.
            if (displayName != null && !displayName.equals("")) {
                pinyin = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_FULL, true);
                initials = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_INITIALS, true);
            }

        } else if(recentCall.type == 3001) {
            displayName = ContactUtils.getDiscussionDisplayName(getDiscussionFacade().getDiscussion(recentCall.uin));
            pinyin = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_FULL, true);
            initials = com.tencent.util.PinyinUtils.toPinyin(displayName, com.tencent.util.PinyinUtils.TYPE_INITIALS, true);
        }
    }
    
    public String getIdentifier() {
        // Returns an identifier chosen by type: the phone number for 10000 and 10003 (an empty
        // string if there is none), uin for 0, and shortNum for 3000, which may be null. Every
        // other type, including 10001, 10004 and 3001, gets an empty string.
        if(type == 10000 || type == 10003) {
            return TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
        } else if(type == 0) {
            return uin;
        } else if(type == 3000) {
            return shortNum;
        }

        return "";
    }

    @Override
    public void match(String keyword) {
        // Types 3000, 3001 and 10004 all use matchByDiscussion. A type that no branch lists, such
        // as 10001, runs no matcher, so score, matchIndex and keyword keep their values from any
        // earlier call.
        if(type == 10000 || type == 10003) {
            matchByPhone(keyword);
        } else if(type == 0) {
            matchByUin(keyword);
        } else if(type == 3000 || recentCall.type == 10004) {
            matchByDiscussion(keyword);
        } else if (type == 3001) {
            matchByDiscussion(keyword);
        }
    }

    private void matchByPhone(String keyword) {
        this.keyword = keyword.toLowerCase();

        score = 0;
        matchIndex      = 0;

        // The fallback runs only when the display name gives no hit. A name match therefore wins
        // over a phone match even when its score is worse, for example a name substring (3) over
        // an exact phone match (1).
        if(!matchDisplayName()) {
            matchPhoneNumber();
        }
    }

    private void matchByDiscussion(String keyword) {
        this.keyword = keyword.toLowerCase();

        score = 0;
        matchIndex      = 0;

        if(!matchDisplayName()) {
            matchShortNum();
        }
    }

    private void matchByUin(String keyword) {
        this.keyword = keyword.toLowerCase();

        score = 0;
        matchIndex      = 0;

        if(!matchDisplayName()) {
            matchUin();
        }
    }
    
    /**
     * Returns true on a hit so the caller can skip its fallback. The order is exact match on
     * displayName, initials and pinyin, then prefix checks, then substring checks in the same
     * order.
     */
    private boolean matchDisplayName() {
        if(!TextUtils.isEmpty(displayName)) {
            if(displayName.equals(keyword)) {
                score = 1;
                matchType     = KIND_NAME;
                return true;
            } else if(initials.equals(keyword)) {
                score = 1;
                matchType     = KIND_NAME_INITIALS;
                return true;
            } else if(pinyin.equals(keyword)) {
                score = 1;
                matchType     = KIND_NAME_PINYIN;
                return true;
            } else if(displayName.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_NAME;
                return true;
            } else if(initials.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_NAME_INITIALS;
                return true;
            } else if(pinyin.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_NAME_PINYIN;
                return true;
            } else if(displayName.contains(keyword)) {
                score = 3;
                matchType     = KIND_NAME;
                matchIndex  = displayName.indexOf(keyword);
                return true;
            } else if(initials.contains(keyword)) {
                score = 3;
                matchType     = KIND_NAME_INITIALS;
                matchIndex  = initials.indexOf(keyword);
                return true;
            } else if(pinyin.contains(keyword)) {
                matchType     = KIND_NAME_PINYIN;
                matchIndex  = pinyin.indexOf(keyword);
                // A pinyin substring hit counts only when isCharBoundary accepts the index against
                // displayName. On rejection, score is reset to 0 and returning false lets the
                // caller try its fallback field.
                if(SearchHelper.isCharBoundary(displayName, matchIndex)) {
                    score = 3;
                    return true;
                } else {
                    score = 0;
                    return false;
                }
                
            } 
        }
        
        return false;
    }
    
    /**
     * Substring hits here leave matchIndex at 0, as they do in matchUin() and matchShortNum().
     * Example: uin "5678" with keyword "67" gives score 3, KIND_UIN and matchIndex 0.
     */
    private boolean matchPhoneNumber() {
        if(!TextUtils.isEmpty(phoneNumber)) {
            if(phoneNumber.equals(keyword)) {
                score = 1;
                matchType     = KIND_PHONE;
                return true;
            } else if(phoneNumber.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_PHONE;
                return true;
            } else if(phoneNumber.contains(keyword)) {
                score = 3;
                matchType     = KIND_PHONE;
                return true;
            }
        }
        
        return false;
    }
    
    private boolean matchUin() {
        if(!TextUtils.isEmpty(uin)) {
            if(uin.equals(keyword)) {
                score = 1;
                matchType     = KIND_UIN;
                return true;
            } else if(uin.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_UIN;
                return true;
            } else if(uin.contains(keyword)) {
                score = 3;
                matchType     = KIND_UIN;
                return true;
            }
        }
        
        return false;
    }
    
    private boolean matchShortNum() {
        if(!TextUtils.isEmpty(shortNum)) {
            if(shortNum.equals(keyword)) {
                score = 1;
                matchType     = KIND_SHORT_NUM;
                return true;
            } else if(shortNum.startsWith(keyword)) {
                score = 2;
                matchType     = KIND_SHORT_NUM;
                return true;
            } else if(shortNum.contains(keyword)) {
                score = 3;
                matchType     = KIND_SHORT_NUM;
                return true;
            }
        }
        
        return false;
    }

    public RecentCall getRecentCall() {
        return recentCall;
    }
    
    @Override
    public String getMatchedText() {
        String text = null;
        // Returns null if matchType holds none of the listed kinds.
        switch(matchType) {
            case KIND_NAME:
            case KIND_NAME_INITIALS:
            case KIND_NAME_PINYIN:
            {
                text = displayName;
                break;
            }

            case KIND_PHONE:
            {
                text = phoneNumber;
                break;
            }

            case KIND_UIN:
            {
                text = uin;
                break;
            }

            case KIND_SHORT_NUM:
            {
                text = shortNum;
                break;
            }
        }

        return text;
    }
}
