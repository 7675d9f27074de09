package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Receiver of the footer slot drawn below an input cell.
 */
object PctyInputFooter {

    /**
     * Shows [errorMessage] below the cell when there is one: in the error colour while the
     * emphasis is [InputEmphasis.Error], otherwise in the emphasis' primary colour.
     */
    @Composable
    fun ErrorInputFooter(
        errorMessage: String?,
        emphasis: InputEmphasis,
        modifier: Modifier = Modifier,
    ) {
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                modifier = modifier.padding(top = spacing.space_md),
                color = if (emphasis is InputEmphasis.Error) emphasis.labelColor else emphasis.primaryColor,
                style = MaterialTheme.typography.caption,
            )
        }
    }

    /**
     * The error footer at the start and, when [maxLength] is set, the character counter at the
     * end of one row.
     */
    @Composable
    fun ErrorAndCharacterCounterInputFooter(
        supportingText: String?,
        valueCurrentLength: Int,
        maxLength: Int?,
        emphasis: InputEmphasis,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            verticalAlignment = Alignment.Top,
        ) {
            ErrorInputFooter(
                errorMessage = supportingText,
                emphasis = emphasis,
                modifier = Modifier.weight(1f),
            )
            if (maxLength != null) {
                CharacterCounter(
                    length = valueCurrentLength,
                    maxLength = maxLength,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = spacing.space_md),
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}
