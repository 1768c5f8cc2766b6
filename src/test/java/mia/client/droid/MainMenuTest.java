/*
 * Drives mainmenu through Robolectric: each test resets the process flags, starts the activity,
 * clicks tiles or options-menu items and checks the dialogs, toasts, started activities and saved
 * files that follow. An input dialog keeps the click from returning until it closes, so answer
 * posts a runnable beforehand that fills and presses each dialog from inside that wait. Tests that
 * reach the host run HostServer on a local port and poll with await, because replies arrive on
 * other threads and are posted back to the paused main looper.
 */
package mia.client.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import anywheresoftware.b4a.keywords.Common.DialogResponse;

import java.io.StringReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import mia.host.HostServer;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	/**
	 * These statics outlive a test in the same JVM; without the reset, initializeProcessGlobals
	 * would return early and keep the last test's user, PIN and host address.
	 */
	@Before
	public void newProcess() {
		mainmenu.processBA = null;
		mainmenu.isFirst = true;
		main.processGlobalsRun = false;
	}

	/**
	 * Set only by startWithHost and stopped after each test, so tests that never start it leave it
	 * null.
	 */
	HostServer host;

	@After
	public void stopHost() {
		if (host != null)
			host.stop();
	}

	/** Runs the host stand-in with one account, and config.mia.db holding that account's U and P. */
	mainmenu startWithHost() throws Exception {
		Path accounts = Files.createTempFile("accounts", ".txt");
		// Later tests use the fields as cellular number, PIN and balance: a Balance query with
		// 5551234567 and its PIN answers ACK1234.5.
		Files.writeString(accounts, "5551234567 1234 1234.5\n");
		host = new HostServer(0, accounts);
		// The config is written before start, so _process_globals reads U and P during startup.
		Files.writeString(config(), "U=5551234567\nP=1234\n");
		mainmenu menu = start();
		// Set after start because _process_globals overwrites _hostaddress from the string
		// resource.
		main._hostaddress = "http://127.0.0.1:" + host.getPort() + "/";
		return menu;
	}

	static Path config() {
		return RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("config.mia.db");
	}

	/** Runs the main looper until done, as the answer comes back on other threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds of sleep, before the final assert fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// The looper is paused, so results posted from the host's threads only run when the
			// test idles it.
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	static ProgressDialog processing() {
		// A message box shown after the progress dialog would fail this cast, so callers must
		// fetch it right after the click.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Processing ...", shadowOf(progress).getMessage().toString());
		return progress;
	}

	/** Starts the launcher activity as Android does and runs the main looper until its layout wait has fired. */
	static mainmenu start() {
		// setup takes the activity through create, start, resume and making it visible; the extra
		// 50 ms lets the delayed layout work run.
		mainmenu menu = Robolectric.buildActivity(mainmenu.class).setup().get();
		idle(50);
		assertTrue(mainmenu.afterFirstLayout);
		return menu;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Menu optionsMenu(mainmenu menu) {
		// A new menu each call, filled by onCreateOptionsMenu, so titles are read from the code
		// and not from earlier clicks.
		Menu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		return options;
	}

	static void tapMenuItem(mainmenu menu, String title) {
		Menu options = optionsMenu(menu);
		// Every item with that title is clicked; an unknown title clicks nothing and fails only at
		// a later assert.
		for (int i = 0; i < options.size(); i++)
			if (options.getItem(i).getTitle().toString().equals(title))
				((RoboMenuItem) options.getItem(i)).click();
		idle(10);
	}

	static String startedActivity(mainmenu menu) {
		// getNextStartedActivity consumes the intent, so each call sees the next start; with none
		// it returns null and this line throws.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	static EditText lastInput;
	static String lastAsked;

	/** Posts a person at the input dialogs that will open: for each, the text to type and the button to press. */
	static void answer(Object... steps) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			int step, tries;
			AlertDialog answered;

			public void run() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// Only a new, showing dialog with an EditText view is answered; message boxes and
				// progress dialogs are skipped, and answered stops the same dialog from taking two
				// steps.
				if (dialog != null && dialog != answered && dialog.isShowing() && shadowOf(dialog).getView() instanceof EditText) {
					lastAsked = shadowOf(dialog).getMessage().toString();
					lastInput = (EditText) shadowOf(dialog).getView();
					lastInput.setText((String) steps[step]);
					dialog.getButton((Integer) steps[step + 1]).performClick();
					answered = dialog;
					step += 2;
				}
				// The runnable reposts itself until every pair is used, giving up after 1000 runs
				// if the dialogs never open.
				if (step < steps.length && ++tries < 1000)
					main.post(this);
			}
		});
	}

	static boolean dialogOpen() {
		return ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	static CharSequence latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void mainMenuOpensWithSixRoundedTilesTitleAndOptions() {
		mainmenu menu = start();
		ImageView[] tiles = {menu._menu1.getObject(), menu._menu2.getObject(), menu._menu3.getObject(),
				menu._menu4.getObject(), menu._menu5.getObject(), menu._menu6.getObject()};
		int size = tiles[0].getWidth(), pad = tiles[0].getLeft();
		assertTrue(size > 0);
		for (int i = 0; i < 6; i++) {
			// Two columns, three rows: tile i's left is pad + (i % 2)(pad + size), so tile 3 sits
			// at 2·pad + size; tops step one row per i / 2; one pixel of rounding is allowed.
			assertEquals(pad + (i % 2) * (pad + size), tiles[i].getLeft(), 1);
			assertEquals(tiles[0].getTop() + (i / 2) * (pad + size), tiles[i].getTop(), 1);
			Bitmap shown = ((BitmapDrawable) tiles[i].getDrawable()).getBitmap();
			// A transparent corner pixel and an opaque pixel five rows down at the middle show the
			// rounded corners.
			assertEquals(0, shown.getPixel(0, 0) >>> 24);
			assertEquals(0xFF, shown.getPixel(shown.getWidth() / 2, 5) >>> 24);
		}
		int panelHeight = ((android.view.View) tiles[0].getParent()).getHeight();
		// The grid is centred vertically: the midpoint of the first tile's top and last tile's
		// bottom lies within pad + 2 of the panel's middle.
		assertEquals(panelHeight / 2.0, (tiles[0].getTop() + tiles[5].getBottom()) / 2.0, pad + 2);
		assertEquals("Client v-1.0", menu.getTitle().toString());
		Menu options = optionsMenu(menu);
		assertEquals(3, options.size());
		assertEquals("Change PIN", options.getItem(0).getTitle().toString());
		assertEquals("Update Profile", options.getItem(1).getTitle().toString());
		assertEquals("Transaction History", options.getItem(2).getTitle().toString());
	}

	@Test
	public void unavailableTilesSaySo() {
		mainmenu menu = start();
		menu._menu1.getObject().performClick();
		assertEquals("Inbox not available at this time", latestMessage().toString());
		menu._menu4.getObject().performClick();
		assertEquals("Card Services not available at this time", latestMessage().toString());
		menu._menu6.getObject().performClick();
		assertEquals("Online Shopping Services not available at this time", latestMessage().toString());
	}

	@Test
	public void contactsProfileAndHistoryOpenTheirActivities() {
		mainmenu menu = start();
		menu._menu3.getObject().performClick();
		assertEquals(contacts.class.getName(), startedActivity(menu));
		tapMenuItem(menu, "Update Profile");
		assertEquals(profile.class.getName(), startedActivity(menu));
		tapMenuItem(menu, "Transaction History");
		assertEquals(history.class.getName(), startedActivity(menu));
	}

	@Test
	public void backClosesTheMainMenu() {
		mainmenu menu = start();
		// A full back press, down then up.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void topUpAsksForTheNumberAndOpensDingConnect() {
		mainmenu menu = start();
		// Posted before the click because the click returns only after the input dialog closes;
		// the looper runs this runnable during that wait.
		answer("5551234567", DialogResponse.POSITIVE);
		menu._menu5.getObject().performClick();
		assertEquals("Enter Cellular Number", lastAsked);
		assertEquals("5551234567", main._sysphoneno);
		assertEquals(dingconnect.class.getName(), startedActivity(menu));

		main._sysuser = "5550001111";
		// Pressing NEGATIVE with empty input uses the signed-in user's number.
		answer("", DialogResponse.NEGATIVE);
		menu._menu5.getObject().performClick();
		assertEquals("5550001111", main._sysphoneno);
		assertEquals(dingconnect.class.getName(), startedActivity(menu));

		answer("555123", DialogResponse.POSITIVE);
		menu._menu5.getObject().performClick();
		// Six digits are rejected with a toast and no activity.
		assertEquals("Invalid Cellular Number555123", ShadowToast.getTextOfLatestToast());
		// CANCEL starts nothing and keeps the earlier phone number.
		answer("5559998888", DialogResponse.CANCEL);
		menu._menu5.getObject().performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("5550001111", main._sysphoneno);
	}

	@Test
	public void changePinChecksTheCurrentAndNewPin() {
		mainmenu menu = start();
		main._syspass = "1234";
		// Two digits fail the length check at the first prompt, whose input is numeric and masked.
		answer("12", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		assertEquals("Enter current PIN", lastAsked);
		assertEquals("Invalid PIN entered\n(4 digits required)", latestMessage().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, lastInput.getInputType());
		assertTrue(lastInput.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Four digits that differ from _syspass fail without the length note.
		answer("9999", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		assertEquals("Invalid PIN entered", latestMessage().toString());
		// The current PIN passes, then a two-digit new PIN fails the length check.
		answer("1234", DialogResponse.POSITIVE, "56", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		assertEquals("Invalid PIN entered\n(4 digits required)", latestMessage().toString());
		// A new PIN equal to the current one is refused.
		answer("1234", DialogResponse.POSITIVE, "1234", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		assertEquals("Invalid PIN entered\nNEW PIN required", latestMessage().toString());

		// Cancelling the first prompt leaves no dialog open.
		answer("", DialogResponse.CANCEL);
		tapMenuItem(menu, "Change PIN");
		assertFalse(dialogOpen());
		// Cancelling the new-PIN prompt closes everything and keeps the old PIN.
		answer("1234", DialogResponse.POSITIVE, "", DialogResponse.CANCEL);
		tapMenuItem(menu, "Change PIN");
		assertEquals("Enter New PIN", lastAsked);
		assertFalse(dialogOpen());
		assertEquals("1234", main._syspass);
	}

	@Test
	public void balanceAsksTheHost() throws Exception {
		mainmenu menu = startWithHost();
		menu._menu2.getObject().performClick();
		ProgressDialog progress = processing();
		await(() -> !progress.isShowing());
		assertEquals("Your Balance is", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The host's 1234.5 is shown with two decimals.
		assertEquals("$1234.50", latestMessage().toString());

		// With a wrong PIN no message box follows, so the closed progress dialog is still the
		// latest dialog.
		main._syspass = "0000";
		menu._menu2.getObject().performClick();
		ProgressDialog refused = processing();
		await(() -> !refused.isShowing());
		assertEquals(refused, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void changePinReachesTheHostAndSavesTheNewPin() throws Exception {
		mainmenu menu = startWithHost();
		assertEquals("1234", main._syspass);
		// An account the host lacks gives an error, and neither _syspass nor the saved file
		// changes.
		main._sysuser = "5550000000";
		answer("1234", DialogResponse.POSITIVE, "5678", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		await(() -> "Invalid cellular number or PIN".equals(String.valueOf(latestMessage())));
		assertEquals("1234", main._syspass);
		assertTrue(Files.readString(config()).contains("P=1234"));

		main._sysuser = "5551234567";
		answer("1234", DialogResponse.POSITIVE, "5678", DialogResponse.POSITIVE);
		tapMenuItem(menu, "Change PIN");
		// On success the menu finishes, the new PIN is saved under P, and the host itself now
		// accepts it.
		await(menu::isFinishing);
		assertEquals("5678", main._syspass);
		Properties saved = new Properties();
		saved.load(new StringReader(Files.readString(config())));
		assertEquals("5551234567", saved.getProperty("U"));
		assertEquals("5678", saved.getProperty("P"));
		URL balance = new URL(main._hostaddress + "?FunKey=Balance&Cellular=5551234567&passWord=5678");
		assertEquals("ACK1234.5", new String(balance.openStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void noHostShowsTheError() throws Exception {
		mainmenu menu = start();
		// The port is bound and then closed, so nothing listens there and the connection fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			main._hostaddress = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		menu._menu2.getObject().performClick();
		ProgressDialog progress = processing();
		await(() -> !progress.isShowing());
		assertEquals("Error", latestMessage().toString());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("127.0.0.1"));
	}
}
