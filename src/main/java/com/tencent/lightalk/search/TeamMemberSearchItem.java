/*
 * Wraps one team member for local search. The constructor copies identifiers, builds a summary
 * string, and looks up the member's team through a service to get its name. It precomputes full
 * and initials pinyin for both the card name and the name, and builds two labels that append the
 * team name. match() lowercases the keyword and tries the card name, then the name, then the
 * summary, leaving score, matchType and matchIndex; getMatchedText() maps matchType back to the
 * field that hit.
 */
package com.tencent.lightalk.search;

import android.text.TextUtils;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import unnamed.TeamService;

public class TeamMemberSearchItem extends BaseSearchItem {
    public static final int CARD_NAME_MATCH          = 1;
    public static final int CARD_NAME_PINYIN_MATCH   = 2;
    public static final int CARD_NAME_INITIALS_MATCH = 3;
    public static final int NAME_MATCH               = 4;
    public static final int NAME_PINYIN_MATCH        = 5;
    public static final int NAME_INITIALS_MATCH      = 6;
    public static final int SUMMARY_MATCH            = 7;

    public String           uin;
    public String           confUin;
    public String           cardName;
    public String           name;
    /**
     * The First fields hold the full pinyin form and the Second fields hold the initials form.
     */
    public String           cardNamePinyinFirst;
    public String           cardNamePinyinSecond;
    public String           namePinyinFirst;
    public String           namePinyinSecond;
    public String summary;
    public int type;
    public String attribution;
    public String displayLabel;
    public String teamName;
    public String nameWithTeam;
    public String  keyword;

    public TeamMemberSearchItem(TeamMember member) {
        category = 5;

        uin                = member.uin;
        confUin            = member.confUin;
        
        type               = member.type;

        // summary holds the toString() of what PhoneUtils.getSummary builds from the member.
        // match() tries it last.
        summary            = PhoneUtils.getSummary(member).toString();
        attribution        = member.attribution;

        // teamName stays null when no team exists for confUin. Both labels below then drop the
        // suffix.
        TeamService fs = (TeamService)BaseApplicationImp.getInstance().getAppController().getService(10);
        Team team = fs.getTeam(member.confUin);
        if (team != null) {
            teamName = team.name;
        }
        
        cardName             = member.cardName;
        name                 = member.name;
        
        // Example: card name "amy" with team name "dev" gives "amy-dev"; with no team name the
        // label is just "amy". nameWithTeam is built the same way from member.name.
        displayLabel         = ContactUtils.getTeamMemberCardName(member)
                                + (TextUtils.isEmpty(teamName) ? "" : "-" + teamName);
        
        // Computed from cardName and name as stored, without lowercasing, even when they are
        // empty. match() reads these only after its isEmpty check on the source field.
        cardNamePinyinFirst  = com.tencent.util.PinyinUtils.toPinyin(cardName, com.tencent.util.PinyinUtils.TYPE_FULL, true);
        cardNamePinyinSecond = com.tencent.util.PinyinUtils.toPinyin(cardName, com.tencent.util.PinyinUtils.TYPE_INITIALS, true);
        
        nameWithTeam         = member.name + (TextUtils.isEmpty(teamName) ? "" : "-" + teamName);
        
        namePinyinFirst      = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_FULL, true);
        namePinyinSecond     = com.tencent.util.PinyinUtils.toPinyin(name, com.tencent.util.PinyinUtils.TYPE_INITIALS, true);
    }

    @Override
    public void match(String keyword) {
        keyword = keyword.toLowerCase();
        this.keyword = keyword;

        score = 0;
        matchIndex      = 0;

        // Within each field the order is exact, then prefix, then substring. In each tier the text
        // itself is tried first, then the initials form, then the full pinyin. The first hit
        // returns, so the card name takes priority over the name, and the name over the summary.
        if(!TextUtils.isEmpty(cardName)) {
            if(cardName.equals(keyword)) {
                score = 1;
                matchType     = CARD_NAME_MATCH;
                return;
            } else if(cardNamePinyinSecond.equals(keyword)) {
                score = 1;
                matchType     = CARD_NAME_PINYIN_MATCH;
                return;
            } else if(cardNamePinyinFirst.equals(keyword)) {
                score = 1;
                matchType     = CARD_NAME_INITIALS_MATCH;
                return;
            } else if(cardName.startsWith(keyword)) {
                score = 2;
                matchType     = CARD_NAME_MATCH;
                return;
            } else if(cardNamePinyinSecond.startsWith(keyword)) {
                score = 2;
                matchType     = CARD_NAME_PINYIN_MATCH;
                return;
            } else if(cardNamePinyinFirst.startsWith(keyword)) {
                score = 2;
                matchType     = CARD_NAME_INITIALS_MATCH;
                return;
            } else if(cardName.contains(keyword)) {
                score = 3;
                matchType     = CARD_NAME_MATCH;
                matchIndex  = cardName.indexOf(keyword);
                return;
            } else if(cardNamePinyinSecond.contains(keyword)) {
                score = 3;
                matchType     = CARD_NAME_PINYIN_MATCH;
                matchIndex  = cardNamePinyinSecond.indexOf(keyword);
                return;
            } else if(cardNamePinyinFirst.contains(keyword)) {
                // A hit found only in the full pinyin of the card name counts if isCharBoundary
                // accepts that index against cardName. Otherwise score is 0 and the call ends
                // here.
                matchType     = CARD_NAME_INITIALS_MATCH;
                matchIndex  = cardNamePinyinFirst.indexOf(keyword);

                if(SearchHelper.isCharBoundary(cardName, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                
                return;
            } 
        }

        if(!TextUtils.isEmpty(name)) {
            if(name.equals(keyword)) {
                score = 1;
                matchType     = NAME_MATCH;
                return;
            } else if(namePinyinSecond.equals(keyword)) {
                score = 1;
                matchType     = NAME_PINYIN_MATCH;
                return;
            } else if(namePinyinFirst.equals(keyword)) {
                score = 1;
                matchType     = NAME_INITIALS_MATCH;
                return;
            } else if(name.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_MATCH;
                return;
            } else if(namePinyinSecond.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_PINYIN_MATCH;
                return;
            } else if(namePinyinFirst.startsWith(keyword)) {
                score = 2;
                matchType     = NAME_INITIALS_MATCH;
                return;
            } else if(name.contains(keyword)) {
                score = 3;
                matchType     = NAME_MATCH;
                matchIndex  = name.indexOf(keyword);
                return;
            } else if(namePinyinSecond.contains(keyword)) {
                score = 3;
                matchType     = NAME_PINYIN_MATCH;
                matchIndex  = namePinyinSecond.indexOf(keyword);
                return;
            } else if(namePinyinFirst.contains(keyword)) {
                matchType     = NAME_INITIALS_MATCH;
                matchIndex  = namePinyinFirst.indexOf(keyword);

                if(SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                
                return;
            } 
        }
        
        // Reached only when the card name and name are both empty or gave no hit. Example: summary
        // "abc123" with keyword "C1" lowercases to "c1", which is neither equal nor a prefix but
        // is contained at index 2, so score is 3 and matchIndex is 2.
        if(!TextUtils.isEmpty(summary)) {
            if(summary.equals(keyword)) {
                score = 1;
                matchType     = SUMMARY_MATCH;
            } else if(summary.startsWith(keyword)) {
                score = 2;
                matchType     = SUMMARY_MATCH;
            } else if(summary.contains(keyword)) {
                score = 3;
                matchType     = SUMMARY_MATCH;
                matchIndex  = summary.indexOf(keyword);
            }
        }
    }

    @Override
    public String getMatchedText() {
        // Because text starts as an empty string, a matchType outside the seven kinds returns ""
        // rather than null.
        String text = "";
        switch(matchType) {
            case CARD_NAME_MATCH:
            case CARD_NAME_PINYIN_MATCH:
            case CARD_NAME_INITIALS_MATCH:
            {
                text = cardName;
                break;
            }
            
            case NAME_MATCH:
            case NAME_PINYIN_MATCH:
            case NAME_INITIALS_MATCH:
            {
                text = name;
                break;
            }

            case SUMMARY_MATCH:
            {
                text = summary;
                break;
            }
        }
        
        return text;
    }

    @Override
    public Object getData() {
        // Returns null; this item exposes no backing object.
        return null;
    }

}
