/*
 * Supplies defaults for contained list items: the corner radius, line limits reused from
 * PctyListItemDefaults, a themed background color, and the mapping from an item's index to its
 * placement.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

object PctyContainedListItemDefaults {
    val radius: Dp = borders.radius.xl
    val titleMaxLines = PctyListItemDefaults.headingMaxLines
    val descriptionMaxLines = PctyListItemDefaults.paragraphMaxLines
    /**
     * The second description takes the same limit as the first, three lines.
     */
    val description2MaxLines = descriptionMaxLines
    val backgroundColor: Color
        @Composable
        get() = colors.background.primary

    /**
     * A one-item list gives Single before index is checked; with listSize 3, index 0 is First, 1
     * is Middle and 2 is Last.
     */
    fun placementFromPosition(index: Int, listSize: Int): PctyContainedListItemPlacement {
        return when {
            listSize == 1 -> PctyContainedListItemPlacement.Single
            index == 0 -> PctyContainedListItemPlacement.First
            index == listSize - 1 -> PctyContainedListItemPlacement.Last
            else -> PctyContainedListItemPlacement.Middle
        }
    }
}
