/*
 * Shows an empty state: a decorative illustration stacked above a light-coloured message, centred
 * horizontally, with design-system padding and spacing around and between them. The preview
 * renders it inside the legacy theme.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementimpl.R

/**
 * The caller's modifier is extended with padding rather than replaced, and it has no default, so
 * every call site must pass one.
 */
@Composable
internal fun EmptyContent(
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the picture as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.img_recent_deposits_empty),
            contentDescription = null,
            modifier = Modifier.size(94.dp),
        )
        // The fully qualified R points to the retirement module's strings, not this module's R,
        // which supplies the drawable.
        Text(
            text = stringResource(id = com.brivivio.zalratra.retirement.R.string.retirement_home_recent_deposits_no_data),
            color = legacyTextLight,
        )
    }
}

// region Previews
@Preview(showBackground = true)
@Composable
private fun EmptyContentPreview() {
    LegacyBrivivioTheme {
        // A bare Modifier previews the component with only its own padding.
        EmptyContent(Modifier)
    }
}
// endregion
