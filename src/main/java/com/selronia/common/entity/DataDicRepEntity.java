/*
 * Wraps one list of DataDicEntity objects so it can travel in a Parcel. The list is written as a
 * typed list and read back through DataDicEntity.CREATOR.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DataDicRepEntity implements Parcelable {

    private List<DataDicEntity> dataDicList;

    public List<DataDicEntity> getDataDicList() {
        return dataDicList;
    }

    public void setDataDicList(List<DataDicEntity> dataDicList) {
        this.dataDicList = dataDicList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dataDicList);
    }

    public DataDicRepEntity() {
    }

    protected DataDicRepEntity(Parcel in) {
        // Reads the one typed list that writeToParcel wrote, so the two methods must stay in step.
        this.dataDicList = in.createTypedArrayList(DataDicEntity.CREATOR);
    }

    /**
     * Delegates to DataDicRepEntityCreator, which calls the protected Parcel constructor above.
     */
    public static final Creator<DataDicRepEntity> CREATOR = new DataDicRepEntityCreator();
}
