/*
 * Shows an error message in the legacy error red, with an optional icon before it, as a Compose
 * row. The string-resource overload turns the id into text and passes it to the String overload.
 * That overload places the icon and the text side by side, aligned to the top.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Looks up the text with stringResource, so it only runs during composition; icon is passed
 * through unchanged.
 */
@Composable
fun PctyErrorText(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
) {
    PctyErrorText(
        text = stringResource(text),
        modifier = modifier,
        icon = icon,
    )
}

@Composable
fun PctyErrorText(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        // When icon is null only the text is drawn, and the text still keeps its start padding.
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = stringResource(id = R.string.components_error_title),
                tint = legacyErrorRed
            )
        }

        Text(
            text = text,
            modifier = Modifier.padding(start = spacing.space_xs),
            color = legacyErrorRed,
        )
    }
}

/**
 * Sets both a text resource and an icon, so the preview shows the branch that draws the icon.
 */
@Preview
@Composable
private fun PctyErrorTextPreview() {
    LegacyBrivivioTheme {
        PctyErrorText(
            text = R.string.components_error_title,
            icon = R.drawable.ic_error
        )
    }
}
