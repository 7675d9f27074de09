/*
 * A no-argument callback bound to a view model that forwards to its onDeleteAllHistoryButtonClick.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DeleteAllHistoryReference(viewModel: Any) : () -> Unit,
    FunctionReferenceImpl(
        0,
        viewModel,
        AiAssistantHistoryViewModel::class.java,
        "onDeleteAllHistoryButtonClick",
        "onDeleteAllHistoryButtonClick()V",
        0,
    ) {
    /**
     * The receiver is cast only when invoked, so a wrong receiver throws ClassCastException here.
     */
    override fun invoke() {
        (receiver as AiAssistantHistoryViewModel).onDeleteAllHistoryButtonClick()
    }
}
