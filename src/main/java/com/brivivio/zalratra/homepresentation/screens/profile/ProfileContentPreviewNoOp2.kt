/*
 * Function object that accepts a ProfileItem, ignores it and does nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private object ProfileContentPreviewNoOp2 : (ProfileItem) -> Unit {
    override fun invoke(p1: ProfileItem) {}
}
