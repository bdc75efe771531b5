/*
 * Builds an Apache HttpClient with a pooled, thread-safe connection manager and the given connect
 * and read timeouts in milliseconds. The manager serves plain http on port 80 and https on 443
 * through MySslSocketFactory. HttpClientManager.init calls it once per manager.
 */
package com.velvolix.sdk.utils.http;

import java.io.IOException;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class CreateHttpClient {

	public DefaultHttpClient generate(int timeout, int sotime) {
		try {
			DefaultHttpClient ret = null;
			HttpParams params = new BasicHttpParams();

			// 设置使用1.1
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setUseExpectContinue(params, false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// This ISO-8859-1 default is replaced by UTF-8 on the client's own params near the end
			// of generate.
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			// 超时设置
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, sotime);
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			SchemeRegistry schemeReg = new SchemeRegistry();
			schemeReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// getSSLSocketFactory is the only call here that throws IOException. When it does, the
			// catch returns a bare client without these timeouts, schemes or retry handler.
			schemeReg.register(new Scheme("https", MySslSocketFactory
					.getSSLSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager connManager = new ThreadSafeClientConnManager(
					params, schemeReg);

			ret = new DefaultHttpClient(connManager, params);
			// 设置超时时间
			ret.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(timeout));
			ret.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(sotime));
			ret.getParams().setParameter(HttpProtocolParams.HTTP_CONTENT_CHARSET, HTTP.UTF_8);

			// Retries a failed request up to 3 times, including requests whose body was already
			// sent.
			ret.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

			return ret;
		} catch (IOException e) {
			return new DefaultHttpClient();
		}
	}
}
