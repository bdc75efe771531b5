/*
 * Holds one feedback entry read from a server JSON object: the user's text and its time, the reply
 * with its time and author, a status, device id, IP, area, a username and two lists of image URLs.
 * fromJson copies each field through CommonUtils helpers, mapping JSON keys such as feedback_time,
 * sts and big_url onto setters. A null object, or any exception while reading, yields null instead
 * of a half-filled item. Text getters turn null into an empty string, while getUsername and the
 * URL list getters return what was stored. Id, status, device id, IP and area have setters here
 * but no getters.
 */
package com.welvalor.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welvalor.sdk.util.CommonUtils;

public class FeedbackItem implements Serializable {

	private String id;
	private String feedback;
	private String feedbackTime;
	private String reply;
	private String replyTime;
	private String replier;
	private String status;
	private String mobileId;
	private String ip;
	private String area;
    private String username;

	/**
	 * Raw lists whose elements are whatever CommonUtils.toList puts in them.
	 */
	private ArrayList bigUrls;
	private ArrayList smallUrls;

    public static FeedbackItem fromJson(JSONObject data) {
        FeedbackItem item = null;
        if (data != null) {
            try {
                FeedbackItem parsed = new FeedbackItem();
                parsed.setId(CommonUtils.getString(data, "id"));
                parsed.setFeedback(CommonUtils.getString(data, "feedback"));
                parsed.setFeedbackTime(CommonUtils.getString(data, "feedback_time"));
                parsed.setReply(CommonUtils.getString(data, "reply"));
                parsed.setReplyTime(CommonUtils.getString(data, "reply_time"));
                // The status is read from the key sts.
                parsed.setStatus(CommonUtils.getString(data, "sts"));
                parsed.setMobileId(CommonUtils.getString(data, "mobileid"));
                parsed.setIp(CommonUtils.getString(data, "ip"));
                parsed.setArea(CommonUtils.getString(data, "area"));
                parsed.setReplier(CommonUtils.getString(data, "replier"));
                parsed.setUsername(CommonUtils.getString(data, "username"));

                JSONArray bigurl = CommonUtils.getJSONArray(data, "big_url");
                parsed.setBigUrls(CommonUtils.toList(bigurl));

                JSONArray smallurl = CommonUtils.getJSONArray(data, "small_url");
                parsed.setSmallUrls(CommonUtils.toList(smallurl));
                // Set only once every field has been read, so an exception part-way through leaves
                // the result null.
                item = parsed;
            } catch (Exception e) {
            }
        }
        return item;
    }

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFeedback() {
		// Null becomes an empty string; getFeedbackTime, getReply, getReplyTime and getReplier do
		// the same.
		return feedback == null ? "" : feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getFeedbackTime() {
		return feedbackTime == null ? "" : feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String getReply() {
		return reply == null ? "" : reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReplyTime() {
		return replyTime == null ? "" : replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getReplier() {
		return replier == null ? "" : replier;
	}

	public void setReplier(String replier) {
		this.replier = replier;
	}

	public ArrayList getSmallUrls() {
		return smallUrls;
	}

	public void setSmallUrls(ArrayList smallUrls) {
		this.smallUrls = smallUrls;
	}

	public ArrayList getBigUrls() {
		return bigUrls;
	}

	public void setBigUrls(ArrayList bigUrls) {
		this.bigUrls = bigUrls;
	}

}
