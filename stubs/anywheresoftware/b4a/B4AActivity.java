// Stand-in for B4A's runtime interface B4AActivity (not served by any registry).
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
