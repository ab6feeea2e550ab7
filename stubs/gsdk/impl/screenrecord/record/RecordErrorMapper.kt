/*
 * Stand-in for the replay module's record error messages (outside code): the message of a
 * recorder code is the recorder's own code description.
 */
package gsdk.impl.screenrecord.record

import com.bytedance.game.showmaker.api.record.RecordConstants

object RecordErrorMapper {
    val messages = Messages()

    class Messages {
        fun getMessage(code: Int): String = RecordConstants.codeDesc(code)
    }
}
