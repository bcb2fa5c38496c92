/*
 * Stands in for a fingerprint manager that never reports usable hardware. from() builds a new
 * instance with no state, both queries return false, and both authenticate variants return at once
 * without touching the cancel signal, handler or callback, so no AuthenticationCallback method is
 * called from here. CryptoObject carries the one crypto primitive an authentication would be bound
 * to, and AuthenticationResult wraps that CryptoObject for a success callback.
 */
package app.fingerprint;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.RestrictTo;
import androidx.core.os.g_2;

import app.annotations2.b0_2;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class FingerprintManagerCompat {

    /**
     * Each call returns a new instance; nothing is cached and the context is not kept.
     */
    public static FingerprintManagerCompat from(Context context) {

        return new FingerprintManagerCompat();
    }

    @b0_2("android.permission.USE_FINGERPRINT")
    public boolean hasEnrolledFingerprints() {

        return false;
    }

    @b0_2("android.permission.USE_FINGERPRINT")
    public boolean isHardwareDetected() {

        return false;
    }

    @b0_2("android.permission.USE_FINGERPRINT")
    public void authenticate(
            CryptoObject crypto,
            int flags,
            CancellationSignal cancel,
            AuthenticationCallback callback,
            Handler handler
    ) {
    }

    @Deprecated
    @b0_2("android.permission.USE_FINGERPRINT")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void authenticateCompat(
            CryptoObject crypto,
            int flags,
            g_2 cancel,
            AuthenticationCallback callback,
            Handler handler
    ) {
    }

    /**
     * Each constructor sets exactly one of the three fields and leaves the other two null, so a
     * caller tells which kind it holds by finding the getter that returns non-null.
     */
    public static class CryptoObject {

        public final Signature signature;

        public final Cipher cipher;

        public final Mac mac;

        public CryptoObject(Signature signature) {

            this.signature = signature;

            cipher = null;

            this.mac = null;
        }

        public CryptoObject(Cipher cipher) {

            this.cipher = cipher;

            this.signature = null;

            this.mac = null;
        }

        public CryptoObject(Mac mac) {

            this.mac = mac;

            this.cipher = null;

            this.signature = null;
        }

        public Signature getSignature() {

            return signature;
        }

        public Cipher getCipher() {

            return cipher;
        }

        public Mac getMac() {

            return mac;
        }

    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it cares about.
     */
    public static abstract class AuthenticationCallback {

        public void onAuthenticationError(

                int errMsgId,
                CharSequence errorString

        ) {}

        public void onAuthenticationHelp(

                int helpMsgId,
                CharSequence helpString

        ) {}

        public void onAuthenticationSucceeded(

                    AuthenticationResult result

        ) {}

        public void onAuthenticationFailed() {}

    } public static final class AuthenticationResult {

        /**
         * Stored as given, with no null check, and returned unchanged by getCryptoObject.
         */
        public final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject crypto) {

            cryptoObject = crypto;
        }

        public CryptoObject getCryptoObject() {

            return cryptoObject;
        }

    }

}
