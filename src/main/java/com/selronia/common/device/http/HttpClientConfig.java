/*
 * Configures the OkGo client and the common headers sent with requests. initOkGo must run first:
 * it builds the full header set (device, version, channel, basic auth) and passes
 * ErrorReportCallback and JsonResponseCallback instances to the client. getRequest then calls
 * updateHeaders so that token, city and productHidden reflect the current session. The city is
 * stored raw through setCity and mapped to an area code each time it is read. The device id is
 * derived once and then cached in the "device_sp" store.
 */
package com.selronia.common.device.http;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hj.util.AppInfoUtils;
import com.hj.util.DigestUtil;
import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.WYApp;
import com.selronia.common.areacode.AreaCodes;
import com.selronia.common.device.DeviceInfo;
import com.selronia.common.device.UserSession;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.e.f;
import com.lzy.okgo.model.HttpHeaders;
import com.pelvivia.log.Statistics;

import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Credentials;

public final class HttpClientConfig {

  /**
   * Stays null until setCity is called; AreaCodes.findAreaCode converts it every time headers are
   * built or getCity is called.
   */
  private static String city;

  public static f getRequest(String url) {
    // Refreshes token, city and productHidden before each POST so a login or city change made after
    // initOkGo reaches the request.
    updateHeaders();
    return OkGo.b(url);
  }


  /**
   * 根据Tag取消请求
   */
  public static void cancelRequests(Object tag) {
    // A null tag returns early instead of being compared with each call's tag.
    if (tag == null) {
      return;
    }
    // Both the queued and the running lists are scanned, because a call with the tag may sit in
    // either one.
    OkGo okGo = OkGo.getInstance();
    for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
    for (Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
  }


  public static void updateHeaders() {
    // Only the three headers that can change after login or a city switch are rebuilt here.
    HttpHeaders headers = new HttpHeaders();
    headers.put("token", UserSession.getToken());
    headers.put("city", AreaCodes.findAreaCode(city));
    headers.put("productHidden", getProductHidden());
    OkGo.getInstance().addCommonHeaders(headers);
  }

  public static void initOkGo(Application application) {

    //设置公共请求头
    HttpHeaders headers = new HttpHeaders();
    headers.put("os", "android");
    headers.put("packageName", AppInfoUtils.getPackageName());
    headers.put("token", UserSession.getToken());
    headers.put("userAgent", getUserAgent());
    headers.put("version", AppInfoUtils.getVersionName());
    headers.put("city", AreaCodes.findAreaCode(city));
    headers.put("terminalId", "DKWANDROID");
    headers.put("deviceNo", getDeviceId());
    headers.put("channel", getChannel());
    headers.put("productHidden", getProductHidden());

    //接口基础认证
    headers.put("Authorization", Credentials.basic("API_USERNAME", "API_PASSWORD"));

    //必须调用初始化
    OkGo.init(application);

    OkGo okGo = OkGo.getInstance()
        .a("OkGo", Level.INFO)
        .g()
        .e()
        .f()
        .setCacheMode(CacheMode.NO_CACHE)
        .h();

    // Headers and callbacks are attached only after OkGo.init, on the configured instance.
    okGo.addCommonHeaders(headers).a(new ErrorReportCallback()).a(new JsonResponseCallback());
  }

  public static String getUserAgent() {
    StringBuilder builder = new StringBuilder();
    // For version name X, the result is "Loan/X(os:android)-" followed by the Statistics user id.
    builder.append("Loan/").append(AppInfoUtils.getVersionName()).append("(").append("os")
        .append(":").append("android").append(")")
        .append("-").append(Statistics.getUId(WYApp.getContext()));

    return builder.toString();
  }

  public static String getDeviceId() {
    String deviceIdTemp = SpUtils.getInstance("device_sp")
        .getString("device_sp_uid");
    // The id is computed only when nothing is cached, so it stays stable across runs even if
    // permissions change later.
    if (TextUtils.isEmpty(deviceIdTemp)) {
      // Without READ_PHONE_STATE or a TelephonyManager, the IMEI part stays empty and the digest
      // covers only the MAC address and the Android id.
      String imeiStr = "";
      //imei
      if (ActivityCompat.checkSelfPermission(WYApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        TelephonyManager tm = (TelephonyManager) WYApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          imeiStr = tm.getDeviceId();
        }
      }
      //mac address
      deviceIdTemp = DigestUtil.digest(imeiStr + DeviceInfo
          .getMacAddress(WYApp.getContext()) + DeviceInfo
          .getAndroidId(WYApp.getContext()));
      SpUtils.getInstance("device_sp")
          .put("device_sp_uid", deviceIdTemp);
    }
    return deviceIdTemp;
  }

  public static String getChannel() {
    return WYApp.getContext().getString(R.string.app_channel);
  }

  public static String getCity() {
    return AreaCodes.findAreaCode(city);
  }

  public static void setCity(String city) {
    HttpClientConfig.city = city;
  }

  public static String getProductHidden() {
    // Returns "N" when no value has been saved.
    return (String)UserSession.getValue("product_hidden", "N");
  }
}
