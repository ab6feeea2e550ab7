package com.taptap.payment.protocol;

import android.content.Context;

/**
 * What a payment needs of the running SDK, found through ServiceLoader (the payment core
 * implements it): its context, device id and package name.
 */
public interface ITapSDKManager {

    /**
     * Loaded through ServiceLoader, so an implementation needs a public no-argument constructor.
     */
    Context getContext();

    String geDeviceID();

    String getPackageName();
}
