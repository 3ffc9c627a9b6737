/*
 * Friend search dialog that filters as the user types and shows search history while the box is
 * empty. onSearchStart finds the views and registers this dialog as the box's TextWatcher and as
 * the history click listener. onTextChanged runs doSearch, then either shows and sorts the results
 * or shows the no-result label. When the text is emptied, it falls back to history or hides
 * everything. Results are sorted by ScoreComparator, or by NameComparator when type is 7, which
 * ranks items through getFriendRank. A history click closes the dialog, opens the matching card
 * and reports a statistics event.
 */
package com.tencent.lightalk.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.SearchHistory;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.widget.XListView;

import java.util.Comparator;

import unnamed.FriendFacade;

public class FriendSearchDialog extends SearchDialog implements TextWatcher, SearchHistoryView.OnHistoryClickListener {
    private ClearableEditText searchBox;
    private SearchHistoryView historyView;
    private TextView noResultView;
    private Comparator scoreComparator = new ScoreComparator(this);
    private Comparator nameComparator = new NameComparator(this);

    /**
     * Field initializers run after the SearchDialog constructor returns, so app must already be
     * set by then. Service 2 is the FriendFacade that getFriendRank asks about friendship.
     */
    private FriendFacade friendChecker = (FriendFacade) app
            .getAppController().getService(2);

    public FriendSearchDialog(Context context, int type, int tabIndex) {
        super(context, type, tabIndex);
    }

    public FriendSearchDialog(Context context, int type, int tabIndex, boolean isCancelable) {
        super(context, type, tabIndex, isCancelable);
    }

    @Override
    protected void onSearchStart() {
        noResultView = (TextView) this.findViewById(R.id.csd_no_result);
        listView = (XListView) this.findViewById(R.id.csd_search_result_list);
        historyView = (SearchHistoryView) this.findViewById(R.id.csd_search_history);
        ViewGroup searchBoxParent = (ViewGroup) findViewById(R.id.csd_search_box);
        searchBox = (ClearableEditText) searchBoxParent.findViewById(R.id.et_search_keyword);
        searchBoxParent.findViewById(R.id.btn_cancel_search).setOnClickListener(new SearchCancelListener(this));
        searchBox.addTextChangedListener(this);
        historyView.setHistoryViewOnClickListener(this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Types 1, 2, 3 and 8 open on the history view; other types do nothing extra here.
        if (type == 1
                || type == 2
                || type == 3
                || type == 8) {
            startDataTask();
        }

    }

    @Override
    protected void loadData() {
        historyView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded() {
        historyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows history only when at least one entry exists, and hides the list and the no-result
     * label. It dereferences historyView, so onSearchStart must have run first.
     */
    private void startDataTask() {
        if (historyView.getHistoryCount() > 0) {
            historyView.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
        }
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }


    @Override
    protected void onItemSelected() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text runs a search; empty text restores the idle state and clears the results.
        // For example, typing "a" with three hits calls loadData and then sortResults, and
        // clearing back to "" with type 2 shows history again.
        if (s.toString().length() > 0) {
            doSearch(s.toString());
            if (getResultCount() > 0) {
                loadData();
                if (type == 7) {
                    sortResults(nameComparator);
                } else {
                    sortResults(scoreComparator);
                }
            } else {

                // With no hits, the no-result label replaces the list and the adapter is cleared
                // so earlier rows are not kept.
                onDataLoaded();
                adapter.clear();
            }
        } else {
            if (type == 1
                    || type == 2
                    || type == 3
                    || type == 8) {
                startDataTask();
            } else {
                onItemSelected();
            }
            clearResults();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onHistoryClick(SearchHistory item) {

        // Statistics sub-type for the click: type 2 gives 13, type 1 gives 14, type 3 gives 16,
        // and anything else gives 14.
        int msgtype;
        if (2 == type) {
            msgtype = 13;
        } else if (1 == type) {
            msgtype = 14;
        } else if (3 == type) {
            msgtype = 16;
        } else {
            msgtype = 14;
        }
        FriendFacade friendFacade = (FriendFacade)app.getAppController().getService(2);
        // Item types 10000, 0 and 10003 close the dialog and open a card. 10003 passes item.uin
        // where the others pass an empty string, and 10000 sends one extra report. Any other item
        // type opens nothing but is still reported. context must be a MainActivity, or the cast
        // throws.
        if (item.type == 10000) {
            dismissOnOutsideTouch = false;
            dismiss();
            CardUtils.openCardByType((MainActivity) context,
                    item.type, item.uin, item.displayName, "", 0);
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper", "", "", "0X8005C10", "0X8005C10", 6, 0, "", "", "", "");

        } else if (item.type == 0) {
            dismissOnOutsideTouch = false;
            dismiss();
            CardUtils.openCardByType((MainActivity) context,
                    item.type, item.uin, item.displayName, "", 0);
        } else if (item.type == 10003) {
            dismissOnOutsideTouch = false;
            dismiss();
            CardUtils.openCardByType((MainActivity) context,
                    item.type, item.uin, item.displayName, item.uin, 0);
        }
        reportClick(msgtype);
    }

    private void reportClick(int typeRec) {
        StatisticsReporter.report(app, "Q_CliOper", "", "", "0X8004257", "0X8004257", typeRec, 0, "", "", "", "");
    }


    @Override
    protected boolean isSearchEnabled() {
        // True only when the list, the no-result label and the history are all not visible; a view
        // not yet looked up counts as not visible.
        boolean slt = false;
        if (listView != null) {
            slt = (listView.getVisibility() != View.VISIBLE);
        } else {
            slt = true;
        }
        boolean nrd = false;
        if (noResultView != null) {
            nrd = (noResultView.getVisibility() != View.VISIBLE);
        } else {
            nrd = true;
        }
        boolean hsd = false;
        if (historyView != null) {
            hsd = (historyView.getVisibility() != View.VISIBLE);
        } else {
            hsd = true;
        }
        return slt
                && nrd
                && hsd;
    }

    // lower rank sorts first
    int getFriendRank(QFriend friend) {
        // Ranks are 4 for a valid qcId that is already a friend, 1 for a valid qcId that is not a
        // friend, and 2 otherwise. NameComparator therefore lists non-friends with a qcId first,
        // then entries without one, then existing friends. A null friend is checked with the empty
        // string.
        String targetQUin;
        if (friend == null) {
            targetQUin = "";
        } else {
            targetQUin = friend.qcId;
        }

        if (ContactUtils.hasValidQcId(friend)) {
            if (friendChecker.isFriend(targetQUin)) {
                return 4;
            } else {
                return 1;
            }
        }
        return 2;
    }
}
