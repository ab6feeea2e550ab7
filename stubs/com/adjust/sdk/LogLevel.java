/*
 * Stand-in for the Adjust client's LogLevel, outside code: how much the client logs.
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
