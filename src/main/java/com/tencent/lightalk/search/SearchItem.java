/*
 * Holds one search candidate and its latest match result. A constructor chosen by type fills the
 * name, number and pinyin-unit fields; search then resets the result fields and runs a
 * type-specific chain of matchers that stops at the first success. The winning matcher records
 * where and how the query matched and calls buildSortKey, which packs grade, match level, rank, an
 * offset score and an initials score into sortKey using the two score methods this class
 * implements.
 */
package com.tencent.lightalk.search;

import com.tencent.util.PinyinUtils;
import android.text.TextUtils;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.SearchConstants.GradeLevels;
import com.tencent.lightalk.search.SearchConstants.MatchLevels;
import com.tencent.lightalk.search.SearchConstants.RankLevels;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscussionFacade;
import unnamed.PinyinMatcher;
import unnamed.SegmentMatcher;
import unnamed.T9PinyinConverter;
import unnamed.TeamService;

/**
 * score(int) rates the match offset and score(String) the leading pinyin initials of a name;
 * buildSortKey uses both.
 */
public class SearchItem
        implements SearchConstants.StringScorer, SearchConstants.IntScorer {

    private static final String TAG = "T9SearchData";

    /**
     * Written to matchSource by the matcher that succeeded; SOURCE_UNKNOWN means no match since
     * the last search.
     */
    public static final int SOURCE_UNKNOWN = 0;
    public static final int SOURCE_FRIEND_NAME = 1;
    public static final int SOURCE_FRIEND_REMARK = 2;
    public static final int SOURCE_PHONE_NUMBER = 3;
    public static final int SOURCE_TEAM = 4;
    public static final int SOURCE_RECENT = 5;
    public static final int SOURCE_GROUP = 6;

    /**
     * Results of matchKind; values 1 to 3 line up with MatchLevels, so buildSortKey treats both
     * scales alike.
     */
    public static final int MATCH_NONE = 0;
    public static final int MATCH_CONTAINS = 1;
    public static final int MATCH_PREFIX = 2;
    public static final int MATCH_EXACT = 3;

    /**
     * Picks the constructor and matcher chain: 1 the priority/phone constructor, 2 friend, 3
     * recent call, 5 team member; 4 and 6 carry only an id and search leaves them unmatched.
     */
    public int type;
    public String displayName;
    public String uin;
    public String uinValue;
    public String confUin; // for team conference
    public int callType;
    public String teamName;
    public String pinyinAlias;
    public String displayLabel;
    public String phoneNumber; // not digits
    public String name;
    public String displayNumber;
    public String phoneDigits;
    public int priority;
    public int memberType; // for team member

    public String query;
    public String queryPinyin;
    public int matchLevel = MATCH_NONE;
    public int matchSource = SOURCE_UNKNOWN;
    /**
     * Index of the match in the matched field; -1 when nothing matched or the matched text is not
     * a literal substring.
     */
    public int matchOffset;
    public long sortKey = 0;
    /**
     * Set on a full text match, or when the query equals the second part
     * PhoneUtils.splitPinyinParts gives for the number.
     */
    public boolean exactMatch = false;

    /**
     * Offsets at or beyond this score 1 in score(int).
     */
    private final int maxCount = 10;
    /**
     * Reused across searches; getMatchedText hands out this live buffer, so a later setMatchedText
     * changes what callers hold.
     */
    private final StringBuffer matchedText = new StringBuffer();
    private DiscussionFacade dataManager;
    private List namePinyinUnits = new ArrayList();
    private List remarkPinyinUnits = new ArrayList();
    private List aliasPinyinUnits = new ArrayList();

    /**
     * Only the recent-call constructor chains here, so dataManager stays null for every other
     * kind.
     */
    private SearchItem() {
        dataManager = (DiscussionFacade)BaseApplicationImp.getInstance().getAppController().getService(7);
    }

    // for friend list
    public SearchItem(int type, QFriend friend) {
        // Any type but 2 throws ExceptionInInitializerError; remark becomes displayName and name
        // stays name, each with units parsed from the friend's stored unit string.
        if (type != 2) {
            throw new ExceptionInInitializerError("type is error.");
        }
        this.type = type;
        this.uin = friend.uin;
        this.displayName = friend.remark;
        this.name = friend.name;
        this.uinValue = friend.uin;
        namePinyinUnits = T9PinyinConverter.parseUnits(friend.namePinyinUnit);
        remarkPinyinUnits = T9PinyinConverter.parseUnits(friend.remarkPinyinUnit);
    }

    /**
     * Stores nothing but uin, so search finds no match for these items.
     */
    public SearchItem(int type, String id) {
        if (type == 4 || type == 6) {
            this.type = type;
            this.uin = id;
        } else {
            throw new ExceptionInInitializerError("type is error.");
        }
    }

    // for team member.
    public SearchItem(TeamMember member) {
        // phoneDigits is a copy of the display text, not extracted digits. displayName is the card
        // name plus "-" and the team name when the team is found, e.g. "card-team"; its pinyin
        // units fill remarkPinyinUnits.
        type = 5;
        phoneNumber = PhoneUtils.getMemberDisplayText(member).toString();
        phoneDigits = phoneNumber;
        uin = member.uin;
        confUin = member.confUin;
        TeamService mgr = (TeamService)BaseApplicationImp.getInstance().getAppController().getService(10);
        Team group = mgr.getTeam(member.confUin);
        if (group != null) {
            teamName = group.name;
        }
        displayName = ContactUtils.getTeamMemberCardName(member) + (TextUtils.isEmpty(teamName) ? "" : new StringBuilder().append("-").append(teamName).toString());
        PinyinMatcher.buildUnits(displayName, remarkPinyinUnits);
        memberType = member.type;
    }

    // for recently call.
    public SearchItem(int type, RecentCall call) {
        // Runs the private constructor first, then rejects any type but 3.
        this();
        if (type != 3) {
            throw new ExceptionInInitializerError("type is error.");
        }
        this.type = type;
        this.uin = call.uin;
        this.callType = call.type;
        // For callType 3001 only uin and callType are set; matchByType reads displayLabel and
        // pinyinAlias for this callType.
        if (call.type == 3001) {
            return;
        }
        // callType 0 also keeps uinValue for matchUin; 10000 fills only the name fields and 10003
        // only the phone fields.
        if (call.type == 0) {
            this.displayName = call.displayName;
            this.uinValue = call.uin;
            this.remarkPinyinUnits = T9PinyinConverter.parseUnits(call.namePinyinUnit);
        } else if (call.type == 10003) {
            this.phoneNumber = call.phoneNum;
            this.phoneDigits = PhoneUtils.extractDigits(call.phoneNum);
        } else if (call.type == 10000) {
            this.displayName = call.displayName;
            this.remarkPinyinUnits = T9PinyinConverter.parseUnits(call.namePinyinUnit);
        }
    }

    public SearchItem(int type, String uin, String phoneNumberDigits, int priority,
                      String displayLabel, String phoneNumber) {
        // phoneNumberDigits is kept as displayNumber, while matching uses phoneDigits extracted
        // from phoneNumber; displayLabel becomes displayName and supplies the remark pinyin units.
        if (type != 1) {
            throw new ExceptionInInitializerError("type is error.");
        }
        this.type = type;
        this.uin = uin;
        this.displayNumber = phoneNumberDigits;
        this.priority = priority;
        this.displayName = displayLabel;
        PinyinMatcher.buildUnits(displayName, remarkPinyinUnits);
        this.phoneNumber = phoneNumber;
        this.phoneDigits = PhoneUtils.extractDigits(phoneNumber);
    }

    public String getDisplayName() {
        // Falls back to name when displayName is null or empty; used as the tie-break text for
        // digit and uin matches.
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    // 按搜索关键字进行匹配
    public void search(String query, String queryPinyin) {
        // Clears every result field first, so an item that matches nothing ends with sortKey 0 and
        // matchOffset -1 rather than old results. The grade depends on type: 4 for type 1, 3 for
        // type 5, 2 for type 3 and 1 for type 2, and grade outweighs every other part of sortKey.
        this.query = query;
        this.queryPinyin = queryPinyin;
        matchOffset = -1;
        sortKey = 0;
        matchLevel = MATCH_NONE;
        matchSource = SOURCE_UNKNOWN;
        exactMatch = false;

        if (type == 1) {
            matchPhone(query, queryPinyin);
        } else if (type == 2) {
            matchName(query);
        } else if (type == 3) {
            matchByType(query, queryPinyin);
        } else if (type == 5) {
            matchPhoneDigits(query, queryPinyin);
        }
    }

    private void matchPhone(String query, String queryPinyin) {
        // Only priorities 10000 and 10003 are matched, both the same way: remark pinyin against
        // query, then digits against queryPinyin. Any other priority leaves the item unmatched.
        if (priority == 10000) {
            if (!matchRemarkPinyin(query, GradeLevels.GRADE_HIGHEST)) {
                matchDisplayText(queryPinyin, phoneDigits, phoneNumber, GradeLevels.GRADE_HIGHEST);
            }
        } else if (priority == 10003 && !matchRemarkPinyin(query, GradeLevels.GRADE_HIGHEST)) {
            matchDisplayText(queryPinyin, phoneDigits, phoneNumber, GradeLevels.GRADE_HIGHEST);
        }
    }

    private void matchName(String query) {
        // Remark pinyin, then name pinyin, then uin, stopping at the first hit so a later field
        // never overwrites an earlier result.
        if (matchRemarkPinyin(query, GradeLevels.GRADE_LOW)) {
            return;
        }
        if (matchNamePinyin(query, GradeLevels.GRADE_LOW)) {
            return;
        }
        matchUin(query, GradeLevels.GRADE_LOW);
    }

    private void matchByType(String query, String queryPinyin) {
        // Fields are chosen by callType; an unknown callType matches nothing.
        if (callType == 3001) {
            if (!matchAliasPinyin(query, GradeLevels.GRADE_MEDIUM)) {
                matchAlias(query, GradeLevels.GRADE_MEDIUM);
            }
        } else if (callType == 0) {
            if (!matchRemarkPinyin(query, GradeLevels.GRADE_MEDIUM)) {
                matchUin(query, GradeLevels.GRADE_MEDIUM);
            }
        } else if (callType == 10003) {
            matchDisplayText(queryPinyin, phoneDigits, phoneNumber, GradeLevels.GRADE_MEDIUM);
        } else if (callType == 10000) {
            matchRemarkPinyin(query, GradeLevels.GRADE_MEDIUM);
        }
    }

    private void matchPhoneDigits(String query, String queryPinyin) {
        // Same first-hit chain as matchName, but the last step compares phone text against
        // queryPinyin.
        if (matchRemarkPinyin(query, GradeLevels.GRADE_HIGH)) {
            return;
        }
        if (matchNamePinyin(query, GradeLevels.GRADE_HIGH)) {
            return;
        }
        matchDisplayText(queryPinyin, phoneDigits, phoneNumber, GradeLevels.GRADE_HIGH);
    }

    private void buildSortKey(int gradeLevel, int matchLevel,
                              int rank, int position, String text) {
        // Packs the parts as decimal digits: grade in billions, level in hundred-millions, rank in
        // ten-millions, offset score in hundred-thousands, initials score in units; a level
        // outside 1-3 counts 0. Example: grade 3, level 2, rank 3, offset 0 and initials "ab" give
        // 3,000,000,000 + 200,000,000 + 30,000,000 + 10*100,000 + 24,177 = 3,231,024,177.
        int level = 0;
        switch (matchLevel) {
            case MatchLevels.LEVEL_LOW:
                level = 1;
                break;
            case MatchLevels.LEVEL_MEDIUM:
                level = 2;
                break;
            case MatchLevels.LEVEL_HIGH:
                level = 3;
                break;
        }
        sortKey = 0;
        sortKey = sortKey + gradeLevel * SearchConstants.WEIGHT_BILLIONS;
        sortKey = sortKey + level * SearchConstants.WEIGHT_HUNDRED_MILLIONS;
        sortKey = sortKey + rank * SearchConstants.WEIGHT_TEN_MILLIONS;
        sortKey = sortKey + score(position) * SearchConstants.WEIGHT_HUNDRED_THOUSANDS;
        sortKey = sortKey + score(text) * SearchConstants.WEIGHT_ONE;
    }

    public StringBuffer getMatchedText() {
        return matchedText;
    }

    public void setMatchedText(String text) {
        matchedText.delete(0, matchedText.length());
        matchedText.append(text);
    }

    private int matchKind(String text, String match) {
        // Either side null or empty gives MATCH_NONE.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(match)) {
            return MATCH_NONE;
        }
        if (text.startsWith(match)) {
            return MATCH_PREFIX;
        } else if (text.contains(match)) {
            return MATCH_CONTAINS;
        } else if (text.equals(match)) {
            // 相等时已被前缀匹配命中，此分支不会走到
            return MATCH_EXACT;
        } else {
            return MATCH_NONE;
        }
    }

    private boolean matchRemarkPinyin(String query, int grade) {
        // SegmentMatcher writes the matched part of displayName into sb; its position and match
        // kind against displayName feed the sort key at RANK_HIGHEST. A matched text that is not a
        // literal substring gives offset -1, which score(int) turns into 0.
        if (!TextUtils.isEmpty(displayName)) {
            StringBuffer sb = new StringBuffer();
            boolean ok = SegmentMatcher.matchSegments(remarkPinyinUnits, displayName,
                    query, sb);
            if (ok) {
                setMatchedText(sb.toString());
                sb.delete(0, sb.length());
                matchSource = SOURCE_FRIEND_NAME;
                matchOffset = displayName.indexOf(getMatchedText().toString());
                matchLevel = matchKind(displayName, getMatchedText().toString());
                buildSortKey(grade, matchLevel, RankLevels.RANK_HIGHEST, matchOffset, displayName);
                return true;
            }
        }
        return false;
    }

    private boolean matchNamePinyin(String query, int grade) {
        // Same as matchRemarkPinyin over name and namePinyinUnits, recording SOURCE_FRIEND_REMARK.
        if (!TextUtils.isEmpty(name)) {
            StringBuffer sb = new StringBuffer();
            boolean ok = SegmentMatcher.matchSegments(namePinyinUnits, name,
                    query, sb);
            if (ok) {
                setMatchedText(sb.toString());
                sb.delete(0, sb.length());
                matchSource = SOURCE_FRIEND_REMARK;
                matchOffset = name.indexOf(getMatchedText().toString());
                matchLevel = matchKind(name, getMatchedText().toString());
                buildSortKey(grade, matchLevel, RankLevels.RANK_HIGHEST, matchOffset, name);
                return true;
            }
        }
        return false;
    }

    private boolean matchAliasPinyin(String query, int grade) {
        // Works over displayLabel and aliasPinyinUnits, records SOURCE_RECENT, and scores
        // displayName for the tie-break.
        if (!TextUtils.isEmpty(displayLabel)) {
            StringBuffer sb = new StringBuffer();
            boolean ok = SegmentMatcher.matchSegments(aliasPinyinUnits, displayLabel,
                    query, sb);
            if (ok) {
                setMatchedText(sb.toString());
                sb.delete(0, sb.length());
                matchSource = SOURCE_RECENT;
                matchOffset = displayLabel.indexOf(getMatchedText().toString());
                matchLevel = matchKind(displayLabel, getMatchedText().toString());
                buildSortKey(grade, matchLevel, RankLevels.RANK_HIGHEST, matchOffset, displayName);
                return true;
            }
        }
        return false;
    }

    private boolean matchDisplayText(String query, String text,
                                     String originalText, int grade) {
        // Equal, then prefix, then contains, giving levels HIGH, MEDIUM and LOW at RANK_HIGH. An
        // empty query is a prefix of any non-empty text, so it scores as a MEDIUM match.
        if (!TextUtils.isEmpty(text)) {
            if (text.equals(query)) {
                matchLevel = MatchLevels.LEVEL_HIGH;
                matchSource = SOURCE_TEAM;
                matchOffset = 0;
                exactMatch = true;
                buildSortKey(grade, MatchLevels.LEVEL_HIGH, RankLevels.RANK_HIGH, matchOffset, getDisplayName());
                return true;
            }
            if (text.startsWith(query)) {
                matchLevel = MatchLevels.LEVEL_MEDIUM;
                matchSource = SOURCE_TEAM;
                matchOffset = 0;
                buildSortKey(grade, MatchLevels.LEVEL_MEDIUM, RankLevels.RANK_HIGH, matchOffset, getDisplayName());
                return true;
            }
            if (text.contains(query)) {
                matchLevel = MatchLevels.LEVEL_LOW;
                matchSource = SOURCE_TEAM;
                matchOffset = text.indexOf(query);
                // splitPinyinParts must return at least two parts; a query equal to the second
                // marks exactMatch while the level stays LOW.
                List groups = PhoneUtils.splitPinyinParts(originalText);
                String suffix = (String) groups.get(1);
                if (suffix.equals(query)) {
                    exactMatch = true;
                }
                buildSortKey(grade, MatchLevels.LEVEL_LOW, RankLevels.RANK_HIGH, matchOffset, getDisplayName());
                return true;
            }
        }
        return false;
    }

    private boolean matchUin(String query, int grade) {
        // Same ladder over uinValue at RANK_MEDIUM with SOURCE_PHONE_NUMBER; among the
        // constructors only the friend and callType 0 ones set uinValue.
        if (!TextUtils.isEmpty(uinValue)) {
            if (uinValue.equals(query)) {
                matchLevel = MatchLevels.LEVEL_HIGH;
                matchSource = SOURCE_PHONE_NUMBER;
                matchOffset = 0;
                buildSortKey(grade, MatchLevels.LEVEL_HIGH, RankLevels.RANK_MEDIUM, matchOffset, getDisplayName());
                return true;
            }
            if (uinValue.startsWith(query)) {
                matchLevel = MatchLevels.LEVEL_MEDIUM;
                matchSource = SOURCE_PHONE_NUMBER;
                matchOffset = 0;
                buildSortKey(grade, MatchLevels.LEVEL_MEDIUM, RankLevels.RANK_MEDIUM, matchOffset, getDisplayName());
                return true;
            }
            if (uinValue.contains(query)) {
                matchLevel = MatchLevels.LEVEL_LOW;
                matchSource = SOURCE_PHONE_NUMBER;
                matchOffset = uinValue.indexOf(query);
                buildSortKey(grade, MatchLevels.LEVEL_LOW, RankLevels.RANK_MEDIUM, matchOffset, getDisplayName());
                return true;
            }
        }
        return false;
    }

    private boolean matchAlias(String query, int grade) {
        // Same ladder over pinyinAlias at RANK_LOW with SOURCE_GROUP, scoring displayLabel for the
        // tie-break.
        if (!TextUtils.isEmpty(pinyinAlias)) {
            if (pinyinAlias.equals(query)) {
                matchLevel = MatchLevels.LEVEL_HIGH;
                matchSource = SOURCE_GROUP;
                matchOffset = 0;
                buildSortKey(grade, MatchLevels.LEVEL_HIGH, RankLevels.RANK_LOW, matchOffset, displayLabel);
                return true;
            }
            if (pinyinAlias.startsWith(query)) {
                matchLevel = MatchLevels.LEVEL_MEDIUM;
                matchSource = SOURCE_GROUP;
                matchOffset = 0;
                buildSortKey(grade, MatchLevels.LEVEL_MEDIUM, RankLevels.RANK_LOW, matchOffset, displayLabel);
                return true;
            }
            if (pinyinAlias.contains(query)) {
                matchLevel = MatchLevels.LEVEL_LOW;
                matchSource = SOURCE_GROUP;
                matchOffset = pinyinAlias.indexOf(query);
                buildSortKey(grade, MatchLevels.LEVEL_LOW, RankLevels.RANK_LOW, matchOffset, displayLabel);
                return true;
            }
        }
        return false;
    }

    @Override
    public int score(int offset) {
        // Offsets 0 to 9 score 10 down to 1, e.g. 3 gives 7; 10 or more gives 1 and a negative
        // offset 0.
        if (offset < 0) {
            return 0;
        }
        return offset < maxCount ? 10 - offset : 1;
    }

    @Override
    public int score(String text) {
        // Encodes up to three initials base 30 through letterIndex, so earlier letters score
        // higher. A missing second or third letter counts 27, above any letter's 26, so "z" alone
        // (900+810+27 = 1737) beats "za" (900+780+27 = 1707); "zs" gives 900+8*30+27 = 1167. The
        // maximum, 24,237, stays under the hundred-thousands weight.
        int result = 0;
        if (!TextUtils.isEmpty(text)) {
            String prefix = PinyinUtils.toPinyin(text, PinyinUtils.TYPE_INITIALS, true);
            if (prefix.length() >= 3) {
                result += letterIndex(prefix.charAt(0)) * 30 * 30;
                result += letterIndex(prefix.charAt(1)) * 30;
                result += letterIndex(prefix.charAt(2));
            } else if (prefix.length() == 2) {
                result += letterIndex(prefix.charAt(0)) * 30 * 30;
                result += letterIndex(prefix.charAt(1)) * 30;
                result += 27;
            } else {
                if (prefix.length() == 1) {
                    result += letterIndex(prefix.charAt(0)) * 30 * 30;
                    result += 810;
                    result += 27;
                }
            }
        }
        return result;
    }

    private int letterIndex(char c) {
        // Reverse alphabet rank in either case: 'a' gives 26, 'z' gives 1, anything else 0.
        if ((c >= 'a') && (c <= 'z')) {
            return 122 - c + 1;
        }
        if ((c >= 'A') && (c <= 'Z')) {
            return 90 - c + 1;
        }
        return 0;
    }
}
