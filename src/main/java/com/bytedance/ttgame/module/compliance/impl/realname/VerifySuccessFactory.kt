/*
 * Function object for Kotlin's lazy(): each invoke builds a new VerifySuccessCommand bound to the
 * given module.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

internal class VerifySuccessFactory(private val module: RealNameBridgeModule) : () ->
VerifySuccessCommand{

    override fun invoke(): VerifySuccessCommand {
        return createVerifySuccessCommand()
    }

    private fun createVerifySuccessCommand() = VerifySuccessCommand(module)
}
