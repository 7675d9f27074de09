/*
 * Builds one composable lambda that renders FormDropdownMenu already open, with four options whose
 * click handlers, like the dismiss handler, do nothing. The option list is created inside the
 * lambda without remember, so it is rebuilt on every composition rather than kept between them.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1200
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Sample composable lambda showing an expanded FormDropdownMenu with four options.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsFormDropdownMenuKt {
    val lambda1027189687: @Composable () -> Unit =
        @Composable {
            // The first option leaves out iconTint and so falls back to DropdownMenuOption's
            // default. The other three each set a different legacy colour, which puts untinted and
            // tinted icons side by side.
            val options =
                listOf(
                    DropdownMenuOption(
                        drawable = R.drawable.ic_refresh_2,
                        uiText = UiText.DynamicString("First option"),
                        onClick = {}
                    ),
                    DropdownMenuOption(
                        drawable = R.drawable.ic_delete,
                        uiText = UiText.DynamicString("Second option"),
                        iconTint = legacyErrorRed,
                        onClick = {}
                    ),
                    DropdownMenuOption(
                        drawable = R.drawable.ic_clock_right_bold,
                        uiText = UiText.DynamicString("Third option"),
                        iconTint = legacyBlue1200,
                        onClick = {}
                    ),
                    DropdownMenuOption(
                        drawable = R.drawable.ic_bag,
                        uiText = UiText.DynamicString("Fourth option"),
                        iconTint = legacyOrange1200,
                        onClick = {}
                    )
                )
            // expanded is fixed to true and onDismissRequest is empty, so nothing here can close
            // the menu.
            FormDropdownMenu(expanded = true, options = options, onDismissRequest = {})
        }
}
