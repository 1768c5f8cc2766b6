// Stand-in for B4A's runtime class ServiceHelper (not served by any registry). The app has no starter service code.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** Answers true: no starter service runs first, so the activity goes on with its layout wait. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
			return true;
		}
	}
}
