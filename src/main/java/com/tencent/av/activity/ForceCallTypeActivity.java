/*
 * Reads an int stored under mForceCallType in AdPrefs' debug prefs and checks the matching radio
 * button. The group's check changes go to CallTypeCheckListener. onDestroy copies this activity's
 * forceCallType field into the shared VideoHandler and stores it back under the same key.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.AdPrefs;

import unnamed.VideoHandler;

public class ForceCallTypeActivity extends Activity
{
  RadioButton callbackButton;
  private RadioButton defaultButton;
  int forceCallType = 0;
  RadioButton ltipButton;
  
  private RadioGroup radioGroup;
  RadioButton pstnButton;


  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(R.layout.activity_callback_force_calltype);
    
    this.radioGroup = ((RadioGroup)findViewById(R.id.radiogroup));
    this.pstnButton = ((RadioButton)findViewById(R.id.force_pstn));
    this.callbackButton = ((RadioButton)findViewById(R.id.force_callback));
    this.ltipButton = ((RadioButton)findViewById(R.id.force_LTIP));
    this.defaultButton = ((RadioButton)findViewById(R.id.force_default));
    
    this.radioGroup.setOnCheckedChangeListener(new CallTypeCheckListener(this));
    // The listener is attached before a button is checked, so RadioGroup reports this first check
    // to CallTypeCheckListener as well.
    this.forceCallType = AdPrefs.getDebugPrefs().getInt("mForceCallType", 0);
    // 1, 2 and 3 check the pstn, callback and LTIP buttons. Any other value, including the 0 read
    // for an absent key, checks the default button.
    if (this.forceCallType == 1)
    {
      this.pstnButton.setChecked(true);
    }
    else if (this.forceCallType == 2)
    {
    	this.callbackButton.setChecked(true);
    }
    else if (this.forceCallType == 3)
    {
    	this.ltipButton.setChecked(true);
    }
    else
    {
    	this.defaultButton.setChecked(true);
    }
  }

  public void onDestroy()
  {
    super.onDestroy();
    VideoHandler videoHandler = (VideoHandler)QCallApplication.getInstance().getAppController().getHandler(5);
    // The field is saved, not the checked button, so a choice persists only if something updated
    // forceCallType. The value reaches the shared handler at once, and CallbackWaitingActivity's
    // re-request later sets it to 0.
    videoHandler.forceCallType = this.forceCallType;
    // commit writes synchronously, so the value is stored before onDestroy returns.
    AdPrefs.getDebugPrefs().edit().putInt("mForceCallType", this.forceCallType).commit();
  }
}
