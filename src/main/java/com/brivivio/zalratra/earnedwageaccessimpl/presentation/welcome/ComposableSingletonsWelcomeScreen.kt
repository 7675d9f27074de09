/*
 * Keeps the welcome screen's fixed composable lambdas as singleton values. One draws
 * WelcomeScreenContent in a BoxScope, four draw teal featured icons in a RowScope, and one stacks
 * a full-width primary button above a centered branding mark in a ColumnScope. None of them
 * captures outer state, so each lambda object is created once, when the object is initialized, and
 * can be passed around as a plain value.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object `ComposableSingletons$WelcomeScreenKt` {
    /**
     * The BoxScope receiver is unused; the lambda only calls WelcomeScreenContent.
     */
    internal val `lambda$739254396`: @Composable BoxScope.() -> Unit = {
        WelcomeScreenContent()
    }

    /**
     * The four RowScope lambdas differ only in their icon: Dollar, Currency, CalendarDay and
     * Check, each with the Teal color.
     */
    internal val `lambda$-1310898821`: @Composable RowScope.() -> Unit = {
        PctyFeaturedIcon(
            ZestIcon.Dollar,
            PctyFeaturedIconColor.Teal,
        )
    }

    internal val `lambda$-1250253852`: @Composable RowScope.() -> Unit = {
        PctyFeaturedIcon(
            ZestIcon.Currency,
            PctyFeaturedIconColor.Teal,
        )
    }

    internal val `lambda$-1924320637`: @Composable RowScope.() -> Unit = {
        PctyFeaturedIcon(
            ZestIcon.CalendarDay,
            PctyFeaturedIconColor.Teal,
        )
    }

    internal val `lambda$1696579874`: @Composable RowScope.() -> Unit = {
        PctyFeaturedIcon(
            ZestIcon.Check,
            PctyFeaturedIconColor.Teal,
        )
    }

    /**
     * align(Alignment.CenterHorizontally) is only available because the receiver is ColumnScope.
     * The branding sits below the full-width button with bottom padding of spacing.space_md.
     */
    internal val `lambda$-427710394`: @Composable ColumnScope.() -> Unit = {
        PctyButton(
            stringResource(R.string.employee_wage_access_welcome_page_get_started_button),
            PctyButtonType.Common.Primary,
            {},
            width = PctyButtonWidth.Fill,
        )
        PayactivBranding(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = spacing.space_md),
        )
    }
}
