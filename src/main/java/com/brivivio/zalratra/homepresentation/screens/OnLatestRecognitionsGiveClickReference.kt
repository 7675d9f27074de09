/*
 * Bound reference exposing onLatestRecognitionsGiveClick of one HomeViewModel as a () -> Unit,
 * with arity 0 and a void JVM descriptor.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnLatestRecognitionsGiveClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onLatestRecognitionsGiveClick", "onLatestRecognitionsGiveClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onLatestRecognitionsGiveClick()
    }
}
