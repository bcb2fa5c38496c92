package app.mail.imap;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import ssl.SocketHardener;
import ssl.SslContextFactory;

import io.BufferedLineReader;

import org.apache.commons.net.imap.IMAPClient;
import org.apache.commons.net.imap.IMAPCommand;

/**
 * Client for interacting with an IMAP server using SSL.
 */
public class ImapSslClient extends IMAPClient {

    /**
     * The default port for IMAP over TLS/SSL (imaps).
     */
    public static final int IMAPS_PORT = 993;

    /**
     * The "TLS" protocol
     */
    public static final String PROTOCOL_TLS = "TLS";

    public final String host;
    public final boolean implicitTls;
    public SSLContext sslContext;
    public KeyManager keyManager;
    public TrustManager trustManager;
    public HostnameVerifier hostnameVerifier;
    public boolean enableSni;
    public String[] protocols;
    public String[] cipherSuites;

    /**
     * Constructor.
     * <p>
     * Uses the "TLS" SSL context protocol and does not use implicit TLS.
     */
    public ImapSslClient() {
        // Uses the TLS protocol name and no implicit TLS, so encryption starts only through
        // startTls().
        this(PROTOCOL_TLS, false);
    }

    private KeyManager getKeyManager() {
        return keyManager;
    }

    /**
     * Sends STARTTLS and, if the server accepts it, upgrades the connection to SSL.
     *
     * @return true if the connection was upgraded
     * @throws SSLException trouble doing secure socket stuff
     * @throws IOException  IO problem
     */
    public boolean startTls() throws SSLException, IOException {
        // Upgrades only when the result is 0. Otherwise the connection stays plain and false is
        // returned.
        if (j0(IMAPCommand.getCommand(IMAPCommand.STARTTLS)) == 0) {
            upgradeToSsl();
            return true;
        }
        return false;
    }

    /**
     * @return the enabled cipher suites of the SSL socket, or null if the socket is not an SSL socket.
     */
    public String[] getEnabledCipherSuites2() {
        if (e instanceof SSLSocket) {
            return ((SSLSocket) e).getEnabledCipherSuites();
        }
        return null;
    }

    /**
     * @return the enabled protocols of the SSL socket, or null if the socket is not an SSL socket.
     */
    public String[] getEnabledProtocols2() {
        if (e instanceof SSLSocket) {
            return ((SSLSocket) e).getEnabledProtocols();
        }
        return null;
    }

    /**
     * @return the hostname verifier
     * @see #setHostnameVerifier(HostnameVerifier)
     */
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * @return the trust manager
     * @see #setTrustManager(TrustManager)
     */
    public TrustManager getTrustManager() {
        return trustManager;
    }

    public final void initSslContext() throws IOException {
        if (sslContext == null) {
            // Built once, lazily. Key and trust managers only matter if they are set before the
            // first upgrade and no SSLContext was passed in.
            sslContext = SslContextFactory.createSslContext(host, getKeyManager(), getTrustManager());
        }
    }

    /**
     * @return whether to enable TLS SNI
     * @see #setEnableSni(boolean)
     */
    public boolean isEnableSni() {
        return enableSni;
    }

    /**
     * Called from startTls() and from b() when implicitTls is set.
     */
    public final void upgradeToSsl() throws IOException {
        initSslContext();
        final SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        // Prefers f and falls back to C().getHostAddress(). The hostname verifier below checks
        // this same value.
        final String host2 = f != null ? f : C().getHostAddress();
        final int port = D();
        // Layers TLS over the existing socket e. With autoClose true, closing the SSL socket also
        // closes e.
        final SSLSocket newSocket = (SSLSocket) socketFactory.createSocket(e, host2, port, true);
        newSocket.setEnableSessionCreation(true);
        // The client side starts the handshake, so client mode is required.
        newSocket.setUseClientMode(true);

        if (enableSni) {
            SocketHardener.enableSni(newSocket);
        }

        // A null array keeps the socket's default protocols. The same holds for cipher suites
        // below.
        if (protocols != null) {
            newSocket.setEnabledProtocols(protocols);
        }
        if (cipherSuites != null) {
            newSocket.setEnabledCipherSuites(cipherSuites);
        }
        // The handshake runs before any field is replaced. If it fails, e and the streams still
        // refer to the plain connection.
        newSocket.startHandshake();
        e = newSocket;
        h = newSocket.getInputStream();
        i = newSocket.getOutputStream();
        // ISO-8859-1 maps each byte to exactly one char, so protocol bytes pass through the reader
        // and writer unchanged.
        w = new BufferedLineReader(new InputStreamReader(h, "ISO-8859-1"));
        v = new BufferedWriter(new OutputStreamWriter(i, "ISO-8859-1"));
        // With no verifier set, this method makes no hostname check.
        if (hostnameVerifier != null) {
            if (!hostnameVerifier.verify(host2, newSocket.getSession())) {
                throw new SSLHandshakeException("Hostname doesn't match certificate");
            }
        }
    }

    /**
     * Sets the {@code String[]} of enabled cipher suites to be used when creating an SSL/TLS connection.
     * <p>
     * Overrides the default value which comes from {@link SSLSocket#getEnabledCipherSuites}.
     *
     * @param cipherSuites Cipher Suites to enable
     * @see SSLSocket#setEnabledCipherSuites
     */
    public void setCipherSuites(final String[] cipherSuites) {
        // The array is copied, so later changes to the caller's array have no effect. A null
        // argument throws NullPointerException.
        this.cipherSuites = cipherSuites.clone();
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException upon I/O exception
     */
    @Override
    public void b() throws IOException {
        // The upgrade runs before super.b(), so the base call sees the SSL socket and streams.
        if (implicitTls) {
            upgradeToSsl();
        }
        super.b();
    }

    /**
     * Sets the {@code String[]} of enabled {@code SSLSocket} protocols to be used when creating an SSL/TLS connection.
     * <p>
     * Overrides the default value which comes from {@link SSLSocket#getEnabledProtocols}.
     *
     * @param protocols Protocol versions to enable
     * @see SSLSocket#setEnabledProtocols
     */
    public void setProtocols(final String[] protocols) {
        // The array is copied, so later changes to the caller's array have no effect. A null
        // argument throws NullPointerException.
        this.protocols = protocols.clone();
    }

    /**
     * Whether to enable SNI (Server Name Indication) TLS extension on the socket.
     *
     * @param enableSni whether to enable the SNI extension on the socket.
     */
    public void setEnableSni(final boolean enableSni) {
        this.enableSni = enableSni;
    }

    /**
     * @param hostnameVerifier the new hostnameVerifier to use
     * @see #getHostnameVerifier()
     */
    public void setHostnameVerifier(final HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    /**
     * @param keyManager the new keyManager to use
     */
    public void setKeyManager(final KeyManager keyManager) {
        this.keyManager = keyManager;
    }

    /**
     * @param trustManager the new trustManager to use
     * @see #getTrustManager()
     */
    public void setTrustManager(final TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    /**
     * Constructor.
     *
     * @param implicitTls Set to true for the "imaps" method.
     */
    public ImapSslClient(boolean implicitTls) {
        this(PROTOCOL_TLS, implicitTls);
    }

    /**
     * Constructor using an explicit SSL context.
     *
     * @param sslContext the SSLContext to use
     */
    public ImapSslClient(SSLContext sslContext) {
        this(false, sslContext);
    }

    /**
     * Constructor.
     * <p>
     * Does not use Implicit TLS.
     *
     * @param host The SSL context protocol.
     */
    public ImapSslClient(String host) {
        this(host, false);
    }

    /**
     * Constructor.
     *
     * @param host        The SSL context protocol.
     * @param implicitTls Set to true for the "imaps" method.
     */
    public ImapSslClient(String host, boolean implicitTls) {
        this(host, implicitTls, null);
    }

    /**
     * Constructor using an explicit SSL context.
     *
     * @param implicitTls whether implicit TLS should be used.
     * @param sslContext  the SSLContext to use
     */
    public ImapSslClient(boolean implicitTls, SSLContext sslContext) {
        this(PROTOCOL_TLS, implicitTls, sslContext);
    }

    /**
     * Constructor using an explicit SSL context.
     *
     * @param host The SSL context protocol.
     * @param implicitTls Set to true for the "imaps" method.
     * @param sslContext  the SSLContext to use
     */
    public ImapSslClient(String host, boolean implicitTls, SSLContext sslContext) {
        // Every constructor chains here, so O() always receives 993, whether or not implicit TLS
        // is used.
        O(IMAPS_PORT);
        this.host = host;
        this.implicitTls = implicitTls;
        this.sslContext = sslContext;
    }
}
