package unnamed;

/*
 * Runnable that moves the selected list to its last item
 */
class ScrollToEndTask implements Runnable
{
    final SelectedContactAdapter adapter;

    ScrollToEndTask(SelectedContactAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        // With zero entries this passes -1 to setSelection.
        adapter.listView.setSelection(adapter.getCount() - 1);
    }
}
