/*
 * Checked exception HttpClientManager throws for an unsupported HTTP method, a rejected status
 * code, or an I/O or protocol failure; in the last two cases the original exception is kept as the
 * cause.
 */
package com.velvolix.sdk.utils.http;

/**
 * 自特定而引发异常
 * {@link HttpClientManager}类的操作过程中发生的HttpClient的错误。
 * 
 */
public class HttpClientRequestException extends Exception {

	/** 版本UID的一个可序列化类。*/
	private static final long serialVersionUID = 1L;

	/**
	 * 引发异常的构造函数，新的实例的新的原因，空字符串。
	 */
	public HttpClientRequestException() {
		super();
	}

	/**
	 * 构造一个新的异常与特定的内容。
	 * 
	 * @param detailMessage
	 *            详细消息
	 */
	public HttpClientRequestException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * 构造一个新的异常与特定的内容的原因。
	 * 
	 * @param detailMessage
	 *            详细消息
	 * @param throwable
	 *            最初抛出异常，异常类型
	 */
	public HttpClientRequestException(String detailMessage, Throwable throwable) {
		// Used for status and I/O failures, so getCause() returns the underlying exception.
		super(detailMessage, throwable);
	}

	/**
	 * 构造一个新的异常原因。
	 * 
	 * @param throwable
	 *            最初抛出异常，异常类型
	 */
	public HttpClientRequestException(Throwable throwable) {
		super(throwable);
	}
}
