package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lightalk.utils.AdPrefs;

/**
 * The strips above the dial screen's call list. Each strip has a slot and a state: 0 hides it,
 * any other state shows it. Slot 2 is the push banner, whose text comes from the message
 * DialFragment's handler receives (what 10, obj the text).
 */
public class CallListHelper {

    /** The push banner's slot. */
    public static final int SLOT_PUSH_BANNER = 2;

    private static final int SLOT_COUNT = 4;

    private final Activity activity;
    private final ListView listView;
    private final int[] flags = new int[SLOT_COUNT];
    private final LinearLayout header;
    private final TextView bannerView;
    private Message bannerMessage;

    public CallListHelper(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        this.header = new LinearLayout(activity);
        this.header.setOrientation(LinearLayout.VERTICAL);
        this.bannerView = new TextView(activity);
        this.bannerView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        this.bannerView.setPadding(padding, padding, padding, padding);
        this.bannerView.setVisibility(View.GONE);
        this.header.addView(this.bannerView);
        if (listView != null) {
            listView.addHeaderView(this.header, null, false);
        }
    }

    /** Whether the user lets push banners show above the list. */
    public boolean shouldShowBanner() {
        return AdPrefs.isPushBannerDisplay();
    }

    /** Sets a strip's state and shows or hides it. Slots outside the known ones are ignored. */
    public void setFlag(int slot, int state) {
        if (slot < 0 || slot >= SLOT_COUNT) {
            return;
        }
        flags[slot] = state;
        refresh();
    }

    /** Keeps a copy of the banner's message (null clears it); its obj is the banner text. */
    public void setBannerMessage(Message message) {
        bannerMessage = message == null ? null : Message.obtain(message);
        refresh();
    }

    private void refresh() {
        CharSequence text = null;
        if (bannerMessage != null && bannerMessage.obj != null) {
            text = bannerMessage.obj instanceof CharSequence
                    ? (CharSequence) bannerMessage.obj : String.valueOf(bannerMessage.obj);
        }
        boolean show = flags[SLOT_PUSH_BANNER] != 0 && !TextUtils.isEmpty(text);
        bannerView.setText(show ? text : null);
        bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public Activity getActivity() {
        return activity;
    }
}
