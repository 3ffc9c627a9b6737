/*
 * Static helpers for message lists: they filter records and incoming protocol messages, detect
 * duplicates, insert records in time or sequence order, trim lists to the newest entries and
 * compute the next sequence number. The session type decides the rule: 3000 and 10004 go by
 * shmsgseq, 0, 10000 and 10007 by time and random, and other types fall back to plain append or
 * time equality. The duplicate and sequence helpers read state from the MessageManager obtained
 * via getManager(2) and from MessageFacade, so the application must be set up before they are
 * called.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import tencent.im.im_service.msg_common.imsvc_msg_common;

public class MessageManagerUtils {

	private static final String TAG = "MessageManagerUtils";
    /**
     * Maps a uin to its MD5 string. It is shared by all callers and is emptied as a whole once it
     * grows past 3000 entries, rather than evicting single entries.
     */
    private static ConcurrentHashMap md5Cache = new ConcurrentHashMap();
    
    public static final int DEFAULT_LIMIT = 40;
    public static final int HISTORY_LIMIT = DEFAULT_LIMIT;
    public static final int CHAT_LIMIT = DEFAULT_LIMIT;
    public static final int SHORT_LIMIT = 20;
    public static final int SMALL_LIMIT = SHORT_LIMIT;

    public static final int BATCH_SIZE = 500;
    /* The system accounts (10000 and 9999 down to 9997), whose conversations are not trimmed. */
    public static final String[] excludedUins = { String.valueOf(AppConstants.SYSTEM_UIN_10000),
            String.valueOf(AppConstants.SYSTEM_UIN_9999), String.valueOf(AppConstants.SYSTEM_UIN_9998),
            String.valueOf(AppConstants.SYSTEM_UIN_9997) };
    /**
     * This array is empty, so isExcludedMsgType, which reads it, currently returns false for every
     * value.
     */
    public static final int[] excludedSessionTypes = new int[0];
    /* 需要特殊处理的消息type */
    public static final int[] specialMsgTypes = { 0 };
    /*不保存到数据库的消息type*/
    public static final int[] excludedSqlTypes = new int[0];
    /*用time字段排序的type*/
    public static final int[] timeOrderedTypes = { 0, 10000, 10007 };
    /*用seq字段排序的type*/
    public static final int[] seqOrderedTypes = { 3000, 10004 };

    
    public static boolean isExcludedUin(String uin) {
        for(String s: excludedUins) {
            if (s.equals(uin)) return true;
        }
        return false;
    }
    
    /**
     * Returns a new list and leaves the records untouched. Sessions 3000 and 1 also require a
     * positive shmsgseq, so a record there with seq 0 or below is dropped.
     */
    public static List filterValidRecords(List records) {
    	List filtered = new ArrayList();
		for (Object o : records) {
			MessageRecord item = (MessageRecord) o;
			if(isExcludedMsgType(item.msgType)) {
				continue;
			}
        	if((item.sessionType == 3000 
        			|| item.sessionType == 1) && item.shmsgseq <= 0) {
        		continue;
        	}
			filtered.add(item);
		}
		
		return filtered;
	}
    
    /**
     * containsKey and get are separate calls, so two threads may both hash the same uin and put
     * the same value. uin must not be null, because ConcurrentHashMap rejects null keys.
     */
    public static String getCachedMd5(String uin) {
        String md5 = null;
    	if (md5Cache.containsKey(uin)){
    		md5  = (String)md5Cache.get(uin);
    	    }  else  {
    		md5  = MD5.toMD5(uin);
    		// The size is checked before the put, so the new entry survives the clear.
    		if(md5Cache.size() > 3000){
    		    md5Cache.clear();
    		}
    		md5Cache.put(uin, md5);
    	    }
    	return md5;
    }

    /**
     * 对msgType进行过滤
     */
    public static boolean isExcludedMsgType(int msgType) {
    	for(int type : excludedSessionTypes) {
    		if(type == msgType) return true;
    	}
        return false;
    }

    /**
     * 对msgType是否为需要特殊处理的消息类型
     */
    public static boolean isSpecialMsgType(int msgType) {
    	for(int type : specialMsgTypes) {
    		if(type == msgType) return true;
    	}
        return false;
    }

    /**
     * Builds a SQL fragment from excludedSqlTypes; for example, {1, 2} gives "not in (1,2)". With
     * the array empty as declared, it returns a single space, so the result is never empty or
     * null.
     */
    static public String buildNotInClause() {
        String notInClause;
        
        if (excludedSqlTypes.length == 0) {
            notInClause = " ";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("not in (");
            for (int i = 0; i < excludedSqlTypes.length; i++) {
                sb.append(excludedSqlTypes[i]);
                if (i == excludedSqlTypes.length - 1) 
                    sb.append(")");
                else
                    sb.append(",");
            }
            notInClause = sb.toString();
        }
        
        return notInClause;
    }

    /**
     * Picks the sort field by session type: 3000 and 10004 by shmsgseq, types listed in
     * timeOrderedTypes by time, and any other type is appended at the end without ordering.
     */
    public static void insertRecordOrdered(List destList, MessageRecord record, boolean desc) {
    	if (record.sessionType == 3000 || 
    			record.sessionType == 10004) {
    		insertByShmsgseq(destList, record, desc);
    	}else if(isTimeOrderedType(record.sessionType)){
    		insertByTime(destList, record, desc);
    	}else{
    	    destList.add(record);
    	}
    }
    
    /**
     * Scans from the front and inserts before the first record that ranks after the new one; ties
     * go before equal seqs when ascending and after them when desc. Example: for seqs [1, 3, 5]
     * and a new seq of 3, ascending stops at index 1, before the old 3, while desc stops at 5,
     * index 2. If nothing matches, the record is appended.
     */
    static public void insertByShmsgseq(List destList, MessageRecord record, boolean desc) {
        int insertPos = 0;
        boolean found = false;
        
        for (Object rd: destList) { 
            MessageRecord aRecord = (MessageRecord)rd;
            if ( ( !desc && aRecord.shmsgseq >= record.shmsgseq ) || ( desc && aRecord.shmsgseq > record.shmsgseq) ) {
                found = true;
                break;
            }
            ++insertPos;
        }
        
        if (!found)  {
            destList.add(record); // add at last
        } else {
            destList.add(insertPos, record);
        }
    }
    
    /**
     * Uses the same scan and tie rule as insertByShmsgseq, but compares time instead of shmsgseq;
     * each insert takes time linear in the list size.
     */
    static public void insertByTime(List destList, MessageRecord record, boolean desc) {
        int insertPos = 0;
        boolean found = false;
        
        for (Object rd: destList) { 
            MessageRecord aRecord = (MessageRecord)rd;
            if ( ( !desc && aRecord.time >= record.time ) || ( desc && aRecord.time > record.time) ) {
                found = true;
                break;
            }
            ++insertPos;
        }
        
        if (!found)  {
            destList.add(record); // add at last
        } else {
            destList.add(insertPos, record);
        }
    }


    /**
     * Returns the records of diffList that have no entry in orignList with equal shmsgseq,
     * msgType, time and msgRandom, keeping diffList order, or null if either list is null. Every
     * pair is compared, so the cost grows with the product of both sizes.
     */
    static public List diffRecords(List orignList, List diffList) {
        List retList = new ArrayList();
        
        if (orignList == null || diffList == null)
            return null;
        
        for (Object rd : diffList) {
            MessageRecord mr = (MessageRecord) rd;
            boolean isExist = false;
            for (Object sd : orignList) {
                MessageRecord msg = (MessageRecord) sd;
                
                if (mr.getId() == mr.getId() 
                        && mr.shmsgseq == msg.shmsgseq 
                        && mr.msgType == msg.msgType
                        && mr.time == msg.time
                        && mr.msgRandom == msg.msgRandom) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                retList.add(mr);
            }
        }
        
        return retList;
    }
    
    public static long getServerTimeMillis() {
        return NetConnInfoCenter.getServerTime();
    }
	public static List getRecentMessages(List messages, boolean isUserVisible) {

		return getLatestMessages(messages, isUserVisible,DEFAULT_LIMIT);
	}
    
	/**
	 * Returns a new list holding the last preventCurrent entries in their original order, or all
	 * of them when there are fewer. Example: 50 messages with a limit of 40 copy subList(10, 50).
	 * A limit of 0 gives an empty list, and a negative limit throws.
	 */
	public static List getLatestMessages(List messages, boolean isUserVisible,int preventCurrent) {

		List displayList = new ArrayList();

		if (messages == null || messages.isEmpty()) {
			return displayList;
		}
		int count = messages.size();

		/* 只保存最新的preventCurrent条消息 */
		if (count < preventCurrent) {
			displayList.addAll(messages);

		} else {

			displayList.addAll(messages.subList(count - preventCurrent, count));
		}

		return displayList;
	} 
    /**
     * 处理会话类型类型转化
     */
    public static String appendSessionSuffix(String uin,int sessionType){
    	return (10004 == sessionType ||
    				3000 == sessionType ||
    					1006 == sessionType ||
    						10000 == sessionType ||
    						 	10007 == sessionType) ?
    								uin+"&"+sessionType:uin;
    }
    
    public static boolean isTimeOrderedType(int sessionType){
    	for(int type:timeOrderedTypes) {
    		if(type == sessionType) return true;
    	}
        return false;
    }
    
    /**
     * Checks seqOrderedTypes, which holds the same types 3000 and 10004 that insertRecordOrdered
     * sorts by shmsgseq.
     */
    public static boolean isDiscussionType(int sessionType){
        for(int type:seqOrderedTypes) {
            if(type == sessionType) return true;
        }
        return false;
    }
    
    /**
     * True for the time-ordered types other than 0 and for both seq-ordered types.
     */
    public static boolean isSpecialSession(int sessionType) {
        return sessionType == 10000
        		|| sessionType == 10007
            || sessionType == 3000 
            || sessionType == 10004;
    }
    
    /**
     * Drops each incoming protocol message whose seq, as read by MessageProtoCodec, equals the seq
     * of a stored record. It compares against up to srcList.size() records that queryBySeq returns
     * for this conversation and timestamp. A seq of 0 on either side never counts as a match, and
     * stored system messages are skipped. srcList must not be null, since its size sets the query
     * limit.
     */
    public static List filterDuplicateMessages(String uin,int sessionType, List srcList, long timestamp) {

        if (QLog.isColorLevel()) 
            QLog.d(TAG, 2, "msgDbFilter beigin size=" + srcList.size());

        List filtered = new ArrayList();
        
        int limit = srcList.size();
        List dbList = ((MessageManager)BaseApplicationImp.getInstance().getAppController().getManager(2))
        		.queryBySeq(uin, sessionType, timestamp, limit, null) ;
        Iterator srcIt = srcList.iterator();
        while (srcIt.hasNext()) {
            imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) srcIt.next();
            int shMsgSeq = MessageProtoCodec.getMsgSeq(msg);
            boolean dup = false;
            Iterator dbIt = dbList.iterator();
            while (dbIt.hasNext()) {
                MessageRecord msgItem = (MessageRecord) dbIt.next();
                
                // a system tip takes the seq of the message after it (getNextShmsgseq): no duplicate
                if (shMsgSeq != 0 && msgItem.shmsgseq != 0 && shMsgSeq == msgItem.shmsgseq && msgItem.msgType != MessageRecord.MSG_TYPE_SYSTEM_MSG) {
                    dup = true;
                    QLog.d(TAG, 2, "msgDbFilter shmsgseq=" + msgItem.shmsgseq);
                    break;
                }
            }
            
            if (!dup) {
                filtered.add(msg);
            }
        } 
        
        if(QLog.isColorLevel()){
        	QLog.d(TAG, 2, "msgDbFilter end size=" + filtered.size());
        }
        
        return filtered;
    }

    /**
     * 列表消息重复过滤
     */
    public static boolean shouldFilterMessage(MessageRecord msg) {
        
        // The log text is built only at color log level, and the log calls below also check that
        // it is non-null.
        StringBuilder log = null;
        
        if (QLog.isColorLevel()) {
            log = new StringBuilder(256);
            log.append("---------------msgFilter ")
                .append(" shmsgseq: ").append(msg.shmsgseq)
                .append(" friendUin: ").append(msg.friendUin)
                .append(" senderUin: ").append(msg.senderUin)
                .append(" msgType: ").append(msg.msgType)
                .append(" time:").append(msg.time);
        }
        
        List msgList = MessageFacade.getInstance().getChatMessages(msg.friendUin,msg.sessionType);
        
        if (isDiscussionType(msg.sessionType) ) {//讨论组消息
            if (msgList != null && msgList.size() > 0) {
                for (Object historyMsgItem : msgList) {
                    MessageRecord item = (MessageRecord) historyMsgItem;
                    if (isSameMessageByUin(item, msg)) {
                        if (QLog.isColorLevel() && log != null) {
                            QLog.w(TAG, 2, log.append(" filterType: discussion msgseq= " + item.shmsgseq).toString());
                        }
                        return true;
                    }
                }
            }
        } else if (isTimeOrderedType(msg.sessionType)) {
            if (msgList != null && msgList.size() > 0) {
                for (Object obj : msgList) {
                    MessageRecord item = (MessageRecord) obj;
                    if (isSameMessageByRandom(item, msg)) {
                        if (QLog.isColorLevel() && log != null) {
                            QLog.w(TAG, 2, log.append(" filterType c2c msgid= " + msg.msgId).toString());
                        }
                        return true;
                    }
                }
            }
        } else {
            if (msgList != null && msgList.size() > 0) {
                for (Object obj : msgList) {
                    MessageRecord item = (MessageRecord) obj;
                    if (item.time == msg.time) {
                        if (QLog.isColorLevel() && log != null) {
                            QLog.w(TAG, 2, log.append(" filterType: other").toString());
                        }
                        return true;
                    }
                }
            }
        }
        
        if (QLog.isColorLevel() && log != null) {
            QLog.d(TAG, 2, log.toString());
        }
        
        return false;
    }
    
    /**
     * 判断消息是否为重复消息(根据对方uin+shmsgseq)
     */
    public static boolean isSameMessageByUin(MessageRecord msgItem, MessageRecord msg) {
        return ((msgItem.friendUin != null && msgItem.friendUin.equals(msg.friendUin))
                && msgItem.shmsgseq == msg.shmsgseq && msgItem.msgType == msg.msgType);
    }
    
    /**
     * 判断消息是否为重复消息(根据msgtype+random)
     */
    public static boolean isSameMessageByRandom(MessageRecord msgItem, MessageRecord msg) {
        return ((msgItem.msgType == msg.msgType) && (msgItem.msgRandom == msg.msgRandom) && msgItem.shmsgseq == msg.shmsgseq );
    }
    
    //生成下一个shmsgseq
    public static long getNextShmsgseq(String uin,int sessionType){
    	MessageManager manager = (MessageManager) BaseApplicationImp
				.getInstance().getAppController().getManager(2);
    	List messageList = manager.getMsgList(uin, sessionType);
    	if(messageList == null || messageList.isEmpty()){
    		MessageRecord last = manager.queryLastSeq(uin, sessionType);
    		if(last != null){
    			return last.msgType == 11 ?last.shmsgseq : last.shmsgseq + 1;
    		}
    		return 1;
    	}
    	
    	MessageRecord lastItem = (MessageRecord)messageList.get(messageList.size()-1);
    	return lastItem.msgType == 11 ? lastItem.shmsgseq : lastItem.shmsgseq+1;
    }
}
