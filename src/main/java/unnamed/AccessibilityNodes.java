/*
 * Casts an Object to AccessibilityNodeInfo to set or read its view id resource name; other types
 * throw ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodes {

	public static void setViewId(Object node, String id) {
		((AccessibilityNodeInfo) node).setViewIdResourceName(id);
	}

	public static String getViewId(Object node) {
		return ((AccessibilityNodeInfo) node).getViewIdResourceName();
	}

}
