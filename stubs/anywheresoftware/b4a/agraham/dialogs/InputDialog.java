// Stand-in for agraham's Dialogs library InputDialog (not served by any registry), with the members that mainmenu calls.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
	private String input = "";
	private boolean passwordMode;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setPasswordMode(boolean hidden) {
		passwordMode = hidden;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	/** Shows the dialog and waits, running the main thread's messages, until it closes; answers the button pressed. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		final EditText edit = new EditText(ba.activity);
		edit.setInputType(inputType);
		if (passwordMode)
			edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edit.setText(input);
		final int[] answer = {Common.DialogResponse.CANCEL};
		final boolean[] closed = {false};
		AlertDialog.Builder b = Common.DialogBuilder(ba.activity, message, title, positive, cancel, negative,
				(dialog, which) -> answer[0] = which).setView(edit);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
		b.setOnDismissListener(dialog -> closed[0] = true);
		b.show();
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (!closed[0]) {
			Message m = (Message) next.invoke(queue);
			m.getTarget().dispatchMessage(m);
		}
		input = edit.getText().toString();
		return answer[0];
	}
}
