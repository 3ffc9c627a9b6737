package com.tencent.lightalk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Keeps the pages (BaseFragments) of one activity: a root page, and pages started above it on the
 * fragment back stack. The page on top gets key, touch and back events first.
 */
public class FragmentNavigator implements FragmentManager.OnBackStackChangedListener {

    public static final int CONTAINER_ID = android.R.id.content;

    private final FragmentActivity activity;
    /** Pages above the root, in back stack order. */
    private final ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();
    private BaseFragment root;

    public FragmentNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    private FragmentManager manager() {
        return activity.getSupportFragmentManager();
    }

    public BaseFragment getCurrentFragment() {
        if (!pages.isEmpty()) {
            return pages.get(pages.size() - 1);
        }
        if (root != null && root.isAdded()) {
            return root;
        }
        Fragment f = manager().findFragmentById(CONTAINER_ID);
        return f instanceof BaseFragment ? (BaseFragment) f : null;
    }

    /**
     * Shows the main page with the given arguments: the pages above it are closed. With clearTop,
     * or when there is none, a new main page replaces the root.
     */
    public BaseFragment navigate(boolean clearTop, Bundle args, int flags) {
        FragmentManager fm = manager();
        if (args == null) {
            args = new Bundle();
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment main = fm.findFragmentByTag(MainPageFragment.class.getName());
        if (!clearTop && main instanceof MainPageFragment) {
            root = (BaseFragment) main;
            root.onNewArguments(args);
            return root;
        }
        MainPageFragment page = new MainPageFragment();
        page.setArguments(args);
        fm.beginTransaction().replace(CONTAINER_ID, page, MainPageFragment.class.getName())
                .commitAllowingStateLoss();
        fm.executePendingTransactions();
        root = page;
        return page;
    }

    /**
     * Starts a page of the given class above the current one, on the back stack, so back returns to
     * the page under it (whose name the callers give as the back button's title), whatever
     * addToBackStack says. The first page of an activity becomes its root.
     */
    public BaseFragment startFragment(Class fragmentClass, Bundle args, CharSequence title, boolean addToBackStack,
            int animationType, boolean animate) throws IllegalArgumentException {
        if (fragmentClass == null || !BaseFragment.class.isAssignableFrom(fragmentClass)) {
            throw new IllegalArgumentException("not a BaseFragment: " + fragmentClass);
        }
        BaseFragment fragment;
        try {
            fragment = (BaseFragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
        fragment.setArguments(args != null ? args : new Bundle());
        fragment.title = title;

        FragmentManager fm = manager();
        String tag = fragmentClass.getName();
        BaseFragment top = getCurrentFragment();
        FragmentTransaction tx = fm.beginTransaction();
        if (animate) {
            tx.setTransition(animationType == 0 ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                    : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        if (top == null) {
            tx.replace(CONTAINER_ID, fragment, tag);
            root = fragment;
        } else {
            tx.hide(top);
            tx.add(CONTAINER_ID, fragment, tag);
            tx.addToBackStack(tag);
            pages.add(fragment);
        }
        tx.commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    /**
     * Closes the given page and those above it. False if it is not a page above the root.
     */
    public boolean finishFragment(BaseFragment fragment, int transitionStyle, boolean animate) {
        int index = pages.indexOf(fragment);
        FragmentManager fm = manager();
        if (index < 0 || index >= fm.getBackStackEntryCount()) {
            return false;
        }
        int id = fm.getBackStackEntryAt(index).getId();
        fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    @Override
    public void onBackStackChanged() {
        int count = manager().getBackStackEntryCount();
        while (pages.size() > count) {
            pages.remove(pages.size() - 1);
        }
        BaseFragment current = getCurrentFragment();
        if (current != null) {
            current.applyStatusBar();
        }
    }

    public boolean onBackPressed() {
        BaseFragment current = getCurrentFragment();
        if (current != null && current.onBackPressed()) {
            return true;
        }
        if (!pages.isEmpty()) {
            return finishFragment(pages.get(pages.size() - 1), 0, true);
        }
        return false;
    }

    public void onStop() {
        BaseFragment current = getCurrentFragment();
        if (current != null) {
            current.hideSoftInput();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onKeyUp(keyCode, event);
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onKeyLongPress(keyCode, event);
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onKeyShortcut(keyCode, event);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        BaseFragment current = getCurrentFragment();
        return current != null && current.dispatchTouchEvent(event);
    }
}
