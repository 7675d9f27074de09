/*
 * A single shared instance that pins a composable's start edge to the parent's start edge.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.constraintlayout.compose.ConstrainScope

object PctyBannerStartLink : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) { start.linkTo(parent.start) }
    }
}
