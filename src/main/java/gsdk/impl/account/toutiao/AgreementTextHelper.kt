/*
 * Decides whether the protocol checkbox starts checked, and lays out the agreement sentence in a
 * TextView with two tappable links. setAgreementText first shows the plain text, then waits for
 * the view's first layout to learn its width and line count. It rewraps the text by hand,
 * inserting newlines where a line would overflow and dropping spaces that would begin a line,
 * while shifting the start and end positions of the user-agreement and privacy phrases to match.
 * Clickable spans on the rewrapped text open the agreement panel or the privacy panel.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan

object AgreementTextHelper {

    const val TAG = "UITools"

    @JvmStatic
    fun isAgreeProtocolChecked(): Boolean {
        // The literal "null" is passed as the fallback, so that string is what signals that no
        // stored choice was found.
        val isNativeChecked = LoginEventReporter.getString("Login", "key_cb_agree_protocol", "null")
        // With no stored choice and an age-gate service present, that service's default decides;
        // otherwise Boolean.valueOf parses the string, so anything other than "true" (any case)
        // gives false.
        return if ("null" == isNativeChecked &&
            ModuleManager.getService(IAgeGateService::class.java) != null) {
            ModuleManager.getService(IAgeGateService::class.java)!!.getCheckboxDefaultStatus()
        } else {
            java.lang.Boolean.valueOf(isNativeChecked)
        }
    }

    /**
     * 设置协议文字
     */
    @JvmStatic
    fun setAgreementText(
        activity: Activity, textView: TextView, content: String,
        userAgreement: String, policy: String,
        clickableSpanColor: Int
    ) {
        textView.text = content
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped link from showing a coloured background.
        ModuleManager.getAppContext()?.getResources()?.getColor(android.R.color.transparent)?.let {
            textView.highlightColor = it
        }
        // 协议
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    // Removed first so the work runs once; setting the new text below triggers
                    // another layout that would otherwise re-enter this method.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val stringBuilder = StringBuilder()
                    val paint = textView.paint

                    // 这个值指tv 的宽
                    val textViewWidth = (textView.width - textView.paddingLeft - textView.paddingRight).toFloat()


                    // Positions of the first occurrence of each phrase in the original content;
                    // the end positions are exclusive and all four are shifted below to match the
                    // rewrapped text.
                    var userAgreementStartIndex = content.indexOf(userAgreement)
                    var userAgreementEndIndex =
                        content.indexOf(userAgreement) + userAgreement.length
                    var userPrivacyStartIndex = content.indexOf(policy)
                    var userPrivacyEndIndex =
                        content.indexOf(policy) + policy.length

                    // A single-line layout needs no manual wrapping, so the content is used as is.
                    if (textView.lineCount > 1) {
                        var i = 0
                        var lastSpilt = 0
                        while (i < content.length) {
                            val ch = content[i]

                            // 跳过行首的空格
                            if (lastSpilt == i && ch == ' ') {
                                lastSpilt++
                                if (i < userAgreementStartIndex) {
                                    userAgreementStartIndex--
                                }
                                if (i < userAgreementEndIndex) {
                                    userAgreementEndIndex--
                                }
                                if (i < userPrivacyStartIndex) {
                                    userPrivacyStartIndex--
                                }
                                if (i < userPrivacyEndIndex) {
                                    userPrivacyEndIndex--
                                }
                                i++
                                continue
                            }
                            // lastSpilt~i 即当前一行的文字
                            val line = content.substring(lastSpilt, i + 1)
                            // 这个部分是需要对比的大小
                            if (paint.measureText(line) > textViewWidth && lastSpilt != i) {
                                // 追加换行符
                                stringBuilder.append("\n")

                                // The newline goes in before character i, so positions from i
                                // onward move forward by one; for example, "abc de" with room for
                                // three characters becomes "abc\nde", where the newline adds one
                                // to the position of "de" and the dropped space takes it away,
                                // leaving it at 4.
                                val index = i - 1
                                if (index < userAgreementStartIndex) {
                                    userAgreementStartIndex++
                                }
                                if (index < userAgreementEndIndex) {
                                    userAgreementEndIndex++
                                }
                                if (index < userPrivacyStartIndex) {
                                    userPrivacyStartIndex++
                                }
                                if (index < userPrivacyEndIndex) {
                                    userPrivacyEndIndex++
                                }
                                //当前已添加换行符，更新下一次的起始位置为当前字符
                                lastSpilt = i
                                // 换行之后，当前字符需要再处理一次
                                i--
                            } else {
                                //没有超出范围，追加当前字符到 StringBuilder 中
                                stringBuilder.append(ch)
                            }
                            i++
                        }
                    } else {
                        // 协议没有超出textview最大行，就无需考虑空格等问题了
                        stringBuilder.append(content)
                    }

                    // 换行后的文本
                    val spannableString = Spannable.Factory.getInstance()
                        .newSpannable(stringBuilder)

                    // The spans are set on stringBuilder, not on the original content, so the
                    // shifted indices apply to the wrapped text.
                    spannableString.setSpan(
                        HyperlinkClickableSpan(
                            { view -> openUserAgreement(activity, view) },
                            clickableSpanColor
                        ), userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        HyperlinkClickableSpan(
                            { view -> openPrivacyPolicy(activity, view) },
                            clickableSpanColor
                        ), userPrivacyStartIndex, userPrivacyEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    // Replacing the text does not rewrap again because the listener has already
                    // been removed.
                    textView.text = spannableString
                } catch (e: Exception) {
                    // On any exception the view keeps the plain content set at the start, without
                    // links.
                    LoginLogger.e(TAG, e.toString())
                }
            }

            // Opens the protocol panel through LoginMainHelper with fixed arguments; the clicked
            // view is not passed on.
            private fun openUserAgreement(activity: Activity, view: View?) {
                LoginMainHelper.openProtocolPanel2(
                    activity,
                    null,
                    0,
                    1,
                    true
                )
            }

            private fun openPrivacyPolicy(activity: Activity, view: View?) {
                // Marks the activity's intent with is_need_back before the privacy panel opens; if
                // the activity has no intent, the mark is skipped.
                activity.intent?.putExtra("is_need_back", true)
                (ModuleManager.getService(IProtocolService::class.java) as IProtocolService)
                    .openPrivacyPanel(
                        activity,
                        null
                    )
            }
        })
    }
}
