package com.bytedance.sdk.account.platform.facebook;

import com.facebook.FacebookSdk;

/**
 * A static class that is used to adjust various SDK settings.
 */

public class FacebookSdkSettings {

	/**
	 * Control behavior of App Events logger, specifically whether events are automatically logged to Facebook for you.
	 *
	 * @param isEnabled the default for the app.
	 */
	public static void setAutoLogAppEventsEnabled(boolean isEnabled) {
		// Passes straight through to the Facebook SDK; this class keeps no state of its own.
		FacebookSdk.setAutoLogAppEventsEnabled(isEnabled);
	}

	/**
	 * Sets the options that Facebook SDK will use for data processing.
	 *
	 * @param options Options to specify how to process data for different purpose and jurisdiction.
	 * @param country Specify a Contract country for data processing purpose.
	 * @param state   Specify a Contract State for data processing purpose.
	 */
	public static void setDataProcessingOptions(String[] options, int country, int state) {
		FacebookSdk.setDataProcessingOptions(options, country, state);
	}

	/**
	 * Clear data processing settings.
	 */
	public static void clearDataProcessingOptions() {
		// An empty options array replaces any options set earlier.
		FacebookSdk.setDataProcessingOptions(new String[] {});
	}

	/**
	 * Set data processing options using "LDU" (Limited Data Use) compliance flag.
	 */
	public static void setLduDataProcessingOptions() {
		// Replaces earlier options with the single LDU flag and these fixed country and state
		// codes.
		FacebookSdk.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
	}
}
