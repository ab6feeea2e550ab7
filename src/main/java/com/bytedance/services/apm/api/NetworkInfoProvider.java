/*
 * Gives the network type as an int for a Context and enumerates the device's network interfaces.
 */
package com.bytedance.services.apm.api;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Enumeration;

public interface NetworkInfoProvider {
  int getNetworkType(Context context);

  Enumeration<NetworkInterface> getNetworkInterfaces();
}
