/*
 * Scrolls the selected-contacts strip to its newest entry; scrollToEnd posts this task to the
 * list's queue.
 */
package unnamed;

class ScrollSelectedToEndTask implements Runnable {
	
	final SelectedContactAdapter2 adapter;
	
	ScrollSelectedToEndTask(SelectedContactAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.listView.setSelection(adapter.getCount() - 1);
	}


}
