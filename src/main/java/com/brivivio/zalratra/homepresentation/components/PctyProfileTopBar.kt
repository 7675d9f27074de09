/*
 * Builds a profile top bar by filling the shared PctyTopBar slots. It puts a surface-coloured text
 * label and a clickable leading icon on a graphite1300 background, with optional trailing actions.
 * When no painter is given, the leading icon falls back to the back drawable, so callers need only
 * pass a label and handlers. A preview shows the bar inside BrivivioTheme with a custom leading
 * icon and two sample trailing actions.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.graphite1300

/**
 * The content description is the back string whether or not leadingIcon is supplied. endAction is
 * forwarded unchanged, so a null here passes null to trailingIcons.
 */
@Composable
fun PctyProfileTopBar(
    label: String,
    leadingIcon: Painter? = null,
    onLeadingIconClick: () -> Unit = {},
    endAction: (@Composable PctyTopBarAction.() -> Unit)? = null,
) = PctyTopBar(
    leadingLabel = {
        PctyTopBarTextLabel(
            text = label,
            color = MaterialTheme.colors.surface
        )
    },
    leadingIcon = {
        PctyTopBarActionIcon(
            icon = leadingIcon ?: painterResource(id = R.drawable.ic_back),
            onClick = onLeadingIconClick,
            color = MaterialTheme.colors.surface,
            contentDescription = stringResource(id = R.string.image_description_back)
        )
    },
    trailingIcons = endAction,
    backgroundColor = graphite1300
)

@Preview
@Composable
private fun PctyProfileTopBarPreview() = BrivivioTheme {
    // Passing ic_profile as leadingIcon exercises the non-default icon path, and the endAction
    // block emits two PctyTopBarActionIcon calls in order.
    PctyProfileTopBar(
        label = "Profile",
        leadingIcon = painterResource(id = R.drawable.ic_profile),
        endAction = {
            PctyTopBarActionIcon(
                icon = painterResource(id = R.drawable.ic_push_notification),
                onClick = {},
                contentDescription = "Test description",
                color = MaterialTheme.colors.surface,
            )

            PctyTopBarActionIcon(
                icon = painterResource(id = R.drawable.ic_text),
                onClick = {},
                contentDescription = "Test description",
                color = MaterialTheme.colors.surface,
            )
        }
    )
}
