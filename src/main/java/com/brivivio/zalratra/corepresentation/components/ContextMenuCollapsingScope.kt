package com.brivivio.zalratra.corepresentation.components

/**
 * A scope that allows collapsing the context menu.
 */
fun interface ContextMenuCollapsingScope {
    /**
     * Collapse the context menu.
     */
    fun collapse()
}
