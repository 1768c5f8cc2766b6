// Stand-in for B4A's OkHttp wrapper library (not served by any registry), with the members that mainmenu calls.
package anywheresoftware.b4h.okhttp;

import java.io.OutputStream;

import anywheresoftware.b4a.BA;

public class OkHttpClientWrapper {
	public void Initialize(String eventName) {
	}

	public void Execute(BA ba, OkHttpRequest request, int taskId) {
		throw new UnsupportedOperationException("Execute");
	}

	public static class OkHttpRequest {
		public void InitializeGet(String url) {
		}

		public void setTimeout(int timeoutMs) {
		}
	}

	public static class OkHttpResponse {
		public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean closeWhenDone, int taskId) {
		}
	}
}
