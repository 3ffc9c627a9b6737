/*
 * Card event handler that updates ContactFragment's bound-QQ hint when a QQ card arrives. It acts
 * only on a successful result while an account is bound, for a card whose uin matches the bound QQ
 * number and that has a non-empty nickname. In that case it hides the error flag and shows the
 * nickname.
 */
package com.tencent.lightalk;

import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

class QCardCallback extends CardEventHandler{
	final ContactFragment fragment;
	
    QCardCallback(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onQQCard(boolean isSuccess, CardQQ data) {
        if(QLog.isColorLevel()){
            QLog.d("ContactFragment", 2, "onGetQQCard" +"|isSuccess=" + isSuccess + ",data=" + data);
        }
        QCallApplication application = QCallApplication.getInstance();
        if(isSuccess && application.isBinded()){
            //获取邦定QQ
            String uin = application.getAccount().getQQNum();
            //获取邦定的QQ昵称
            if(data != null && uin.equals(data.uin)){
                String nick = data.nickname;            
                //检测邦定的QQ是否有效
                if(!TextUtils.isEmpty(nick)){
                	fragment.qqErrorFlagView.setVisibility(View.GONE);
                	fragment.qqBoundHintView.setVisibility(View.VISIBLE);
                	fragment.qqBoundHintView.setText(nick);
                }
            }                       
        }
    }
}
