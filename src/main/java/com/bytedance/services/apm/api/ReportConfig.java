package com.bytedance.services.apm.api;

import java.util.List;

/**
 * Carries the report domain list, returned as the same stored list and null until set.
 */
public class ReportConfig {
    private List<String> reportDomains;

    public List<String> getReportDomain() {
        return reportDomains;
    }

    public void setReportDomain(List<String> domains) {
        this.reportDomains = domains;
    }
}
