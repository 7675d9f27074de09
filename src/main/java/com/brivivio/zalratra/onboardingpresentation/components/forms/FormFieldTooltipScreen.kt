/*
 * Shows a field's help text as a screen: a top bar with a close icon, then a title and a body in
 * lighter text. FormFieldTooltipScreen only ties the close action to the navigator and passes
 * everything to FormFieldTooltipContent. That content takes a plain callback instead of a
 * navigator, which lets the preview render it with an empty lambda inside the legacy theme.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun FormFieldTooltipScreen(
    title: String,
    body: String,
    navigator: OnboardingScreenNavigator,
) {
    // The bound reference navigator::navigateUp is the close callback, so tapping the close icon
    // calls navigateUp on this navigator.
    FormFieldTooltipContent(
        title = title,
        body = body,
        onClose = navigator::navigateUp,
    )
}

@Composable
internal fun FormFieldTooltipContent(
    title: String,
    body: String,
    onClose: () -> Unit,
) {
    // With no size modifier, the surface background covers only the area the column wraps around
    // its children.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.surface),
    ) {
        PctyTopBar {
            PctyTopBarCloseActionIcon(onClose)
        }

        // Title and body both use space_3xl for side and bottom padding, so the gaps are equal.
        Text(
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_3xl),
            text = title,
            style = legacySubtitle1ListItem,
        )

        // The body style is copied with only its color changed to legacyTextLight, and the title
        // keeps its own style's color.
        Text(
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_3xl),
            text = body,
            style = legacyBody2Regular.copy(color = legacyTextLight),
        )
    }
}

@Preview
@Composable
private fun FormFieldTooltipContentPreview() {
    // The theme wrapper lets MaterialTheme.colors.surface resolve in the preview.
    LegacyBrivivioTheme {
        FormFieldTooltipContent(
            title = "title",
            body = "body",
            onClose = {},
        )
    }
}
