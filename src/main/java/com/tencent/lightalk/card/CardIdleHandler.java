/*
 * Runs CardFragment.requestInitialData when the main queue goes idle; returning false unregisters
 * it after that single run.
 */
package com.tencent.lightalk.card;

import android.os.MessageQueue;

class CardIdleHandler implements MessageQueue.IdleHandler {
   final CardFragment owner;
   CardIdleHandler(CardFragment owner) {
      this.owner = owner;
   }

   public boolean queueIdle() {
      owner.requestInitialData();
      return false;
   }
}
