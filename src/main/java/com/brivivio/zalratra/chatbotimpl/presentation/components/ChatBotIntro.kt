/*
 * Renders the chatbot intro: a tinted sparkles icon framed by equal vertical gaps, then centred
 * intro text ending in an underlined, clickable terms-of-service phrase. ChatBotIntro lays out the
 * column and passes the click callback unchanged to ChatBotIntroText. ChatBotIntroText joins the
 * two strings and registers the terms phrase as the single highlight. The terms title is read
 * twice from one resource, once as the text's suffix and once as the highlight id, so the two
 * always agree.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.chatbot.R as ChatBotR
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotLogoIconColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

import kotlin.collections.listOf

@Composable
fun ChatBotIntro(
    onTermsOfServiceClick: () -> Unit,
) {
    // The padding comes before the background, so the white fill is drawn only inside the
    // horizontal padding and not across the full width.
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_4xl)
            .fillMaxWidth()
            .background(legacyWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(spacing.space_4xl))

        Icon(
            modifier = Modifier.size(LegacyIconSize.default40),
            painter = painterResource(R.drawable.ic_sparkles_bold),
            contentDescription = stringResource(ChatBotR.string.chat_bot_name_of_bot),
            tint = legacyChatBotLogoIconColor,
        )

        Spacer(modifier = Modifier.height(spacing.space_4xl))

        // The intro handles no clicks itself; the terms link is the only interactive element here.
        ChatBotIntroText(onTermsOfServiceClick)

        Spacer(modifier = Modifier.height(spacing.space_4xl))
    }
}

@Composable
private fun ChatBotIntroText(onTermsOfServiceClick: () -> Unit) {
    val modifier = Modifier.padding(
        horizontal = spacing.space_xl,
    )

    // The two strings are joined with a single space, e.g. intro "Ask me anything." and title
    // "Terms" give "Ask me anything. Terms".
    val fullText =
        "${stringResource(id = ChatBotR.string.chat_bot_intro)} ${stringResource(id = ChatBotR.string.chat_bot_terms_of_service_title)}"

    // This is the same resource as the suffix of fullText, so the highlight id matches the last
    // words of the displayed text.
    val tosText = stringResource(id = ChatBotR.string.chat_bot_terms_of_service_title)

    PctyHighLightedText(
        text = fullText,
        modifier = modifier,
        textStyle = TextStyle(
            textAlign = TextAlign.Center,
        ),
        highlights = listOf(
            Highlight(
                highlightId = tosText,
                onClick = { onTermsOfServiceClick() }
            )
        ),
        highlightStyle = SpanStyle(
            textDecoration = TextDecoration.Underline
        )
    )
}

/**
 * Shows the intro inside LegacyBrivivioTheme with a click handler that does nothing.
 */
@Composable
private fun ChatBotIntroPreview() {
    LegacyBrivivioTheme {
        ChatBotIntro(
            onTermsOfServiceClick = {},
        )
    }
}
