/*
 * Posts a batch of log strings to SDKConstant.URL_SEND_LOG from an AsyncTask and reports the
 * outcome to a SendDataResultInface in onPostExecute. Each string becomes the body of one JSON
 * object with a timestamp, local IP and isEncrypt header. The array is optionally gzipped and sent
 * with Basic authorization; a null task result means success, otherwise the batch is handed back.
 */
package com.velvolix.sdk.utils.http;

import android.os.AsyncTask;
import android.util.Base64;

import com.velvolix.sdk.configuration.Config;
import com.velvolix.sdk.datacollector.Entry;
import com.velvolix.sdk.utils.DateUtils;
import com.velvolix.sdk.utils.common.SDKConstant;
import com.velvolix.sdk.utils.http.interfaced.SendDataResultInface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendDataUtil {
	private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";// http header: authorization
	private static final String AUTH_BASIC = "Basic ";
	private static final String AUTH_INFO = "API_USER:API_PASSWORD";

	/**
	 * Two items give
	 * [{"headers":{"timestamp":…,"host":…,"isEncrypt":true},"body":"a"},{…,"body":"b"}]. An item
	 * whose put fails is left out, and an empty list gives "[]".
	 */
	private String getSpellJsonArray(List<String> clientList) {
		JSONArray jsonArr = new JSONArray();
		for (String data : clientList) {
			JSONObject json = new JSONObject();
			try {
				JSONObject head = new JSONObject();
				head.put("timestamp", DateUtils.now());
				head.put("host", Entry.getLocalIp());
				head.put("isEncrypt", true);
				json.put("headers", head);
				json.put("body",data);
				jsonArr.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArr.toString();
	}

	/**
	 * 向服务器发送log数据
	 *
     * @param items log list
	 * @param resultListener 上报回调方法
     */
	public void sendDataResult(ArrayList<String> items,
										  final SendDataResultInface resultListener) {
		// 要发送的数据list
		final ArrayList<String> sendList = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			sendList.add(items.get(i));
		}
		// 组装数据格式
		final String spellJsonArray = getSpellJsonArray(sendList);

		AsyncTask<Void, Integer, ArrayList<String>> task = new AsyncTask<Void, Integer, ArrayList<String>>() {

			@Override
			protected ArrayList<String> doInBackground(Void... voids) {
				// 返回的数据list，服务器端返回200的时候，就返回null
				// 其他情况返回要发送的data list
				ArrayList<String> dataList = sendList;
				try {
					HttpClientManager httpClientManager = new HttpClientManager();
	    			httpClientManager.init();
	    			String spellJsonBody = spellJsonArray;
	    			Map<String, Object> params = new HashMap<String, Object>();
	    			params.put("Content-Type", "application/json");
	    			params.put("Accept", "*/*");
					// The credential string is Base64-encoded without line breaks after the "Basic
					// " prefix.
					params.put(HTTP_HEADER_AUTHORIZATION,AUTH_BASIC + Base64.encodeToString(AUTH_INFO.getBytes(),Base64.NO_WRAP));

					// gzip
    				if (Config.isSupportGZip()){
    					try{
	    					// If compression throws, the body stays uncompressed and no
	    					// Content-Encoding header is set, because the put comes after
	    					// compress.
	    					spellJsonBody = GzipUtil.compress(spellJsonBody);
	    					params.put("Content-Encoding", "gzip");
    					}catch(IOException e){
    					}
    				}

    				dataList = httpClientManager.doRequestWithHeader(HttpClientManager.HTTP_METHOD_POST, 
    						SDKConstant.URL_SEND_LOG, spellJsonBody, params,
	    					new HttpClientManager.HttpResponseContentHandler<ArrayList<String>>() {
	    					@Override
	    					public ArrayList<String> handle(HttpEntity content, int statusCode) {
	    						// Any other accepted status, such as 503, returns the whole batch
	    						// as failed; a request exception leaves dataList as sendList, with
	    						// the same effect.
	    						if(statusCode == 200) {
									return null;
								} else {
									return sendList;
								}
	    					}
	    				});

				} catch (HttpClientRequestException e) {
				}
				return dataList;
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				if (resultListener != null) {// 回调SDK
					// An empty result also counts as success, so an empty batch reports success
					// even when the server did not answer 200.
					if (result == null || result.size() == 0) {
						resultListener.sendDataSuccess();
					} else {
						resultListener.sendDataFailure(result);
					}
				}
			}
		};
		task.execute();
	}
}
