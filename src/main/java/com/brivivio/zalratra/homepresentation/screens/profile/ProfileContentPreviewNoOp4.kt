/*
 * Private singleton zero-argument function object whose invocation has no effect.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private object ProfileContentPreviewNoOp4 : () -> Unit {
    override fun invoke() {}
}
