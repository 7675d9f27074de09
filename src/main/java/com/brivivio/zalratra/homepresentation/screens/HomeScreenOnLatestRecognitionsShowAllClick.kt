/*
 * Adapts a HomeViewModel into a Function0 that runs onLatestRecognitionsShowAllClick each time it
 * is invoked.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeScreenOnLatestRecognitionsShowAllClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onLatestRecognitionsShowAllClick",
        "onLatestRecognitionsShowAllClick()V",
        0
    ), Function0<Unit> {
    /**
     * Nothing is returned here, and the Unit result comes from the Function0<Unit> contract.
     */
    override fun invoke() {
        (receiver as HomeViewModel).onLatestRecognitionsShowAllClick()
    }
}
