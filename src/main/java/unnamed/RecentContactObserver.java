/*
 * Callback for recent-contact results that ignores every result it receives.
 */
package unnamed;

import com.tencent.lightalk.app.ResultCallback;

public class RecentContactObserver
  implements ResultCallback
{
  @Override
  public void onResult(int type, boolean success, Object data)
  {
  }
}
