/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private object ProfileContentPreviewNoOp1 : () -> Unit {
    override fun invoke() {}
}
