/*
 * Cancel handler for the team picker sheet: it dismisses only the sheet it was built with and
 * leaves the selected team as it was.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.widget.CheckBoxDialog;

class MultiSheetCancelListener implements OnClickListener {
	final TeamDurationMultiFragment owner;
    final CheckBoxDialog sheet;
    
   MultiSheetCancelListener(TeamDurationMultiFragment c, CheckBoxDialog s) {
       owner = c;
       sheet = s;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
 }
