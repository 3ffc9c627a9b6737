/*
 * Click handler that the chooser adapter sets on each row whose check box is enabled; it holds
 * that adapter.
 */
package unnamed;

import android.view.View;

class ChooserItemClickListener implements View.OnClickListener {
    final ContactChooseAdapter outer;
    ChooserItemClickListener(ContactChooseAdapter adapter) {
        outer = adapter;
    }

    public void onClick(View v) {
    }
}
