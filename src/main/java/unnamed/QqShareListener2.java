/*
 * Receives QQ share results for ShareController. A completed share is reported to cardManager as
 * an invite finish tagged SHARE_STAT_QQ; errors and cancels are only logged, and only when
 * color-level logging is on.
 */
package unnamed;

import com.tencent.lightalk.card.CardHandler;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener2
  implements IUiListener
{
  final ShareController shareControl;
  
  QqShareListener2(ShareController paramShareController)
  {
    this.shareControl = paramShareController;
  }
  
  @Override
  public void onComplete(Object paramObject)
  {
    if (QLog.isColorLevel()) {
      QLog.d(ShareController.TAG, 2, "qq sdk share, onComplete: response - > " + paramObject);
    }
    // cardManager is set only by prepareShare in invite mode, so outside it a completed share
    // reports nothing.
    if (this.shareControl.cardManager != null) {
      this.shareControl.cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, ShareController.SHARE_STAT_QQ);
    }
  }
  
  @Override
  public void onError(UiError paramUiError)
  {
    // An error sends no report, so the award request is made only from onComplete.
    if (QLog.isColorLevel())
    {
      if (paramUiError != null) {
        QLog.d(ShareController.TAG, 2, "qq sdk share, onError code:" + paramUiError.errorCode + ", msg:" + paramUiError.errorMessage + ", detail:" + paramUiError.errorDetail);
      } else {
        QLog.d(ShareController.TAG, 2, "qq sdk share, onError");
      }
    }
  }
  
  @Override
  public void onCancel()
  {
    if (QLog.isColorLevel()) {
      QLog.d(ShareController.TAG, 2, "qq sdk share, onCancel");
    }
  }
}
