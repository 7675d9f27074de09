/*
 * Wraps each PunchFailureV2ViewModel button handler in a no-argument lambda, suitable as a click
 * callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

/**
 * The view model is captured now, but the handler runs only when the lambda is invoked.
 */
fun onOkButtonClickAction(viewModel: PunchFailureV2ViewModel): () -> Unit = {
    viewModel.onOkButtonClick()
}

fun onCloseButtonClickAction(viewModel: PunchFailureV2ViewModel): () -> Unit = {
    viewModel.onCloseButtonClick()
}

fun onRetryButtonClickAction(viewModel: PunchFailureV2ViewModel): () -> Unit = {
    viewModel.onRetryButtonClick()
}
