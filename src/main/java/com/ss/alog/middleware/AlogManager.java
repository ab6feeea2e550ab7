/*
 * Static facade that forwards each logging, dump and control call to one AlogService
 * implementation held in sInstance. Constructing any subclass makes it that instance, and
 * setInstance can replace or clear it later. Each static method checks the instance first. If none
 * is set, it throws when sThrowOnMissing is true; otherwise it returns quietly, and the boolean
 * queries answer false.
 */
package com.ss.alog.middleware;

import android.content.Intent;
import android.os.Bundle;

/**
 * 描述：日志代理类，将调用转发给已设置的 AlogService 实现
 */
public abstract class AlogManager implements AlogService {
    /**
     * Shared target of every forwarding method; whichever of the constructor or setInstance wrote
     * it last wins.
     */
    protected static AlogManager sInstance;
    /**
     * When true, calls made before an instance is set throw RuntimeException instead of being
     * dropped; it starts as false.
     */
    protected static volatile boolean sThrowOnMissing;

    /**
     * Registering here means creating a subclass is enough to route all static calls to it; a
     * later construction replaces the earlier one.
     */
    protected AlogManager() {
        sInstance = this;
    }

    /**
     * Passing null returns the facade to the no-instance state, where calls are dropped or throw
     * according to sThrowOnMissing.
     */
    public static void setInstance(AlogManager instance) {
        sInstance = instance;
    }

    /**
     * Delegates to flushBuffer so the implementation writes out whatever it has buffered; no-op
     * without an instance unless throwing is on.
     */
    public static void flush() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.flushBuffer();
    }

    /**
     * Forwards a bare message with no tag or level to writeMessage.
     */
    @Deprecated
    public static void logMessage(String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.writeMessage(message);
    }

    /**
     * Asks isLevelEnabled about DEBUG (3); with no instance the answer is false, so callers that
     * guard on it skip debug work.
     */
    public static boolean isDebugEnabled() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return false;
        }
        return sInstance.isLevelEnabled(DEBUG);
    }

    /**
     * Per-tag check delegated to isTagEnabled; false when no instance is set.
     */
    public static boolean isTagLoggable(String tag) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return false;
        }
        return sInstance.isTagEnabled(tag);
    }

    /*********************************
     ********V/D/I/W/E logging api********
     *********************************/
    public static void verbose(String tag, String message) {
        // Same guard as every method in this class: throw or drop when no instance exists, then
        // forward to the matching AlogService method.
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logVerbose(tag, message);
    }


    public static void debug(String tag, String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logDebug(tag, message);
    }

    public static void info(String tag, String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logWarn(tag, message);
    }

    /**
     * Carries both a message and a throwable at warn level; warnException passes only the
     * throwable.
     */
    public static void warnThrowable(String tag, String message, Throwable exception) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logWarnThrowable(tag, message, exception);
    }


    public static void warnException(String tag, Throwable exception) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logWarnException(tag, exception);
    }


    public static void error(String tag, String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logError(tag, message);
    }


    public static void debugThrowable(String tag, String message, Throwable exception) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }

        sInstance.logDebugThrowable(tag, message, exception);
    }


    public static void debugException(String tag, Throwable exception) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.logDebugException(tag, exception);
    }

    /**
     * The level goes through unchanged; callers are expected to use the AlogService constants 2 to
     * 6, and no range check happens here.
     */
    public static void logAtLevel(int level, String tag, String message) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.writeAtLevel(level, tag, message);
    }

    /**
     * Although the argument is named format, it is forwarded as is to writeTaggedAtLevel; nothing
     * is formatted in this class.
     */
    public static void logTaggedAtLevel(int level, String tag, String format) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.writeTaggedAtLevel(level, tag, format);
    }


    /*********************************
     ********dump logging api********
     *********************************/
    public static void printBundle(int level, String tag, Bundle data) {
        // Each dump method passes level, tag and object unchanged to the matching dump method; how
        // the object is rendered is left to the implementation.
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.dumpBundle(level, tag, data);
    }

    public static void printIntent(int level, String tag, Intent intent) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.dumpIntent(level, tag, intent);
    }

    public static void printThrowable(int level, String tag, Throwable throwable) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.dumpThrowable(level, tag, throwable);
    }

    public static void printThread(int level, String tag, Thread thread) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.dumpThread(level, tag, thread);
    }

    public static void printStackTrace(int level, String tag, StackTraceElement[] stackTraceElements) {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.dumpStackTrace(level, tag, stackTraceElements);
    }

    /*********************************
     ********控制 logging api********
     *********************************/


    public static void setLevel(int level) {
        // Forwards the new level to applyLevel; with no instance the value is not stored, so a
        // later instance does not pick it up.
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.applyLevel(level);
    }

    /**
     * The facade keeps no paused flag of its own; pause and resume state lives only in the
     * implementation.
     */
    public static void pauseLogging() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.pause();
    }

    public static void resumeLogging() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.resume();
    }

    /**
     * Neither shutdown nor close clears sInstance, so later static calls still reach the same
     * object.
     */
    public static void shutdownLogging() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.shutdown();
    }

    public static void closeLogging() {
        if (sInstance == null) {
            if (sThrowOnMissing) {
                throw new RuntimeException("implement AlogService and set sInstance first");
            }
            return;
        }
        sInstance.close();
    }


}
