package mia.client.droid;

/** The profile activity that mainmenu starts; its screen is not part of this code. */
public class profile extends android.app.Activity {
    /**
     * The class handed to StartActivity to open this activity.
     */
    public static Class<?> getObject() {
		return profile.class;
	}
}
