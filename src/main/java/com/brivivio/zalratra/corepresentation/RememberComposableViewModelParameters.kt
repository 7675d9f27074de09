/*
 * Wraps the ComposableProvider so it can be passed as one Koin parameter.
 */
package com.brivivio.zalratra.corepresentation

data class RememberComposableViewModelParameters(
    val composableProvider: ComposableProvider,
)
