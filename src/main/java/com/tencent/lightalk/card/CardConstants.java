package com.tencent.lightalk.card;

/**
 * Keys of the arguments that open a contact's card, its avatar or a chat, and the kinds of cards
 * and of the friendship a card shows.
 */
public class CardConstants {
    public static final String KEY_UIN = "uin";
    public static final String KEY_NAME = "name";
    public static final String KEY_UIN_TYPE = "uinType";
    public static final String KEY_QCALL_UIN = "qcallUin";
    public static final String KEY_TROOP_UIN = "troopUin";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PHONE_NUM = "phoneNum";
    public static final String KEY_PHONE_LIST = "phoneList";
    public static final String KEY_PEER_INFO = "peerInfo";
    public static final String KEY_FREE_TYPE = "freeType";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_NET_STATUS = "netStatus";
    /** The card a card page shows (a Card). */
    public static final String KEY_CARD = "card";
    /** The kind of card a QQ card page shows (CARD_TYPE_*). */
    public static final String KEY_CARD_TYPE = "cardType";
    /** Where a card page was opened from, and the finer place within it. */
    public static final String KEY_ENTRANCE = "entrance";
    public static final String KEY_SUB_ENTRANCE = "subEntrance";
    /** The team member a card page shows (a TeamMember). */
    public static final String KEY_TEAM_MEMBER = "teamMember";
    /** The kind of friend whose avatar or card is shown (TYPE_* of a card dialog, or a head type). */
    public static final String KEY_FRIEND_TYPE = "friendType";
    /** The head's settings (a Setting) of the avatar shown. */
    public static final String KEY_SETTING = "setting";

    /** A head type not given: the avatar viewer takes it as the app's own head (16). */
    public static final int DEFAULT_FRIEND_TYPE = 0;
    /** A profile field (gender, birthday) the user did not set. */
    public static final int INVALID_VALUE = -1;

    /** How the card dialog's person relates to the user. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_QQ_FRIEND = 3;
    public static final int TYPE_INVITE = 4;
    /** A friend request: sent and waiting, accepted, done. */
    public static final int TYPE_ADD_PENDING = 5;
    public static final int TYPE_ADDED = 6;
    public static final int TYPE_ADD_DONE = 7;

    /** The QQ card page's kinds. */
    public static final int CARD_TYPE_TEMP = 0;
    public static final int CARD_TYPE_QQ_FRIEND = 1;
    public static final int CARD_TYPE_QQ_STRANGER = 2;
    public static final int CARD_TYPE_QQ_UNREGISTERED = 3;

    /** Where a recommended friend was shown from. */
    public static final int SOURCE_FRIEND = 1;
    public static final int SOURCE_RECOMMEND = 2;
}
