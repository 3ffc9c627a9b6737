/*
 * Receives card events for MeDetailFragment and copies the resulting card into fragment.cardInfo
 * and its nickname, gender and birthday views. onQCallCard handles a fetched card. On failure it
 * falls back to cardManager's stored card for fragment.uin, and the views stay as they are if
 * there is none. onCardInfo handles the result of a card update: success shows the new card, and
 * failure only shows a toast, leaving cardInfo unchanged.
 */
package com.tencent.lightalk.me;

import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class MeDetailCardObserver extends CardEventHandler {

    final MeDetailFragment fragment;

    MeDetailCardObserver(MeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQCallCard(boolean success, CardQCall cardQCall) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailFragment", 2, "=============OnGetQcallCard CardObserver===========");
            QLog.d("MeDetailFragment", 2, "onGetQcallCard isSuccess-->" + success + " data->" + cardQCall);
        }
        if (success) {
            // On success the delivered card is dereferenced at once, so a null card here would
            // throw.
            fragment.cardInfo = cardQCall;
            fragment.nicknameView.setText(fragment.cardInfo.nickname);
            fragment.genderView.setText(fragment.getGenderText(fragment.cardInfo.gender));
            // The birthday is stored as a packed int; formatPackedDate turns it into display text
            // for the fragment's activity.
            fragment.birthdayView.setText(QCallUtils.formatPackedDate(fragment.getActivity(),
                    fragment.cardInfo.birthday));
        } else {
            fragment.cardInfo = fragment.cardManager.getCall(fragment.uin);
            if (fragment.cardInfo != null) {
                fragment.nicknameView.setText(fragment.cardInfo.nickname);
                fragment.genderView
                        .setText(fragment.getGenderText(fragment.cardInfo.gender));
                fragment.birthdayView.setText(QCallUtils.formatPackedDate(
                        fragment.getActivity(), fragment.cardInfo.birthday));
            }
        }

    }

    @Override
    public void onCardInfo(boolean isSuccess, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailFragment", 2, "onSetQcallCard CardObserver");
            QLog.d("MeDetailFragment", 2, "onSetQcallCard isSuccess-->" + isSuccess + " data->" + data);
        }

        if (isSuccess) {
            // data is cast to CardQCall; any other object type would throw ClassCastException.
            fragment.cardInfo = (CardQCall) data;
            fragment.nicknameView.setText(fragment.cardInfo.nickname);
            fragment.genderView.setText(fragment.getGenderText(fragment.cardInfo.gender));
            fragment.birthdayView.setText(QCallUtils.formatPackedDate(fragment.getActivity(),
                    fragment.cardInfo.birthday));
        } else {
            // The toast sits below the title bar, and its offset comes from the title_bar_height
            // dimension.
            CustomToast
                    .makeToastRes(fragment.getActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet((int) fragment.getResources().getDimension(R.dimen.title_bar_height));
        }
    }

}
