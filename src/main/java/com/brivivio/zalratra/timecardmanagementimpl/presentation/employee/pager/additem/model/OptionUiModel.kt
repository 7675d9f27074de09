/*
 * Models the add options as icon, title and subtitle entries, with titles and subtitles held as
 * UiText resources to resolve later. The sealed hierarchy makes a when over the options
 * exhaustive.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R as TcmR

internal sealed interface OptionUiModel {
    val iconResource: Int
    val title: UiText
    val subtitle: UiText

    sealed class AddAdjustment : OptionUiModel {
        data object FlatRate : AddAdjustment() {
            override val iconResource = R.drawable.ic_dollar_rate
            /**
             * Overrides narrow the type to UiText.StringResource, so code holding a concrete
             * object reads the id without casting; icons come from design-system R, strings from
             * the TcmR alias.
             */
            override val title: UiText.StringResource = UiText.StringResource(TcmR.string.tcm_flat_rate_title)
            override val subtitle: UiText.StringResource =
                UiText.StringResource(TcmR.string.tcm_flat_rate_description)
        }

        data object PieceRate : AddAdjustment() {
            override val iconResource = R.drawable.ic_dollar_circle
            override val title: UiText.StringResource = UiText.StringResource(TcmR.string.tcm_piece_rate_title)
            override val subtitle: UiText.StringResource =
                UiText.StringResource(TcmR.string.tcm_piece_rate_description)
        }
    }
}
