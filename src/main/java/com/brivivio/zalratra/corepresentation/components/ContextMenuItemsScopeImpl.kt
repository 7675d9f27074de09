package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.ColumnScope

/**
 * The scope handed to a context menu's items: collapsing goes to the menu's own scope, and the
 * ColumnScope modifiers to the dropdown's column.
 */
internal class ContextMenuItemsScopeImpl(
    collapsingScope: ContextMenuCollapsingScope,
    columnScope: ColumnScope,
) : ContextMenuItemsScope,
    ContextMenuCollapsingScope by collapsingScope,
    ColumnScope by columnScope
