/* Part of the native engine's stand-in (see NativeEngine): SignatureVerifier's natives. No key is made. */
package nativeengine;

import java.security.PublicKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.ANMP.GloftPOHM.iab.SignatureVerifier")
public class ShadowSignatureVerifier {
    @Implementation
    protected static PublicKey gk(String key) {
        NativeEngine.receive("SignatureVerifier.gk", key);
        return null;
    }

    @Implementation
    protected static long gn() {
        NativeEngine.receive("SignatureVerifier.gn");
        return 0;
    }

    @Implementation
    protected static boolean in(long n) {
        NativeEngine.receive("SignatureVerifier.in", n);
        return false;
    }

    @Implementation
    protected static void rn(long n) {
        NativeEngine.receive("SignatureVerifier.rn", n);
    }
}
