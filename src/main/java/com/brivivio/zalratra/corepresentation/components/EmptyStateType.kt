/*
 * Describes an empty-state placeholder as a height plus optional text and image resource ids, with
 * preset or custom heights.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class EmptyStateType(
    internal open val height: Dp,
    internal open val textResourceId: Int?,
    internal open val imageResourceId: Int?,
) {
    /**
     * True when at least one of the two resource ids is set, so Normal() with no arguments gives
     * false.
     */
    internal fun hasData() = textResourceId != null || imageResourceId != null

    class Custom(
        override val height: Dp,
        override val textResourceId: Int? = null,
        override val imageResourceId: Int? = null
    ) : EmptyStateType(height, textResourceId, imageResourceId)

    /**
     * The height is fixed at 200.dp here, while Small uses 100.dp and Custom takes any height.
     */
    class Normal(
        override val textResourceId: Int? = null,
        override val imageResourceId: Int? = null
    ) : EmptyStateType(200.dp, textResourceId, imageResourceId)

    class Small(
        override val textResourceId: Int? = null,
        override val imageResourceId: Int? = null
    ) : EmptyStateType(100.dp, textResourceId, imageResourceId)
}
