/* Part of the native engine's stand-in (see NativeEngine): the legal library's native callback. */
package nativeengine;

import com.solsatra.legal.Legal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Legal.class)
public class ShadowLegal {
    @Implementation
    protected static void NativeSetClassLoader(Object classLoader) {
        NativeEngine.receive("Legal.NativeSetClassLoader", classLoader.getClass().getSimpleName());
    }
}
