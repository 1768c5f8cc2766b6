// Stand-in for B4A's runtime class ViewWrapper (not served by any registry): a view that raises <event>_click when tapped.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected abstract T createView(Context context);

	public void Initialize(final BA ba, String eventName) {
		T view = createView(ba.context);
		view.setId(++lastId);
		final String event = eventName.toLowerCase(BA.cul) + "_click";
		view.setOnClickListener(v -> ba.raiseEvent(v, event));
		setObject(view);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public int getLeft() {
		return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
	}

	public int getTop() {
		return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
	}

	public void BringToFront() {
		getObject().bringToFront();
	}
}
