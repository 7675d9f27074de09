package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Compose lambda singletons for PctyFilterChip composables and their previews.
 */

internal val lambda_868486012: @Composable () -> Unit =
    @Composable {
        // Sample chip with both icon slots filled: unselected, a no-op click, the check icon
        // leading and the expand icon trailing. The icon lambdas call their helpers through
        // `this`, which is their PctyFilterChipIcon receiver.
        PctyFilterChip(
            label = "All",
            selected = false,
            onClick = {},
            leadingIcon = {
                this.PctyFilterChipCheckIcon()
            },
            trailingIcon = {
                this.PctyFilterChipExpandIcon()
            },
        )
    }

/**
 * Check-icon slot content. The lambda's receiver is PctyFilterChipIcon, so the helper is called
 * without a qualifier.
 */
internal val lambda531497011: @Composable PctyFilterChipIcon.() -> Unit =
    @Composable {
        PctyFilterChipCheckIcon()
    }

/**
 * Same check-icon content as the lambda above, kept as a separate value.
 */
internal val lambda1884921767: @Composable PctyFilterChipIcon.() -> Unit =
    @Composable {
        PctyFilterChipCheckIcon()
    }

/**
 * Expand-icon slot content, with the same receiver type as the check-icon lambdas.
 */
internal val lambda413860242: @Composable PctyFilterChipIcon.() -> Unit =
    @Composable {
        PctyFilterChipExpandIcon()
    }

internal val lambda1664129851: @Composable () -> Unit =
    @Composable {
        // Disabled sample: enabled is the only optional argument set, so neither icon slot
        // receives content.
        PctyFilterChip(
            label = "Disabled",
            selected = false,
            onClick = {},
            enabled = false,
        )
    }

internal val lambda_1144430249: @Composable () -> Unit =
    @Composable {
        // Baseline sample that passes only label, selected and onClick.
        PctyFilterChip(
            label = "Unselected",
            selected = false,
            onClick = {},
        )
    }

internal val lambda323668476: @Composable () -> Unit =
    @Composable {
        // Differs from the unselected sample only by selected = true, so the two states can be
        // compared side by side.
        PctyFilterChip(
            label = "Selected",
            selected = true,
            onClick = {},
        )
    }

/**
 * Second expand-icon lambda, with content identical to the earlier one.
 */
internal val lambda_1402683276: @Composable PctyFilterChipIcon.() -> Unit =
    @Composable {
        PctyFilterChipExpandIcon()
    }

internal val lambda_447586622: @Composable () -> Unit =
    @Composable {
        // Sample with only the trailing slot filled.
        PctyFilterChip(
            label = "This Month",
            selected = false,
            onClick = {},
            trailingIcon = {
                this.PctyFilterChipExpandIcon()
            },
        )
    }

internal val lambda1695054518: @Composable () -> Unit =
    @Composable {
        // Sample with only the leading slot filled, the counterpart of the trailing-only sample.
        PctyFilterChip(
            label = "All",
            selected = false,
            onClick = {},
            leadingIcon = {
                this.PctyFilterChipCheckIcon()
            },
        )
    }

internal val lambda_1339887548: @Composable () -> Unit =
    @Composable {
        // Both active-filter samples pass the same count of 3, so the plain chip and the button
        // form show the same number.
        PctyActiveFiltersChip(filterCount = 3)
    }

internal val lambda_2136517321: @Composable () -> Unit =
    @Composable {
        // The button form also takes onClick, here a no-op.
        PctyActiveFiltersChipButton(filterCount = 3, onClick = {})
    }

/**
 * Leading-slot wrapper. Its receiver type means it must be invoked inside an
 * AnimatedVisibilityScope, but the body itself never uses the scope.
 */
internal val lambda_1556556193: @Composable AnimatedVisibilityScope.(@Composable PctyFilterChipIcon.() -> Unit) -> Unit =
    @Composable { leading ->
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // The icon is placed before the spacer, so the gap falls after the icon.
            leading(PctyFilterChipIcon)
            Spacer(modifier = Modifier.width(PctyFilterChipDefaults.LeadingIconEndPadding))
        }
    }

internal val lambda_1866865258: @Composable AnimatedVisibilityScope.(@Composable PctyFilterChipIcon.() -> Unit) -> Unit =
    @Composable { trailing ->
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // Mirrors the leading wrapper: the spacer comes first, so the TrailingIconStartPadding
            // gap sits before the icon.
            Spacer(modifier = Modifier.width(PctyFilterChipDefaults.TrailingIconStartPadding))
            trailing(PctyFilterChipIcon)
        }
    }
