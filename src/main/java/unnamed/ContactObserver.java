package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.qphone.base.util.QLog;

/**
 * Runs on the handler given to the constructor. selfChange is ignored, so every change
 * notification calls updatePhoneContact.
 */
class ContactObserver extends ContentObserver
{
  final PhoneContactHandler cache;

  ContactObserver(PhoneContactHandler contactHandler, Handler handler)
  {
    super(handler);
    cache = contactHandler;
  }

  @Override
  public void onChange(boolean selfChange)
  {
    if (QLog.isColorLevel())
      QLog.d("PhoneContact", 2, "Contact changed.");
    cache.updatePhoneContact();
  }
}
