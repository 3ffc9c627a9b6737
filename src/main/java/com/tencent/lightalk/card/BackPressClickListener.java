/*
 * Click handler that closes the card screen by sending a back press to the card proxy's activity.
 */
package com.tencent.lightalk.card;

import android.view.View;

class BackPressClickListener
  implements View.OnClickListener
{
  final CardViewProxy cardViewProxy;

  BackPressClickListener(CardViewProxy paramCardViewProxy)
  {
    this.cardViewProxy = paramCardViewProxy;
  }

  @Override
  public void onClick(View paramView)
  {
    this.cardViewProxy.getActivity().onBackPressed();
  }
}
