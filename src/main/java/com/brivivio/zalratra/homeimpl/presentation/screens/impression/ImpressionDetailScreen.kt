/*
 * Shows the details of one impression: the public composable gets an ImpressionDetailViewModel
 * from Koin, passing the navigation arguments as its only parameter, and collects its uiState and
 * uiEvent in a lifecycle-aware way. The state's impressionData and flag go into a stateless
 * overload that draws a scaffold with a closing top bar, an optional community button and the
 * content. The content shows the author line with a date caption, the optional body and a bordered
 * badge card. Clicks go back to the view model, and the events it emits are handed to the
 * ScreenNavigator while the screen is at least STARTED.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.impression

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because resolveViewModel and defaultExtras are marked as internal Koin
 * API.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun ImpressionDetailScreen(
    navigator: ScreenNavigator,
    data: ImpressionDetailNavArgs
) {
    // The view model lives in the global or in the user session Koin scope
    val scope: Scope =
        if (GlobalViewModel::class.java.isAssignableFrom(ImpressionDetailViewModel::class.java)) {
            // isAssignableFrom is true only when ImpressionDetailViewModel implements
            // GlobalViewModel, so the choice depends on the class hierarchy alone and is the same
            // on every composition.
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Fails with an IllegalStateException carrying this message when no owner is provided, since
    // the view model needs a ViewModelStore to live in.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Keyed on data, so a new args value produces a new factory lambda; the lambda builds the
    // ParametersHolder lazily, with data as its single element, for the Koin definition of the
    // view model.
    val parameters = remember(data) { { ParametersHolder(mutableListOf<Any?>(data)) } }
    val model: ImpressionDetailViewModel =
        resolveViewModel(
            ImpressionDetailViewModel::class,
            viewModelStoreOwner.viewModelStore,
            key = null,
            extras = defaultExtras(viewModelStoreOwner),
            qualifier = null,
            scope = scope,
            parameters = parameters
        )
    // Starts as null, so until the first emission there is no content and no bottom button;
    // collection pauses when the lifecycle drops below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(initialValue = null)
    val uiEvent = model.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the event source. repeatOnLifecycle cancels the block when the screen drops below
    // STARTED and restarts it on return, so events are only passed to the navigator while the
    // screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeUiEvents(source = uiEvent, navigator = navigator)
        }
    }
    // The comparison with true turns a missing state or a false flag into false, so the button
    // stays hidden until the view model asks for it.
    ImpressionDetailScreen(
        args = uiState?.impressionData,
        onCloseClick = model::onCloseButtonClick,
        onViewOnCommunityClick = model::onViewOnCommunityClick,
        showViewOnCommunityButton = uiState?.shouldShowViewOnCommunityButton == true
    )
}

/**
 * Takes plain values and callbacks instead of the view model, so it can be composed without Koin.
 */
@Composable
private fun ImpressionDetailScreen(
    args: ImpressionDetailNavArgs?,
    onCloseClick: () -> Unit,
    onViewOnCommunityClick: () -> Unit,
    showViewOnCommunityButton: Boolean
) {
    PctyScaffold(
        topBar = { TopBar(onCloseClick) },
        backgroundColor = legacyBackgroundBottomSheet,
        bottomBar = {
            if (showViewOnCommunityButton) {
                BottomBar(onViewOnCommunityClick)
            }
        },
    ) {
        // With null args only the top bar, and possibly the bottom bar, are drawn.
        args?.let {
            ScreenContent(it)
        }
    }
}

/**
 * Expects non-null args; the nullable case is handled by the caller.
 */
@Composable
internal fun ScreenContent(args: ImpressionDetailNavArgs) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
        val context = LocalContext.current
        // The remember has no key, so the styled text is built on first composition and reused on
        // recompositions.
        val description = remember {
            buildAnnotatedString {
                // The bold text style is copied field by field into a SpanStyle, because withStyle
                // takes a SpanStyle rather than a TextStyle.
                withStyle(
                    style = SpanStyle(
                        color = legacyBody2Bold.color,
                        fontSize = legacyBody2Bold.fontSize,
                        fontWeight = legacyBody2Bold.fontWeight,
                        fontStyle = legacyBody2Bold.fontStyle,
                        letterSpacing = legacyBody2Bold.letterSpacing
                    )
                ) {
                    // The author name comes first and in bold, followed directly by the
                    // regular-weight resource text with no separator added here.
                    append(args.author)
                }
                withStyle(
                    style = SpanStyle(
                        color = legacyBody2Regular.color,
                        fontSize = legacyBody2Regular.fontSize,
                        fontWeight = legacyBody2Regular.fontWeight,
                        fontStyle = legacyBody2Regular.fontStyle,
                        letterSpacing = legacyBody2Regular.letterSpacing
                    )
                ) {
                    // context.getString is used because stringResource is composable and cannot be
                    // called inside the non-composable remember calculation.
                    append(
                        context
                            .getString(
                                R.string.impression_recognition_given
                            )
                    )
                }
            }
        }
        // rememberSaveable keeps the formatted string across recreation; if the date cannot be
        // parsed, the null chain ends in orEmpty and the caption is formatted with an empty
        // string.
        val date = rememberSaveable {
            args.date.parseMixedUTCToInstant()
                ?.toLocalDate()
                ?.format(DateStyle.ShortPadded)
                .orEmpty()
        }
        // Author row: the avatar gets both the optional image URL and the initials, and the label
        // and caption slots take the styled description and the date caption.
        PctyListCell(
            leadingContent = {
                Avatar(
                    url = args.authorImage?.url,
                    initials = args.authorInitials
                )
            },
            showDivider = false,
            cellContent = {
                LabelAndCaption(
                    label = { AnnotatedLabel(text = description) },
                    caption = {
                        Caption(
                            stringResource(
                                R.string.impression_recognition_date,
                                date,
                            ),
                            style = legacyCaptionListItem.copy(color = legacyGraphite900)
                        )
                    }
                )
            }
        )

        // The body paragraph is omitted entirely when the impression has no body text.
        args.body?.let { body ->
            Text(
                text = body,
                modifier = Modifier
                    .padding(spacing.space_xl),
                style = legacyBody1Regular.copy(color = legacyTextDark)
            )
        }

        // Padding is applied before border, so the thin border is drawn inside the horizontal
        // inset rather than at the screen edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.space_xl)
                .border(
                    width = 0.5.dp,
                    color = legacyBorderMedium,
                    shape = MaterialTheme.shapes.large
                )
        ) {
            // Badge card: it uses the badge image with the author's initials at medium avatar
            // size, and a null badge description becomes an empty caption.
            PctyListCell(
                leadingContent = {
                    Avatar(
                        url = args.badgeImage?.url,
                        initials = args.authorInitials,
                        size = AvatarSize.Medium
                    )
                },
                showDivider = false,
                cellContent = {
                    LabelAndCaption(
                        label = { Label(text = args.title) },
                        caption =
                            {
                                Caption(
                                    text = args.badgeDescription.orEmpty(),
                                    style = legacyCaptionListItem
                                )
                            }
                    )
                }
            )
        }
    }
}

/**
 * Used only when the view model allows the community button; a divider separates it from the
 * content above.
 */
@Composable
private fun BottomBar(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(legacyBackgroundBottomSheet)
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
        PctyButton(
            text = stringResource(R.string.impression_recognition_community_button),
            type = PctyButtonType.Common.Primary,
            onClick = onClick,
            width = PctyButtonWidth.Fill,
            modifier = Modifier.padding(spacing.space_xl)
        )
    }
}

@Composable
private fun TopBar(onCloseClick: () -> Unit) {
    // Padding comes before background here, so the background colour fills only the inner area and
    // not the padding around it.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                vertical = spacing.space_2xl,
                horizontal = spacing.space_xl
            )
            .background(color = legacyBackgroundBottomSheet),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.impression_recognition_screen_title),
            style = legacyTopBarLabelText
        )
        // The weighted spacer takes all remaining width, pushing the close icon to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // The close icon is the only tappable element in the top bar and calls the callback passed
        // in from the view model.
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_close),
            contentDescription = stringResource(
                com.brivivio.zalratra.corepresentation.R.string.image_description_close
            ),
            modifier = Modifier.clickableWithRippleEffect(
                onClick = onCloseClick
            ),
            tint = legacyTextDark
        )
    }
}
