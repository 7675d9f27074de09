/*
 * A no-argument callback bound to a view model that forwards to its onCloseButtonClick.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloseHistoryReference(viewModel: Any) : () -> Unit,
    FunctionReferenceImpl(
        0,
        viewModel,
        AiAssistantHistoryViewModel::class.java,
        "onCloseButtonClick",
        "onCloseButtonClick()V",
        0,
    ) {
    /**
     * The receiver is cast only when invoked, so a wrong receiver fails here.
     */
    override fun invoke() {
        (receiver as AiAssistantHistoryViewModel).onCloseButtonClick()
    }
}
