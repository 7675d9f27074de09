/*
 * Private zero-argument singleton callback with an empty body, so calls do nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private object ProfileContentPreviewNoOp3 : () -> Unit {
    override fun invoke() {}
}
