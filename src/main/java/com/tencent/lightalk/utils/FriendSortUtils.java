/*
 * Orders friends and groups for display. prepareSortKey gives each friend a pinyin spelling of
 * display name plus uin and an int class key from charClassKey. compareSortKeys compares the int
 * first and then the spelling, for FriendComparator and compareFriends. Groups sort by ascending
 * sortId through GroupComparator and insertGroupSorted. compareSpellNames orders plain names with
 * letters first, then other characters, then digits.
 */
package com.tencent.lightalk.utils;

import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendSortUtils {
    private static Comparator GROUP_COMPARATOR = new GroupComparator();
    public static Comparator FRIEND_COMPARATOR = new FriendComparator();
    public static Comparator NAME_COMPARATOR = new NameComparator();

    private final static String SEPARATOR = "-";

    // 将汉字拼音和uin做为一个sortKey。
    public static void prepareSortKey(QFriend f) {
        // The key is display name, "-" and uin, such as "Tom-10001", so two friends with the same
        // display name and different uins get distinct keys. The spelling is computed first
        // because charClassKey reads its first character.
        String key = FriendSortUtils.getSortKey(f);
        f.compareSpell = PinyinUtils.toPinyin(key, 1, false);
        f.comparePartInt = FriendSortUtils.charClassKey(key, f.compareSpell);
    }

    static int compareSortKeys(int partA, String spellA,
            int partB, String spellB) {
        // Returns 1 when partA is larger or spellB is null; only after that is -1 returned for a
        // smaller partA or a null spellA. Example: class keys 0x14100 and 0x14200 give -1 before
        // the spellings are read.
        if (partA > partB || spellB == null) {
            return 1;
        }

        if (partA < partB || spellA == null) {
            return -1;
        }

        // Index 0 is skipped because equal class keys already mean the same first spelled
        // character, which charClassKey folds into the key. The first differing character decides;
        // on a shared prefix the shorter spelling is first.
        int len = Math.min(spellA.length(), spellB.length());
        for (int i = 1; i < len; ++i) {
            if (spellA.charAt(i) > spellB.charAt(i)) {
                return 1;
            }
            if (spellA.charAt(i) < spellB.charAt(i)) {
                return -1;
            }
        }

        if (spellA.length() > spellB.length()) {
            return 1;
        } else if (spellA.length() < spellB.length()) {
            return -1;
        }

        return 0;
    }

    /**
     * Sorts the list in place.
     */
    public static void sortGroups(ArrayList allGroups) {
        Collections.sort(allGroups, GROUP_COMPARATOR);
    }

    public static void sortFriends(ArrayList allFriends) {
        Collections.sort(allFriends, FRIEND_COMPARATOR);
    }

    /**
     * Binary search for the first index whose sortId is not below the new one; the list must
     * already be ascending by sortId. Example: with sortIds [1,3,3,5], inserting 3 ends with L=1
     * and R=0, so it goes in at index 1, ahead of the existing 3s.
     */
    public static void insertGroupSorted(ArrayList allGroups, BaseEntity entity) {
        if (allGroups.size() == 0) {
            allGroups.add(entity);
            return;
        }
        QGroup group1 = (QGroup) entity;
        int L = 0;
        int R = allGroups.size() - 1;

        while (L <= R) {
            int M = (L + R) / 2;
            QGroup midObj = (QGroup) allGroups.get(M);
            if (group1.sortId > midObj.sortId) {
                L = M + 1;
            } else {
                R = M - 1;
            }
        }
        allGroups.add(R + 1, entity);
    }

    static int compareGroupSortId(QGroup g1, QGroup g2) {
        return g1.sortId - g2.sortId;
    }

    /**
     * Null on either side compares equal. Missing spellings are computed here, which writes the
     * key fields into the friend objects; FriendComparator reads the fields as they are.
     */
    public static int compareFriends(QFriend lhs, QFriend rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }

        if ((lhs.compareSpell == null) || (lhs.compareSpell.length() == 0)) {
            FriendSortUtils.prepareSortKey(lhs);
        }
        if ((rhs.compareSpell == null) || (rhs.compareSpell.length() == 0)) {
            FriendSortUtils.prepareSortKey(rhs);
        }

        return FriendSortUtils.compareSortKeys(lhs.comparePartInt, lhs.compareSpell, rhs.comparePartInt,
                rhs.compareSpell);
    }

    public static String getDisplayName(QFriend friend) {
        return FriendSortUtils.getDisplayName(friend, null);
    }

    /**
     * Priority is a non-empty remark, then the given name, then friend.name, then uin; the
     * one-argument form passes null, so it skips the second step.
     */
    public static String getDisplayName(QFriend friend, String name) {
        if ((friend.remark != null) && friend.remark.length() > 0) {
            return friend.remark;
        }
        if ((name != null) && name.length() > 0) {
            return name;
        }
        if ((friend.name != null) && friend.name.length() > 0) {
            return friend.name;
        }
        return friend.uin;
    }

    public static String getSortKey(QFriend f) {
        String name = FriendSortUtils.getDisplayName(f);
        return name + SEPARATOR + f.uin;
    }

    /**
     * Larger value first: compareDescending(5, 3) is -1.
     */
    public static int compareDescending(long lhs, long rhs) {
        if (lhs > rhs) {
            return -1;
        }
        if (lhs < rhs) {
            return 1;
        }
        return 0;
    }

    public static int compareSpellNames(String str1, String str2) {
        // 其中一个为空比较
        if (str1 == null || str1.length() == 0) {
            return -1;
        }
        if (str2 == null || str2.length() == 0) {
            return 1;
        }

        // 获取拼音
        String s1 = PinyinUtils.toPinyin(str1, 1, false);
        String s2 = PinyinUtils.toPinyin(str2, 1, false);
        char[] spell1 = s1.toCharArray();
        char[] spell2 = s2.toCharArray();

        // 获取首字母排序码
        int class1 = charSortClass(spell1[0]);
        int class2 = charSortClass(spell2[0]);

        // 按首字母类别排序：字母，其它字符，数字
        if (class1 > class2) {
            return 1;
        }
        if (class1 < class2) {
            return -1;
        }

        // 同类别时比较首字母
        if (spell1[0] > spell2[0]) {
            return 1;
        }
        if (spell1[0] < spell2[0]) {
            return -1;
        }

        // 保持拼音和非拼音开头对齐排序
        if ((str1.charAt(0) < 255) ^ (str2.charAt(0) < 255)) {
            // When exactly one raw first character is below 255, their difference decides. A name
            // typed in Latin letters therefore goes before one starting with a higher character
            // spelled with the same letter, since 'L' (76) minus a character of 255 or more is
            // negative.
            return str1.charAt(0) - str2.charAt(0);
        }

        // Index 0 was compared above, so the loop starts at 1; on a shared prefix the shorter
        // spelling is first.
        int len = Math.min(spell1.length, spell2.length);
        for (int i = 1; i < len; ++i) {
            if (spell1[i] > spell2[i]) {
                return 1;
            }
            if (spell1[i] < spell2[i]) {
                return -1;
            }
        }

        if (spell1.length > spell2.length) {
            return 1;
        }
        if (spell1.length < spell2.length) {
            return -1;
        }

        return 0;
    }

    /**
     * Class bits are 0x10000 for letters, 0x20000 for other characters and 0x40000 for digits, the
     * same order as charSortClass's 1, 5, 10. Example: a spell starting with 'Z' for a name whose
     * first character is at or above 255 gives 0x10000 | 0x5A00 | 1 = 0x15A01. A spelled first
     * character at or above 256 (kana, an emoji) would overrun the class bits shifted, so it stands
     * whole as 0x30000 | c: after the other characters below 256, before the digits.
     */
    public static int charClassKey(String name, String spell) {
        int key = 0;
        char c = spell.charAt(0);
        if ((c >= 'A') && (c <= 'Z')) {
            key |= 0x10000;
        } else if ((c >= 'a') && (c <= 'z')) {
            key |= 0x10000;
        } else if ((c >= '0') && (c <= '9')) {
            key |= 0x40000;
        } else {
            key |= 0x20000;
        }

        key |= c < 256 ? (((int) c) << 8) : 0x10000 | c;

        // Bit 0 marks a name whose first raw character is 255 or more but whose spelling starts
        // below 256, so it sorts just after a name typed with that same Latin letter.
        if (name.charAt(0) >= 255 && c < 256) {
            key |= 1;
        }

        return key;
    }

    /**
     * Letters outside ASCII fall into class 5 with the other characters.
     */
    private static int charSortClass(char c) {
        if (((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z'))) {
            return 1;
        }
        if ((c >= '0') && (c <= '9')) {
            return 10;
        }
        return 5;
    }
}
