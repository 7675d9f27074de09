/*
 * Keeps the composable lambdas of the confirm phone number screen as shared properties of one
 * object, so the screen reuses the same lambda instances. The button dock lambda nests the primary
 * button lambda as its bottom content. The banner lambda has an AnimatedVisibilityScope receiver,
 * so it is content shown inside an animated visibility block.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.phonenumber

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.earnedwageaccess.R

// Shared composable lambdas of the confirm phone number screen.
internal object `ComposableSingletons$ConfirmPhoneNumberScreenKt` {
    /**
     * This lambda reads a property declared further down. That works because the body runs only
     * when it is composed, and by then the whole object has been initialized.
     */
    internal val `lambda$581915891`: @Composable (() -> Unit) = @Composable {
        PctyButtonDock(
            modifier = Modifier.Companion.padding(bottom = spacing.space_xl),
            bottomDockContent = `ComposableSingletons$ConfirmPhoneNumberScreenKt`.`lambda$-1905472462`,
        )
    }

    /**
     * Shows the generic confirm phone error as a critical banner with low priority, with the same
     * bottom spacing as the dock.
     */
    internal val `lambda$174717840`: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        PctyBanner(
            message = stringResource(id = R.string.employee_wage_access_confirm_phone_generic_error_message),
            role = PctyBannerRole.Critical,
            priority = PctyBannerPriority.Low,
            modifier = Modifier.Companion.padding(bottom = spacing.space_xl),
        )
    }

    /**
     * A primary button that fills the dock width. Its ColumnScope receiver matches the dock's
     * bottom content slot.
     */
    internal val `lambda$-1905472462`: @Composable (ColumnScope.() -> Unit) = @Composable {
        PctyButton(
            content = stringResource(id = R.string.employee_wage_access_confirm_phone_next_button),
            type = PctyButtonType.Common.Primary,
            onClick = {},
            width = PctyButtonWidth.Fill,
        )
    }
}
