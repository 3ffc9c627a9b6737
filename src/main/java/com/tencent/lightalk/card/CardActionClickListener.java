/*
 * Click handler for the card's action button that asks the card proxy to show its shield menu.
 */
package com.tencent.lightalk.card;

import android.view.View;

class CardActionClickListener
  implements View.OnClickListener
{
  final CardViewProxy cardViewProxy;

  CardActionClickListener(CardViewProxy paramCardViewProxy)
  {
    this.cardViewProxy = paramCardViewProxy;
  }

  @Override
  public void onClick(View paramView)
  {
    this.cardViewProxy.showShieldMenu();
  }
}
