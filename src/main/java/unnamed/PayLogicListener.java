/*
 * Turns card-service replies into share actions for the ShareController it wraps, reading and
 * writing that controller's package-private fields directly. ShareController registers it with the
 * application only in invite mode, and the reply to the card request sent by prepareShare is where
 * the share actually starts. For reqType 0 it closes the progress dialog, then on success builds a
 * personalised play URL, stores it in shareParams and calls startShare; on failure it shows a
 * toast. For a successful reqType 2 it records the award time and, for Weixin or circle shares,
 * signals shareListener.onReady. Other reqType values only log.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PayLogicListener
  extends CardEventHandler
{
  /**
   * The controller whose fields this listener updates; the same instance also owns and releases
   * this listener.
   */
  final ShareController shareControl;
  
  PayLogicListener(ShareController paramShareController)
  {
    this.shareControl = paramShareController;
  }
  
  @Override
  public void onQueryCard(boolean isSuccess, int reqType, String cardId, String inviteDigest, String inviteContent, int awardTime)
  {
    boolean checkIsNull = TextUtils.isEmpty(cardId);
    QLog.i(ShareController.TAG, 1, "onPayLogicReq, isSuccess = " + isSuccess + ", type = " + reqType + ", cardId = " + checkIsNull + ", inviteDigest = " + inviteDigest + ", inviteContent = " + inviteContent + ",adwardTime = " + awardTime + ", ShareControl: " + this.shareControl);
    // Done before checking isSuccess so the progress dialog closes on failed replies too.
    if (reqType == 0) {
      this.shareControl.dismissProgressDialog();
    }
    if (isSuccess)
    {
      if (reqType == 0)
      {
        // PLAY_SHARE_URL already ends in "?", so the first pair needs no separator, giving
        // shareIndex.jsp?headimg=<encoded account>&nick=<encoded
        // nickname>&card=<cardId>&fromlightalk=1&_wv=1025.
        StringBuilder localStringBuilder = new StringBuilder().append(ShareController.PLAY_SHARE_URL);
        try
        {
          String accountId = QCallApplication.getInstance().getAccountId();
          CardQCall call = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(accountId);
          StringBuilder urlBuilder = localStringBuilder.append("headimg=" + URLEncoder.encode(accountId, "UTF-8")).append("&nick=" + URLEncoder.encode(call.nickname, "UTF-8")).append("&card=" + cardId).append("&fromlightalk=1").append("&_wv=1025");
          this.shareControl.shareUrl = urlBuilder.toString();
        }
        catch (UnsupportedEncodingException localException)
        {
          // On any failure the URL falls back to the locale home page, so the share still goes
          // ahead with a generic link.
          this.shareControl.shareUrl = ShareController.getShareUrl(this.shareControl.context);
          QLog.e(ShareController.TAG, 1, "=====onPayLogicReq()  encoding exp : " + localException.toString());
        }
        catch (Exception localException)
        {
          this.shareControl.shareUrl = ShareController.getShareUrl(this.shareControl.context);
          QLog.e(ShareController.TAG, 1, "=====onPayLogicReq() exp : " + localException.toString());
        }
        // After prepareShare the bundle already exists; it is rebuilt here from the controller's
        // texts only if it is still null.
        if (this.shareControl.shareParams == null)
        {
          this.shareControl.shareParams = new Bundle();
          this.shareControl.shareParams.putString(ShareHelper.KEY_SHARE_TITLE, this.shareControl.shareTitle);
          this.shareControl.shareParams.putString(ShareHelper.KEY_SHARE_SUMMARY, this.shareControl.shareContent);
          this.shareControl.shareParams.putString(ShareHelper.KEY_SHARE_IMAGE_URL, this.shareControl.shareImageUrl);
          this.shareControl.shareParams.putString(ShareHelper.KEY_SHARE_URL, this.shareControl.shareUrl);
        }
        else
        {
          if (!TextUtils.isEmpty(this.shareControl.shareParams.getString(ShareHelper.KEY_SHARE_URL))) {
            this.shareControl.shareParams.remove(ShareHelper.KEY_SHARE_URL);
          }
          // Whatever URL the bundle carried before, the freshly built one replaces it.
          this.shareControl.shareParams.putString(ShareHelper.KEY_SHARE_URL, this.shareControl.shareUrl);
        }
        // shareUrl is non-null at this point on every path, so startShare passes its first check.
        this.shareControl.startShare();
      }
      else if (reqType == 2)
      {
        // Kept until resetAwardTime; callers read it through getAwardTime.
        this.shareControl.awardTime = awardTime;
        // Only Weixin and circle shares wait for this signal; QQ and Qzone types get no onReady.
        if ((this.shareControl.shareListener != null) && ((this.shareControl.shareType == ShareController.TYPE_WEIXIN) || (this.shareControl.shareType == ShareController.TYPE_CIRCLE))) {
          this.shareControl.shareListener.onReady();
        }
      }
    }
    else if (reqType == 0) {
      // Only a failed reqType 0 reply shows this toast; the title bar height is passed to the call
      // that shows it.
      CustomToast.makeToastRes(this.shareControl.context, R.string.free_call_time_invite_fail_tip, 0).showToastAndGet((int)this.shareControl.context.getResources().getDimension(R.dimen.title_bar_height));
    }
  }
}
