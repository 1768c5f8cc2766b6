/*
 * Runs the main menu screen: Android lifecycle calls are forwarded to a shared BA event runtime,
 * which then calls the underscore-prefixed handlers further down. onCreate builds the process-wide
 * BA once, WaitForLayout polls until the root layout has a width, and afterFirstLayout creates the
 * activity BA, runs the global initializers and raises activity_create and activity_resume.
 * activity_create lays out six image tiles in a scroll panel and adds three menu items; clicks
 * either open other screens or build a GET query sent through one shared OkHttp client. Replies
 * are streamed to a cache file, and rx_streamfinish picks its action from the reply text and the
 * static _status value.
 */
package mia.client.droid;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mainmenu extends Activity implements B4AActivity{
	/**
	 * Instance currently on screen. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reaches views through it, so they need it to be
	 * non-null.
	 */
	public static mainmenu mostCurrent;
	/**
	 * False after each onCreate and true once WaitForLayout sees a measured layout, so a late or
	 * duplicate poll does nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. It is passed as the firsttime
	 * argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate in the process and reused by later instances, so process-level
	 * state outlives any single activity.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. Null means it has not been looked up
     * yet; the lookup happens on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mainmenu.mostCurrent = this;
        // First creation in this process: build the process BA, load this class's handler subs and
        // record the display density for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "mia.client.droid", "mia.client.droid.mainmenu");
			
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mainmenu).");
				p.finish();
			}
		}
        // The runtime is marked paused until afterFirstLayout has built the views, so events do
        // not treat the activity as running too early.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the previous instance's activity BA reference; afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true; wl is also
        // passed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width, pins the layout params to the
	 * measured size, then runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mainmenu.mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so try again on the next
			// tick.
			if (mainmenu.mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured pixel size before the activity's views are
			// built on top of it.
			mainmenu.mostCurrent.layout.getLayoutParams().height = mainmenu.mostCurrent.layout.getHeight();
			mainmenu.mostCurrent.layout.getLayoutParams().width = mainmenu.mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mainmenu.mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and its wrapper, runs the process and per-activity initializers,
	 * raises activity_create with isFirst and then resume. It returns early if another instance
	 * has become current.
	 */
	private void afterFirstLayout() {
        if (this != mainmenu.mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mia.client.droid", "mia.client.droid.mainmenu");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for this fresh view tree.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell-mode path: SHELL is raised only on the first creation, and CREATE receives the
        // runtime objects before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mia.client.droid.mainmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters. _globals must run before activity_create, because _activity_create
        // calls Initialize on the wrappers that _globals allocates; otherwise _dpanel and the tile
        // fields would still be null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mainmenu) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one skips the resume
		// step.
		if (this != mainmenu.mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mainmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and above, so menu items added
        // during activity_create are rebuilt. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for it exists. Reflection
            // errors are printed, not thrown.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar go into the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so AddMenuItem("Change PIN","PIN") raises
			// "pin_click" and reaches _pin_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up button goes to activity_actionbarhomeclick. Every other item uses the default
    // handling or its own click listener.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu stays enabled whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 } 
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, so the event costs nothing without one.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" through the runtime, with the item title as the sender, and
	 * always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {			
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mainmenu.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks get the first chance at the key. After that, a keypress handler decides whether
        // the key is consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once, and the handler runs later
			// from the message queue. HandleKeyDelayed then decides whether to finish.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously. A false result falls through to the default
				// handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc is read only when this runs as a posted Runnable; runDirectly takes the code as an
	 * argument instead.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler result of true, or no result at all (null), consumes the key. False on the
			// back key finishes the activity and still returns true. False on any other key
			// returns false.
			if (res == null || res == true) {
			    return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result consumes the key; false leaves it to
			// the default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has built the wrapper, or for an instance that is
        // no longer current.
        if (_activity == null || this != mainmenu.mostCurrent)
            return;
		// Closes any open message box before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mainmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mainmenu) Pause event (activity is not paused). **");
        // isFinishing is passed as UserClosed: true when the activity is closing, false when it is
        // only going to the background.
        if (mainmenu.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the runtime is marked paused and mostCurrent is cleared, so a
        // posted ResumeMessage for this instance will do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mainmenu.mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the ResumeMessage is posted, because its run method compares
        // against it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Weak reference to the instance being resumed. run raises activity_resume only if that
      * instance is still current when the message is handled, so a stale resume is dropped.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			if (mainmenu.mostCurrent == null || mainmenu.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mainmenu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		// The result goes to the runtime first; the hook then gets only the request and result
		// codes, not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
       
	}
    private static void initializeGlobals() {
		// Raises the per-activity globals sub (_globals), which allocates this instance's view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read as parallel arrays. One activity_permissionresult
        // is raised per entry, with true when the result equals PERMISSION_GRANTED.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the "<package>.main" class by reflection. Any
            // failure is rethrown as a RuntimeException, which aborts afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Tag for the kind of request in flight ("BAL", "TOPUP"). rx_streamfinish branches on it.
 */
public static String _status = "";
/**
 * Full text of the last reply, read from the cache file.
 */
public static String _receive = "";
/**
 * The GET URL being built for the next request.
 */
public static String _transmit = "";
/**
 * One client and one request object, shared by every request on this screen; each is sent with
 * task id 1.
 */
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _host = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _request = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _dpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu6 = null;
public com.rootsoft.imageprocessing.RSImageEffects _rsie = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dbit = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdialog = null;
/**
 * Button code returned by the phone-number dialog in the top-up flow.
 */
public static int _numberchoice = 0;
/**
 * New PIN kept until a reply starting with "PIN" makes rx_streamfinish store it. _pin_click writes
 * it through mostCurrent, which is the same static field.
 */
public static String _newpin = "";
public mia.client.droid.main _main = null;
public mia.client.droid.udf _udf = null;
public mia.client.droid.starter _starter = null;
public mia.client.droid.contacts _contacts = null;
public mia.client.droid.trx _trx = null;
public mia.client.droid.profile _profile = null;
public mia.client.droid.history _history = null;
public mia.client.droid.dingconnect _dingconnect = null;
public mia.client.droid.todebitcard _todebitcard = null;
public mia.client.droid.visamastercard _visamastercard = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
double _pad = 0;
double _top = 0;
double _tilesize = 0;
_pad = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
// The tile size fits two columns and three gaps into the width. Example at 1080 px wide: pad =
// 21.6 and tile = (1080 − 64.8) / 2 = 507.6, so three rows need 4 × 21.6 + 3 × 507.6 = 1609.2 px.
_tilesize = (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-3*_pad)/(double)2;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// center the 2x3 grid vertically when it fits on screen
if (4*_pad+3*_tilesize<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
// With a 1920 px height the grid fits, so top = (1920 − 1609.2) / 2 = 155.4 and the panel is full
// height. Otherwise the inner panel is exactly the grid height, it starts at pad and it scrolls.
_top = (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(4*_pad+3*_tilesize))/(double)2;
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 }else {
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,(int) (3*_tilesize+4*_pad));
_top = _pad;
 };
mostCurrent._dpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (64),(int) (64)));
mostCurrent._dpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Each tile follows the same steps: load an asset bitmap into the shared _dbit, round its corners
// with radius 50, stretch it with FILL and add it to the panel.
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu11.png");
mostCurrent._menu1.Initialize(mostCurrent.activityBA,"Menu1");
mostCurrent._menu1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu1.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu1.getObject()),(int) (_pad),(int) (_top),(int) (_tilesize),(int) (_tilesize));
mostCurrent._menu1.BringToFront();
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu12.png");
mostCurrent._menu2.Initialize(mostCurrent.activityBA,"Menu2");
mostCurrent._menu2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu2.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
// Later tiles take their positions from earlier tiles' left and top. The layout is menu1 and menu2
// in row one, menu3 and menu4 in row two, and menu5 and menu6 in row three, so the order of
// creation matters.
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu2.getObject()),(int) (mostCurrent._menu1.getLeft()+_pad+_tilesize),mostCurrent._menu1.getTop(),(int) (_tilesize),(int) (_tilesize));
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu13.png");
mostCurrent._menu3.Initialize(mostCurrent.activityBA,"Menu3");
mostCurrent._menu3.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu3.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu3.getObject()),mostCurrent._menu1.getLeft(),(int) (mostCurrent._menu1.getTop()+_pad+_tilesize),(int) (_tilesize),(int) (_tilesize));
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu14.png");
mostCurrent._menu4.Initialize(mostCurrent.activityBA,"Menu4");
mostCurrent._menu4.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu4.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu4.getObject()),mostCurrent._menu2.getLeft(),mostCurrent._menu3.getTop(),(int) (_tilesize),(int) (_tilesize));
mostCurrent._menu4.BringToFront();
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu15.png");
mostCurrent._menu5.Initialize(mostCurrent.activityBA,"Menu5");
mostCurrent._menu5.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu5.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu5.getObject()),mostCurrent._menu1.getLeft(),(int) (mostCurrent._menu3.getTop()+_pad+_tilesize),(int) (_tilesize),(int) (_tilesize));
mostCurrent._dbit = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu16.png");
mostCurrent._menu6.Initialize(mostCurrent.activityBA,"Menu6");
mostCurrent._menu6.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._menu6.setBitmap((android.graphics.Bitmap)(mostCurrent._rsie.RoundCorner((android.graphics.Bitmap)(mostCurrent._dbit.getObject()),(float) (50))));
mostCurrent._dpanel.getPanel().AddView((android.view.View)(mostCurrent._menu6.getObject()),mostCurrent._menu2.getLeft(),mostCurrent._menu5.getTop(),(int) (_tilesize),(int) (_tilesize));
// The "host" prefix makes the client raise host_responsesuccess and host_responseerror.
_host.Initialize("host");
// These three items raise pin_click, profile_click and history_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Change PIN"),"PIN");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Update Profile"),"Profile");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Transaction History"),"History");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The title is set on every resume as the app label plus " v-" plus the version name.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
return "";
}

/**
 * Starts the top-up flow as a resumable sub with no parent. resume drives its state machine
 * through processBA.
 */
public static void  _getcel() throws Exception{
ResumableSub_GetCel rsub = new ResumableSub_GetCel(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_GetCel extends BA.ResumableSub {
public ResumableSub_GetCel(mia.client.droid.mainmenu parent) {
this.parent = parent;
}
mia.client.droid.mainmenu parent;
String _xline = "";
String _phoneno = "";
int _amount = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // each case is one step of GetCel; a return suspends or ends the sub
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_xline = "";
_phoneno = "";
_amount = 0;
mostCurrent._inputdialog.setInput("");
mostCurrent._inputdialog.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._inputdialog.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
// The fifth argument is the negative button. "USE MY NUMBER" comes back as NEGATIVE, and case 6
// then uses the stored user number.
_numberchoice = mostCurrent._inputdialog.Show("Enter Cellular Number","Number","Next","Cancel","USE MY NUMBER",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 1:
this.state = 4;
if (_numberchoice==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;

case 4:
this.state = 13;
if (_numberchoice==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 13;
_phoneno = mostCurrent._main._sysuser.trim();
if (true) break;

case 8:
this.state = 9;
_phoneno = mostCurrent._inputdialog.getInput().trim();
if (true) break;

case 9:
this.state = 12;
// A number shorter than 10 characters after trimming, for example "555123", shows a toast and ends
// the flow.
if (_phoneno.trim().length()<10) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Cellular Number"+_phoneno),anywheresoftware.b4a.keywords.Common.False);
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 14;
// Stores the chosen number for the main module and starts the other activity; this call to resume
// then returns with state 14.
mostCurrent._main._sysphoneno = _phoneno;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._dingconnect.getObject()));
return;

case 14:
this.state = 17;
// Cancel on the amount dialog ends the flow; any other button carries on to parse the amount.
if (mostCurrent._inputdialog.Show("Enter Amount to Top Up","Amount","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
return;

case 17:
this.state = 18;
// The value from udf._val is cast to int, which drops any fraction.
_amount = (int) (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._inputdialog.getInput()));
if (true) break;

case 18:
this.state = 21;
// Amounts below 1 are refused with a toast.
if (_amount<1) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Amount Entered"),anywheresoftware.b4a.keywords.Common.False);
return;

case 21:
this.state = 22;
// Builds the confirmation text from the number and the formatted amount, trimmed, for example "Top
// Up <number> for $<amount>?".
_xline = "Top Up "+_phoneno+" for $"+mostCurrent._udf._snumber(mostCurrent.activityBA,_amount,(int) (8)).trim()+"?";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_xline),BA.ObjectToCharSequence("Confirm"),"Top Up","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),mainmenu.processBA,anywheresoftware.b4a.keywords.Common.True);
// Suspends until msgbox_result fires. State 26 then reads the button code from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 22;
_result = (Integer) result[0];
if (true) break;

case 22:
this.state = 25;
// Only CANCEL aborts; any other button goes on to send the request.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Top Up Cancelled"),anywheresoftware.b4a.keywords.Common.False);
return;

case 25:
this.state = -1;
// _status "TOPUP" makes rx_streamfinish show the raw reply. Each query value passes through
// udf._httpstring before it is appended.
_status = "TOPUP";
_transmit = mostCurrent._main._hostaddress+"?FunKey=DingConnect";
_transmit = _transmit+"&Cellular="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_transmit = _transmit+"&Amount="+mostCurrent._udf._httpstring(mostCurrent.activityBA,BA.NumberToString(_amount));
_transmit = _transmit+"&PhoneNo="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_phoneno);
_request.InitializeGet(_transmit);
// 30-second timeout, with the same task id 1 that every request on this screen uses.
_request.setTimeout((int) (30000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing ..."));
if (true) break;
            }
        }
    
}
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Allocates fresh view and helper wrappers each time an activity instance is created, and resets
 * _newpin.
 */
public static String  _globals() throws Exception{
mostCurrent._dpanel = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._menu1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._rsie = new com.rootsoft.imageprocessing.RSImageEffects();
mostCurrent._dbit = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_newpin = "";
return "";
}
public static String  _history_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._history.getObject()));
return "";
}
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Hides the progress dialog that was opened when the request was sent, then shows the failure
// reason.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error"),BA.ObjectToCharSequence(_reason),processBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// Streams the reply body into "received.data.main" in the internal cache. The "Rx" prefix makes
// rx_streamfinish fire when the stream ends.
_response.GetAsynchronously(processBA,"Rx",(java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.main",anywheresoftware.b4a.keywords.Common.False).getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _menu1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inbox not available at this time"),BA.ObjectToCharSequence(""),processBA);
return "";
}
public static String  _menu2_click() throws Exception{
// Balance request. The "BAL" tag makes rx_streamfinish format the reply as an amount.
_status = "BAL";
_transmit = mostCurrent._main._hostaddress+"?FunKey=Balance";
_transmit = _transmit+"&Cellular="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (30000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing ..."));
return "";
}
public static String  _menu3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._contacts.getObject()));
return "";
}
public static String  _menu4_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Card Services not available at this time"),BA.ObjectToCharSequence(""),processBA);
return "";
}
public static String  _menu5_click() throws Exception{
// The top-up tile starts the resumable GetCel flow.
_getcel();
return "";
}
public static String  _menu6_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Online Shopping Services not available at this time"),BA.ObjectToCharSequence(""),processBA);
return "";
}
public static String  _menu7_click() throws Exception{
return "";
}
public static String  _menu8_click() throws Exception{
return "";
}
public static String  _msgme_click() throws Exception{
return "";
}
public static String  _pin_click() throws Exception{
 int _result = 0;

// Both PIN prompts use password mode with numeric input.
mostCurrent._inputdialog.setInput("");
mostCurrent._inputdialog.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._inputdialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_result = mostCurrent._inputdialog.Show("Enter current PIN","","NEXT","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
String _currentpin = mostCurrent._inputdialog.getInput().trim();
// The current PIN must be exactly 4 characters after trimming.
if (_currentpin.length()!=4) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid PIN entered"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"(4 digits required)"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
// The entry must start with the stored _syspass, or it is refused.
if (_currentpin.startsWith(mostCurrent._main._syspass)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid PIN entered"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
mostCurrent._inputdialog.setInput("");
mostCurrent._inputdialog.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._inputdialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_result = mostCurrent._inputdialog.Show("Enter New PIN","","NEXT","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
mostCurrent._newpin = mostCurrent._inputdialog.getInput().trim();
if (mostCurrent._newpin.length()!=4) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid PIN entered"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"(4 digits required)"),BA.ObjectToCharSequence(""),processBA);
 }else if(_currentpin.startsWith(mostCurrent._newpin)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid PIN entered"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"NEW PIN required"),BA.ObjectToCharSequence(""),processBA);
 }else {
// _status is not updated for this request; rx_streamfinish recognises the reply by its "PIN"
// prefix before it looks at _status.
_transmit = mostCurrent._main._hostaddress+"?FunKey=Password";
_transmit = _transmit+"&Cellular="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_transmit = _transmit+"&NewPIN="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._newpin);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (30000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing ..."));
 };
return "";
}
/**
 * Creates the process-wide client and request once, along with the empty status and buffer
 * strings.
 */
public static String  _process_globals() throws Exception{
_status = "";
_receive = "";
_transmit = "";
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_numberchoice = 0;
return "";
}
public static String  _profile_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._profile.getObject()));
return "";
}
public static String  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Reads the whole reply file. A reply starting with "PIN" takes priority over any _status value.
_receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.main");
if (_receive.startsWith("PIN")) { 
mostCurrent._main._syspass = _newpin;
// The config map is re-initialized and filled with only U (user) and P (the new PIN), then written
// to config.mia.db before the screen closes.
mostCurrent._main._dconfig.Initialize();
mostCurrent._main._dconfig.Put((Object)("U"),(Object)(mostCurrent._main._sysuser));
mostCurrent._main._dconfig.Put((Object)("P"),(Object)(mostCurrent._main._syspass));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.mia.db",mostCurrent._main._dconfig);
mostCurrent._activity.Finish();
 }else if(_status.startsWith("BAL")) { 
if (_receive.startsWith("ACK")) { 
// For "BAL", an "ACK" reply has its text after the first 3 characters parsed as a double, so
// "ACK125.5" shows "$" plus 125.5 formatted. Non-numeric text makes parseDouble throw, and a
// non-ACK reply shows nothing.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("$"+mostCurrent._udf._snumber(mostCurrent.activityBA,Double.parseDouble(_receive.substring((int) (3))),(int) (10)).trim()),BA.ObjectToCharSequence("Your Balance is"),processBA);
 };
 }else if(_status.startsWith("XFER")) { 
if (_receive.startsWith("ACK")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer Complete!"),BA.ObjectToCharSequence(""),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence(""),processBA);
 };
 }else if(_status.startsWith("ALIV")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence(""),processBA);
 }else if(_status.startsWith("TOPUP")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence(""),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence(""),processBA);
 };
return "";
}
}
