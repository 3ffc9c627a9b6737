/*
 * Handles a tap in the phone chooser sheet. An index inside the phone list sends the invite SMS to
 * that number, and every tap, including the trailing Cancel item, dismisses the sheet.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.widget.ActionSheetDialog;

import java.util.List;

class CardDialogItemListener implements ActionSheetDialog.ActionSheetClickListener {
   final CardFragment owner;
   final List items;
   final ActionSheetDialog dialog;
   CardDialogItemListener(CardFragment owner, List items, ActionSheetDialog dialog) {
      this.owner = owner;
      this.items = items;
      this.dialog = dialog;
   }
   public void onItemClick(View v, int which) {
      if(which < this.items.size()) {
         String phoneNumber = (String)this.items.get(which);
         this.owner.sendInviteSms(phoneNumber);
      }

      this.dialog.dismiss();
   }
}
