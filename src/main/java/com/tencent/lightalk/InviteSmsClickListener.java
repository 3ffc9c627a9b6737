/*
 * Opens an SMS composer addressed to the dialog's phoneNumber. The body is the SMS text resource
 * followed by the invite URL resource.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InviteSmsClickListener implements View.OnClickListener{
	final InviteFriendDialog owner;
	
	InviteSmsClickListener(InviteFriendDialog owner) {
		this.owner = owner;
	}

	@Override
	public
	void onClick(View view) {
    	 Uri uri = Uri.parse("smsto:" + owner.phoneNumber);
         Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
         // Prepending an empty string turns the CharSequence resource into a String for the
         // concatenation below.
         String inviteUrl = "" + owner.activity.getResources().getText(
                 R.string.invite_people_url);
         intent.putExtra("sms_body", owner.activity.getResources().getText(
                 R.string.phone_contact_sms_body)
                 + inviteUrl);
         owner.activity.startActivity(intent);
	}
}
