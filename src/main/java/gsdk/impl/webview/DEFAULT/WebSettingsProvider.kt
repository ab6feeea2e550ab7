package gsdk.impl.webview.DEFAULT

import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

/**
 * Settings of the web page: scripts and DOM storage on, no zoom.
 */
object WebSettingsProvider {
    fun create(): IAgentWebSettings<*> {
        return object : AbsAgentWebSettings() {
            /**
             * Nothing extra is bound to the AgentWeb, so every setting is the base class's.
             */
            override fun bindAgentWebSupport(agentWeb: AgentWeb) {
            }
        }
    }
}
