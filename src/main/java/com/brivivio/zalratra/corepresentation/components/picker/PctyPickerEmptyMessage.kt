/*
 * Renders centered text in the legacy body style, from either a string resource ID or a ready-made
 * string.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular

@Composable
fun PctyPickerEmptyMessage(@StringRes stringRes: Int) {
    // Looks the text up in the current composition's resources, so it follows configuration such
    // as locale.
    val string = stringResource(stringRes)
    Text(
        text = string,
        style = legacyBody1Regular,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun PctyPickerEmptyMessage(text: String) {
    Text(
        text = text,
        style = legacyBody1Regular,
        textAlign = TextAlign.Center,
    )
}
