package com.bytedance.ttgame.module.netdiagnose.api.data;

import java.util.List;

/**
 * The DNS servers in use, by address family; the lists are empty, not null, when there are none.
 */
public class DnsAddressResult {

    /**
     * The lists are stored and returned as passed in, so later changes to them show in this
     * result.
     */
    private final List<String> ipv4Dns;

    private final List<String> ipv6Dns;

    public DnsAddressResult(List<String> ipv4Dns, List<String> ipv6Dns) {
        this.ipv4Dns = ipv4Dns;
        this.ipv6Dns = ipv6Dns;
    }

    public List<String> getIpv4Dns() {
        return ipv4Dns;
    }

    public List<String> getIpv6Dns() {
        return ipv6Dns;
    }
}
