package com.brivivio.zalratra.corepresentation.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins only the start edge to the parent's start.
 */
object PctyBannerStartLink : (ConstrainScope) -> Unit {
    override fun invoke(t: ConstrainScope) {
        with(t) { start.linkTo(parent.start) }
    }
}
