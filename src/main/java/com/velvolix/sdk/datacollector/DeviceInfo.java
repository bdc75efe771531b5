/*
 * Takes a one-time snapshot of device, network and telephony details in the constructor and
 * exposes it through getters; nothing is refreshed afterwards. The constructor sets defaults first
 * and then overwrites them in this order: screen size from display metrics, a rooted flag, the
 * locale language, cell location and SIM identifiers from TelephonyManager, then MAC and IP from
 * Wi-Fi or the network interfaces, build fields, and the first line of /proc/meminfo. The
 * telephony reads share one try block that swallows SecurityException. If one of them throws, the
 * fields it had not yet reached keep their Java defaults: null strings and zero ints.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import com.velvolix.sdk.utils.Logger;
import com.velvolix.sdk.utils.Root;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo{
	private final String TAG = "DeviceInfo";
	/**
	 * Produces "width*height"; for example, a 1080 by 1920 display gives "1080*1920".
	 */
	private final String FORMAT_SCREEN = "%d*%d";

	private String mac;
	private String ip;
	private String cpu;
	/**
	 * Comes from the GSM or CDMA cell location, depending on the network type. It stays 0 for
	 * other network types or when no location is reported.
	 */
	private int cid;
	private int lac;
	private int mnc;
	/**
	 * mmc and mnc split the SIM operator string into its first three digits and the rest.
	 */
	private int mmc;
	private String imei;
	private String imsi;
	private String screen;
	/**
	 * 1 when Root reports the device as rooted, otherwise 0.
	 */
	private int crack;
	private String lang;
	private String manufacture;
	private String model;
	private String sdk;
	private String memory;

	private WebView webview;
	/**
	 * Only ever assigned an empty string here, so getUa returns that.
	 */
	private String ua;
	private TelephonyManager tm;
	/*
	 * limit permissions : 1. android.permission.READ_PHONE_STATE
	 * 2.android.permission.ACCESS_WIFI_STATE
	 */

	@SuppressWarnings("deprecation")
	public DeviceInfo(Context context) {

		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		webview = new WebView(context);
		webview.getSettings();
		ua = "";

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		this.screen = String.format(FORMAT_SCREEN, metrics.widthPixels,
				metrics.heightPixels);

		// The SIM operator string is the MCC followed by the MNC, for example "310260".
		String operator = tm.getSimOperator();

		// These defaults apply while the lookups below have not run. mac and ip are overwritten
		// unconditionally later in the constructor.
		mac = "";
		ip = "0.0.0.0";
		cpu = "";
		lang = "";
		memory = "";

		// Determine if Android phone Root
		boolean root = new Root().isDeviceRooted();
		if (root) {
			crack = 1;
		} else {
			crack = 0;
		}
		lang = Locale.getDefault().getLanguage();

		if (tm != null) {
			// The network type decides which CellLocation subclass the cell location is cast to.
			int phoneType = tm.getNetworkType();
			try {
				if (phoneType == TelephonyManager.NETWORK_TYPE_GPRS
						|| phoneType == TelephonyManager.NETWORK_TYPE_EDGE
						|| phoneType == TelephonyManager.NETWORK_TYPE_HSDPA) {
					GsmCellLocation gcl = (GsmCellLocation) tm.getCellLocation();
					if(gcl == null){
						this.lac = 0;
						this.cid = 0;
					}else{
						this.lac = gcl.getLac();			
						this.cid = gcl.getCid();
					}
				}else if (phoneType == TelephonyManager.NETWORK_TYPE_CDMA
						|| phoneType == TelephonyManager.NETWORK_TYPE_1xRTT
						|| phoneType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| phoneType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
					CdmaCellLocation cdmal = (CdmaCellLocation) tm.getCellLocation();
					if(cdmal == null){
						this.lac = 0;
						this.cid = 0;
					}else{
						// For CDMA, the network id and base station id take the places of the LAC
						// and cell id.
						this.lac  = cdmal.getNetworkId();
						this.cid = cdmal.getBaseStationId();
					}
				}
			
				this.imei = tm.getDeviceId();
				this.imsi = tm.getSubscriberId();
				// Null identifiers become empty strings, so when these calls succeed the getters
				// return "" rather than null.
				if (imei == null)
					imei = "";
				if (imsi == null)
					imsi = "";
				
				// For "310260", substring(0, 3) is "310", giving mmc 310, and substring(3) is
				// "260", giving mnc 260. An empty operator gives 0 for both.
				if (operator.length() == 0 || operator.substring(0, 3).equals(""))
					this.mmc = 0;
				else
					this.mmc = Integer.valueOf(operator.substring(0, 3));
				if(operator.length() == 0 || operator.substring(3).equals(""))
					this.mnc = 0;
				else
					this.mnc = Integer.valueOf(operator.substring(3));
			}catch(SecurityException e){
			}
		}

		// These calls sit outside the telephony try block, so they run even when it threw or tm
		// was null.
		mac = getLocalMacAddressFromWifiInfo(context);
		ip = getIPAddress(context);
		manufacture = Build.MANUFACTURER;
		model = Build.MODEL;
		sdk = Build.VERSION.RELEASE;
		cpu = Build.CPU_ABI;
		memory = getTotalMemory();
	}

	/**
	 * When Wi-Fi is enabled, converts the Wi-Fi connection's int address. Otherwise it scans every
	 * interface for a non-loopback address. It returns null when Wi-Fi counts as off and no such
	 * address exists. A SecurityException from isWifiEnabled makes Wi-Fi count as off.
	 */
	private static String getIPAddress(Context context) {
		String ip = null;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		boolean isWifiEnabled = false;
		try {
			isWifiEnabled = wifiManager.isWifiEnabled();
		} catch (SecurityException e) {
		}

		if (isWifiEnabled) {
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			ip = intToIp(ipAddress);
		} else {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							// Each match overwrites ip, so the last non-loopback address in
							// enumeration order wins, and it may be IPv6.
							ip = inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
				Log.e("WifiPreference IpAddress", ex.toString());
			}
		}
		return ip;
	}

	/**
	 * Uses the low byte as the first octet, because WifiInfo stores the address little-endian. For
	 * example, 0x0101A8C0 gives 192.168.1.1.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	/**
	 * Returns "" if reading the connection info throws SecurityException; otherwise it returns
	 * whatever getMacAddress gives.
	 */
	private String getLocalMacAddressFromWifiInfo(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String macAddress = "";
		try {
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
		} catch (SecurityException e) {
		}
		return macAddress;
	}

	private String getTotalMemory() {
		String firstLine;
		String[] parts = null;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			firstLine = reader.readLine();
			// The pattern matches a literal "//" followed by one or more "s". A line such as
			// "MemTotal: 3882144 kB" does not contain it, so parts[0] is the whole line.
			parts = firstLine.split("//s+");
			int count = parts.length;
			for (int j = 0; j < count; j++) {
				Logger.logI(firstLine, parts[j] + "/t");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Keeps the text after the last colon, trimmed; for "MemTotal: 3882144 kB" that is
		// "3882144 kB".
		return String.valueOf(parts[0]).substring(
				String.valueOf(parts[0]).lastIndexOf(":") + 1).trim();
	}

	public int getCid() {
		return cid;
	}

	public String getCpu() {
		return cpu;
	}

	public int getCrack() {
		return crack;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getIp() {
		return ip;
	}

	public int getLac() {
		return lac;
	}

	public String getLang() {
		return lang;
	}

	public String getMac() {
		return mac;
	}

	public String getManufacture() {
		return manufacture;
	}

	public String getMemory() {
		return memory;
	}

	public int getMmc() {
		return mmc;
	}

	public int getMnc() {
		return mnc;
	}

	public String getModel() {
		return model;
	}

	public String getScreen() {
		return screen;
	}

	public String getSdk() {
		return sdk;
	}

	/**
	 * Returns the fixed log tag, not a device value.
	 */
	public String getTAG() {
		return TAG;
	}

	public String getUa() {
		return ua;
	}
}
