/*
 * Runs an age check with fallback windows: it shows a loading dialog, ends at once with true when
 * AgeGateNoUIManager says the gate already passes, and otherwise asks judgeAgeGate for the server
 * timestamp, window type, limit age and cooling state. For each outcome it first calls
 * AgeGateLauncher.open for a dynamic page. Only when that page degrades or fails does it build the
 * matching local dialog: date, age confirm, year, not-satisfy or network error. The local dialogs
 * save the answer through modifyAgeGate and report it to the callback. A failed answer gets one
 * retry while hasReenterChance is true, and a network error loops back into checkAgeGateStatus.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.sdk.module.pojo.CommonLoadingDialog
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * Holds no fields of its own; all age-gate state is read from and written to AgeGateNoUIManager.
 */
object AgeGateFallbackHelper {
    @JvmStatic
    fun ageGateWithUI(activity: Activity?, callback: IAgeGateCallback?) {
        // The loading dialog is shown only for a live activity, and each later path dismisses it:
        // the early return below, onJudgeResult and onError.
        if (activity != null && !activity.isFinishing) {
            CommonLoadingDialog.showDialog(activity)
        }
        AgeGateLogger.logDebug("AgeGateWithUIManager", "ageGateWithUI -> activity:$activity, callback:$callback")
        // When the stored gate already passes for the current window type, no judgement request is
        // made and the callback gets true right away.
        if (AgeGateNoUIManager.checkAgeGate(true, AgeGateNoUIManager.getWindowType().toString())) {
            AgeGateLogger.logDebug(
                "AgeGateWithUIManager",
                "ageGateWithUI -> current age gate status is true, so do nothing"
            )
            if (activity != null && !activity.isFinishing) {
                CommonLoadingDialog.dissmissDialog(activity)
            }
            if (callback != null) {
                callback.onResult(true)
            }
            return
        }
        checkAgeGateStatus(activity, callback)
    }


    /**
     * Also reached from handleFallback and from the network-error retry, neither of which shows
     * the loading dialog first. The callback is called at most once per judgement, but only after
     * the user acts in a window, except for check-box and unknown types.
     */
    fun checkAgeGateStatus(activity: Activity?, callback: IAgeGateCallback?) {
        AgeGateNoUIManager.judgeAgeGate(true, object : AgeGateCallback {
            override fun onJudgeResult(timestamp: Long, windowType: Int, limitAge: Int, isInCoolingPeriod: Boolean) {
                AgeGateLogger.logDebug("AgeGateWithUIManager", "ageGateWithUI -> onSuccess, currentTimestamp:$timestamp, windowType:$windowType, limitAge:$limitAge, isInCoolingPeriod:$isInCoolingPeriod")
                // The loading dialog is dismissed before any window opens, so it never stays over
                // the age-gate page or dialog.
                if (activity != null && !activity.isFinishing) CommonLoadingDialog.dissmissDialog(activity)
                // The cooling period is checked before the window type, so a user in cooling sees
                // only the not-satisfy window, whatever type was returned.
                if (isInCoolingPeriod) {
                    AgeGateLogger.logDebug("AgeGateWithUIManager", "ageGateWithUI -> current is in cooling period")
                    // 不满足：先尝试动态页面，失败或降级时再弹Dialog
                    AgeGateLauncher.open(activity, AgeGateWindowType.NotSatisfy, callback, object : IDynamicListener {
                        // Degrade and failure both fall back to the local dialog; the other
                        // listener events are ignored. No retry handler is passed here and
                        // hasReenterChance keeps its default of false, so this dialog can only end
                        // with onResult(false).
                        override fun onDegrade(params: HashMap<String, Any>?) { showNotSatisfyAgeGateDialog(activity, limitAge, windowType.toString(), callback) }
                        override fun onFailed(errorMsg: String) { showNotSatisfyAgeGateDialog(activity, limitAge, windowType.toString(), callback) }
                        override fun onWindowCreated(windowName: String) {}; override fun onPageCreated() {}; override fun onMessage(message: UnityMessage) {}; override fun onError(error: GSDKError) {}
                    }, limitAge)
                } else {
                    // Types 1 to 3 ask for a date, an age confirmation or a year. Types 4 to 6
                    // open no window and pass at once, and so does any other value.
                    when (windowType) {
                        1 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "1")
                            // hasReenterChance is read when the page opens, so the dynamic page
                            // knows whether a failed answer may be retried.
                            AgeGateLauncher.open(activity, AgeGateWindowType.DateSelect, callback, object : IDynamicListener {
                                override fun onDegrade(params: HashMap<String, Any>?) { showDateSelectDialog(activity, timestamp, limitAge, callback) }
                                override fun onFailed(errorMsg: String) { showDateSelectDialog(activity, timestamp, limitAge, callback) }
                                override fun onWindowCreated(windowName: String) {}; override fun onPageCreated() {}; override fun onMessage(message: UnityMessage) {}; override fun onError(error: GSDKError) {}
                            }, limitAge, AgeGateNoUIManager.hasReenterChance())
                        }

                        2 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "2")
                            AgeGateLauncher.open(
                                activity,
                                AgeGateWindowType.AgeConfirm,
                                callback,
                                object : IDynamicListener {
                                    override fun onDegrade(params: HashMap<String, Any>?) { showAgeConfirmDialog(activity, timestamp, limitAge, callback) }
                                    override fun onFailed(errorMsg: String) { showAgeConfirmDialog(activity, timestamp, limitAge, callback) }
                                    override fun onWindowCreated(windowName: String) { }
                                    override fun onPageCreated() { }
                                    override fun onMessage(message: UnityMessage) { }
                                    override fun onError(error: GSDKError) { }
                                },
                                limitAge,
                                AgeGateNoUIManager.hasReenterChance()
                            )
                        }

                        3 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "3")
                            AgeGateLauncher.open(activity, AgeGateWindowType.YearSelect, callback, object : IDynamicListener {
                                override fun onDegrade(params: HashMap<String, Any>?) { showYearSelectDialog(activity, timestamp, limitAge, callback) }
                                override fun onFailed(errorMsg: String) { showYearSelectDialog(activity, timestamp, limitAge, callback) }
                                override fun onWindowCreated(windowName: String) {}; override fun onPageCreated() {}; override fun onMessage(message: UnityMessage) {}; override fun onError(error: GSDKError) {}
                            }, limitAge, AgeGateNoUIManager.hasReenterChance())
                        }

                        4 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "4")
                            // The check-box types only log and resolve true; nothing is saved
                            // through modifyAgeGate.
                            processCheckBoxType(callback)
                        }

                        5 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "5")
                            processCheckBoxType(callback)
                        }

                        6 -> {
                            AgeGateEventLogger.reportEnterInfoPopShow(true, "6")
                            processCheckBoxType(callback)
                        }

                        else -> {
                            // An unknown window type lets the user through instead of blocking
                            // them.
                            AgeGateLogger.logDebug("AgeGateWithUIManager", "ageGateWithUI -> window type is not match any type dialog, windowType:$windowType")
                            callback?.onResult(true)
                        }
                    }
                }
            }

            // When the judgement fails, the callback is left pending and the network window is
            // shown; its retry runs the whole judgement again.
            override fun onError(error: GSDKError) {
                if (activity != null && !activity.isFinishing) {
                    CommonLoadingDialog.dissmissDialog(activity)
                }
                AgeGateLogger.logDebug(
                    "AgeGateWithUIManager",
                    "ageGateWithUI -> onFail, code:" + error?.getCode() + ", message:" + error?.message +
                            ", extraErrorCode:" + error?.extraErrorCode + ", " +
                            "extraErrorMessage:" + error?.extraErrorMessage
                )
                AgeGateLauncher.open(activity, AgeGateWindowType.Network, callback, object : IDynamicListener {
                    override fun onDegrade(params: HashMap<String, Any>?) { showNetworkErrorDialog(activity, callback) }
                    override fun onFailed(errorMsg: String) { showNetworkErrorDialog(activity, callback) }
                    override fun onWindowCreated(windowName: String) { }
                    override fun onPageCreated() { }
                    override fun onMessage(message: UnityMessage) { }
                    override fun onError(error: GSDKError) { }
                })
            }
        })
    }

    /**
     * The dynamic page answered without a result: the native windows take over.
     */
    fun handleFallback(activity: Activity?, callback: IAgeGateCallback?) {
        // Runs the judgement again without the checkAgeGate shortcut and without a loading dialog.
        checkAgeGateStatus(activity, callback)
    }

    private fun processCheckBoxType(callback: IAgeGateCallback?) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "processCheckBoxType")
        if (callback != null) {
            callback.onResult(true)
        }
    }


    /**
     * With no activity nothing is shown and the callback is never called.
     */
    private fun showYearSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "showYearSelectDialog")
        if (activity == null) return
        BirthYearSelectDialog.create(activity) { dialog ->
            val selectedYear = (dialog as BirthYearSelectDialog).getSelectedYear()
            AgeGateEventLogger.reportEnterInfoConfirm(true, "3")
            // A year of zero or less means nothing was picked. The dialog closes without saving
            // and without calling the callback.
            if (selectedYear <= 0) { AgeGateLogger.logDebug("AgeGateWithUIManager", "showYearSelectDialog -> have not select year, selectedYear:$selectedYear"); dialog.dismiss(); return@create }
            // The server timestamp is in seconds, so it is multiplied by 1000 before it goes into
            // the Calendar.
            val calendar = Calendar.getInstance().apply { timeInMillis = timestamp * 1000 }
            val currentYear = calendar[Calendar.YEAR]
            // Only years are compared. With limitAge 18 and server year Y, every year up to Y-18
            // passes, even for someone born in the last days of Y-18.
            if (selectedYear <= currentYear - limitAge) {
                AgeGateLogger.logDebug("AgeGateWithUIManager", "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:true")
                AgeGateNoUIManager.modifyAgeGate(true, true, "3")
                if (callback != null) callback.onResult(true)
            } else {
                AgeGateLogger.logDebug("AgeGateWithUIManager", "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:false")
                val hasReenterChance = AgeGateNoUIManager.hasReenterChance()
                // A retry re-opens the year dialog with AgeGateNoUIManager.currentTimestamp, not
                // with the timestamp from the first judgement.
                showNotSatisfyAgeGateDialog(activity, limitAge, "3", callback, hasReenterChance) { a, t, la, cb -> showYearSelectDialog(a, t, la, cb) }
                // A failure is saved right away only when no retry is left. With a chance left,
                // nothing is stored until the retried answer arrives.
                if (!hasReenterChance) { AgeGateNoUIManager.modifyAgeGate(false, true, "3") }
            }
            // The year dialog is dismissed after the not-satisfy dialog has been created, so the
            // user never sees a gap between the two.
            dialog.dismiss()
        }.show()
    }

    private fun showNetworkErrorDialog(activity: Activity?, callback: IAgeGateCallback?) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "showNetworkErrorDialog")
        if (activity == null) {
            return
        }
        // The retry closes this dialog and runs checkAgeGateStatus again; the callback stays
        // pending until that judgement resolves.
        NetworkErrorDialog.create(activity) { dialog ->
            AgeGateLogger.logDebug("AgeGateWithUIManager", "showNetworkErrorDialog -> click retry")
            dialog.dismiss()
            checkAgeGateStatus(activity, callback)
        }.show()
    }

    private fun showAgeConfirmDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "showAgeConfirmDialog, activity:$activity")
        if (activity == null) {
            return
        }
        // The dialog reports whether the user confirmed being over limitAge; the timestamp takes
        // no part in this decision.
        AgeConfirmDialog.create(activity, limitAge) { dialog, isOverAgeLimit ->
            AgeGateLogger.logDebug("AgeGateWithUIManager", "showAgeConfirmDialog -> isOverAgeLimit:$isOverAgeLimit")
            dialog.dismiss()
            AgeGateEventLogger.reportEnterInfoConfirm(true, "2")
            if (isOverAgeLimit) {
                // isOverAgeLimit is always true on this branch, so this saves a pass.
                AgeGateNoUIManager.modifyAgeGate(isOverAgeLimit, true, "2")
                if (callback != null) {
                    callback.onResult(true)
                }
                return@create
            }
            val hasReenterChance = AgeGateNoUIManager.hasReenterChance()
            // The retry goes back into showAgeConfirmDialog, which ignores the timestamp it is
            // given.
            showNotSatisfyAgeGateDialog(
                activity,
                limitAge,
                "2",
                callback,
                hasReenterChance,
                this::showAgeConfirmDialog
            )
            if (!hasReenterChance) {
                // isOverAgeLimit is always false here, so this saves a failure once no retry is
                // left.
                AgeGateNoUIManager.modifyAgeGate(
                    isOverAgeLimit,
                    true,
                    "2"
                )
            }
        }.show()
    }

    private fun showDateSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "showDateSelectDialog, activity:$activity")
        if (activity == null) {
            return
        }
        // selectedTime is read as milliseconds and cut to whole seconds, matching the limit
        // computed on the next line.
        DateSelectDialog.create(activity) { dialog ->
            val selectedSeconds = (dialog as DateSelectDialog).selectedTime / 1000L
            // Example: with limitAge 18, the limit is the server's same calendar day 18 years
            // earlier, at the same time of day. A birth date on or before that moment passes; one
            // day later fails.
            val limitedSeconds = subtractYears(timestamp * 1000L, limitAge) / 1000L
            AgeGateEventLogger.reportEnterInfoConfirm(true, "1")
            if (selectedSeconds <= limitedSeconds) {
                AgeGateLogger.logDebug(
                    "AgeGateWithUIManager",
                    "showDateSelectDialog -> selectedTimestamp:$selectedSeconds, limitedTimestamp:$limitedSeconds, result:true"
                )
                AgeGateNoUIManager.modifyAgeGate(true, true, "1")
                if (callback != null) {
                    callback.onResult(true)
                }
            } else {
                AgeGateLogger.logDebug(
                    "AgeGateWithUIManager",
                    "showDateSelectDialog -> selectedTimestamp:$selectedSeconds, limitedTimestamp:$limitedSeconds, result:false"
                )
                val hasReenterChance = AgeGateNoUIManager.hasReenterChance()
                showNotSatisfyAgeGateDialog(
                    activity,
                    limitAge,
                    "1",
                    callback,
                    hasReenterChance,
                    this::showDateSelectDialog
                )
                // As in the year dialog, a failure is saved only when the user has no retry left.
                if (!hasReenterChance) {
                    AgeGateNoUIManager.modifyAgeGate(
                        false,
                        true,
                        "1"
                    )
                }
            }
            dialog.dismiss()
        }.show()
    }

    /**
     * Shared by every failure path. Pressing retry uses up the single retry chance before calling
     * retryHandler, so a second failure shows no retry. With a null handler, retry only closes the
     * dialog and the callback is never called. Quitting resolves the callback with false.
     */
    private fun showNotSatisfyAgeGateDialog(activity: Activity?, limitAge: Int, windowType: String, callback: IAgeGateCallback?, hasReenterChance: Boolean = false, retryHandler: ((Activity, Long, Int, IAgeGateCallback?) -> Unit)? = null) {
        AgeGateLogger.logDebug("AgeGateWithUIManager", "showNotSatisfyAgeGateDialog")
        if (activity == null) return
        NotSatisfyDialog.create(activity, limitAge, hasReenterChance) { dialog, isRetryButton ->
            AgeGateLogger.logDebug("AgeGateWithUIManager", "showNotSatisfyAgeGateDialog -> isRetryButton:$isRetryButton")
            if (isRetryButton) {
                // The chance is cleared before the handler runs, so the dialog it reopens already
                // reads hasReenterChance as false.
                AgeGateNoUIManager.setHaveReenterChance(false)
                retryHandler?.invoke(activity, AgeGateNoUIManager.currentTimestamp, limitAge, callback)
            } else { callback?.onResult(false); AgeGateEventLogger.reportNotRequiredQuit(true, windowType) }
            dialog.dismiss()
        }.show()
        // The show event is reported once per dialog, right after show(), whichever button is
        // pressed later.
        AgeGateEventLogger.reportNotRequiredShow(true, windowType)
    }

    /**
     * Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. Only the year is moved back, so
     * the month, day and time of day stay the same, in the default time zone. The default calendar
     * is lenient, so 29 February moved into a non-leap year becomes 1 March.
     */
    private fun subtractYears(timeMillis: Long, years: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeMillis)
        calendar.set(calendar.get(1) - years, calendar.get(2), calendar.get(5))
        return calendar.getTimeInMillis()
    }
}
