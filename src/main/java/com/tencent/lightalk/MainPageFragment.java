package com.tencent.lightalk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The main page of MainActivity: the tab bar and the four tabs 0 calls (dial pad), 1 messages,
 * 2 contacts, 3 me. "currentTab" in the arguments picks the tab shown.
 */
public class MainPageFragment extends BaseFragment implements View.OnClickListener {

    public static final String KEY_CURRENT_TAB = "currentTab";

    public static final int TAB_DIAL = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_ME = 3;

    static final Class[] TAB_CLASSES = { DialFragment.class, MessageTabFragment.class, ContactFragment.class,
            MeFragment.class };

    private FrameLayout tabContainer;
    private TextView dialTabAnchor;
    private final View[] tabViews = new View[TAB_CLASSES.length];
    private final BaseFragment[] tabs = new BaseFragment[TAB_CLASSES.length];
    private int currentTab = -1;

    public MainPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        tabViews[TAB_DIAL] = view.findViewById(R.id.tab_dial);
        tabViews[TAB_MESSAGE] = view.findViewById(R.id.tab_message);
        tabViews[TAB_CONTACT] = view.findViewById(R.id.tab_contact);
        tabViews[TAB_ME] = view.findViewById(R.id.tab_find);
        dialTabAnchor = (TextView) view.findViewById(R.id.tab_dial_anchor);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
        }
        Bundle args = getArguments();
        showTab(args != null ? args.getInt(KEY_CURRENT_TAB, TAB_DIAL) : TAB_DIAL);
    }

    @Override
    protected void onNewArguments(Bundle arguments) {
        super.onNewArguments(arguments);
        if (arguments != null && arguments.containsKey(KEY_CURRENT_TAB)) {
            showTab(arguments.getInt(KEY_CURRENT_TAB, TAB_DIAL));
        }
    }

    public BaseFragment getTabFragment(int index) {
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }

    /**
     * Shows the tab at index; each tab page is made the first time it is shown and kept after.
     */
    public void showTab(int index) {
        if (index < 0 || index >= TAB_CLASSES.length || getActivity() == null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null && !tabs[i].isHidden()) {
                tx.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            try {
                tabs[index] = (BaseFragment) TAB_CLASSES[index].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            tabs[index].setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
            tx.add(tabContainer.getId(), tabs[index], tabTag(index));
        } else {
            tx.show(tabs[index]);
        }
        tx.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] != null) {
                tabViews[i].setSelected(i == index);
            }
        }
    }

    /** A result the activity hands on (QQ's answer to a share) goes to the tab on show, which shared. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment tab = getTabFragment(currentTab);
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    static String tabTag(int index) {
        return MainPageFragment.class.getName() + ":" + TAB_CLASSES[index].getName();
    }

    /**
     * A tab asks to move from tab current to tab target.
     */
    public void updateTabChecked(int current, int target) {
        showTab(target);
    }

    /**
     * Shows on the dial tab whether the dial pad is open.
     */
    public void setDialTabIcon(boolean visible) {
        if (dialTabAnchor != null) {
            dialTabAnchor.setCompoundDrawablesWithIntrinsicBounds(0,
                    visible ? R.drawable.tab_dial_open : R.drawable.tab_dial_close, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                if (i == currentTab && i == TAB_DIAL && tabs[i] instanceof DialFragment) {
                    ((DialFragment) tabs[i]).toggleKeyboard();
                } else {
                    showTab(i);
                }
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && isRemoving()) {
            FragmentTransaction tx = fm.beginTransaction();
            boolean any = false;
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] != null) {
                    tx.remove(tabs[i]);
                    tabs[i] = null;
                    any = true;
                }
            }
            if (any) {
                tx.commitAllowingStateLoss();
            }
        }
        currentTab = -1;
        super.onDestroyView();
    }

    private BaseFragment current() {
        return currentTab >= 0 ? tabs[currentTab] : null;
    }

    @Override
    public boolean onBackPressed() {
        BaseFragment tab = current();
        return tab != null && tab.onBackPressed();
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment tab = current();
        return tab != null && tab.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment tab = current();
        return tab != null && tab.onKeyUp(keyCode, event);
    }
}
