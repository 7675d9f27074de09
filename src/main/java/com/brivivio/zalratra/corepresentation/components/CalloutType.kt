/*
 * Defines the callout variants, each pairing an icon drawable resource with a light background
 * color from the legacy messaging palette. Neutral, Info, Success and Pending are fixed
 * singletons. Error and Warning let callers swap the icon but keep their own color. Custom takes
 * both values from the caller.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight

/**
 * iconResource defaults to the filled info icon, so Pending is the only singleton that shows
 * another icon. backgroundColor is internal, so code outside the module can read only the icon.
 */
sealed class CalloutType(
    open val iconResource: Int = R.drawable.ic_info_filled,
    internal open val backgroundColor: Color
) {

    data object Neutral : CalloutType(backgroundColor = legacyMessagingNeutralLight)
    data object Info : CalloutType(backgroundColor = legacyMessagingInfoLight)
    data object Success : CalloutType(backgroundColor = legacyMessagingSuccessLight)
    data object Pending : CalloutType(
        iconResource = R.drawable.ic_clock_right_bold,
        backgroundColor = legacyMessagingPendingLight
    )

    data class Error(
        override val iconResource: Int = R.drawable.ic_info_filled
    ) :
        CalloutType(iconResource = iconResource, backgroundColor = legacyMessagingErrorLight)

    data class Warning(
        override val iconResource: Int = R.drawable.ic_info_filled
    ) :
        CalloutType(iconResource = iconResource, backgroundColor = legacyMessagingWarningLight)

    /**
     * This is the only variant whose background color comes from the caller rather than the
     * palette.
     */
    data class Custom(
        override val iconResource: Int,
        internal override val backgroundColor: Color
    ) :
        CalloutType(iconResource = iconResource, backgroundColor = backgroundColor)
}
