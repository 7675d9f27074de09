/*
 * Renders a vertical menu with two rows of full-width clickable text, and each row passes its tap
 * to one of the caller's callbacks. PhotoPrompt resolves the two localized labels and pairs each
 * label with its callback. PromptLine draws one row and adds the ripple and padding. The preview
 * wraps the prompt in the legacy theme and passes empty callbacks.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.portalspresentation.R

@Composable
fun PhotoPrompt(
    onTakePhotoButtonClick: () -> Unit,
    onPhotoLibraryButtonClick: () -> Unit,
) {
    // The xl vertical padding applies only around the whole column; the space between rows comes
    // from each row's own xl padding.
    Column(
        modifier = Modifier.padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The order of these calls sets the on-screen order, so the take-photo row is always above
        // the photo-library row.
        PromptLine(stringResource(R.string.portals_photo_prompt_take_photo), onTakePhotoButtonClick)
        PromptLine(stringResource(R.string.portals_photo_prompt_photo_library), onPhotoLibraryButtonClick)
    }
}

@Composable
private fun PromptLine(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = legacyTextDark,
        style = legacyBody1Regular,
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = onClick)
            .padding(spacing.space_xl),
    )
}

@Composable
private fun PhotoPromptPreview() {
    LegacyBrivivioTheme {
        // Empty lambdas make taps in the preview do nothing.
        PhotoPrompt({}, {})
    }
}
