/*
 * Click handler that opens the contact shield menu and reports the same click event as the first
 * action, 0X80055DC, tagged with the card's entrance value.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class SecondActionClickListener implements View.OnClickListener {
   final CardViewProxy controller;
   SecondActionClickListener(CardViewProxy controller) {
      this.controller = controller;
   }
   public void onClick(View v) {
      controller.showContactShieldMenu();
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DC", "0X80055DC", controller.entrance, 0, "", "", "", "");
   }
}
