package com.dratera.lib.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dratera.android.blog.AppServers;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HttpTask against a local server: the request reaches the task's URL with its params, the
 * ZHResponse envelope comes back typed on the main thread, and errors (envelope status, HTTP
 * status) reach the callback as Failture.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	/** What the server got: path, content type, body. */
	static class Seen {
		String path;
		String contentType;
		byte[] body;
	}

	private HttpServer server;
	private final List<Seen> seen = new ArrayList<Seen>();
	private volatile int status = 200;
	private volatile String reply = "";
	private String base;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Seen s = new Seen();
			s.path = exchange.getRequestURI().toString();
			s.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			s.body = readAll(exchange.getRequestBody());
			synchronized (seen) {
				seen.add(s);
			}
			byte[] out = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/capi/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	public static class Item {
		public String name;
		public int count;
	}

	/** Records what the callback hears, and on which thread. */
	static class Recorder<S> extends TaskCallback<S, Failture, Object> {
		final CountDownLatch done = new CountDownLatch(1);
		S success;
		Failture failure;
		boolean onMainThread;

		@Override
		public void onSuccess(S content) {
			success = content;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFailure(Failture f) {
			failure = f;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			done.countDown();
		}
	}

	/** A task the way the app writes them: a path, params by put, the envelope checked. */
	class ItemTask extends HttpTask<Item, Failture, Object> {
		final String path;
		final RequestParams extra;

		ItemTask(String path, RequestParams extra, TaskCallback<Item, Failture, Object> cb) {
			super(RuntimeEnvironment.getApplication(), cb, true);
			this.path = path;
			this.extra = extra;
		}

		@Override
		public void execute() {
			RequestParams params = extra;
			params = put(params, "uid", 42L);
			params = put(params, "name", "张三");
			params = put(params, "skipped", (String) null);
			params = forcePut(params, "cblock", -1);
			post(params, null);
		}

		@Override
		protected String getPartureUrl() {
			return path;
		}

		@Override
		protected String getUrl() {
			return base + getPartureUrl();
		}

		@Override
		protected RequestParams applyCommonParams(RequestParams params) {
			params = super.applyCommonParams(params);
			params.put("device_id", "dev-1");
			return params;
		}

		@Override
		protected Item handleStringProxy(String content) throws Exception {
			ZHResponse<Item> res = GsonHelper.GetCommonGson().fromJson(content, getDeserializeType());
			if (res.status_code > 0) {
				throw new ZHException(res.status_code, res.warning_code, res.status_desc);
			}
			return res.data;
		}

		@Override
		protected Failture handleFailureMessageInBackGround(Throwable e, String body) {
			return new Failture(body, e);
		}
	}

	private static <S> void await(Recorder<S> rec) throws Exception {
		AppServers.waitFor(() -> rec.done.getCount() == 0);
	}

	@Test
	public void postsFormToTaskUrlAndDeliversTypedEnvelopeDataOnMainThread() throws Exception {
		Type t = new ItemTask("x", null, null).getDeserializeType();
		assertEquals(new TypeToken<ZHResponse<Item>>() {
		}.getType(), t);

		reply = "{\"status_code\":0,\"status_desc\":\"\",\"data\":{\"name\":\"会议\",\"count\":3}}";
		Recorder<Item> rec = new Recorder<Item>();
		TaskManager.addTask(new ItemTask("feed/newest.json", null, rec), RuntimeEnvironment.getApplication());
		await(rec);

		assertNull(rec.failure);
		assertEquals("会议", rec.success.name);
		assertEquals(3, rec.success.count);
		assertTrue(rec.onMainThread);
		assertEquals(0, TaskManager.runningCount());

		Seen s = seen.get(0);
		assertEquals("/capi/feed/newest.json", s.path);
		assertTrue(s.contentType.startsWith("application/x-www-form-urlencoded"));
		String form = java.net.URLDecoder.decode(new String(s.body, "UTF-8"), "UTF-8");
		assertTrue(form, form.contains("uid=42"));
		assertTrue(form, form.contains("name=张三"));
		assertTrue(form, form.contains("cblock=-1"));
		assertTrue(form, form.contains("device_id=dev-1"));
		assertTrue(form, !form.contains("skipped"));
	}

	@Test
	public void envelopeStatusAndHttpErrorsReachCallbackAsFailture() throws Exception {
		reply = "{\"status_code\":2001,\"status_desc\":\"token expired\",\"data\":null}";
		Recorder<Item> rec = new Recorder<Item>();
		new ItemTask("user/info.json", null, rec).execute();
		await(rec);
		assertNull(rec.success);
		ZHException ze = (ZHException) rec.failure.getException();
		assertEquals(2001, ze.status_code);
		assertEquals("token expired", ze.desc);
		assertTrue(rec.onMainThread);

		status = 500;
		reply = "server broke";
		Recorder<Item> rec2 = new Recorder<Item>();
		new ItemTask("user/info.json", null, rec2).execute();
		await(rec2);
		assertNull(rec2.success);
		assertEquals(500, ((HttpResponseException) rec2.failure.getException()).getStatusCode());
		assertEquals("server broke", rec2.failure.getContent());
	}

	@Test
	public void fileRangeGoesAsMultipartPart() throws Exception {
		File f = File.createTempFile("upload", ".bin");
		f.deleteOnExit();
		OutputStream out = new FileOutputStream(f);
		for (int i = 0; i < 100; i++) {
			out.write(i);
		}
		out.close();
		RequestParams params = new RequestParams();
		params.put("file", f, 10, 5);

		reply = "{\"status_code\":0,\"data\":{\"name\":\"ok\",\"count\":1}}";
		Recorder<Item> rec = new Recorder<Item>();
		new ItemTask("m_file/upload", params, rec).execute();
		await(rec);
		assertEquals("ok", rec.success.name);

		Seen s = seen.get(0);
		assertTrue(s.contentType, s.contentType.startsWith("multipart/form-data; boundary="));
		String body = new String(s.body, "ISO-8859-1");
		String fileHead = "filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
		int at = body.indexOf(fileHead);
		assertTrue(body, at > 0);
		String part = body.substring(at + fileHead.length(), at + fileHead.length() + 7);
		assertEquals("\n\u000b\u000c\r\u000e\r\n", part);
		assertTrue(body.contains("name=\"uid\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n42\r\n"));
	}
}
