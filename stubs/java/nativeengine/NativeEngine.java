/*
 * Stand-in for the game's native engine, which is not in the code. The Java side's `native` methods are its
 * callbacks: under Robolectric (which instruments com.solsatra, see src/test/resources/robolectric.properties)
 * each arrives at a shadow in this package, which hands it here. A run or a test reads what arrived; a native
 * that returns a value returns the type's empty value, so nothing it gives passes a check (no signing key).
 */
package nativeengine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeEngine {
    private static final List<String> received = new ArrayList<>();

    private NativeEngine() {
    }

    /** A callback from Java: its class and method, then its arguments. */
    public static synchronized void receive(String callback, Object... args) {
        String line = callback + Arrays.deepToString(args);
        received.add(line);
        System.out.println("engine <- " + line);
    }

    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public static synchronized void clear() {
        received.clear();
    }
}
