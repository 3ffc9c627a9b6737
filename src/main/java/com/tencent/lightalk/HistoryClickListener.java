/*
 * On a click, shows a fixed toast, then passes a newly constructed MessageRecord and a null second
 * argument to saveRecordToSession of the manager returned for id 0.
 */
package com.tencent.lightalk;

import android.view.View;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.mobileqq.widget.CustomToast;

class HistoryClickListener implements View.OnClickListener {
    final MessageHistoryFragment owner;

    HistoryClickListener(MessageHistoryFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {
        CustomToast.makeToastText(owner.getActivity(), "send message", Toast.LENGTH_SHORT).showToastAndGet(owner.getToastOffset());
        BaseApplicationImp app = (BaseApplicationImp) owner.getActivity().getApplication();
        // The cast expects getManager(0) to return a MessageFacade. Any other type throws
        // ClassCastException.
        MessageFacade messageFacade = (MessageFacade) app.getAppController().getManager(0);
        messageFacade.saveRecordToSession(new MessageRecord(), null);
    }
}
