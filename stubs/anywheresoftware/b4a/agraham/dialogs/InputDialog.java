// Stand-in for agraham's Dialogs library InputDialog (not served by any registry), with the members that mainmenu calls.
package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class InputDialog {
	private String input = "";

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setPasswordMode(boolean hidden) {
	}

	public void setInputType(int type) {
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		throw new UnsupportedOperationException("InputDialog.Show");
	}
}
