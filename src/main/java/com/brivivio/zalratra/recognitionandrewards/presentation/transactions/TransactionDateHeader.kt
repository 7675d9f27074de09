/*
 * Draws a full-width date label for a group of transactions, with a divider above and below it on
 * a legacy graphite background. The text is left-aligned, with extra-large horizontal and medium
 * vertical padding, in a list-item subtitle style whose colour is replaced by the light text
 * colour. It takes an already formatted string and does no date handling of its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun TransactionDateHeader(
    date: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyGraphite100),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()
        Text(
            text = date,
            modifier = Modifier.padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md
            ),
            style = legacySubtitle2ListItem.copy(color = legacyTextLight)
        )
        Divider()
    }
}
