// Stand-in for B4A's runtime keywords class Common (not served by any registry), written from how mainmenu and main call it.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1;

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK, White = android.graphics.Color.WHITE;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
				NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static class Application {
		public static String getLabelName() {
			return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
		}

		public static String getVersionName() throws PackageManager.NameNotFoundException {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
		}
	}

	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirInternalCache() {
			return BA.applicationContext.getCacheDir().toString();
		}

		public static boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String fileName, boolean append) throws IOException {
			return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<OutputStream>() {}, new FileOutputStream(new java.io.File(dir, fileName), append));
		}

		public static String ReadString(String dir, String fileName) throws IOException {
			return new String(Files.readAllBytes(new java.io.File(dir, fileName).toPath()), StandardCharsets.UTF_8);
		}

		/** Writes the map as key=value lines; ReadMap reads them back. */
		public static void WriteMap(String dir, String fileName, Map map) throws IOException {
			Properties p = new Properties();
			for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
				p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				p.store(out, null);
			}
		}

		public static Map ReadMap(String dir, String fileName) throws IOException {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
				p.load(in);
			}
			Map map = new Map();
			map.Initialize();
			map.getObject().putAll(p);
			return map;
		}
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName))) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), BitmapFactory.decodeStream(in));
		}
	}

	/** The activity that the user sees: the BA's own, or the process's current one. */
	private static Activity currentActivity(BA ba) {
		return ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
	}

	public static void StartActivity(BA ba, Object activityClass) {
		Activity from = currentActivity(ba);
		from.startActivity(new Intent(from, (Class<?>) activityClass));
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** A dialog with the message, title and a button for each non-empty label: cancel is the neutral one. */
	public static AlertDialog.Builder DialogBuilder(Activity activity, CharSequence message, CharSequence title, String positive,
			String cancel, String negative, DialogInterface.OnClickListener pressed) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message).setTitle(title);
		if (!positive.isEmpty())
			b.setPositiveButton(positive, pressed);
		if (!cancel.isEmpty())
			b.setNeutralButton(cancel, pressed);
		if (!negative.isEmpty())
			b.setNegativeButton(negative, pressed);
		return b;
	}

	/** Shows the message with a button for each non-empty label; the button pressed raises msgbox_result. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			BitmapWrapper icon, final BA ba, boolean cancelable) {
		AlertDialog.Builder b = DialogBuilder(currentActivity(ba), message, title, positive, cancel, negative,
				(dialog, which) -> ba.raiseEvent(null, "msgbox_result", which)).setCancelable(cancelable);
		if (icon != null && icon.getObject() != null)
			b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
		b.setOnCancelListener(dialog -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
		Msgbox.messages.add(b.show());
	}

	/**
	 * The sender is ignored here, so any msgbox_result resumes the wait; B4A's Wait For with a
	 * sender only matches events from that sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		ba.waitFor(event, rsub);
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		// This dialog is not cancelable, so Back leaves it open; in B4A, ProgressDialogShow's
		// dialog is removed by the Back key.
		Msgbox.progressDialog = ProgressDialog.show(currentActivity(ba), "", text);
	}

	public static void ProgressDialogHide() {
		if (Msgbox.progressDialog != null)
			Msgbox.progressDialog.dismiss();
		Msgbox.progressDialog = null;
	}
}
