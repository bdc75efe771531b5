/*
 * Carries one list of CityEntity objects across a Parcel. writeToParcel writes the list as a typed
 * list, and CityEntityWrapperCreator calls the Parcel constructor, which reads it back element by
 * element through CityEntity.CREATOR.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityEntityWrapper implements Parcelable {

	private List<CityEntity> cityList;

	protected CityEntityWrapper(Parcel in) {
		// Must stay the mirror of writeTypedList in writeToParcel, because any other read would
		// misparse the stream.
		cityList = in.createTypedArrayList(CityEntity.CREATOR);
	}

	public static final Creator<CityEntityWrapper> CREATOR = new CityEntityWrapperCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(cityList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<CityEntity> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityEntity> cityList) {
		this.cityList = cityList;
	}

	public CityEntityWrapper() {
	}
}
