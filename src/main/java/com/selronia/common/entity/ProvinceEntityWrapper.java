/*
 * Carries one list of ProvinceEntity objects across a Parcel. writeToParcel writes the list as a
 * typed list, and ProvinceEntityWrapperCreator calls the Parcel constructor, which rebuilds each
 * element through ProvinceEntity.CREATOR.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceEntityWrapper implements Parcelable {

	private List<ProvinceEntity> provinceList;

	public static final Parcelable.Creator<ProvinceEntityWrapper> CREATOR = new ProvinceEntityWrapperCreator();

	protected ProvinceEntityWrapper(Parcel in) {
		// Must match the single writeTypedList call in writeToParcel, since this reads exactly one
		// typed list.
		this.provinceList = in.createTypedArrayList(ProvinceEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(provinceList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<ProvinceEntity> getProvinceList() {
		return provinceList;
	}

	/**
	 * Stores the given reference itself, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setProvinceList(List<ProvinceEntity> provinceList) {
		this.provinceList = provinceList;
	}

	public ProvinceEntityWrapper() {
	}
}
