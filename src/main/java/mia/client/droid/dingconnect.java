package mia.client.droid;

/** The dingconnect activity that mainmenu starts; its screen is not part of this code. */
public class dingconnect extends android.app.Activity {
    /**
     * The class handed to StartActivity to open this activity.
     */
    public static Class<?> getObject() {
		return dingconnect.class;
	}
}
