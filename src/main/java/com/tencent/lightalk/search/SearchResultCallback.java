package com.tencent.lightalk.search;

import java.util.List;

/**
 * Receives a chooser's search results by kind: app contacts, QQ friends, phone contacts.
 */
public interface SearchResultCallback {
    void onQCallResult(List list);

    void onQQResult(List list);

    void onContactResult(List list);
}
