/*
 * Models whether the device location is inside or outside the allowed range, and gives each state
 * a banner text, an additional text and a banner color. Inside is a single object with the success
 * color. Outside is an enum whose Restricted and Allowed entries share the warning color and
 * differ only in their texts.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.punchv2.R

sealed interface LocationForecasterState {
    data object Inside : LocationForecasterState {
        override val bannerText: Int = R.string.punch_map_location_in_range_banner_text
        override val additionalText: Int = R.string.punch_map_location_in_range_additional_text
        override val bannerColor: Color = legacyMessagingSuccessLight
    }

    /**
     * Outside cases take their three values through the constructor, so each entry must list them
     * in the order bannerText, additionalText, bannerColor.
     */
    enum class Outside(
        override val bannerText: Int,
        override val additionalText: Int,
        override val bannerColor: Color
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
     * Every state must supply these members. bannerText and additionalText hold string resource
     * ids.
     */
    val bannerText: Int
    val additionalText: Int
    val bannerColor: Color
}
