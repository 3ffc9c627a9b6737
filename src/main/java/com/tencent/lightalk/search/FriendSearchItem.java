/*
 * Searchable record built from a Friend, scored against a query by remark, then name, then phone,
 * then QQ number. The constructor lowercases remark and name and precomputes their full and
 * initial pinyin. The phone is kept only if the friend does not hide it, and the QQ number only
 * when the application reports a binding. match sets score to 1 for exact, 2 for prefix, 3 for
 * substring or 0 for none, and getMatchedText returns the field behind matchType. getFriend looks
 * the Friend up again by uin on each call.
 */
package com.tencent.lightalk.search;

import unnamed.FriendFacade;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.util.PinyinUtils;

public class FriendSearchItem extends BaseSearchItem {
    /**
     * Match-type codes for getMatchedText: 1 to 3 select remark, 4 to 6 name, 7 the QQ number and
     * 8 the phone.
     */
    public static final int TYPE_REMARK = 1;
    public static final int TYPE_REMARK_PINYIN = 2;
    public static final int TYPE_REMARK_INITIALS = 3;
    public static final int TYPE_NAME = 4;
    public static final int TYPE_NAME_PINYIN = 5;
    public static final int TYPE_NAME_INITIALS = 6;
    public static final int TYPE_UIN = 7;
    public static final int TYPE_PHONE = 8;

    public String uin;
    public String qqUin;
    public String name;
    public String namePinyin;
    public String nameInitials;
    public String remark;
    public String remarkPinyin;
    public String remarkInitials;
    /**
     * Stays null when the friend hides the mobile number, so phone matching is skipped for that
     * friend.
     */
    protected String phoneNum;

    public String query;
    

    @Override
    public Object getData() {
    	return getFriend();
    }
    
    public FriendSearchItem(Friend friend) {
        category = 4;
        uin = friend.qcallUin;
        remark = friend.remark;
        name = friend.name;
        
        if(!friend.isHideMobile()){
            phoneNum =  PhoneUtils.extractDigits(friend.phoneNum);
        }
        
        // Without a binding, qqUin stays null and the QQ number group in match is never tried.
        if (QCallApplication.getInstance().isBinded()){
            qqUin = friend.qqUin;
        }

        if (!TextUtils.isEmpty(remark)) {
            // Lowercasing before computing pinyin lets the stored text compare directly with the
            // lowercased query.
            remark = remark.toLowerCase();
            remarkPinyin = PinyinUtils.toPinyin(remark, PinyinUtils.TYPE_FULL, true).toLowerCase();
            remarkInitials = PinyinUtils.toPinyin(remark, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        }

        if (!TextUtils.isEmpty(name)) {
            name = name.toLowerCase();
            namePinyin = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, true).toLowerCase();
            nameInitials = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        }
    }

    @Override
    public void match(String key) {
        // Score and matchIndex are reset on each call, but matchType is not. After a miss it still
        // holds the type from an earlier query, so only score 0 marks the miss.
        query = key.toLowerCase();
        score = 0;
        matchIndex = 0;
        if (!TextUtils.isEmpty(this.remark)) {
            if (this.remark.equals(query)) {
                score = 1;
                matchType = TYPE_REMARK;
            } else if (this.remarkInitials.equals(query)) {
                score = 1;
                matchType = TYPE_REMARK_PINYIN;
            } else if (this.remarkPinyin.equals(query)) {
                score = 1;
                matchType = TYPE_REMARK_INITIALS;
            } else if (this.remark.startsWith(query)) {
                score = 2;
                matchType = TYPE_REMARK;
            } else if (this.remarkInitials.startsWith(query)) {
                score = 2;
                matchType = TYPE_REMARK_PINYIN;
            } else if (this.remarkPinyin.startsWith(query)) {
                score = 2;
                matchType = TYPE_REMARK_INITIALS;
            } else if (this.remark.contains(query)) {
                score = 3;
                matchType = TYPE_REMARK;
                matchIndex = this.remark.indexOf(query);
            } else if (this.remarkInitials.contains(query)) {
                score = 3;
                matchType = TYPE_REMARK_PINYIN;
                matchIndex = this.remarkInitials.indexOf(query);
            } else if (this.remarkPinyin.contains(query)) {
                matchType = TYPE_REMARK_INITIALS;
                matchIndex = this.remarkPinyin.indexOf(query);
                // A full-pinyin substring counts only if SearchHelper.isCharBoundary accepts the
                // offset in remark. The method returns here in both cases, so name, phone and QQ
                // number are not tried.
                if (SearchHelper.isCharBoundary(remark, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            }

            // The first group with a score wins: a remark prefix hit (2) is kept even if the name
            // would match exactly (1).
            if (score > 0) {
                return;
            }
        }

        if (!TextUtils.isEmpty(this.name)) {
            if (this.name.equals(query)) {
                score = 1;
                matchType = TYPE_NAME;
            } else if (this.nameInitials.equals(query)) {
                score = 1;
                matchType = TYPE_NAME_PINYIN;
            } else if (this.namePinyin.equals(query)) {
                score = 1;
                matchType = TYPE_NAME_INITIALS;
            } else if (this.name.startsWith(query)) {
                score = 2;
                matchType = TYPE_NAME;
            } else if (this.nameInitials.startsWith(query)) {
                score = 2;
                matchType = TYPE_NAME_PINYIN;
            } else if (this.namePinyin.startsWith(query)) {
                score = 2;
                matchType = TYPE_NAME_INITIALS;
            } else if (this.name.contains(query)) {
                score = 3;
                matchType = TYPE_NAME;
                matchIndex = this.name.indexOf(query);
            } else if (this.nameInitials.contains(query)) {
                score = 3;
                matchType = TYPE_NAME_PINYIN;
                matchIndex = this.nameInitials.indexOf(query);
            } else if (this.namePinyin.contains(query)) {
                matchType = TYPE_NAME_INITIALS;
                matchIndex = this.namePinyin.indexOf(query);
                // Same boundary rule, checked against name, with the same early return.
                if (SearchHelper.isCharBoundary(name, matchIndex)) {
                    score = 3;
                } else {
                    score = 0;
                }
                return;
            }

            if (score > 0) {
                return;
            }
        }

        // Phone hits return at once and leave matchIndex at 0, even for a substring hit. A friend
        // with a phone hit is never scored on the QQ number.
        if (!TextUtils.isEmpty(phoneNum)) {
            if (this.phoneNum.equals(query)) {
                score = 1;
                matchType = TYPE_PHONE;
                return;
            } else if (this.phoneNum.startsWith(query)) {
                score = 2;
                matchType = TYPE_PHONE;
                return;
            } else if (this.phoneNum.contains(query)) {
                score = 3;
                matchType = TYPE_PHONE;
                return;
            }
        }

        // The QQ number group is tried only for a numeric value, and unlike the phone group it
        // runs to the end of the method. Example: qqUin "10001" with query "000" gives score 3 and
        // leaves matchIndex at 0.
        if (!TextUtils.isEmpty(qqUin) && StringUtils.isNumeric(qqUin)){
            if (qqUin.equals(query)){
                score = 1;
                matchType = TYPE_UIN;
            } else if (qqUin.startsWith(query)) {
                score = 2;
                matchType = TYPE_UIN;
            } else if (qqUin.contains(query)) {
                score = 3;
                matchType = TYPE_UIN;
            }            
        }
       
    }

    public String getDisplayName(){
        // Prefers the remark; both fields hold the lowercased copies made in the constructor.
        return TextUtils.isEmpty(remark)?name:remark;
    }
    
    public String getPhone(){
        // Returns "" instead of null when the phone is hidden or empty.
        return TextUtils.isEmpty(phoneNum)?"":phoneNum;
    }
    
    @Override
    public String getMatchedText() {
        // Stays null when matchType holds none of the eight codes.
        String text = null;
        switch (matchType) {
        case TYPE_REMARK:
        case TYPE_REMARK_PINYIN:
        case TYPE_REMARK_INITIALS:
            text = remark;
            break;
        case TYPE_NAME:
        case TYPE_NAME_PINYIN:
        case TYPE_NAME_INITIALS:
            text = name;
            break;
        case TYPE_UIN:
            text = qqUin;
            break;
        case TYPE_PHONE:
            text = phoneNum;
            break;
        }

        return text;
    }
    
    /**
     * 返回Friend对象
     * @return
     */
    public Friend getFriend() {
    	// Does a fresh lookup through service 2 on every call, so the result reflects the
    	// FriendFacade's current data rather than the values copied in the constructor.
    	return ((FriendFacade) QCallApplication.getInstance().getAppController().getService(2)).getFriendByUin(uin);
    }
    
}
