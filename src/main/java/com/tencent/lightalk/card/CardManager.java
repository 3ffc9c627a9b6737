/*
 * Card access layer over three collaborators resolved by index in the constructor. Reads come from
 * the persistent store inside the service process and from the cache elsewhere, network requests
 * are forwarded to the card handler, and saves write to both. It also keeps per-uin request times
 * so callers can limit QCall card fetches to one per 30 seconds through markRequested and
 * shouldRequest.
 */
package com.tencent.lightalk.card;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;

import java.util.HashMap;

public class CardManager implements InitCallback {
   /**
    * Measured against SystemClock.uptimeMillis, so time spent in deep sleep does not count toward
    * the 30 seconds.
    */
   private static final long REQUEST_INTERVAL = 30000L;
   private CardManager2 cardStore;
   private CardCacheManager cardCache;
   private CardHandler cardHandler;
   /**
    * Maps a uin to the uptime of its last markRequested; entries are only added or overwritten in
    * this class.
    */
   private HashMap requestTimes = new HashMap();
   private QCallApplication app;

   public CardManager(QCallApplication application) {
      this.app = application;
      this.cardStore = (CardManager2)this.app.getAppController().getManager(11);
      this.cardCache = (CardCacheManager)this.app.getAppController().getManager(12);
      this.cardHandler = (CardHandler)this.app.getAppController().getHandler(14);
   }

   @Override
   public void execute() {
   }

   /**
    * An empty uin is not recorded, yet the fetch is still sent.
    */
   public void markRequested(String uin) {
      if(!TextUtils.isEmpty(uin)) {
         this.requestTimes.put(uin, Long.valueOf(SystemClock.uptimeMillis()));
      }

      this.cardHandler.fetchQCallCard(uin, false);
   }

   // True when the uin was never requested or its last request is at least 30 seconds old.
   public boolean shouldRequest(String uin) {
      if(TextUtils.isEmpty(uin)) {
         return false;
      } else {
         Long lastTime = (Long)this.requestTimes.get(uin);
         if(lastTime == null) {
            return true;
         } else {
            long now = SystemClock.uptimeMillis();
            // Example: marked at 10,000 ms, a check at 39,999 ms returns false and one at 40,000
            // ms returns true.
            return now - lastTime.longValue() >= REQUEST_INTERVAL;
         }
      }
   }

   public CardFreeCall getFreeCall() {
      return this.cardCache.getFreeCall();
   }

   public CardQCall getCall(String uin) {
      // Inside the service process the persistent store answers; in any other process the cache
      // does.
      return QCallApplication.getInstance().isServiceProcess()?this.cardStore.getQCallCard(uin):this.cardCache.getQCallCard(uin);
   }

   public int getLeftFreeTime() {
      CardQCall call = this.getCall(QCallApplication.getInstance().getAccountId());
      // Free time is the sum of the VIP, normal and purchased balances, so 10, 20 and 5 give 35;
      // it is 0 when the account has no card.
      return call != null?call.vip_left_free_time + call.normal_left_free_time + call.purchaseTimeLeft:0;
   }

   public int getMultiPersonTimeLeft() {
      CardQCall call = this.getCall(QCallApplication.getInstance().getAccountId());
      return call != null?call.multiPrsnTimeLeft:0;
   }

   public int getCurrentCardType() {
      CardQCall call = this.getCall(QCallApplication.getInstance().getAccountId());
      // 0 also stands for the case where the current account has no card.
      return call != null?call.getCardType():0;
   }

   public void setQCallCard(CardQCall oldCard, CardQCall newCard) {
      this.cardHandler.setQCallCard(oldCard, newCard);
   }

   public void setRemark(String qqUin, String remark) {
      this.cardHandler.setRemark(qqUin, remark);
   }

   public void saveCall(CardQCall call) {
      this.cardCache.putQCallCard(call);
      this.cardStore.saveQCallCard(call);
   }

   public void sendPayLogicRequest(int reqType) {
      // Sends share type 0 when none is given.
      this.cardHandler.sendPayLogicRequest(reqType, 0);
   }

   public void sendPayLogicRequest(int reqType, int shareType) {
      this.cardHandler.sendPayLogicRequest(reqType, shareType);
   }

   public void fetchFinishedTasks() {
      this.cardHandler.fetchFinishedTasks();
   }

   public void sendSecretMsgTaskReport() {
      this.cardHandler.sendSecretMsgTaskReport();
   }

   public void fetchQQCard(String qqUin) {
      this.cardHandler.fetchQQCard(qqUin);
   }

   public CardQQ getCardQQ(String uin) {
      return this.cardCache.getQQCard(uin);
   }

   public void fetchPhoneCard(String phone) {
      this.cardHandler.fetchPhoneCard(phone);
   }
}
