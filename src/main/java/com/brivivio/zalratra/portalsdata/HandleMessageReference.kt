/*
 * Wraps a PortalWebViewCommunicator as a (String) -> Unit that forwards each string to
 * handleMessage.
 */
package com.brivivio.zalratra.portalsdata

import kotlin.jvm.internal.FunctionReferenceImpl

private class HandleMessageReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PortalWebViewCommunicator::class.java,
        "handleMessage",
        "handleMessage(Ljava/lang/String;)V",
        0
    ), (String) -> Unit {
    /**
     * The cast throws if the receiver is not a PortalWebViewCommunicator.
     */
    override fun invoke(p1: String) {
        (receiver as PortalWebViewCommunicator).handleMessage(p1)
    }

}
