package com.tencent.lightalk.multi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.av.activity.MemberState;

import java.util.ArrayList;

/**
 * The stage of the group audio screen (multi_audio_ui's R.id.stage): the members of the room in a
 * row of faces, a ring around whoever is speaking. At most MAX_MEMBERS come on stage; addMember
 * says false for one more or for a member already there. With debugMode (set by the screen from a
 * marker file) each face also shows its speaking time.
 */
public class StageEffectView extends View {
    public static boolean debugMode = false;
    public static final int MAX_MEMBERS = 8;

    private final ArrayList<MemberState> members = new ArrayList<MemberState>();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StageEffectView(Context context) {
        this(context, null);
    }

    public StageEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** Takes every member off the stage. */
    public void reset() {
        members.clear();
        invalidate();
    }

    /** Puts the member on stage; false when the stage is full or the member is already on it. */
    public boolean addMember(MemberState member, boolean animate) {
        if (member == null || members.size() >= MAX_MEMBERS) {
            return false;
        }
        for (MemberState m : members) {
            if (m.uin.equals(member.uin)) {
                return false;
            }
        }
        members.add(member);
        invalidate();
        return true;
    }

    /** Takes the member with this uin off the stage; false if it was not on it. */
    public boolean removeMember(String uin) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).uin.equals(uin)) {
                members.remove(i);
                invalidate();
                return true;
            }
        }
        return false;
    }

    public int getMemberCount() {
        return members.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 4, widthMeasureSpec), resolveSize(size * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (members.isEmpty()) {
            return;
        }
        // four faces a row
        int columns = Math.min(4, members.size());
        int cell = Math.min(getWidth() / columns, getHeight() / 2);
        int pad = cell / 8;
        for (int i = 0; i < members.size(); i++) {
            MemberState m = members.get(i);
            int left = (i % 4) * cell;
            int top = (i / 4) * cell;
            Drawable face = m.face;
            if (face != null) {
                face.setBounds(left + pad, top + pad, left + cell - pad, top + cell - pad);
                face.draw(canvas);
            }
            if (m.speaking) {
                canvas.drawCircle(left + cell / 2f, top + cell / 2f, cell / 2f - pad / 2f, ringPaint);
            }
            if (debugMode) {
                canvas.drawText(String.valueOf(m.totalSpeakDuration), left + pad, top + cell - pad, textPaint);
            }
        }
    }
}
