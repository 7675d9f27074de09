package com.brivivio.zalratra.profileimpl.presentation.screens

/**
 * Key function that returns null for every argument.
 */
private object NullLazyItemKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?) = null
}
