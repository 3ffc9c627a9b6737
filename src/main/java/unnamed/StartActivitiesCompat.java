package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

 /**
  * Starts a stack of activities with an options bundle, through the Context.startActivities
  * overload added in API 16.
  */
 class StartActivitiesCompat { 
	@SuppressWarnings("unused")
	@TargetApi(16) 
	public  static void startActivities(Context context, Intent [] intents, Bundle options){
		context.startActivities(intents, options);
	}
}
