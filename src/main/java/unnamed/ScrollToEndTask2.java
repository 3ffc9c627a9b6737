/*
 * Runnable that moves the owner's list selection to its last row, counted when it runs.
 */
package unnamed;

class ScrollToEndTask2 implements Runnable {
    final SelectedContactAdapter3 owner;

    ScrollToEndTask2(SelectedContactAdapter3 adapter) {
        owner = adapter;

    }

    public void run() {
        owner.listView.setSelection(owner.getCount() - 1);
    }
}
