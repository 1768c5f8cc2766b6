/*
 * Loads process-wide settings once: the host address from a string resource and, when
 * config.mia.db exists in internal storage, the saved user and PIN under keys U and P.
 * initializeProcessGlobals runs this class's loader, then mainmenu's, and its flag makes each
 * later call return at once.
 */
package mia.client.droid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main {
    static boolean processGlobalsRun = false;

    public static void initializeProcessGlobals() {
        if (processGlobalsRun)
            return;
        // The flag is set before the loaders run, so if one throws, later calls still skip them
        // and keep what was set before the failure.
        processGlobalsRun = true;
        try {
            main._process_globals();
            mainmenu._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String _hostaddress = "";
public static String _sysuser = "";
public static String _syspass = "";
public static String _sysphoneno = "";
public static anywheresoftware.b4a.objects.collections.Map _dconfig = null;
public static String  _process_globals() throws Exception{
_hostaddress = BA.applicationContext.getString(R.string.host_address);
_sysuser = "";
_syspass = "";
_sysphoneno = "";
_dconfig = new anywheresoftware.b4a.objects.collections.Map();
// Without the file, user and PIN stay empty and _dconfig stays this empty map; the phone number is
// never read from it.
if (Common.File.Exists(Common.File.getDirInternal(),"config.mia.db")) {
_dconfig = Common.File.ReadMap(Common.File.getDirInternal(),"config.mia.db");
_sysuser = BA.ObjectToString(_dconfig.Get((Object)("U")));
_syspass = BA.ObjectToString(_dconfig.Get((Object)("P")));
 };
return "";
}
}
