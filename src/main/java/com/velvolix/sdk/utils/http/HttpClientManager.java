/*
 * Wraps one Apache HttpClient per instance for GET and POST calls, with a caller-supplied
 * HttpResponseContentHandler turning each response body into a typed result. init must run before
 * any request or addCookie, since those use httpClient directly; shutdown closes the pooled
 * connections. Each request method first builds the request. It then maps rejected status codes to
 * IllegalStateException inside the response handler and wraps that and I/O errors in
 * HttpClientRequestException. Finally it aborts the request.
 */
package com.velvolix.sdk.utils.http;

import com.velvolix.sdk.utils.Logger;
import com.velvolix.sdk.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 该HTTP请求帮助类。 只需调用应用程序中@see
 * {@link HttpClientManager#init()}和@see {@link HttpClientManager#shutdown()}。
 *
 */
public class HttpClientManager {
	
	/** 日志标签 **/
	private static final String TAG = "HttpClientManager";

	/** HTTP方法。*/
	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";
	
	/**
	 * These timeouts are static, so the two-argument constructor changes them for every instance
	 * whose init runs later; values are milliseconds, default 10 000.
	 */
	private static int httpConnectionTimeout = 10 * 1000;
	private static int httpSoConnectionTimeout = 10 * 1000;
	
	public HttpClientManager(){
	}
	
	public HttpClientManager(int httpConnectionTimeout, int httpSoConnectionTimeout){
		this.httpConnectionTimeout = httpConnectionTimeout;
		this.httpSoConnectionTimeout = httpSoConnectionTimeout;
	}

	/**
	 * Null until init; a request or addCookie made before init fails with a NullPointerException.
	 */
	private DefaultHttpClient httpClient = null;
	
	public interface HttpResponseContentHandler<T> {	
		/**
		 *基于HTTP响应的内容返回结果。
		 * 
		 * @param content
		 *            响应的内容实体
		 * @param statusCode
		 *            HTTP状态代码
		 * @return 为调用者处理的结果
		 */
		T handle(HttpEntity content, int statusCode);
	}
	
	/**
	 * 
	 * @param httpMethod
	 *            http请求类型：GET or POST
	 * @param httpsUrl
	 *            URL到它提出请求
	 * @param httpStatusSuccess
	 *            允许HTTP状态代码（所需：200
	 * @param entityEncoding
	 *            内容编码
	 * @param postData
	 *            要发布的字符串实体
	 * @param contentHandler
	 *            内容处理程序由内容返回
	 * @return 处理的结果
	 */
	public <T> T doRequest(
			String httpMethod, String httpsUrl, final int httpStatusSuccess, final String entityEncoding, 
			String postData, final HttpResponseContentHandler<T> contentHandler)
					throws HttpClientRequestException {

		HttpUriRequest request = null;

		// Matching ignores case, so "post" also selects POST; any other value is rejected before
		// anything is sent.
		if (HTTP_METHOD_GET.equalsIgnoreCase(httpMethod)) {
			request = makeGetRequest(httpsUrl, null);
		} else if (HTTP_METHOD_POST.equalsIgnoreCase(httpMethod)) {
			request = makePostRequest(httpsUrl, postData, null);
		} else {
			// Thrown before the try, so there is no request for the finally block to abort.
			throw new HttpClientRequestException(String.format("不支持（%s）的HTTP方法.", httpMethod));
        }
		
		try {
			// Only 200 is accepted. Any other status throws out of the handler without the content
			// handler running, is caught below and reaches the caller as
			// HttpClientRequestException.
			return httpClient.execute(request, new ResponseHandler<T>() {
				@Override
				public T handleResponse(HttpResponse response) throws IOException {
					final int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode != 200) {
						throw new IllegalStateException(String.format(
								"状态代码不是200。状态的实际代码是%s。", String.valueOf(statusCode)));
					}
					
					final HttpEntity entity = response.getEntity();
					T result = contentHandler.handle(entity, statusCode);
					// Consuming the entity after handle reads any rest of the body, so the pooled
					// connection can be reused.
					entity.consumeContent();
					return result;
				}
			});
		} catch (IllegalStateException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} catch (ClientProtocolException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} catch (IOException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} finally {
			// Runs on success and failure alike, so no request stays open after the call returns.
			request.abort();// 停止请求后，无论是成功还是失败。
		}
	}
	
	/**
	 * 
	 * @param httpMethod
	 *            http请求类型：GET or POST
	 * @param httpsUrl
	 *            URL到它提出请求
	 * @param postData
	 *            要发布的字符串实体
	 * @param params
	 *            请求头
	 * @param contentHandler
	 *            内容处理程序由内容返回
	 * @return 处理的结果
	 */
	public <T> T doRequestWithHeader(
			String httpMethod, String httpsUrl, String postData, Map<String, Object> params, 
			final HttpResponseContentHandler<T> contentHandler) throws HttpClientRequestException {

		HttpUriRequest request = null;

		if (HTTP_METHOD_GET.equalsIgnoreCase(httpMethod)) {
			request = makeGetRequest(httpsUrl, params);
		} else if (HTTP_METHOD_POST.equalsIgnoreCase(httpMethod)) {
			request = makePostRequest(httpsUrl, postData, params);
		} else {
			throw new HttpClientRequestException(String.format("不支持（%s）的HTTP方法。", httpMethod));
        }
		
		try {
			return httpClient.execute(request, new ResponseHandler<T>() {
				@Override
				public T handleResponse(HttpResponse response) throws IOException {
					final int statusCode = response.getStatusLine().getStatusCode();
					// Besides 200 this accepts 204, 400, 403, 408, 500 and 503 and passes the code
					// on, so the content handler decides what each means. For example, a 503
					// reaches handle with statusCode 503, while a 404 throws and becomes
					// HttpClientRequestException.
					if (statusCode != 200 && statusCode != 204 
							&& statusCode != 400 && statusCode != 403
							&& statusCode != 408 && statusCode != 500 && statusCode !=503) {
						throw new IllegalStateException(String.format(
								"状态代码不是200。状态的实际代码是%s。", String.valueOf(statusCode)));
					}
					final HttpEntity entity = response.getEntity();
					T result = contentHandler.handle(entity, statusCode);
					// a 204 answer has no entity
					if (entity != null) {
						entity.consumeContent();
					}
					return result;
				}
			});
		} catch (IllegalStateException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} catch (ClientProtocolException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} catch (IOException e) {
			throw new HttpClientRequestException("有一个在HTTP请求的发送时间错误。", e);
		} finally {
			request.abort();// 停止请求后，无论是成功还是失败。
		}
	}
	
	/**
	 * 初始化HttpClient
	 */
	public void init() {
		// Creating the client only once keeps repeated init calls from replacing a client and its
		// connection pool.
		if (httpClient == null){
			httpClient = new CreateHttpClient().generate(httpConnectionTimeout, httpSoConnectionTimeout);
		}
	}
	
	/**
	 * 关闭HttpClient
	 */
	public void shutdown() {
		if (httpClient != null){
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 制作GET请求。
	 * 
	 * @param httpRestfulUrl
	 *            URL作出请求
	 * @return HttpUriRequest请求
	 */
	private HttpUriRequest makeGetRequest(String httpRestfulUrl, Map<String, Object> params) {
		Logger.logV(TAG, "doGetRequest: " + httpRestfulUrl);
		HttpGet httpGet = new HttpGet(httpRestfulUrl);
		if (params != null) {
			Set<Entry<String, Object>> entrys = params.entrySet();
			for (Entry<String, Object> entry : entrys) {
				// Each value is cast to String, so a non-String header value throws
				// ClassCastException while the request is built.
				httpGet.addHeader(entry.getKey(), (String) entry.getValue());
			}
		}
		return httpGet;
	}

	/**
	 * 制作POST请求。
	 * 
	 * @param httpRestfulUrl
	 *            URL作出请求
	 * @param postData
	 *            要发布的字符串实体
	 * @return HttpUriRequest请求
	 */
	private HttpUriRequest makePostRequest(String httpRestfulUrl, String postData, Map<String, Object> params) {
		Logger.logV(TAG, "doPostRequest: " + httpRestfulUrl);
		final HttpPost httpPost = new HttpPost(httpRestfulUrl);
		if (params != null) {
			Set<Entry<String, Object>> entrys = params.entrySet();
			for (Entry<String, Object> entry : entrys) {
				httpPost.addHeader(entry.getKey(), (String) entry.getValue());
			}
		}
		try {
			// Null or empty postData still sends an empty UTF-8 body rather than no entity.
			if (StringUtils.isEmpty(postData)){
				StringEntity se = new StringEntity("", "UTF-8");
				httpPost.setEntity(se);
			}else{
				// a gzip body (GzipUtil.compress) holds one char per byte, so it is written back as those bytes
				StringEntity se = new StringEntity(postData, params != null && "gzip".equals(params.get("Content-Encoding")) ? "ISO-8859-1" : "UTF-8");
				httpPost.setEntity(se);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}
	
	public void addCookie(Map<String, BasicClientCookie> cookieMap){
		// Adds to the client's cookie store, so these cookies go with later requests made through
		// this manager; each is logged with its key first.
		CookieStore cookieStore = httpClient.getCookieStore();   
		Set<Entry<String, BasicClientCookie>> sets = cookieMap.entrySet();
		for (Entry<String, BasicClientCookie> entry : sets) {
			Logger.logV("HttpClientManager", "cookieKey=" + entry.getKey() + ",cookieValue=" + entry.getValue());
			cookieStore.addCookie(entry.getValue());
		}   
	}
}
