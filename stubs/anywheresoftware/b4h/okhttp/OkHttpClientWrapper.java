// Stand-in for B4A's OkHttp wrapper library (not served by any registry), with the members that mainmenu calls;
// it hands the calls on to OkHttp and raises the wrapper's events on the main thread.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private OkHttpClient client;
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		client = new OkHttpClient();
	}

	/** Runs the request in the background; raises <event>_responsesuccess on a 2xx answer, else <event>_responseerror. */
	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		OkHttpClient timed = client.newBuilder().callTimeout(request.timeoutMs, TimeUnit.MILLISECONDS).build();
		timed.newCall(request.builder.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responseerror", false,
						new Object[] {new OkHttpResponse(null), e.getMessage(), -1, taskId});
			}

			public void onResponse(Call call, Response response) {
				OkHttpResponse wrapper = new OkHttpResponse(response);
				if (response.isSuccessful())
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responsesuccess", false, new Object[] {wrapper, taskId});
				else {
					response.close();
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responseerror", false,
							new Object[] {wrapper, response.message(), response.code(), taskId});
				}
			}
		});
	}

	public static class OkHttpRequest {
		private Request.Builder builder;
		/**
		 * Left at 0 when never set, which OkHttp takes as no call timeout, unlike B4A, whose
		 * default is 30 seconds.
		 */
		private int timeoutMs;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url).get();
		}

		public void setTimeout(int timeoutMs) {
			this.timeoutMs = timeoutMs;
		}
	}

	public static class OkHttpResponse {
		private final Response response;

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** Copies the body into out in the background, then raises <eventName>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeWhenDone, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(() -> {
				boolean success = true;
				try (InputStream in = response.body().byteStream()) {
					in.transferTo(out);
					if (closeWhenDone)
						out.close();
				} catch (IOException e) {
					success = false;
				}
				response.close();
				ba.raiseEventFromDifferentThread(this, null, 0, event, false, new Object[] {success, taskId});
			}).start();
		}
	}
}
