package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in helper shared by the ad stand-ins in stubs/: they answer on the main looper a moment
 * later, as a network would, so a reload chain advances one step per delay and never runs on inside
 * one looper idle.
 */
public final class Later {

    public static final long DELAY_MS = 100;

    private Later() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY_MS);
    }

    public static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }
}
