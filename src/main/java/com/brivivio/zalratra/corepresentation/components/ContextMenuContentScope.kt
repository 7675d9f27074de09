package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.unit.DpOffset

/**
 * Scope for the content of a context menu which provides an expand method for sub-menu items.
 */
interface ContextMenuContentScope {
    /**
     * Expand a sub-menu item from the context menu.
     * @param childMenuPosition The position of the child menu.
     */
    val expand: (childMenuPosition: DpOffset) -> Unit
}
