/*
 * Drives the selector's search page, pager item 3, from the search box text. While the pager is
 * not on page 3, its current page is kept in returnPage. Non-blank text switches to page 3,
 * reporting an event for the page it left, then runs a MemberSelectorCache search chosen by
 * returnPage and entryType and fills adapters[3] from getSearchResults. Blank text sends the pager
 * back to returnPage.
 */
package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.multi.selector.MemberSelectorCache;
import com.tencent.lightalk.statistics.StatisticsReporter;

import unnamed.SelectorSearchResultAdapter;

class SearchTextWatcher2 implements TextWatcher {
	final MemberSelectorFragment owner;

	SearchTextWatcher2(MemberSelectorFragment owner) {
		 this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = owner.searchEdit.getText().toString();
        // Captured before any switch, so returnPage names the page the search began from. While on
        // page 3 it is left unchanged.
        if (owner.viewPager.getCurrentItem() != 3) {
        	owner.returnPage = owner.viewPager.getCurrentItem();
        }
        // Blankness is judged after trimming and removing spaces, but the search gets the
        // untrimmed text. For example, "  a b " searches, while "   " goes back to returnPage.
        if (!TextUtils.isEmpty(text.trim().replace(" ", ""))) { // 有输入，显示搜索结果列表
                if (owner.viewPager.getCurrentItem() != 3) {
                	owner.viewPager.setCurrentItem(3);
                	// Each origin page reports its own event code. The report is sent only on the
                	// switch into page 3, not on every keystroke.
                	if (owner.returnPage == 2) {
                		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                                "0X8005B31", "0X8005B31", 0, 0, "", "", "", ""); 
                	} else if (owner.returnPage == 1) {
                		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                                "0X8005B30", "0X8005B30", 0, 0, "", "", "", ""); 
                	} else if (owner.returnPage == 0) {
                		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                                "0X8005B2F", "0X8005B2F", 0, 0, "", "", "", ""); 
                	}
                }
                MemberSelectorCache cache = MemberSelectorCache.getInstance();
                // Pages 0 and 1 use searchFriendList for entryType 4 and 5, and
                // searchContactList otherwise. Page 2 uses searchMemberList, filtered by
                // memberType. With any other returnPage, the old results are left as they are.
                if (owner.returnPage == 0 || owner.returnPage == 1) {
                	if (owner.entryType == 4
                			|| owner.entryType == 5){
                		cache.searchFriendList(text);
                	} else {
                		cache.searchContactList(text);
                	}
                	((SelectorSearchResultAdapter) owner.adapters[3]).setResults(
                			cache.getSearchResults(), 0);
                } else if (owner.returnPage == 2) {
                	cache.searchMemberList(text);
                	((SelectorSearchResultAdapter) owner.adapters[3]).setResultsWithSubType(
                			cache.getSearchResults(), 1, owner.memberType);
                	
                }
                // The views swap on the cache's emptiness, even when returnPage matched no branch
                // and no search ran.
                if (cache.isSearchResultEmpty()){
                    owner.searchNoResult.setVisibility(View.VISIBLE);
                    owner.listViews[3].setVisibility(View.GONE);
                } else {
                    owner.searchNoResult.setVisibility(View.GONE);
                    owner.listViews[3].setVisibility(View.VISIBLE);
                }
        } else { // 去掉输入的空字符后已经为空字符串了，显示回原来的content
        	// Going back does not clear the previous results in adapters[3].
        	owner.viewPager.setCurrentItem(owner.returnPage);
        }
        
	}

}
