/*
 * Holds one message's ids, type, title, content, priority, read flag and start and end times, and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order and the Parcel constructor reads them back in that same order. CREATOR is the static
 * field Android looks up to rebuild instances from a Parcel.
 */
package com.velvolix.b2b2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class XMessage implements Parcelable {

    private long messageId;
    private long batchId;
    private int type;
    private String title;
    private String content;
    private int priority;
    private boolean read;
    private long startTime;
    private long endTime;

    public static final Parcelable.Creator<XMessage> CREATOR = new XMessageCreator();

    public XMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, long, int, two strings, int, int,
     * long, long. Reordering or adding a field on one side only shifts every later value.
     */
    public XMessage(Parcel parcel) {
        messageId = parcel.readLong();
        batchId = parcel.readLong();
        type = parcel.readInt();
        title = parcel.readString();
        content = parcel.readString();
        priority = parcel.readInt();
        // The boolean travels as an int; 1 reads back as true and any other value as false,
        // matching the 1 or 0 that writeToParcel writes.
        read = parcel.readInt()==1;
        startTime = parcel.readLong();
        endTime = parcel.readLong();
    }

    public long getBatchId() {
        return batchId;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isRead() {
        return read;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel writes nothing and returns without error.
        if (parcel == null) {
            return;
        }
        parcel.writeLong(messageId);
        parcel.writeLong(batchId);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(priority);
        parcel.writeInt(read?1:0);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
    }
}
