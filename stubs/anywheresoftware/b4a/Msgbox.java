// Stand-in for B4A's runtime class Msgbox (not served by any registry): the message and progress dialogs that are open.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	public static final ArrayList<Dialog> messages = new ArrayList<Dialog>();
	public static Dialog progressDialog;

	public static void dismiss(boolean includeProgress) {
		isDismissing = true;
		for (Dialog d : messages)
			d.dismiss();
		messages.clear();
		if (includeProgress)
			anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
	}
}
