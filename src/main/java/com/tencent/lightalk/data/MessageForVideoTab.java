/*
 * Stores call messages in separate tables keyed by both session type and uin, not in one shared
 * table. The instance getTableName passes its own friendUin and sessionType to the static builder.
 * The builder joins "mr_video_", a segment chosen by type, an underscore, and the cached md5 that
 * MessageManagerUtils returns for the uin.
 */
package com.tencent.lightalk.data;

import com.tencent.lightalk.app.message.MessageManagerUtils;

/**
 * 按会话类型分表存储的视频消息
 */
public class MessageForVideoTab extends MessageForVideo {

    @Override
    public String getTableName() {
        return getTableName(friendUin, sessionType);
    }

    public static String getTableName(String uinString, int type) {
        StringBuilder tableName = new StringBuilder("mr_video_");
        switch (type) {
            case 10003:
                tableName.append("contact_friend");
                break;
            case 1006:
                tableName.append("contact");
                break;
            case 10001:
                tableName.append("randomchat");
                break;
            case 3000:
                tableName.append("discusssion");
                break;
            case 1:
                tableName.append("troop");
                break;
            // Any unlisted type falls back to friend. For example, type 0 with uin u gives
            // "mr_video_friend_" followed by getCachedMd5(u).
            default:
                tableName.append("friend");
                break;
        }
        String md5 = MessageManagerUtils.getCachedMd5(uinString);
        tableName.append("_").append(md5);
        return tableName.toString();
    }
}
