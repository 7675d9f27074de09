/*
 * Draws the dark top bar used on profile screens by wrapping PctyTopBar. The bar keeps a fixed
 * legacyGraphite1300 background, and its label text and leading icon both take the theme's surface
 * color. Callers supply the label and the click handler, and may swap the leading icon, change the
 * label alignment or add trailing actions. Three previews render the bar inside
 * LegacyBrivivioTheme with zero, one and two trailing actions.
 */
package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * By default the bar shows the back drawable, centers the label and has no trailing actions. The
 * icon default calls painterResource, so it is resolved during composition.
 */
@Composable
fun ProfileTopBar(
    label: String,
    onLeadingIconClick: () -> Unit,
    leadingIcon: Painter = painterResource(id = R.drawable.ic_back),
    alignment: Alignment = Alignment.Center,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The leading icon always gets the back content description, even when a caller passes a
    // different painter in leadingIcon.
    PctyTopBar(
        endActionRow = actions,
        backgroundColor = legacyGraphite1300,
        labelAlignment = alignment,
        labelContent = {
            PctyTopBarTextLabel(
                text = label,
                color = MaterialTheme.colors.surface,
            )
        },
        startAction = {
            PctyTopBarActionIcon(
                tint = MaterialTheme.colors.surface,
                painter = leadingIcon,
                contentDescription = stringResource(id = CoreR.string.image_description_back),
                onClick = onLeadingIconClick,
            )
        },
    )
}

@Composable
@Preview
private fun ProfileTopBarPreview() {
    // Wrapped in LegacyBrivivioTheme so the surface color matches the one used at runtime.
    LegacyBrivivioTheme {
        // Only the two required arguments are passed here, so this preview shows the defaults:
        // back icon, centered label and no actions.
        ProfileTopBar(
            label = "Profile Top Bar",
            onLeadingIconClick = {},
        )
    }
}

@Composable
@Preview
private fun ProfileTopBarWithOneActionPreview() {
    LegacyBrivivioTheme {
        // The actions lambda runs in RowScope, so the IconButton it emits goes into the bar's end
        // action row.
        ProfileTopBar(
            label = "Profile Top Bar",
            onLeadingIconClick = {},
            actions = {
                IconButton(onClick = {}) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_next),
                        contentDescription = stringResource(id = CoreR.string.image_description_edit),
                        tint = MaterialTheme.colors.surface,
                    )
                }
            },
        )
    }
}

@Composable
@Preview
private fun ProfileTopBarWithTwoActionsPreview() {
    LegacyBrivivioTheme {
        // Both IconButtons are emitted into the same RowScope lambda, so they appear side by side
        // in the end action row.
        ProfileTopBar(
            label = "Profile Top Bar",
            onLeadingIconClick = {},
            actions = {
                IconButton(onClick = {}) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_next),
                        contentDescription = stringResource(id = CoreR.string.image_description_edit),
                        tint = MaterialTheme.colors.surface,
                    )
                }
                IconButton(onClick = {}) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_upload),
                        contentDescription = stringResource(id = CoreR.string.image_description_edit),
                        tint = MaterialTheme.colors.surface,
                    )
                }
            },
        )
    }
}
