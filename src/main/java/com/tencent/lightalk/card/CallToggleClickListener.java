/*
 * Click handler that opens the shield menu for a type 0 team member and the member menu for any
 * other type.
 */
package com.tencent.lightalk.card;

import android.view.View;

class CallToggleClickListener implements View.OnClickListener {
   final CardViewProxy controller;
   CallToggleClickListener(CardViewProxy controller) {
      this.controller = controller;
   }
   public void onClick(View v) {
      if(controller.teamMember.type == 0) {
         controller.showTeamMemberShieldMenu();
      } else {
         controller.showTeamMemberMenu();
      }
   }
}
