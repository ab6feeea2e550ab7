package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * The device's own IPv4 and IPv6 addresses.
 */
public class IpAddressResult {

    /**
     * An empty string, not null, when no address of that family is found.
     */
    private final String ipv4Address;

    private final String ipv6Address;

    public IpAddressResult(String ipv4Address, String ipv6Address) {
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }
}
