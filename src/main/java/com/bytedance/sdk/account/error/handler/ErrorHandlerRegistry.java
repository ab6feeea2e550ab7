/*
 * Process-wide static registry that holds error handlers two ways: a map keyed by error code and
 * an unkeyed list. register and registerAll fill them, and find reads only the map. The getters
 * hand out the collections themselves, so changes made through them reach every later caller.
 */
package com.bytedance.sdk.account.error.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorHandlerRegistry {

    /**
     * A second register call for the same code replaces the earlier handler.
     */
    private static Map<Integer, ErrorHandler> handlerMap = new HashMap<>();

    /**
     * Filled only by registerAll; find never reads it.
     */
    private static List<ErrorHandler> handlerList = new ArrayList<>();

    public static void register(int errorCode, ErrorHandler errorHandler) {
        handlerMap.put(errorCode, errorHandler);
    }

    public static void registerAll(ErrorHandler... errorHandlers) {
        Collections.addAll(handlerList, errorHandlers);
    }

    /**
     * Tries the codes in the order given and returns the first one registered. E.g. find(5, 7)
     * with only 7 registered returns the handler for 7. Returns null if nothing matches or no
     * codes are passed.
     */
    public static ErrorHandler find(int... errorCode) {
        ErrorHandler handler = null;
        for (int code : errorCode) {
            handler = handlerMap.get(code);
            if (handler != null) {
                break;
            }
        }
        return handler;
    }

    /**
     * Returns the map itself, so changes made through it affect later find calls.
     */
    public static Map<Integer, ErrorHandler> getHandlerMap() {
        return handlerMap;
    }

    public static List<ErrorHandler> getHandlerList() {
        return handlerList;
    }
}
