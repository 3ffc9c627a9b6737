/*
 * Handles taps on QCContactChooserFragment's search header by calling the fragment's reset method.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

class SearchHeaderClickListener2 implements View.OnClickListener {
    
    final QCContactChooserFragment holder;
    
    SearchHeaderClickListener2(final QCContactChooserFragment holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.reset();
    }
}
