/*
 * One process-wide instance is made and started by the first get(); its daemon thread accepts
 * connections one at a time, reads a single command line, answers and closes. The window registry
 * is shared between the UI thread, which adds and removes, and the server thread, which reads, so
 * every access locks it. Clients name a window by the hex identity hash of its decor view. Reading
 * views is posted to the main thread while the server thread waits on a latch.
 */
package com.dratera.lib.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Debug view server (used only outside release builds): listens on localhost:4939 and answers
 * the hierarchy-viewer commands LIST (the registered windows) and DUMP &lt;hash&gt; (the view tree
 * of one window, one view per line, indented by depth). Activities add their window when their
 * content is set and remove it when destroyed.
 */
public class ViewServer implements Runnable {

	private static final String TAG = "ViewServer";
	private static final int PORT = 4939;

	private static ViewServer server;

	/**
	 * Insertion order keeps the LIST output in registration order; keying by decor view means
	 * adding the same activity again only replaces its name.
	 */
	private final Map<View, String> windows = new LinkedHashMap<View, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ServerSocket socket;
	private Thread thread;

	private ViewServer() {
	}

	/**
	 * Synchronized so two callers cannot create and start two servers; later calls return the same
	 * instance.
	 */
	public static synchronized ViewServer get(Activity activity) {
		if (server == null) {
			server = new ViewServer();
			server.start();
		}
		return server;
	}

	public void addWindow(Activity activity) {
		View root = activity.getWindow().getDecorView();
		String name = activity.getTitle() != null ? activity.getTitle().toString() : "";
		// A null or empty title falls back to the activity's class name.
		if (name.length() == 0) {
			name = activity.getClass().getName();
		}
		synchronized (windows) {
			windows.put(root, name);
		}
	}

	public void removeWindow(Activity activity) {
		synchronized (windows) {
			windows.remove(activity.getWindow().getDecorView());
		}
	}

	private void start() {
		thread = new Thread(this, TAG);
		// As a daemon, the thread does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		try {
			socket = new ServerSocket(PORT, 10, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			Log.w(TAG, "cannot listen on " + PORT, e);
			return;
		}
		// Clients are served one after another; an I/O error on one connection is logged and the
		// loop accepts the next.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Socket client = socket.accept();
				try {
					serve(client);
				} finally {
					// Closed in finally so a failed serve still releases the client socket.
					client.close();
				}
			} catch (IOException e) {
				Log.w(TAG, "connection failed", e);
			}
		}
	}

	private void serve(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()), 1024);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
		// Only the first line is read; null means the client closed without sending anything.
		String request = in.readLine();
		if (request == null) {
			return;
		}
		String command = request.trim();
		String parameter = "";
		// The command splits at the first space: "DUMP 1a2b3c" gives command "DUMP" and parameter
		// "1a2b3c"; without a space the parameter stays "".
		int space = command.indexOf(' ');
		if (space > 0) {
			parameter = command.substring(space + 1).trim();
			command = command.substring(0, space);
		}
		if ("LIST".equalsIgnoreCase(command)) {
			synchronized (windows) {
				for (Map.Entry<View, String> e : windows.entrySet()) {
					out.write(Integer.toHexString(System.identityHashCode(e.getKey())) + " "
							+ e.getValue());
					out.newLine();
				}
			}
			out.write("DONE.");
			out.newLine();
		} else if ("DUMP".equalsIgnoreCase(command)) {
			View root = findWindow(parameter);
			// An unknown hash still gets "DONE.", just with no tree before it.
			if (root != null) {
				out.write(dumpOnMainThread(root));
			}
			out.write("DONE.");
			out.newLine();
		} else {
			// Unknown commands get no "DONE." line.
			out.write("UNKNOWN " + command);
			out.newLine();
		}
		out.flush();
	}

	private View findWindow(String hash) {
		synchronized (windows) {
			for (View v : windows.keySet()) {
				// The hash is compared as the same lower-case hex string LIST prints, so the
				// client must send it exactly as listed.
				if (Integer.toHexString(System.identityHashCode(v)).equals(hash)) {
					return v;
				}
			}
		}
		return null;
	}

	private String dumpOnMainThread(final View root) {
		final StringBuilder sb = new StringBuilder();
		final CountDownLatch done = new CountDownLatch(1);
		// View fields are read on the main thread, so the walk is posted there.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dump(root, 0, sb);
				done.countDown();
			}
		});
		try {
			// Waits at most 5 seconds, then returns whatever the dump has appended by then.
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the accept loop's isInterrupted check can see it.
			Thread.currentThread().interrupt();
		}
		// Both this read and the appends in dump lock sb, so the two threads never touch it at
		// once.
		synchronized (sb) {
			return sb.toString();
		}
	}

	private static void dump(View view, int depth, StringBuilder sb) {
		synchronized (sb) {
			// One space per level: the root has none, its children one, their children two.
			for (int i = 0; i < depth; i++) {
				sb.append(' ');
			}
			sb.append(view.getClass().getName()).append('@')
					.append(Integer.toHexString(System.identityHashCode(view)))
					.append(" id=").append(view.getId())
					.append(" visibility=").append(view.getVisibility())
					.append(" frame=").append(view.getLeft()).append(',').append(view.getTop())
					.append(',').append(view.getWidth()).append('x').append(view.getHeight())
					.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child index order, so each view's subtree directly follows its own
			// line.
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), depth + 1, sb);
			}
		}
	}
}
