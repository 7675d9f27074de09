package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as the design info provider in the semantics.
 */
private class PctyBannerDesignInfo(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Points the design info provider at the same measurer that does the layout.
        receiver.designInfoProvider = measurer
    }
}
