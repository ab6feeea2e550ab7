/*
 * Supplies a map of header names to values when asked.
 */
package com.bytedance.services.apm.api;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
