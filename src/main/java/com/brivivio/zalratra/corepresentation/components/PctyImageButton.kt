/*
 * Shows a drawable centred inside a Box. The outer modifier sizes and places the Box, and
 * imageModifier applies to the image alone. The content description is always the security prompt
 * image string, whatever drawable is passed. No click handler is attached here, so any click
 * behaviour has to come in through modifier.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyImageButton(
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = stringResource(id = R.string.security_prompt_screen_image_description),
            modifier = imageModifier.align(Alignment.Center)
        )
    }
}

@Preview
@Composable
private fun PctyImageButtonPreview() {
    LegacyBrivivioTheme {
        PctyImageButton(R.drawable.icon_header)
    }
}
