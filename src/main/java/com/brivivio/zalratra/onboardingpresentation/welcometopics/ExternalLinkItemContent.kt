/*
 * Builds the per-index renderer for a lazy list row: the entry is cast to an ExternalLink and
 * drawn as a tagged, padded link whose click reports that link.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyExternalLink
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

private fun ExternalLinkItemContent(
    items: List<Any>,
    onExternalLinkClick: (ExternalLink) -> Unit,
): (@Composable LazyItemScope.(Int) -> Unit) = { index ->
    val link = items[index] as ExternalLink

    PctyExternalLink(
        onClick = remember(onExternalLinkClick, link) {
            { onExternalLinkClick(link) }
        },
        modifier = Modifier
            .testTag(WelcomeTopicsTestIds.externalLinkItem)
            .padding(spacing.space_xl),
        text = link.displayName.asString()
    )
}
