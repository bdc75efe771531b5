/*
 * Parses one page of feedback from a server reply: the ret code, msg, the next page index and a
 * list of FeedbackItem entries. parse turns the text into a JSONObject and hands it to fromJson.
 * Empty text, malformed JSON or any exception while reading fields yields null.
 */
package com.welvalor.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvalor.sdk.util.CommonUtils;

/**
 * 反馈信息的网络应答的抽象实体
 */
public class FeedbackListResult implements Serializable {

	private int code;
	private String message;
	private int nextIndex;

    private List items;

	public static FeedbackListResult fromJson(JSONObject json) {
		FeedbackListResult item = null;
		if (json != null) {
			try {
				FeedbackListResult parsed = new FeedbackListResult();
				parsed.setCode(CommonUtils.getInt(json, "ret"));
				parsed.setMessage(CommonUtils.getString(json, "msg"));
				parsed.setNextIndex(CommonUtils.getInt(json, "nextindex"));
				JSONArray dataArray = CommonUtils.getJSONArray(json, "list");
				// Without a list array, items stays null rather than becoming an empty list.
				if (null != dataArray) {
					List list = new ArrayList();
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject obj = CommonUtils.getJSONObjectAt(dataArray, i);
						FeedbackItem fi = FeedbackItem.fromJson(obj);
						// Entries that are null or fail to parse are dropped, so the list can be
						// shorter than the array.
						if (null != fi)
							list.add(fi);
					}
					parsed.setItems(list);
				}
				item = parsed;
			} catch (Exception e) {
			}
		}
		return item;
	}

	public static FeedbackListResult parse(String json) {
		FeedbackListResult item = null;
		// Null or empty text skips parsing and returns null.
		if (!TextUtils.isEmpty(json)) {
			try {
				item = fromJson(new JSONObject(json));
			} catch (JSONException e) {
			}
		}
		return item;
	}

    public int getNextIndex() {
        return nextIndex;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public boolean isSuccess() {
		// Only 200 counts as success; a reply that parsed fine with ret 500 still reports failure
		// here.
		return 200 == code;
	}
}
