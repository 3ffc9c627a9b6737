package com.tencent.lightalk.search;

import com.tencent.lightalk.app.QCallApplication;

import unnamed.DiscussionFacade;

/**
 * An entry of a search dialog's list. match(key) scores it against the typed key: score 0 means
 * no match, and smaller positive scores are better matches (exact before prefix before
 * substring); matchType tells which of the entry's texts matched and matchIndex where. category
 * is the kind of entry (friend, recent call, team member ...); lists sort by it before score.
 */
public abstract class BaseSearchItem {

    public int category;
    public int score;
    public int matchType;
    public int matchIndex;

    /** Scores this entry against key (sets score, matchType and matchIndex). */
    public abstract void match(String key);

    /** The text of this entry that matched, for highlighting; null when the entry has none. */
    public String getMatchedText() {
        return null;
    }

    /** The data the entry stands for (a friend, a recent call, a team member ...); null if none. */
    public Object getData() {
        return null;
    }

    /** The discussions, for entries that show a discussion's name. */
    protected DiscussionFacade getDiscussionFacade() {
        return (DiscussionFacade) QCallApplication.getInstance().getAppController().getService(7);
    }
}
