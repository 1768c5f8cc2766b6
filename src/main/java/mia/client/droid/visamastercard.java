package mia.client.droid;

/** A module that mainmenu names only as a field type. */
public class visamastercard {
}
