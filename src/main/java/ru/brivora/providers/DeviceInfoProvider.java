package ru.brivora.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * What the app tells its server about the device it runs on. Java getters, so Kotlin reads them
 * both as properties ({@code deviceId}) and as calls ({@code getDeviceId()}).
 */
@Singleton
public class DeviceInfoProvider {
  private final Context context;

  @Inject
  public DeviceInfoProvider(@ApplicationContext Context context) {
    this.context = context;
  }

  @SuppressLint("HardwareIds")
  public String getDeviceId() {
    // ANDROID_ID can be null; callers always get a string, "" when it is missing.
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id != null ? id : "";
  }

  public String getDeviceName() {
    return Build.MODEL;
  }

  public String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getAndroidVersion() {
    return Build.VERSION.RELEASE;
  }

  /** The MAC address of the wlan0 interface, or "" when the system does not tell it. */
  public String getMac() {
    try {
      // Only wlan0 counts; other interfaces are skipped, and with no wlan0 the result is "".
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
        byte[] bytes = nif.getHardwareAddress();
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
          if (sb.length() > 0) sb.append(':');
          // Two upper-case hex digits per byte, colon-separated: bytes 0A 1B 2C 3D 4E 5F give
          // "0A:1B:2C:3D:4E:5F".
          sb.append(String.format("%02X", b));
        }
        return sb.toString();
      }
    } catch (Exception e) {
      // Any failure while listing interfaces ends as "" rather than an error.
      e.printStackTrace();
    }
    return "";
  }

  /** The SSID of the Wi-Fi network the device is connected to, or "" when there is none. */
  @SuppressWarnings("deprecation")
  public String getWifi() {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) return "";
    WifiInfo info = wifiManager.getConnectionInfo();
    // Network id -1 means no network is connected. The SSID comes in quotes, which the replace
    // strips: "\"Shop\"" becomes "Shop".
    if (info == null || info.getNetworkId() == -1 || info.getSSID() == null) return "";
    return info.getSSID().replace("\"", "");
  }

  public String getBrivoraVersion() {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // versionName may be null; "" then, as for a package that is not found.
      return info.versionName != null ? info.versionName : "";
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
