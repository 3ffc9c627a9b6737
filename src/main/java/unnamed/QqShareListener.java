package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The listener a QQ share gets when its caller passes none: the share's outcome only goes to the
 * log, as the share dialog has already done its reporting.
 */
public class QqShareListener implements IUiListener {

    private static final String TAG = "QqShareListener";

    public QqShareListener() {
    }

    @Override
    public void onComplete(Object response) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qq share complete: " + response);
        }
    }

    @Override
    public void onError(UiError error) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, error == null ? "qq share error"
                    : "qq share error " + error.errorCode + ": " + error.errorMessage + ", " + error.errorDetail);
        }
    }

    @Override
    public void onCancel() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qq share cancelled");
        }
    }
}
