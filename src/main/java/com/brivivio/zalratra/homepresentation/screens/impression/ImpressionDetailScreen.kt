/*
 * Renders the detail view for a single recognition entry. The public composable gets a view model
 * from the injector using the navigation arguments, collects its UI state, and forwards every
 * emitted UI event to the navigator. It then hands plain values and view-model method references
 * to a private, state-free overload. That overload arranges a scaffold with a title-and-close top
 * bar, a bottom button that appears only when the state asks for it, and body content that appears
 * only once state data exists. ScreenContent lays out an author row with a styled name and a
 * formatted date, an optional body text, and a bordered badge cell.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.getViewModelOf
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.theme.BackgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.BorderMedium
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.corepresentation.theme.body2Regular
import com.brivivio.zalratra.corepresentation.theme.topBarLabelText
import com.brivivio.zalratra.homepresentation.R

@Composable
fun ImpressionDetailScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    data: ImpressionDetailNavArgs,
) {

    // The navigation arguments are passed to getViewModelOf together with the view model type.
    val model = injector.getViewModelOf<ImpressionDetailViewModel>(data)

    // Because the initial value is null, the first frames get null data and a false button flag,
    // so the scaffold shows only its top bar until the model emits.
    val state by model.uiState.collectAsState(initial = null)

    // Keyed on the uiEvent flow instance, so collection starts once and restarts only if that
    // instance changes. Leaving composition cancels the collection. Each event goes unchanged to
    // navigator.navigate.
    LaunchedEffect(model.uiEvent) {
        model.uiEvent.collect { event ->
            navigator.navigate(event)
        }
    }

    // The comparison with true maps both a null state and a null flag to false, because the inner
    // overload takes a non-null Boolean.
    ImpressionDetailScreen(
        injector = injector,
        data = state?.impressionData,
        onCloseButtonClick = model::onCloseButtonClick,
        onViewOnCommunityClick = model::onViewOnCommunityClick,
        shouldShowViewOnCommunityButton = state?.shouldShowViewOnCommunityButton == true
    )
}

@Composable
private fun ImpressionDetailScreen(
    injector: Injector,
    data: ImpressionDetailNavArgs?,
    onCloseButtonClick: () -> Unit,
    onViewOnCommunityClick: () -> Unit,
    shouldShowViewOnCommunityButton: Boolean,
) {
    PctyScaffold(
        topBar = { TopBar(onCloseButtonClick) },
        bottomBar = {
            if (shouldShowViewOnCommunityButton) {
                // When the flag is false this slot emits nothing, so the scaffold has no bottom
                // bar rather than an empty one.
                BottomBar(onViewOnCommunityClick = onViewOnCommunityClick)
            }
        },
        injector = injector,
        backgroundColor = BackgroundBottomSheet
    ) {
        // This guard lets the inner overload accept nullable data while ScreenContent can rely on
        // non-null arguments.
        if (data != null) {
            ScreenContent(data)
        }
    }
}

@Composable
@VisibleForTesting
internal fun ScreenContent(data: ImpressionDetailNavArgs) {
    Column(modifier = Modifier.fillMaxSize()) {
        Divider(modifier = Modifier.fillMaxWidth())
        val context = LocalContext.current
        // Author name in bold followed by the "recognition given" text
        val authorAndDateLabel = remember {
            // Only color, size, weight, font style and letter spacing are copied from each
            // TextStyle into its SpanStyle, so the two runs differ only in those properties.
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = body2Bold.color,
                        fontSize = body2Bold.fontSize,
                        fontWeight = body2Bold.fontWeight,
                        fontStyle = body2Bold.fontStyle,
                        letterSpacing = body2Bold.letterSpacing,
                    )
                ) {
                    append(data.author)
                }
                withStyle(
                    style = SpanStyle(
                        color = body2Regular.color,
                        fontSize = body2Regular.fontSize,
                        fontWeight = body2Regular.fontWeight,
                        fontStyle = body2Regular.fontStyle,
                        letterSpacing = body2Regular.letterSpacing,
                    )
                ) {
                    // The remember calculation lambda is not a composable context, so the string
                    // comes from the Android Context rather than stringResource.
                    append(context.getString(R.string.impression_recognition_given))
                }
            }
        }
        // rememberSaveable keeps the formatted text across configuration changes. If parsing
        // returns null, the caption becomes an empty string instead of failing.
        val formattedDate = rememberSaveable {
            data.date.formatMixedUTCToInstant()?.formatAsUsDate() ?: ""
        }
        PctyListCell(
            leadingContent = {
                Avatar(
                    imageUrl = data.authorImage?.url,
                    contentInitials = data.authorInitials
                )
            },
            cellContent = {
                LabelAndCaption(
                    label = { Text(text = authorAndDateLabel) },
                    caption = { Text(text = formattedDate) }
                )
            }
        )
        // When body is null the whole Text and its padding are skipped, so the badge box sits
        // directly under the author row.
        data.body?.let { body ->
            Text(
                modifier = Modifier.padding(all = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4)),
                text = body,
                style = body1Regular.copy(color = TextDark)
            )
        }
        // Padding comes before border in the chain, so the 0.5 dp outline is drawn inside the
        // horizontal inset and follows the theme's large shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4))
                .border(
                    width = 0.5.dp,
                    color = BorderMedium,
                    shape = MaterialTheme.shapes.large
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The large avatar shows the badge image and falls back to the author's initials. A
            // null badgeDescription becomes an empty caption.
            PctyListCell(
                leadingContent = {
                    Avatar(
                        avatarSize = AvatarSize.Large,
                        imageUrl = data.badgeImage?.url,
                        contentInitials = data.authorInitials
                    )
                },
                cellContent = {
                    LabelAndCaption(
                        label = { Text(text = data.title) },
                        caption = { Text(text = data.badgeDescription.orEmpty()) }
                    )
                }
            )
        }
    }
}

@Composable
private fun BottomBar(onViewOnCommunityClick: () -> Unit) {
    // Using the same background as the scaffold keeps the bottom bar visually continuous with the
    // screen. The divider separates it from the content above.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = BackgroundBottomSheet)
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
        PctyButtonPrimary(
            modifier = Modifier.padding(all = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4)),
            onClick = onViewOnCommunityClick,
            text = stringResource(id = R.string.impression_recognition_community_button)
        )
    }
}

@Composable
private fun TopBar(onCloseButtonClick: () -> Unit) {
    // Padding is applied before background, so the background color covers only the inner area.
    // The padded margin shows the scaffold's matching color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4),
                vertical = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_5)
            )
            .background(color = BackgroundBottomSheet),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.impression_recognition_screen_title),
            style = topBarLabelText
        )
        // The weighted spacer takes all leftover width, pushing the close icon to the end edge no
        // matter how long the title is.
        Spacer(
            modifier = Modifier.weight(weight = 1f, fill = true)
        )
        // This icon is the only close control here, and its clicks go straight to the view model's
        // onCloseButtonClick.
        Icon(
            modifier = Modifier.clickableWithRippleEffect(onClick = onCloseButtonClick),
            painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_close),
            contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_close),
            tint = TextDark
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ScreenContentPreview() {
    BrivivioTheme {
    }
}
