/*
 * Stand-in for the Adjust client's AdjustAttribution, outside code: the attribution the server
 * gives a device, with its Adjust device id.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
}
