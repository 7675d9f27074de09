package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A state message: a centred heading with an info text below it, e.g. for a feature that is
 * unavailable in the current state.
 *
 * @param heading the heading text
 * @param info the text below the heading
 * @param modifier Modifier to be applied to the message
 */
@Composable
fun PctyStateMessage(
    heading: String,
    info: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
    ) {
        Text(
            text = heading,
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center,
        )
        Text(
            text = info,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
    }
}
