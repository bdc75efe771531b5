/*
 * Supplies https sockets for CreateHttpClient from one lazily created instance. Its TLS context
 * uses the platform's default key and trust managers. After each layered socket is created, the
 * browser-compatible verifier checks the hostname against the certificate.
 */
package com.velvolix.sdk.utils.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 实施一个基本的HTTPS { @link SSLSocketFactory SSLSocketFactory个人版}使用。
 */
public class MySslSocketFactory extends SSLSocketFactory {

	private final SSLContext sslContext = SSLContext.getInstance("TLS");
	private static MySslSocketFactory instance = null;

	private MySslSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		// The parent gets an empty trust store loaded with load(null, null); the sockets
		// themselves come from sslContext in the overrides below.
		super(truststore);
		// 使用系统默认的证书校验
		sslContext.init(null, null, null);
	}

	/**
	 * synchronized so that concurrent first callers create a single instance. Every setup failure
	 * becomes an IOException, which CreateHttpClient answers by falling back to a default client.
	 */
	public static synchronized MySslSocketFactory getSSLSocketFactory()
			throws IOException {

		if (instance == null) {
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				trustStore.load(null, null);
				instance = new MySslSocketFactory(trustStore);
				instance.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			} catch (CertificateException e) {
				throw new IOException("Couldnt set up SSL properly");
			} catch (KeyStoreException e) {
				throw new IOException("Couldnt set up SSL properly");
			} catch (NoSuchAlgorithmException e) {
				throw new IOException("Couldnt set up SSL properly");
			} catch (KeyManagementException e) {
				throw new IOException("Couldnt set up SSL properly");
			} catch (UnrecoverableKeyException e) {
				throw new IOException("Couldnt set up SSL properly");
			}
		}
		return instance;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// Checks the requested host against the peer certificate; a mismatch throws here, before
		// the socket is returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
