/*
 * Parses an upload reply: ret becomes the code, msg becomes the message, and an optional data
 * object supplies the image id. Null or empty text, malformed JSON or any exception while reading
 * yields null. Only code 200 counts as success.
 */
package com.welvalor.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.welvalor.sdk.util.CommonUtils;

/**
 * 上传反馈的网络应答的抽象实体
 */
public class UploadResponse implements Serializable {

	private int code;
	private String message;
    private UploadData data;

	public static UploadResponse parse(String json) {
		UploadResponse item = null;
		if (!TextUtils.isEmpty(json)) {
			try {
                JSONObject object = new JSONObject(json);
				UploadResponse parsed = new UploadResponse();
				parsed.setCode(CommonUtils.getInt(object, "ret"));
				parsed.setMessage(CommonUtils.getString(object, "msg"));
				// With no data object, getImgId reports 0.
				JSONObject data = CommonUtils.getJSONObject(object, "data");
				if (null != data) {
					UploadData upd = new UploadData();
					upd.setImgId(CommonUtils.getInt(data, "imgId"));
					parsed.setData(upd);
				}
				item = parsed;
			} catch (Exception e) {
			}
		}
		return item;
	}

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getImgId() {
        return data != null ? data.imgId : 0;
    }

    public boolean isSuccess() {
		return 200 == code;
	}
}
