/*
 * Sets up a location client in battery-saving mode with address results, and hands the DataManager
 * singleton to subclasses. On create it seeds LocationStore with the device's last known
 * coordinates. The client listens only while the activity is started, from onStart to onStop.
 */
package com.velvolix.b2b2p.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.velvolix.b2b2p.event.DataManager;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.LocationStore;

public class BaseLocationActivity extends FragmentActivity implements View.OnClickListener {
	// 定位相关
	LocationClient locationClient = null;
	BDLocationListener locationListener = new LocationListener(this);
	protected DataManager dataManager;

	protected void refreshLocation() {
		// Guards against calls made before onCreate has built the client.
		if (locationClient != null)
			locationClient.requestLocation();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = DataManager.getInstance();
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		Location currentLoc = CommonUtils.getLastKnownLocation(this);
		if (currentLoc != null) {
			// Only latitude and longitude are copied into a new Location with an empty provider
			// name, so the other fields of the last fix are not stored.
			Location sameLoc = new Location("");
			sameLoc.setLatitude(currentLoc.getLatitude());
			sameLoc.setLongitude(currentLoc.getLongitude());
			LocationStore.setLocation(sameLoc);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The listener is removed and the client stopped only when it reports that it is running.
		if (locationClient.isStarted()) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}
}
