/*
 * Models whether a location is inside or outside a range; each state supplies banner text and
 * additional text as string resource ids, plus a banner color. Outside has two variants that
 * differ only in their texts, while Inside is a single object.
 */
package com.brivivio.zalratra.punchimpl.screens.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.punch.R

sealed interface LocationForecasterState {
    val bannerText: Int
    val additionalText: Int
    val bannerColor: Color

    /**
     * Both constants pass the same warning color, so only the restricted and allowed texts set
     * them apart.
     */
    enum class Outside(
        override val bannerText: Int,
        override val additionalText: Int,
        override val bannerColor: Color,
    ) : LocationForecasterState {

        Restricted(
            R.string.punch_map_location_out_of_range_banner_restricted_text,
            R.string.punch_map_location_out_of_range_additional_restricted_text,
            legacyMessagingWarningLight
        ),
        Allowed(
            R.string.punch_map_location_out_of_range_banner_allowed_text,
            R.string.punch_map_location_out_of_range_additional_allowed_text,
            legacyMessagingWarningLight
        )
    }

    /**
     * A data object gives one shared instance with structural equality and a readable toString.
     */
    data object Inside : LocationForecasterState {
        override val bannerText: Int = R.string.punch_map_location_in_range_banner_text
        override val additionalText: Int = R.string.punch_map_location_in_range_additional_text
        override val bannerColor: Color = legacyMessagingSuccessLight
    }
}
