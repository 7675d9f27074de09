/*
 * Lays out prompt content in a full-screen column with horizontal padding, pushing the content
 * down by a fixed 128dp gap and leaving the rest of the height empty below it.
 */
package com.brivivio.zalratra.corepresentation.prompts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PromptScreenContainer(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_4xl)
    ) {
        Spacer(modifier = Modifier.height(128.dp))
        content()
        // This weighted spacer takes all leftover height, so the content stays anchored at the top
        // below the gap instead of spreading out.
        Spacer(modifier = Modifier.weight(1f))
    }
}
