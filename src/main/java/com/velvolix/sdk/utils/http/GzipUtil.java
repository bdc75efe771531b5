/*
 * Gzips UTF-8 text into a string holding one ISO-8859-1 char per compressed byte, and reverses it.
 * ISO-8859-1 maps each of the 256 byte values to one char and back, so the bytes survive as a
 * String. Null or empty input is returned unchanged.
 */
package com.velvolix.sdk.utils.http;

import com.velvolix.sdk.utils.StringUtils;
import com.velvolix.sdk.utils.common.SDKUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 支持gzip压缩、解压
 */
public class GzipUtil{

	/**
	 * 压缩
	 * @param data 明文字符串
	 * @return 压缩后字符串 (the gzip bytes, one ISO-8859-1 char per byte)
	 * @throws IOException
	 */
	public static String compress(String data) throws IOException {
		if (!StringUtils.isEmpty(data)){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			gzip.write(data.getBytes("UTF-8"));
			// finish writes the gzip trailer into bos; reading bos before it would give a
			// truncated stream.
			gzip.finish();
			data = bos.toString("ISO-8859-1");
			// destroy
			SDKUtils.releaseCloseable(gzip);
			SDKUtils.releaseCloseable(bos);
		}
		return data;
	}

	/**
	 * 解压缩
	 * @param data 压缩后的字符串 (as compress returns it)
	 * @return 解压缩后的字符串
	 * @throws IOException
	 */
	public static String uncompress(String data) throws IOException {
		if (!StringUtils.isEmpty(data)){
			ByteArrayOutputStream bos = new  ByteArrayOutputStream();  
			ByteArrayInputStream bis = new  ByteArrayInputStream(data.getBytes("ISO-8859-1"));  
			GZIPInputStream gis = new  GZIPInputStream(bis);  
			byte  temp[] = new  byte[256];  
			int  len;
			// Reads 256 bytes at a time until end of stream and decodes only once at the end, so a
			// UTF-8 char split across reads stays whole.
			while  ((len = gis.read(temp)) != - 1) {  
				bos.write(temp, 0 , len); 
				
			} 
			data = bos.toString("UTF-8");
			// destroy
			SDKUtils.releaseCloseable(gis);
			SDKUtils.releaseCloseable(bos);
			SDKUtils.releaseCloseable(bis);
		}
		return data;
	}

}
