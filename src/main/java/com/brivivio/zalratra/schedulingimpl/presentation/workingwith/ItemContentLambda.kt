/*
 * Draws one coworker row of a lazy list. It looks up the CoworkerUiState at the given index and
 * passes its fields to a WorkingWith card, with a small PctyAvatar as the leading content. The
 * avatar shows the item's avatar text inside a teal border of default weight and circle shape.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.WorkingWith
import com.brivivio.zalratra.schedulingimpl.presentation.utils.TmpColors
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CoworkerUiState

private class ItemContentLambda(
    val items: List<CoworkerUiState>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Direct list indexing throws IndexOutOfBoundsException unless index is in 0 until
        // items.size.
        val item = items[index]

        WorkingWith(
            title = item.title,
            titleText = item.subtitle2,
            startDate = item.startDate,
            endDate = item.time,
            duration = item.duration,
            onClick = {},
            leadingComposable = {
                PctyAvatar(
                    text = item.avatar,
                    modifier = Modifier.border(
                        width = PctyBorder.Weight.default,
                        color = TmpColors.teal6,
                        shape = PctyShape.Circle.value
                    ),
                    size = PctyAvatarSize.Small
                )
            }
        )
    }
}
