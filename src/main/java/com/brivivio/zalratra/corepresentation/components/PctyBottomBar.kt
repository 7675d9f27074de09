/*
 * Stacks caller-supplied content under a divider in a column lifted above the on-screen keyboard.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Bottom bar placed above the keyboard, with a divider on top of the content.
 */
@Composable
fun PctyBottomBar(
    modifier: Modifier = Modifier,
    content: @Composable PctyBottomBarContent.() -> Unit
) {
    // Because imePadding comes before background, the surface colour fills only the area inside
    // the keyboard inset.
    Column(
        modifier = modifier
            .imePadding()
            .background(MaterialTheme.colors.surface)
    ) {
        Divider()
        // The lambda runs with PctyBottomBarContent as its receiver, so that object's members are
        // in scope inside it.
        PctyBottomBarContent.content()
    }
}
