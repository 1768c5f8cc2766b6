package mia.client.droid;

/** The history activity that mainmenu starts; its screen is not part of this code. */
public class history extends android.app.Activity {
    /**
     * The class handed to StartActivity to open this activity.
     */
    public static Class<?> getObject() {
		return history.class;
	}
}
