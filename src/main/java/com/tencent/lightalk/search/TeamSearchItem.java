/*
 * Wraps one team for local search by name. The constructor keeps the team's id and name, builds a
 * display label with the member count, and precomputes full and initials pinyin. match() scores a
 * lowercased keyword against those forms, and getMatchedText() returns the name for any hit kind.
 */
package com.tencent.lightalk.search;

import android.text.TextUtils;

import com.tencent.lightalk.data.Team;

public class TeamSearchItem extends BaseSearchItem {
    public static final int TYPE_NAME            = 1;
    public static final int TYPE_PINYIN          = 2;
    public static final int TYPE_INITIALS        = 3;

    public String confUin;
    public String name;
    public String displayName;
    public String pinyinFirst;
    public String pinyinSecond;
    public String keyword;

    public TeamSearchItem(Team team) {
        category = 7;

        confUin = team.confUin;
        name   = team.name;
        
        // Example: name "dev" with memberNum 4 gives "dev(4)". match() does not use this label.
        displayName = name + "(" + team.memberNum + ")";
        pinyinFirst  = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_FULL, true);
        pinyinSecond = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_INITIALS, true);
    }

    @Override
    public void match(String keyword) {
        keyword = keyword.toLowerCase();
        this.keyword = keyword;

        score = 0;
        matchIndex      = 0;

        // The branches form one else-if chain, so only one check sets the result even without
        // early returns. The order is exact, then prefix, then substring, and each tier tries the
        // name, then pinyinSecond (the initials form), then pinyinFirst (the full form). No hit
        // leaves score 0 and matchType unchanged.
        if(!TextUtils.isEmpty(name)) {
            if(name.equals(keyword)) {
                score = 1;
                matchType     = TYPE_NAME;
            } else if(pinyinSecond.equals(keyword)) {
                score = 1;
                matchType     = TYPE_PINYIN;
            } else if(pinyinFirst.equals(keyword)) {
                score = 1;
                matchType     = TYPE_INITIALS;
            } else if(name.startsWith(keyword)) {
                score = 2;
                matchType     = TYPE_NAME;
            } else if(pinyinSecond.startsWith(keyword)) {
                score = 2;
                matchType     = TYPE_PINYIN;
            } else if(pinyinFirst.startsWith(keyword)) {
                score = 2;
                matchType     = TYPE_INITIALS;
            } else if(name.contains(keyword)) {
                score = 3;
                matchType     = TYPE_NAME;
                matchIndex  = name.indexOf(keyword);
            } else if(pinyinSecond.contains(keyword)) {
                score = 3;
                matchType     = TYPE_PINYIN;
                matchIndex  = pinyinSecond.indexOf(keyword);
            } else if(pinyinFirst.contains(keyword)) {
                matchType     = TYPE_INITIALS;
                matchIndex  = pinyinFirst.indexOf(keyword);
                // The boundary check is made against the name at the index found in pinyinFirst. A
                // failed check leaves score 0.
                if(SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                
            } 
        }
    }
    
    @Override
    public String getMatchedText() {
        // Any matchType outside the three kinds returns an empty string.
        String text = "";
        switch(matchType) {
            case TYPE_NAME:
            case TYPE_PINYIN:
            case TYPE_INITIALS:
            {
                text = name;
                break;
            }
        }

        return text;
    }

    @Override
    public Object getData() {
        // Returns null; no backing object is exposed.
        return null;
    }
}
