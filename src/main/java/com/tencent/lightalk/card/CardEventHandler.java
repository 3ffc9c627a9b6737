/*
 * Turns one result callback into seven typed callbacks: onResult switches on the message type,
 * unpacks the untyped extra object into typed arguments and calls the matching method, each of
 * which is empty here so a subclass overrides only what it needs. Types 1, 2 and 6 cast extra to a
 * card class, 3 and 5 pass it through, 4 unpacks an Object[] whose first element picks which later
 * elements are read, and 7 copies a task list. Any other type is ignored.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供名片信息查询结果回调接口
 */
public class CardEventHandler implements ResultCallback {

    @Override
    public void onResult(int messageType, boolean isSuccess, Object extra){
        switch (messageType) {
            case 4:
                String name = null;
                String category = null;
                String categoryValue = null;
                int id = 0;
                // On failure these defaults reach onQueryCard unchanged, so an override sees type
                // -1. On success extra must be an Object[] with an Integer first; for example {3,
                // "a", "b"} gives category "a" and categoryValue "b" with name null and id 0, and
                // a type other than 0, 2 or 3 arrives with all other arguments at their defaults.
                int type = -1;
                if (isSuccess) {
                    Object[] queryArgs = (Object[]) extra;
                    type = (Integer) queryArgs[0];
                    if (type == 0) {
                        name = (String) queryArgs[1];
                    } else if (type == 3) {
                        category = (String) queryArgs[1];
                        categoryValue = (String) queryArgs[2];
                    } else if (type == 2) {
                        id = (Integer) queryArgs[1];
                    }
                }
                onQueryCard(isSuccess, type, name, category, categoryValue, id);
                break;
            case 1:
                // The cast runs even when isSuccess is false, so extra must be null or a
                // CardQCall, or a ClassCastException is thrown.
                CardQCall qcallData = (CardQCall) extra;
                onQCallCard(isSuccess, qcallData);
                break;
            case 2:
                CardQQ qqName = (CardQQ) extra;
                onQQCard(isSuccess, qqName);
                break;
            case 6:
                CardPhone phoneCard = (CardPhone) extra;
                onPhoneCard(isSuccess, phoneCard);
                break;
            case 3:
                onCardInfo(isSuccess, extra);
                break;
            case 5:
                onCardData(isSuccess, extra);
                break;
            case 7:
                ArrayList taskIds = null;
                // Unlike the other types, a failed or malformed type 7 result calls no callback at
                // all.
                if (isSuccess && extra != null && (extra instanceof Object[])) {
                    Object[] objs = (Object[]) extra;
                    // 获取任务列表
                    taskIds = (objs[0] != null ? (ArrayList)((ArrayList)objs[0]).clone() : null);
                    if (taskIds != null && taskIds.size() > 0 && QLog.isColorLevel()) {
                        QLog.i("CardOberver", 2, "handleGetFinishedTasksRsp taskIds: " + " " + taskIds.toString());
                    }
                    onFinishedTasks(isSuccess, taskIds);
                }
            default:
                break;
        }
    }
    
    /**
     * 获取名片详细信息的回调方法
     * 
     * @param isSuccess 获取是否成功
     * @param cardData 名片信息
     */
    public void onCardData(boolean isSuccess, Object cardData) {
        
    }
    
    /**
     * 查询名片请求返回结果<br/>
     * 
     * @param isSuccess 是否成功
     * @param type 返回类型
     * @param name 类型为0时返回的字符串
     * @param category 类型为3时返回的第一个字符串
     * @param categoryValue 类型为3时返回的第二个字符串
     * @param id 类型为2时返回的整数
     */
    public void onQueryCard(boolean isSuccess, int type, String name, String category, String categoryValue, int id) {
        
    }
    
    /**
     * 获取qq名片信息<br/>
     * 
     * @param isSuccess 是否成功
     * @param qqCard qq名片信息
     */
    public void onQQCard(boolean isSuccess, CardQQ qqCard) {
        
    }
    
    /**
     * 获取qcall名片信息<br/>
     * 
     * @param isSuccess 是否成功
     * @param qcallCard qcall名片信息
     */
    public void onQCallCard(boolean isSuccess, CardQCall qcallCard) {
        
    }
    
    /**
     * 获取手机号码名片信息<br/>
     * 
     * @param isSuccess 是否成功
     * @param phoneCard 手机号码名片信息
     */
    public void onPhoneCard(boolean isSuccess, CardPhone phoneCard) {
        
    }
    
    /**
     * 获取联系人信息<br/>
     * 
     * @param isSuccess 是否成功
     * @param cardInfo 联系人信息
     */
    public void onCardInfo(boolean isSuccess, Object cardInfo) {
        
    }
    
    /**
     * 获取名片任务信息<br/>
     * 
     * @param isSuccess 是否成功
     * @param taskIds 已完成的任务id列表
     */
    public void onFinishedTasks(boolean isSuccess, List taskIds) {
        
    }

}
