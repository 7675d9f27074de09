/*
 * Shows the current length against the maximum as caption text by formatting both numbers into the
 * input_field_text_length resource; nothing is clamped, so a length past maxLength displays as
 * given.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.TextDark

@Composable
fun CharacterCounter(
    length: Int,
    maxLength: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // A null textAlign leaves alignment to Text's default.
    Text(
        text = stringResource(
            id = R.string.input_field_text_length,
            length,
            maxLength,
        ),
        modifier = modifier,
        color = TextDark,
        textAlign = textAlign,
        style = MaterialTheme.typography.caption,
    )
}
