/*
 * Static pass-throughs to AccessibilityEvent's record and scrollable methods that take records as
 * Object, so callers never name AccessibilityRecord.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityRecord;

class AccessibilityEventCompat2
{
  public static void appendRecord(AccessibilityEvent event, Object record)
  {
    // Any record that is not an AccessibilityRecord makes this cast throw ClassCastException.
    event.appendRecord((AccessibilityRecord)record);
  }

  public static Object getRecord(AccessibilityEvent event, int index)
  {
    return event.getRecord(index);
  }

  public static int getRecordCount(AccessibilityEvent event)
  {
    return event.getRecordCount();
  }

  public static void setScrollable(AccessibilityEvent event, boolean scrollable)
  {
    event.setScrollable(scrollable);
  }
}
