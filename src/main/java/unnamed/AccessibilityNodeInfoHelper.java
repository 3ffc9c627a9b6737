/*
 * Exposes AccessibilityNodeInfo operations as static methods that take and return plain Object, so
 * callers can hold nodes without naming the framework type. Each method casts its Object argument
 * to AccessibilityNodeInfo and forwards to the framework method of the same name, returning that
 * result unchanged. Nodes come from one of the obtain overloads or from getChild and getParent,
 * and each such node should be passed to recycle once the caller is done with it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Holds no state. An argument that is not an AccessibilityNodeInfo makes the cast throw
 * ClassCastException, and a null one makes the forwarded call throw NullPointerException.
 */
class AccessibilityNodeInfoHelper
{
  /**
   * Takes an empty node from the framework's pool; fill it with the setters and hand it back
   * through recycle.
   */
  public static Object obtain() {
    return AccessibilityNodeInfo.obtain();
  }

  /**
   * The returned node is already tied to source, as if setSource had been called on it.
   */
  public static Object obtain(View source) {
    return AccessibilityNodeInfo.obtain(source);
  }

  /**
   * Returns a separate pooled node carrying the same field values as info, so both must be
   * recycled independently.
   */
  public static Object obtain(Object info) {
    return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo)info);
  }

  /**
   * action is one of the AccessibilityNodeInfo ACTION_ bit flags. getActions returns them OR-ed
   * together.
   */
  public static void addAction(Object info, int action) {
    ((AccessibilityNodeInfo)info).addAction(action);
  }

  public static void addChild(Object info, View child) {
    ((AccessibilityNodeInfo)info).addChild(child);
  }

  /**
   * Each node in the returned raw List is a new instance that the caller should recycle.
   */
  public static List findAccessibilityNodeInfosByText(Object info, String text) {
    return ((AccessibilityNodeInfo)info).findAccessibilityNodeInfosByText(text);
  }

  public static int getActions(Object info) {
    return ((AccessibilityNodeInfo)info).getActions();
  }

  /**
   * Writes into outBounds, which must be non-null and is overwritten; getBoundsInScreen works the
   * same way.
   */
  public static void getBoundsInParent(Object info, Rect outBounds) {
    ((AccessibilityNodeInfo)info).getBoundsInParent(outBounds);
  }

  public static void getBoundsInScreen(Object info, Rect outBounds) {
    ((AccessibilityNodeInfo)info).getBoundsInScreen(outBounds);
  }

  /**
   * index must be in [0, getChildCount(info)). The returned node, or null, is a new instance to
   * recycle.
   */
  public static Object getChild(Object info, int index) {
    return ((AccessibilityNodeInfo)info).getChild(index);
  }

  public static int getChildCount(Object info) {
    return ((AccessibilityNodeInfo)info).getChildCount();
  }

  public static CharSequence getClassName(Object info) {
    return ((AccessibilityNodeInfo)info).getClassName();
  }

  public static CharSequence getContentDescription(Object info) {
    return ((AccessibilityNodeInfo)info).getContentDescription();
  }

  public static CharSequence getPackageName(Object info) {
    return ((AccessibilityNodeInfo)info).getPackageName();
  }

  /**
   * Like getChild, the parent comes back as a new instance, or null at the root, and must be
   * recycled separately from info.
   */
  public static Object getParent(Object info) {
    return ((AccessibilityNodeInfo)info).getParent();
  }

  public static CharSequence getText(Object info) {
    return ((AccessibilityNodeInfo)info).getText();
  }

  public static int getWindowId(Object info) {
    return ((AccessibilityNodeInfo)info).getWindowId();
  }

  public static boolean isCheckable(Object info) {
    return ((AccessibilityNodeInfo)info).isCheckable();
  }

  public static boolean isChecked(Object info) {
    return ((AccessibilityNodeInfo)info).isChecked();
  }

  public static boolean isClickable(Object info) {
    return ((AccessibilityNodeInfo)info).isClickable();
  }

  public static boolean isEnabled(Object info) {
    return ((AccessibilityNodeInfo)info).isEnabled();
  }

  public static boolean isFocusable(Object info) {
    return ((AccessibilityNodeInfo)info).isFocusable();
  }

  public static boolean isFocused(Object info) {
    return ((AccessibilityNodeInfo)info).isFocused();
  }

  public static boolean isLongClickable(Object info) {
    return ((AccessibilityNodeInfo)info).isLongClickable();
  }

  public static boolean isPassword(Object info) {
    return ((AccessibilityNodeInfo)info).isPassword();
  }

  public static boolean isScrollable(Object info) {
    return ((AccessibilityNodeInfo)info).isScrollable();
  }

  public static boolean isSelected(Object info) {
    return ((AccessibilityNodeInfo)info).isSelected();
  }

  /**
   * performAction, getChild, getParent and the text search need a sealed node, meaning one the
   * system delivered; on a node built with obtain and the setters, the framework throws
   * IllegalStateException.
   */
  public static boolean performAction(Object info, int action) {
    return ((AccessibilityNodeInfo)info).performAction(action);
  }

  /**
   * Every setter from here on needs an unsealed node; calling one on a node the system delivered
   * throws IllegalStateException.
   */
  public static void setBoundsInParent(Object info, Rect bounds) {
    ((AccessibilityNodeInfo)info).setBoundsInParent(bounds);
  }

  public static void setBoundsInScreen(Object info, Rect bounds) {
    ((AccessibilityNodeInfo)info).setBoundsInScreen(bounds);
  }

  public static void setCheckable(Object info, boolean checkable) {
    ((AccessibilityNodeInfo)info).setCheckable(checkable);
  }

  public static void setChecked(Object info, boolean checked) {
    ((AccessibilityNodeInfo)info).setChecked(checked);
  }

  public static void setClassName(Object info, CharSequence className) {
    ((AccessibilityNodeInfo)info).setClassName(className);
  }

  public static void setClickable(Object info, boolean clickable) {
    ((AccessibilityNodeInfo)info).setClickable(clickable);
  }

  public static void setContentDescription(Object info, CharSequence contentDescription) {
    ((AccessibilityNodeInfo)info).setContentDescription(contentDescription);
  }

  public static void setEnabled(Object info, boolean enabled) {
    ((AccessibilityNodeInfo)info).setEnabled(enabled);
  }

  public static void setFocusable(Object info, boolean focusable) {
    ((AccessibilityNodeInfo)info).setFocusable(focusable);
  }

  public static void setFocused(Object info, boolean focused) {
    ((AccessibilityNodeInfo)info).setFocused(focused);
  }

  public static void setLongClickable(Object info, boolean longClickable) {
    ((AccessibilityNodeInfo)info).setLongClickable(longClickable);
  }

  public static void setPackageName(Object info, CharSequence packageName) {
    ((AccessibilityNodeInfo)info).setPackageName(packageName);
  }

  /**
   * The parent and source are given as Views, unlike getParent, which returns a node.
   */
  public static void setParent(Object info, View parent) {
    ((AccessibilityNodeInfo)info).setParent(parent);
  }

  public static void setPassword(Object info, boolean password) {
    ((AccessibilityNodeInfo)info).setPassword(password);
  }

  public static void setScrollable(Object info, boolean scrollable) {
    ((AccessibilityNodeInfo)info).setScrollable(scrollable);
  }

  public static void setSelected(Object info, boolean selected) {
    ((AccessibilityNodeInfo)info).setSelected(selected);
  }

  public static void setSource(Object info, View source) {
    ((AccessibilityNodeInfo)info).setSource(source);
  }

  public static void setText(Object info, CharSequence text) {
    ((AccessibilityNodeInfo)info).setText(text);
  }

  /**
   * After recycle, the node goes back to the pool and may be handed out by a later obtain, so no
   * reference to info may be used afterwards.
   */
  public static void recycle(Object info) {
    ((AccessibilityNodeInfo)info).recycle();
  }
}
