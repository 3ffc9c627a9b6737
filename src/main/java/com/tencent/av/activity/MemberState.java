package com.tencent.av.activity;

import android.graphics.drawable.Drawable;

/**
 * One member of a group audio room as its screen shows it: name, face, and how long they have
 * spoken. totalSpeakDuration starts at -1; the speak timer adds to it while speaking is true.
 */
public class MemberState {
    public final String uin;
    public final String name;
    public final Drawable face;
    public boolean speaking;
    public long speakStartTime;
    public long totalSpeakDuration;

    public MemberState(String uin, String name, Drawable face) {
        this.uin = uin;
        this.name = name;
        this.face = face;
    }
}
