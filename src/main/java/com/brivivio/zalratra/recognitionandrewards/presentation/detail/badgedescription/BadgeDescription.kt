/*
 * Shows a badge's icon, name and description as a scrollable sheet with a close button, plus a
 * clickable icon-and-text row whose click action is left to the caller. BadgeDescriptionScreen
 * resolves its view model from a Koin scope through the current ViewModelStoreOwner. It passes the
 * caller's title, description and image values unchanged to the stateless BadgeDescriptionContent
 * and routes the close click to the view model. Navigation back happens only when the view model's
 * uiEvent flow delivers NavigateUp, which is collected while the lifecycle is at least STARTED.
 * Previews and public composable lambdas render the row, the content and a top bar title with
 * fixed sample data.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyBadgeIcon
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * A clickable badge description element embedded in the recognition screen.
 *
 * @param onClick a callback invoked when the row is clicked.
 */
@Composable
fun BadgeDescriptionRow(onClick: () -> Unit) {
    // The whole row, icon and text together, is the click target, and its test tag lets UI tests
    // find it on the recognition detail page.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.whatDoesItMeanBadge),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the text
        // beside it.
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_icon_filled),
            contentDescription = null,
            tint = legacyTextLinkDefault,
        )
        // The start padding keeps the label a fixed spacing token away from the icon.
        Text(
            text = stringResource(R.string.rnr_recognition_detail_badge_description),
            modifier = Modifier.padding(start = spacing.space_md),
            style = legacyBody2Regular.copy(color = legacyTextLight),
        )
    }
}

/**
 * Stateful badge description screen.
 *
 * @param navigator The screen navigator to pop this screen from the backstack.
 * @param title [String] The badge name.
 * @param description [String] The badge description.
 * @param imageUrl An optional image for the badge displayed as an icon.
 * @param imageLabel An optional accessibility label for the badge icon.
 */
@Composable
fun BadgeDescriptionScreen(
    navigator: ScreenNavigator,
    title: String,
    description: String,
    imageUrl: String?,
    imageLabel: String?,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (BadgeDescriptionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when the composable is not hosted
    // under a ViewModelStoreOwner, such as an activity, fragment or navigation back stack entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The creation extras come from the same owner whose store holds the view model, so both
    // arguments to resolveViewModel describe one owner.
    val extras = defaultExtras(viewModelStoreOwner)
    // A view model already in this owner's store is returned as is, so recomposition reuses one
    // instance and onCloseButtonClick and uiEvent belong to the same object.
    val viewModel: BadgeDescriptionViewModel = resolveViewModel(
        vmClass = BadgeDescriptionViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = extras,
        scope = scope,
    )

    // The lifecycle is made the receiver so repeatOnLifecycle below is called on it.
    with(LocalLifecycleOwner.current.lifecycle) {
        // Keyed on the flow instance: collection restarts only if uiEvent returns a different
        // flow, and it is cancelled when the screen leaves composition.
        LaunchedEffect(viewModel.uiEvent) {
            // Collection runs only while the lifecycle is at least STARTED; it is cancelled on
            // stop and restarted on the next start, so navigateUp is not called while the screen
            // is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event is handled in its own child coroutine, so the collector returns to
                // the flow without waiting for the navigation call.
                viewModel.uiEvent.collect { event ->
                    launch {
                        when (event) {
                            is BadgeDescriptionViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // The close button does not touch the navigator; in this file navigation happens only when a
    // NavigateUp event reaches the collector above.
    BadgeDescriptionContent(
        imageUrl = imageUrl,
        imageLabel = imageLabel,
        name = title,
        description = description,
        onCloseClick = viewModel::onCloseButtonClick,
    )
}

/**
 * Stateless badge description screen composable.
 *
 * @param imageUrl An optional image for the badge displayed as an icon.
 * @param imageLabel An optional accessibility label for the badge icon.
 * @param name [String] The badge name.
 * @param description [String] The badge description.
 * @param onCloseClick a callback invoked when the close button is clicked.
 */
@Composable
private fun BadgeDescriptionContent(
    imageUrl: String?,
    imageLabel: String?,
    name: String,
    description: String,
    onCloseClick: () -> Unit,
) {
    // wrapContentHeight plus verticalScroll lets a description longer than the screen scroll
    // instead of being clipped, which the LoremIpsum preview exercises.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .verticalScroll(state = rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The title slot gets an empty Text, so the bar carries only its divider and the close
        // action.
        PctyTopBar(
            showDivider = true,
            backgroundColor = legacyBackgroundWhite,
            title = {
                Text(text = "")
            },
            titleAlignment = Alignment.CenterStart,
            actions = {
                PctyTopBarActionIcon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = null,
                    onClick = onCloseClick,
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.BadgeDescription.closeButton),
                )
            },
        )
        // Start and top padding use space_xl, the same spacing the description uses on each side,
        // so the icon lines up with the text below it.
        Row(
            modifier = Modifier.padding(start = spacing.space_xl, top = spacing.space_xl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both optional values go to PctyBadgeIcon unchanged, together with a placeholder
            // drawable; the previews pass null for both.
            PctyBadgeIcon(
                iconRes = DesignSystemR.drawable.ic_badge_icon_placeholder,
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.BadgeDescription.image),
                url = imageUrl,
                secondUrl = imageLabel,
                size = AvatarSize.Default.size,
            )
            // A long badge name stops at two lines and ends with an ellipsis, so it never pushes
            // the row taller than that.
            Text(
                text = name,
                modifier = Modifier
                    .padding(horizontal = spacing.space_lg)
                    .testTag(RecognitionAndRewardsTestIds.BadgeDescription.name),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = legacyBody1Bold,
            )
        }
        // No maxLines is set here, so the full description is always laid out and the column's
        // scroll handles any overflow.
        Text(
            text = description,
            modifier = Modifier
                .padding(spacing.space_xl)
                .testTag(RecognitionAndRewardsTestIds.BadgeDescription.description),
            style = legacyBody2Regular.copy(color = legacyTextDark),
        )
    }
}

/**
 * Previews are private and referenced only by the preview tooling, so the unused-member warning is
 * suppressed.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview
private fun BadgeDescriptionRowPreview() {
    LegacyBrivivioTheme {
        // A no-op click, since the preview only shows the row's layout.
        BadgeDescriptionRow(onClick = {})
    }
}

@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true)
private fun BadgeDescriptionShortPreview() {
    LegacyBrivivioTheme {
        // Null image values render the badge icon with its placeholder drawable input and a short
        // single-paragraph description.
        BadgeDescriptionContent(
            imageUrl = null,
            imageLabel = null,
            name = "Helping hand",
            description = "This is a short description of the giver and the reason for the badge.",
            onCloseClick = {},
        )
    }
}

/**
 * LoremIpsum supplies a long placeholder text, showing how the description wraps and scrolls.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true)
private fun BadgeDescriptionLongPreview(
    @PreviewParameter(LoremIpsum::class) description: String,
) {
    LegacyBrivivioTheme {
        BadgeDescriptionContent(
            imageUrl = null,
            imageLabel = null,
            name = "Helping hand",
            description = description,
            onCloseClick = {},
        )
    }
}

/**
 * Declared with PctyTopBarLabelContent as its receiver, so it can only run inside that label
 * scope, where PctyTopBarTextLabel is called with the localized title.
 */
val badgeDescriptionTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(R.string.rnr_recognition_detail_badge_description_title),
    )
}

/**
 * Wraps the row with an empty click handler, so callers get a ready-made composable with no action
 * attached.
 */
val badgeDescriptionRow: @Composable () -> Unit = {
    BadgeDescriptionRow(
        onClick = { },
    )
}

/**
 * Exposes the private BadgeDescriptionContent outside this file, but only with null image values,
 * fixed sample text and a no-op close click.
 */
val badgeDescriptionContent: @Composable () -> Unit = {
    BadgeDescriptionContent(
        imageLabel = null,
        imageUrl = null,
        name = "Helping hand",
        description = "Rewarded for excellency.",
        onCloseClick = {},
    )
}
