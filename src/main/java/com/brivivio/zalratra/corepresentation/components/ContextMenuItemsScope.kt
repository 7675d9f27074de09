/*
 * Joins ContextMenuCollapsingScope with ColumnScope, so menu items are laid out in a column.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.ColumnScope

interface ContextMenuItemsScope : ContextMenuCollapsingScope, ColumnScope
