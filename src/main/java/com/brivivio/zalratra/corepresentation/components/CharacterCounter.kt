/*
 * Shows a count against a maximum as caption text in the legacy dark text color, with a preview of
 * default and right alignment. Both numbers are formatted through a string resource, so the
 * wording comes from that resource.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun CharacterCounter(
    count: Int,
    max: Int,
    modifier: Modifier = Modifier,
    align: TextAlign? = null
) {
    // count and max are passed as format arguments in that order, and no clamping happens here, so
    // 12 with a max of 10 is shown unchanged.
    Text(
        modifier = modifier,
        text = stringResource(
            R.string.input_field_text_length,
            count,
            max
        ),
        textAlign = align,
        style = MaterialTheme.typography.caption,
        color = legacyTextDark
    )
}

@ComponentPreview
@Composable
private fun CharacterCounterPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.surface)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(BaseSpacing.New.three)
        ) {
            CharacterCounter(
                count = 2,
                max = 10,
                modifier = Modifier.fillMaxWidth()
            )
            // This call uses the same values as the one above, so the only difference is right
            // alignment. A null align leaves Text's default alignment.
            CharacterCounter(
                count = 2,
                max = 10,
                align = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
