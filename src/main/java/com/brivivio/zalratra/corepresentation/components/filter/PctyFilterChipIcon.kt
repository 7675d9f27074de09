/*
 * Draws the chip's expand, check and sort icons through one private helper, so all three share the
 * size and tint set in PctyFilterChipDefaults.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R

object PctyFilterChipIcon {

    @Composable
    private fun Content(@DrawableRes iconId: Int) {
        // A null content description marks each icon as decorative, so accessibility services skip
        // it and the chip text must carry the meaning.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(PctyFilterChipDefaults.TrailingIconSize),
            tint = PctyFilterChipDefaults.IconColor,
        )
    }

    @Composable
    fun PctyFilterChipExpandIcon() = Content(iconId = R.drawable.ic_arrow_down)

    @Composable
    fun PctyFilterChipCheckIcon() = Content(iconId = R.drawable.ic_checkmark_not_filled)

    @Composable
    fun PctyFilterChipSortIcon() = Content(iconId = R.drawable.ic_sort)
}
