/*
 * Card event handler for ContactTestActivity that keeps the base class's handling of a QCall card
 * result and then writes the card's text form to the debug log.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.util.DebugLog;

class QCallCardLogger extends CardEventHandler{
	final ContactTestActivity activity;
	
	QCallCardLogger(ContactTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onQCallCard(boolean success, CardQCall data) {
        super.onQCallCard(success, data);
        DebugLog.log("ContactTestActivity", "CardQCall%s", new Object[]{data.toString()});
    }
}
