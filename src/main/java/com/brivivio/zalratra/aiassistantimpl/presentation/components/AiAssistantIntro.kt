/*
 * Shows the AI assistant's intro block: a centered white column with a sparkle icon above an intro
 * paragraph that ends in an underlined, clickable terms-of-service phrase. AiAssistantIntro lays
 * out the icon and spacing and passes its click callback down to AiAssistantIntroText.
 * AiAssistantIntroText wraps that callback in a Highlight and hands it to PctyHighLightedText. The
 * preview renders the block inside the legacy theme with a no-op callback.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.aiassistant.R as AiAssistantR
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantLogoIconColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun AiAssistantIntro(onTermsOfServiceClick: () -> Unit) {
    // Padding comes before background in the modifier chain, so the white background fills only
    // the area inside the horizontal padding.
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_4xl, vertical = 0.dp)
            .fillMaxWidth()
            .background(legacyWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Equal space_4xl gaps sit above the icon, between the icon and the text, and below the
        // text.
        Spacer(Modifier.height(spacing.space_4xl))

        Icon(
            painter = painterResource(id = R.drawable.ic_sparkles_bold),
            contentDescription = stringResource(id = AiAssistantR.string.chat_bot_name_of_bot),
            modifier = Modifier.size(LegacyIconSize.default40),
            tint = legacyAiAssistantLogoIconColor,
        )

        Spacer(Modifier.height(spacing.space_4xl))

        AiAssistantIntroText(onTermsOfServiceClick = onTermsOfServiceClick)

        Spacer(Modifier.height(spacing.space_4xl))
    }
}

@Composable
private fun AiAssistantIntroText(onTermsOfServiceClick: () -> Unit) {
    val modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = 0.dp)
    // The terms title is appended after a space, so the highlighted phrase appears word for word
    // at the end of the paragraph.
    val text = stringResource(id = AiAssistantR.string.chat_bot_intro) + " " +
        stringResource(id = AiAssistantR.string.chat_bot_terms_of_service_title)
    val style = TextStyle(textAlign = TextAlign.Center)
    // This is the same resource used in the text above, so the highlight string matches that part
    // of the paragraph.
    val termsOfServiceTitle = stringResource(id = AiAssistantR.string.chat_bot_terms_of_service_title)
    // Keyed on the callback, so the wrapper lambda is rebuilt only when the callback changes; the
    // String it receives is ignored.
    val onHighlightClick = remember(onTermsOfServiceClick) { { _: String -> onTermsOfServiceClick() } }
    val highlight = Highlight(termsOfServiceTitle, onHighlightClick)
    val highlightStyle = SpanStyle(textDecoration = TextDecoration.Underline)

    PctyHighLightedText(
        text = text,
        highlights = listOf(highlight),
        modifier = modifier,
        style = style,
        spanStyle = highlightStyle,
    )
}

@Composable
private fun AiAssistantIntroPreview() {
    LegacyBrivivioTheme {
        AiAssistantIntro({})
    }
}
