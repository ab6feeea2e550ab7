/*
 * Function object for Kotlin's lazy(): each invoke builds a new VerifyIsSkipedCommand bound to the
 * given module.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

internal class VerifyIsSkipedFactory(private val module: RealNameBridgeModule) : () ->
VerifyIsSkipedCommand {

    override fun invoke(): VerifyIsSkipedCommand {
        return createVerifyIsSkipedCommand()
    }

    private fun createVerifyIsSkipedCommand() = VerifyIsSkipedCommand(module)
}
