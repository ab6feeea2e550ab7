/*
 * Holds one host's resolution outcome: addresses by IP family, source, timing and per-attempt
 * records.
 */
package com.zalretra.httpdns;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DnsResult implements Serializable {

    /**
     * Every field starts non-null, so readers see empty strings, empty lists, zero and UNKNOWN
     * rather than null.
     */
    public String host = "";
    public List<String> ipv4List = new ArrayList<>();
    public List<String> ipv6List = new ArrayList<>();
    public Source source = Source.UNKNOWN;
    public long ttl = 0;
    public long rtt = 0;
    public String cip = "";
    public List<DnsTaskInfo> taskInfoList = new ArrayList<>();

    @Override
    public String toString() {
        // The per-attempt record list is left out of this text.
        return "host : " + host + ", ipv4 list : " + ipv4List + ", ipv6 list : " + ipv6List + ", source : " + source + ", ttl : " + ttl +
               ", rtt : " + rtt + ", cip : " + cip;
    }

}
