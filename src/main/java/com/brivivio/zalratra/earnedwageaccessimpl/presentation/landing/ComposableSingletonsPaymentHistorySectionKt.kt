/*
 * Holds two composable row-slot lambdas for the payment history list items: a trailing chevron and
 * a leading featured currency icon.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Because the lambdas are vals on an object, each one is created once and shared. Every list item
 * then reuses the same instance instead of building a new lambda on each recomposition. They
 * capture no values, so one instance can serve every item.
 */
internal object ComposableSingletonsPaymentHistorySectionKt {
    // Trailing chevron of a payment history list item
    internal val lambda_2092795948: @Composable RowScope.() -> Unit = {
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
            size = PctyIconSize.Xl,
            color = colors.content.tertiary,
        )
    }

    // Leading currency icon of a payment history list item
    internal val lambda_1256486919: @Composable RowScope.() -> Unit = {
        PctyFeaturedIcon(
            ZestIcon.Currency,
            PctyFeaturedIconColor.Teal,
        )
    }
}
