/*
 * Shows short on-screen messages from any thread. Each call starts a new thread that posts the
 * work to the main looper's handler. There one shared Toast is cancelled and refilled, or created
 * on first use. The synObj lock guards that shared toast, so a newer message replaces the one
 * still showing.
 */
package Fish.Tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	static Handler handler = new Handler(Looper.getMainLooper());
	private static ToastUtil instance = new ToastUtil();
	static Toast toast = null;
	static Object synObj = new Object();

	/**
	 * Uses duration 0 (Toast.LENGTH_SHORT) and returns the single shared instance.
	 */
	public static ToastUtil showMessage(final Context act, final String msg) {
		showMessage(act, msg, 0);
		return instance;
	}

	public static void showMessage(final Context act, final int msg) {
		showMessage(act, msg, 0);
	}

	public static void showMessage(final Context act, final String msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.cancel();
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								toast = Toast.makeText(act, msg, len);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	public static void showMessage(final Context act, final int msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.cancel();
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								// With an int message, makeText treats the value as a string
								// resource id.
								toast = Toast.makeText(act, msg, len);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}
}
