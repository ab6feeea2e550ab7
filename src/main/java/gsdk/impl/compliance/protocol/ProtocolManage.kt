package gsdk.impl.compliance.protocol

/**
 * What the protocol dynamic page asks of the native side.
 */
object ProtocolManage {

    /**
     * The page closed itself: the caller gets the close event.
     */
    fun closePanel() {
        ProtocolHelper.resetDialogFlag()
    }

    /**
     * Clears every dialog, not only this panel. This is the same step as NBPrivacy.handleClose.
     */
    fun closePanelAndClearAllDialog() {
        ProtocolHelper.clearAllDialogs()
    }
}
