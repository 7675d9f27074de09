/*
 * Renders a payment-settings page in Jetpack Compose: a title bar with a close button, a
 * payment-speed section with two selectable tiles, a list of bank accounts, an explanatory
 * paragraph and a help line with a clickable contact phrase, with branding under the scrolling
 * area. PaymentSettingsScreen builds the event callbacks from the navigator and the current
 * Context and passes them, with a UiState, to PaymentSettingsContent. PaymentSettingsContent holds
 * no state of its own. It hands each UiState field to a private composable and sends user events
 * back through the callbacks. Which tile is highlighted depends only on uiState.speed.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTileArtWork
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTile
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding
import kotlinx.datetime.LocalDate

/**
 * The with(LocalContext.current) block makes the Context the receiver, so `this` in the lambdas
 * below is that Context. It is used both to show Toasts and as the remember key. The state shown
 * is read from PreviewData.uiState.
 */
@Composable
internal fun PaymentSettingsScreen(navigator: ScreenNavigator) = with(LocalContext.current) {

    val state = PreviewData.uiState

    // remember keyed on navigator keeps the same bound reference to navigateUp across
    // recompositions and only rebuilds it when a different navigator is passed in. This keeps the
    // callback handed to PaymentSettingsContent stable.
    val onCloseButtonClick = remember(navigator) { navigator::navigateUp }
    // Both click handlers are remembered against the Context, so they are recreated only when the
    // Context changes.
    val onContactLinkClick = remember(this) { { Toast.makeText(this, "Not implemented yet", Toast.LENGTH_LONG).show() } }
    val onAccountClick = remember(this) {
        { _: PaymentSettingsStateHandler.UiState.AccountUiState ->
            Toast.makeText(this, "Not implemented yet", Toast.LENGTH_LONG).show()
        }
    }

    PaymentSettingsContent(
        uiState = state,
        onCloseButtonClick = onCloseButtonClick,
        onContactLinkClick = onContactLinkClick,
        onAccountClick = onAccountClick,
    )
}

/**
 * This is the only layout entry point, and both the screen and the preview call it. Everything it
 * draws comes from uiState, and every interaction leaves through the three callbacks.
 */
@Composable
internal fun PaymentSettingsContent(
    uiState: PaymentSettingsStateHandler.UiState,
    onCloseButtonClick: () -> Unit,
    onContactLinkClick: () -> Unit,
    onAccountClick: (PaymentSettingsStateHandler.UiState.AccountUiState) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(id = R.string.employee_wage_access_payment_settings_title)),
                trailing = { PctyCloseButton(onClick = onCloseButtonClick) }
            )
        },
        backgroundColor = colors.background.primary,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) makes this inner column take all height left over in the outer
                // column, so only this part scrolls while PayactivBranding stays below it. Because
                // padding comes after verticalScroll, the padding sits inside the scrolled content
                // and moves with it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(space = spacing.space_3xl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .verticalScroll(state = rememberScrollState())
                        .padding(
                            start = spacing.space_xl,
                            top = spacing.space_xl,
                            end = spacing.space_xl,
                            bottom = spacing.space_5xl
                        )
                        .weight(weight = 1f)
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(space = spacing.space_lg),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(id = R.string.employee_wage_access_payment_speed),
                            color = colors.text.primary,
                            style = typography.heading.xxSmall,
                        )
                        // Both tiles get weight 1f, so they split whatever width is left after the
                        // fixed spacer equally.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The highlighted tile is chosen by comparing speed: Slow highlights
                            // this free tile and Fast highlights the fee tile next to it.
                            FreeTile(
                                date = uiState.estimatedBy,
                                selected = uiState.speed == PaymentSettingsStateHandler.UiState.SpeedUiState.Slow,
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.width(spacing.space_lg))
                            FeeTile(
                                money = uiState.fee,
                                selected = uiState.speed == PaymentSettingsStateHandler.UiState.SpeedUiState.Fast,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                    // BankAccounts receives onAccountClick, but the list items it draws are built
                    // without any click handler.
                    BankAccounts(
                        list = uiState.accounts,
                        onAccountClick = onAccountClick,
                    )
                    Text(
                        text = stringResource(id = R.string.employee_wage_access_bank_account_description),
                        color = colors.text.secondary,
                        style = typography.body.small,
                    )
                    Contact(
                        onContactLinkClick = onContactLinkClick
                    )
                }
                PayactivBranding(
                    modifier = Modifier.padding(
                        top = spacing.space_xl,
                        bottom = spacing.space_4xl
                    )
                )
            }
        }
    )
}

/**
 * Formats date with the pattern "MMM d" and inserts the result as the argument of the
 * estimated-date string resource. The label and artwork are fixed.
 */
@Composable
private fun FreeTile(date: LocalDate, selected: Boolean, modifier: Modifier = Modifier) {
    PctySelectableTile(
        modifier = modifier,
        selected = selected,
        label = stringResource(id = R.string.employee_wage_access_free_title),
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.CalendarDay,
            color = PctyFeaturedIconColor.Orange
        ),
        paragraph1 = stringResource(
            id = R.string.employee_wage_access_free_estimated,
            date.format("MMM d")
        )
    )
}

/**
 * The label and paragraph come from fixed string resources, and the selected flag only controls
 * highlighting.
 */
@Composable
private fun FeeTile(money: Money, selected: Boolean, modifier: Modifier = Modifier) {
    PctySelectableTile(
        modifier = modifier,
        selected = selected,
        label = stringResource(id = R.string.employee_wage_access_fee_title),
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.QuestionBubble,
            color = PctyFeaturedIconColor.Teal
        ),
        paragraph1 = stringResource(id = R.string.employee_wage_access_fee_description)
    )
}

/**
 * Draws a heading, then one contained list item per account in list order. An empty list leaves
 * only the heading.
 */
@Composable
private fun BankAccounts(list: List<PaymentSettingsStateHandler.UiState.AccountUiState>, onAccountClick: (PaymentSettingsStateHandler.UiState.AccountUiState) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_lg),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.employee_wage_access_bank_account),
            color = colors.text.primary,
            style = typography.heading.xxSmall,
        )
        list.forEach {
            PctyContainedListItem(
                leadingContent = PctyListItemLeadingContent.FeaturedIcon(
                    icon = ZestIcon.Bank,
                    color = PctyFeaturedIconColor.Neutral
                ),
                title = it.name,
                trailingContent = PctyListItemTrailingContent.Text(
                    title = stringResource(id = R.string.employee_wage_access_checking, it.number.takeLast(4)),
                ),
                backgroundColor = colors.background.secondary,
            )
        }
    }
}

/**
 * Resolves both UiText values to strings, appends the full help text, and puts an underlined
 * clickable link over the span where the contact phrase appears. The span is found with indexOf,
 * so the first match is used. For example, if the phrase is 15 characters long and starts at index
 * 11, the link covers indices 11 to 26. The help text must contain the phrase, because indexOf
 * returns -1 when it is missing.
 */
@Composable
private fun Contact(onContactLinkClick: () -> Unit) {
    val needHelp = needHelpText.asString()
    val contactSupport = contactSupportText.asString()
    // The contact-support phrase inside the help text is underlined and clickable
    Text(
        text = AnnotatedString.Builder().apply {
            append(needHelp)
            addLink(
                clickable = LinkAnnotation.Clickable(
                    tag = contactSupport,
                    linkInteractionListener = remember(onContactLinkClick) {
                        LinkInteractionListener { onContactLinkClick() }
                    },
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                ),
                start = needHelp.indexOf(contactSupport),
                end = needHelp.indexOf(contactSupport) + contactSupport.length,
            )
        }.toAnnotatedString(),
        color = colors.text.primary,
        style = typography.label.small,
    )
}

/**
 * Kotlin initializes top-level properties in the order they appear in the file. contactSupportText
 * must come first because needHelpText passes it as a format argument.
 */
private val contactSupportText = UiText.StringResource(R.string.employee_wage_access_contact_support)
private val needHelpText = UiText.StringResource(R.string.employee_wage_access_need_help, contactSupportText)

/**
 * Shows the same content with Toasts that name each event, so clicks can be checked in an
 * interactive preview.
 */
@Preview
@Composable
private fun PaymentSettingsContentPreview() = with(LocalContext.current) {
    val state = PreviewData.uiState
    val onCloseButtonClick = remember(this) { { Toast.makeText(this, "Close click", Toast.LENGTH_LONG).show() } }
    val onContactLinkClick = remember(this) { { Toast.makeText(this, "Contact link click", Toast.LENGTH_LONG).show() } }
    val onAccountClick = remember(this) { { _: PaymentSettingsStateHandler.UiState.AccountUiState -> Toast.makeText(this, "Account link click", Toast.LENGTH_LONG).show() } }
    PaymentSettingsContent(
        uiState = state,
        onCloseButtonClick = onCloseButtonClick,
        onContactLinkClick = onContactLinkClick,
        onAccountClick = onAccountClick,
    )
}
