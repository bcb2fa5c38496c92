/*
 * Converts encoded bytes to X.509 certificate objects, lists the trusted root authorities in the
 * Android CA key store, and turns that list into a text report with one line per certificate.
 * getRootCertificatesAsString builds on getRootCertificates. getX509CertificateData takes the
 * encoded bytes out of an SslCertificate by a route that depends on the platform level. Failures
 * return null or a partial list instead of throwing.
 */
package com.xiaomi.jr.http.certificate;

import android.annotation.SuppressLint;
import android.net.http.SslCertificate;
import android.os.Build;

import com.xiaomi.jr.common.utils.HashUtils;
import com.xiaomi.jr.common.utils.MifiLog;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CertificateUtils {
    private static final String TYPE_X509 = "X.509";
    private static final String TYPE_ANDROID_CA_STORE = "AndroidCAStore";

    /**
     * Shared formatter giving zero-padded year-month-day text for the validity range; the lint
     * suppression covers its implicit default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat YMD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns null both for null input and for bytes the X.509 factory cannot parse, so callers
     * must null-check rather than catch.
     */
    public static Certificate generateX509Certificate(byte[] certificateData) {
        if (certificateData == null) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance(TYPE_X509);
            return factory.generateCertificate(new ByteArrayInputStream(certificateData));
        } catch (CertificateException e) {
            return null;
        }
    }

    public static List<X509Certificate> getRootCertificates() {
        List<X509Certificate> result = new ArrayList<>();
        try {
            KeyStore keyStore = KeyStore.getInstance(TYPE_ANDROID_CA_STORE);
            // The CA store must be loaded before its aliases can be read, and it takes no input
            // stream.
            keyStore.load(null);
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                if (cert != null) {
                    result.add(cert);
                }
            }
        } catch (Exception e) {
            // Any failure stops the scan here and the certificates gathered so far are still
            // returned, never null; this includes an entry that fails the X509Certificate cast.
            MifiLog.e("Error retrieving root certificates", e);
        }
        return result;
    }

    public static String getRootCertificatesAsString() {
        StringBuilder builder = new StringBuilder();
        List<X509Certificate> certificates = getRootCertificates();
        for (X509Certificate certificate : certificates) {
            // Stays null if encoding fails, and that null is still passed to HashUtils.makeSha1.
            byte[] certData = null;
            try {
                certData = certificate.getEncoded();
            } catch (Exception ignore) {
            }

            // Subject, Issuer, Validity
            builder.append("Subject: ").append(certificate.getSubjectDN());
            builder.append(", Issuer: ").append(certificate.getIssuerDN());
            // Validity joins notBefore and notAfter with a hyphen; the serial is written in base
            // 16, so serial 255 appears as ff.
            builder.append(", Validity: ").append(
                    YMD_DATE_FORMAT.format(certificate.getNotBefore()) + " - " +
                            YMD_DATE_FORMAT.format(certificate.getNotAfter()));

            // SerialNumber, SHA1
            builder.append(", Serial: ").append(certificate.getSerialNumber().toString(16));
            builder.append(", SHA1: ").append(HashUtils.makeSha1(certData));
            builder.append("\n");
        }

        return builder.toString();
    }

    public static byte[] getX509CertificateData(SslCertificate sslCertificate) {
        // From Android Q the certificate object is read directly, and null comes back when it is
        // absent or its encoding throws. Earlier levels return null if the saved bundle lacks the
        // entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            java.security.cert.Certificate x509Certificate = sslCertificate.getX509Certificate();
            if (x509Certificate != null) {
                try {
                    return x509Certificate.getEncoded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            // Older platforms: read the encoded certificate from the saved state bundle.
            return SslCertificate.saveState(sslCertificate).getByteArray("x509-certificate");
        }
    }

}
