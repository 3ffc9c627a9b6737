package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.R;

/**
 * The tip line of a group call screen: one tip at a time by its id, with the spinner for tips of
 * level 1 (something is being waited for).
 */
public class AudioHelper {

    /** The network is not stable. */
    public static final int TIP_NET_UNSTABLE = 26;

    final VideoChatContext app;
    final TextView tipView;
    final ProgressBar progress;
    int shownTip = -1;

    public AudioHelper(VideoChatContext app, TextView tipView, ProgressBar progress) {
        this.app = app;
        this.tipView = tipView;
        this.progress = progress;
    }

    public void showTip(int tipId, int level) {
        if (tipId == TIP_NET_UNSTABLE) {
            tipView.setText(R.string.qav_gaudio_net_not_stable);
        }
        tipView.setVisibility(View.VISIBLE);
        progress.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
        shownTip = tipId;
    }

    /** Hides the tip if it is the one shown. */
    public void hideTip(int tipId) {
        if (shownTip != tipId) {
            return;
        }
        tipView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        shownTip = -1;
    }
}
