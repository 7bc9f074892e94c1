package com.dordator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordator.network.RequestManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port, points the app at it, and waits for answers that
 * arrive on the main looper.
 */
public final class AppHarness {

	public static final Path DATA = Paths.get("stubs/server/data");

	private AppHarness() {
	}

	/** A data folder whose configuration has the given keys changed, in pairs of key and value. */
	public static Path configWith(Object... keysAndValues) throws Exception {
		JSONObject config = new JSONObject(Files.readString(DATA.resolve("config.json")));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			config.getJSONObject("BIIP").put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		Path data = Files.createTempDirectory("config");
		Files.writeString(data.resolve("config.json"), config.toString());
		return data;
	}

	public static BackendServer startServer(Path data) throws Exception {
		BackendServer server = BackendServer.start(0, data);
		System.setProperty(RequestManager.SERVER_PROPERTY, server.url());
		return server;
	}

	/** Stops the server and points the app back at its default address. */
	public static void stopServer(BackendServer server) {
		server.stop();
		System.clearProperty(RequestManager.SERVER_PROPERTY);
	}

	/** Runs the main looper, its clock going on, until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
