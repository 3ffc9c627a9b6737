package unnamed;

import android.view.View;

import com.tencent.lightalk.multi.chooser.CheckedRecentCall;

/*
 * listener for recent call check box click
 */
class RecentCallClickListener implements android.view.View.OnClickListener
{
    final RecentCallChooseAdapter adapter;
    
    final CheckedRecentCall call;

    RecentCallClickListener(RecentCallChooseAdapter adapter, CheckedRecentCall call)
    {
        this.adapter = adapter;
        this.call = call;
    }
    
    @Override
    public void onClick(View clickedView)
    {
        if (call.getCheckedState() == 2) 
        {
            // disabled items, do nothing
            return;
        }
        
        if (call.getCheckedState() == 1) 
        {
            // if hit check box, remove the selection, and uncheck the checkbox
            adapter.selectionAdapter.removeSelection(call);
            // Set to 0 even when removeSelection put the call back because the chooser reported
            // full; the refresh below then marks it checked again.
            call.setCheckedState(0);
        }
        else if (call.getCheckedState() == 0) 
        {
            // if hit check box, add the selection, and check the checkbox
            if (adapter.selectionAdapter.toggleSelection(call)) 
            {
                call.setCheckedState(1);
            }
        }
        // The box toggled itself on the tap; rebinding the rows shows the selection as it is.
        adapter.notifyDataSetChanged();
    }
}
