package mia.client.droid;

/** The contacts activity that mainmenu starts; its screen is not part of this code. */
public class contacts extends android.app.Activity {
    /**
     * The class handed to StartActivity to open this activity.
     */
    public static Class<?> getObject() {
		return contacts.class;
	}
}
