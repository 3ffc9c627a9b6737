package com.tencent.lightalk.search;

import android.os.AsyncTask;

import com.tencent.lightalk.app.QCallApplication;

import java.util.List;

/**
 * Loads a search dialog's entries for its type (friends, recent calls, contacts, teams ...) off
 * the main thread and hands them to the dialog as its source list.
 */
class SearchDataTask extends AsyncTask<Void, Void, List> {
    final SearchDialog dialog;

    SearchDataTask(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected List doInBackground(Void... params) {
        SearchDataCreator creator = (SearchDataCreator) QCallApplication.getInstance().getAppController().getManager(22);
        return creator == null ? null : creator.queryItems(dialog.type);
    }

    @Override
    protected void onPostExecute(List items) {
        if (items != null) {
            dialog.setSourceList(items);
        }
    }
}
