/*
 * Builds a JSONObject from key/value pairs collected with addProperty; the key and value fields
 * and their accessors are separate and play no part in building it. getJsonObject copies the two
 * parallel lists into maps keyed by index and walks both maps together. It puts each value
 * according to its type: String, Integer, Long, JSONObject or JSONArray. Any other type, including
 * null, is logged and skipped. clearProperty empties both the lists and the maps so the object can
 * be reused.
 */
package com.velvolix.sdk.datacollector;

import com.velvolix.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOperation {
	private static final String TYPEERROR = "type error";
	private static final String TAG = "JsonOperation";

	private String key;
	private Object value;

	/**
	 * Parallel lists: the key at index i belongs to the value at index i, and addProperty keeps
	 * them the same length.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<Object> values = new ArrayList<Object>();

	/**
	 * Index-keyed copies filled by getJsonObject. They keep their entries between calls until
	 * clearProperty runs, and a later call overwrites the same indices.
	 */
	private HashMap<Integer, String> keymap = new HashMap<Integer, String>();
	private HashMap<Integer, Object> valuemap = new HashMap<Integer, Object>();

	public JsonOperation(){
		
	}
	public JsonOperation(String key,Object value){
		this.key = key;
		this.value = value;
	}

	/**
	 * Duplicate keys are both stored, but JSONObject.put replaces an existing key, so only one
	 * value survives in the built object.
	 */
	public void addProperty(String key,Object object){
		keys.add(key);
		values.add(object);
	}

	
	public void clearProperty(){
		if(keys.size()>0){	
			keys.clear();
		}
		if(values.size()>0){
			values.clear();
		}
		
		if(keymap.size()>0){
			keymap.clear();
		}
		
		if(valuemap.size()>0){
			valuemap.clear();
		}
	}
	
	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		for (int i = 0; i < keys.size(); i++) {
			keymap.put(i, keys.get(i));
			valuemap.put(i, values.get(i));
		}
		
		Iterator<Map.Entry<Integer,String>> iterator=keymap.entrySet().iterator();
		Iterator<Map.Entry<Integer,Object>> iteratorvalue=valuemap.entrySet().iterator();
		
		try {
			while (iterator.hasNext()) {
				Map.Entry<Integer, String> entry = iterator.next();
				Map.Entry<Integer, Object> entryvalue = iteratorvalue.next();
				if (entryvalue.getValue() instanceof String) {
					String stringValue = String.valueOf(entryvalue.getValue());
					jsonObject.put(entry.getValue().toString(), stringValue);
				} else if (entryvalue.getValue() instanceof Integer) {
					// The value is turned into text and parsed back, which gives the same number;
					// for example, 42 becomes "42" and then 42.
					int intValue = Integer.parseInt(String.valueOf(entryvalue.getValue()));
					jsonObject.put(entry.getValue().toString(), intValue);
				} else if (entryvalue.getValue() instanceof Long) {
					long longValue = Long.parseLong(String.valueOf(entryvalue.getValue()));
					jsonObject.put(entry.getValue().toString(), longValue);
				} else if (entryvalue.getValue() instanceof JSONObject) {
					JSONObject jsonobj = (JSONObject) entryvalue.getValue();
					jsonObject.put(entry.getValue().toString(), jsonobj);
				} else if (entryvalue.getValue() instanceof JSONArray) {
					JSONArray jsonarray = (JSONArray) entryvalue.getValue();
					jsonObject.put(entry.getValue().toString(), jsonarray);
				} else {
					Logger.logE(TAG, TYPEERROR);
				}
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}
}
