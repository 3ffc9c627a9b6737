/*
 * Holds the ContactChooserAdapter2 that sets it as the click handler on each enabled contact row.
 */
package unnamed;

import android.view.View;

class ContactChooserClickListener implements View.OnClickListener {

    final ContactChooserAdapter2 owner;

    ContactChooserClickListener(ContactChooserAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
