package gsdk.impl.screenrecord.DEFAULT

import com.bytedance.ttgame.main.internal.net.IRetrofit
import timber.log.Timber

/**
 * Stand-in for the replay module's share reporter (outside code): the game server's share report
 * is not rebuilt, so the share is only logged with the user, role and server it names.
 */
object ReplayShareReporter {
    fun report(retrofit: IRetrofit, uniqueId: String, roleId: String, serverId: String) {
        Timber.tag("ReplayShareReporter").i("share reported: user %s role %s server %s", uniqueId, roleId, serverId)
    }
}
