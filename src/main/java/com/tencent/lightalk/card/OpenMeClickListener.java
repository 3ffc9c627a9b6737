/*
 * Click handler that opens MeDetailFragment through the hosting activity with the "enter from
 * card" flag set to true; the host must be a MainActivity for the cast to succeed.
 */
package com.tencent.lightalk.card;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.me.MeDetailFragment;

class OpenMeClickListener implements View.OnClickListener {
   final CardViewProxy controller;
   OpenMeClickListener(CardViewProxy controller) {
      this.controller = controller;
   }
   public void onClick(View v) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("enter from card", true);
      ((MainActivity)controller.fragment.getActivity()).startFragment(MeDetailFragment.class, bundle, "", false);
   }
}
