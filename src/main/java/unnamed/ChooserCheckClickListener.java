/*
 * Click handler for a chooser row's check box; it keeps the owning adapter and casts the clicked
 * view to a CheckBox.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

class ChooserCheckClickListener implements View.OnClickListener {
    final ContactChooseAdapter outer;
    ChooserCheckClickListener(ContactChooseAdapter adapter) {
        outer = adapter;
    }

    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
    }
}
