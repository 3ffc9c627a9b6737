/*
 * Click handler that opens the card's full action menu and reports click event 0X80055DC tagged
 * with the card's entrance value.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class FirstActionClickListener implements View.OnClickListener {
   final CardViewProxy controller;
   FirstActionClickListener(CardViewProxy controller) {
      this.controller = controller;
   }
   public void onClick(View v) {
      this.controller.showFullMenu();
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DC", "0X80055DC", this.controller.entrance, 0, "", "", "", "");
   }
}
