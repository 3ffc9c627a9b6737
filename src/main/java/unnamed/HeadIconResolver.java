package unnamed;

import com.tencent.lightalk.R;

/**
 * The ten team head icons a team can pick, by head id; an id outside 0..9 gets icon 0.
 */
public class HeadIconResolver {

    public static final int ICON_COUNT = 10;

    private static final int[] HEAD_ICONS = {
            R.drawable.qcall_team_icon_0, R.drawable.qcall_team_icon_1, R.drawable.qcall_team_icon_2,
            R.drawable.qcall_team_icon_3, R.drawable.qcall_team_icon_4, R.drawable.qcall_team_icon_5,
            R.drawable.qcall_team_icon_6, R.drawable.qcall_team_icon_7, R.drawable.qcall_team_icon_8,
            R.drawable.qcall_team_icon_9,
    };

    public static int getHeadResId(int headId) {
        if (headId < 0 || headId >= ICON_COUNT) {
            headId = 0;
        }
        return HEAD_ICONS[headId];
    }
}
