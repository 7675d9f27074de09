/*
 * Content-type function that returns null for every argument.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private object NullLazyItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?) = null
}
