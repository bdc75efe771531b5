/*
 * Parcelable push message that carries only a string-to-string extra map. writeToParcel and the
 * Parcel constructor form a pair that must keep the same field order.
 */
package com.hj.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息实体
 */
public class PushMessage implements Parcelable {

    /**
     * 消息附加内容
     */
    private Map<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public PushMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushMessage> CREATOR = new PushMessageCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is the entry count followed by the key and then the value for each entry;
        // extra must be set first, since size() is called on it.
        dest.writeInt(this.extra.size());
        for (Map.Entry<String, String> entry : this.extra.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

    }

    protected PushMessage(Parcel in) {
        int size = in.readInt();
        // Reads the data back in the order it was written; for two entries that is count 2, then
        // key1, value1, key2, value2.
        this.extra = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.extra.put(key, value);
        }
    }


}
