/*
 * Renders the earned-wage-access transfer review screen: a title bar with back and close buttons,
 * a scrollable summary of the transfer, and a bottom dock with a footer note, the next button and
 * branding. TransferDetailsScreen wires navigation callbacks into TransferDetailsContent. That
 * function lays out the scaffold and passes the UI state down to Details, DepositToItem and the
 * small ListItem and TrailingText helpers. The total in the detail card and the total in the info
 * banner both come from the total extension, so both show amount plus fee. One ScrollState is
 * shared by the scrolling body and the dock, whose divider depends on it.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transferdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.colors.jade8
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.SubmissionSuccessScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.plus

/**
 * Feeds the content with PreviewData.uiState. Back and close both leave the screen with
 * navigateUp, while next pushes SubmissionSuccessScreenDestination onto the stack.
 */
@Composable
fun TransferDetailsScreen(
    navigator: ScreenNavigator,
) {
    val previewData = PreviewData.uiState
    
    TransferDetailsContent(
        state = previewData,
        onBack = {
            navigator.navigateUp()
        },
        onClose = {
            navigator.navigateUp()
        },
        onNext = {
            navigator.navigate(SubmissionSuccessScreenDestination)
        },
        onLinkClick = {},
    )
}

@Composable
private fun TransferDetailsContent(
    state: TransferDetailsStateHandler.UiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNext: () -> Unit,
    onLinkClick: () -> Unit,
) {
    // Created above the scaffold so the same state can drive both verticalScroll on the body and
    // the divider on the bottom dock, which lives in a separate slot.
    val scrollState = rememberScrollState()
    
    val backgroundColor = colors.background.primary
    
    // The bottom bar sits outside the scrolling body, so the footer note, button and branding stay
    // fixed while the details scroll. Its divider shows only while scrollState.canScrollForward is
    // true, that is, while some content is still hidden below.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.employee_wage_access_transfer_details_title)),
                leading = { PctyBackButton(onClick = onBack) },
                trailing = { PctyCloseButton(onClick = onClose) },
            )
        },
        bottomBar = {
            PctyButtonDock(
                showDivider = scrollState.canScrollForward,
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                FooterNote(onLinkClick = onLinkClick)
                PctyButton(
                    text = stringResource(R.string.employee_wage_access_transaction_amount_next),
                    type = PctyButtonType.Common.Primary,
                    onClick = onNext,
                    width = PctyButtonWidth.Fill,
                )
                // Modifier.align is available from the dock's column scope; it centres the
                // branding, while the button above fills the whole width.
                PayactivBranding(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
        },
        backgroundColor = backgroundColor,
    ) {
        // Padding comes after verticalScroll, so it scrolls with the content instead of acting as
        // a fixed inset. Children are centred and spaced by space_xl.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_2xl)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            PctyFeaturedIcon(
                icon = ZestIcon.Currency,
                color = PctyFeaturedIconColor.Teal,
                size = PctyFeaturedIconSize.Large,
            )

            Text(
                text = stringResource(R.string.employee_wage_access_transfer_details_your_payment),
                color = colors.text.primary,
                style = typography.heading.small,
            )

            // Details draws its own rounded panel in the secondary background colour, which sets
            // it apart from the primary background given to the scaffold.
            Details(state = state)

            // Formats the same derived total that the card's Total row shows and passes it as the
            // only argument of the summary string.
            PctyBanner(
                description = stringResource(
                    R.string.employee_wage_access_transfer_details_summary,
                    state.total.formatByLocaleWithZeroMinimumFractionDigits(),
                ),
                role = PctyBannerRole.Info,
                priority = PctyBannerPriority.Low,
            )
        }
    }
}

@Composable
private fun Details(state: TransferDetailsStateHandler.UiState) {
    // Clip comes before background so the secondary colour is painted inside the rounded shape;
    // with the order reversed, the colour would be drawn with square corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(borders.radius.xl))
            .background(colors.background.secondary)
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListItem(stringResource(R.string.employee_wage_access_transfer_details_amount)) {
            TrailingText(state.amount.formatByLocaleWithZeroMinimumFractionDigits())
        }

        DepositToItem(state.account)

        ListItem(stringResource(R.string.employee_wage_access_transfer_details_fee)) {
            TrailingText(state.fee.formatByLocaleWithZeroMinimumFractionDigits())
        }

        ListItem(stringResource(R.string.employee_wage_access_transfer_details_deposit_by)) {
            TrailingText(state.depositBy.format("MMM d, yyyy"))
        }

        // The counter resource takes paymentsNumber and then maxPayments as its two format
        // arguments. For example, 2 and 5 are substituted in that order.
        ListItem(stringResource(R.string.employee_wage_access_transfer_details_payments_this_month)) {
            TrailingText(
                stringResource(
                    R.string.employee_wage_access_transfer_details_payments_this_month_counter,
                    state.paymentsNumber,
                    state.maxPayments,
                )
            )
        }

        // Separates the individual line items from the Total row below.
        PctyDivider(type = PctyDividerType.Cell())

        // Replaces ListItem's default secondary-coloured heading with the strong primary style, so
        // the Total label matches the weight and colour of its value.
        ListItem(
            text = stringResource(R.string.employee_wage_access_transfer_details_total),
            style = typography.label.baseStrong.copy(color = colors.text.primary),
        ) {
            Text(
                text = state.total.formatByLocaleWithZeroMinimumFractionDigits(),
                color = colors.text.primary,
                style = typography.label.baseStrong,
            )
        }
    }
}

@Composable
private fun DepositToItem(account: String) {
    // The trailing slot holds a column aligned to the end, with the account text beside a small
    // bank icon and a real-time note under it. A tertiary-coloured chevron follows the column.
    ListItem(stringResource(R.string.employee_wage_access_transfer_details_deposit_to)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    PctyFeaturedIcon(
                        icon = ZestIcon.Bank,
                        color = PctyFeaturedIconColor.Neutral,
                        size = PctyFeaturedIconSize.Small,
                        modifier = Modifier.padding(end = spacing.space_xs)
                    )
                    Text(
                        text = account,
                        color = colors.text.primary,
                        style = typography.label.base,
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    PctyIcon(
                        icon = PctyButtonIcon.Zest(icon = ZestIcon.BackwardMedia),
                        size = PctyIconSize.Sm,
                        color = jade8,
                    )
                    Text(
                        text = stringResource(R.string.employee_wage_access_transfer_details_real_time),
                        color = colors.text.secondary,
                        style = typography.label.base,
                    )
                }
            }
            PctyIcon(
                icon = PctyButtonIcon.Zest(icon = ZestIcon.ChevronRight),
                size = PctyIconSize.Xl,
                color = colors.content.tertiary,
            )
        }
    }
}

/**
 * Wraps PctyListItem with a transparent background so the Details panel colour shows through. The
 * heading defaults to the secondary text colour, and content becomes the trailing slot, receiving
 * RowScope.
 */
@Composable
private fun ListItem(
    text: String,
    style: TextStyle = typography.label.base.copy(color = colors.text.secondary),
    content: @Composable RowScope.() -> Unit
) {
    PctyListItem(
        heading = text,
        backgroundColor = Color.Transparent,
        style = style,
        trailing = content,
    )
}

/**
 * Gives every plain row the same primary-coloured value style; the Total row draws its own strong
 * text instead.
 */
@Composable
private fun TrailingText(text: String) {
    Text(
        text = text,
        color = colors.text.primary,
        style = typography.label.base,
    )
}

/**
 * Builds a centred footer sentence in which only the embedded link phrase is underlined and
 * clickable, and calls onLinkClick when that phrase is tapped.
 */
@Composable
private fun FooterNote(onLinkClick: () -> Unit) {
    // The link phrase is loaded on its own and passed into the footer string as its argument, so
    // the exact same text can be found again below to place the link.
    val linkText = stringResource(R.string.employee_wage_access_transfer_details_footer_note_link)
    val fullText = stringResource(R.string.employee_wage_access_transfer_details_footer_note, linkText)
    
    val annotatedLinkString: AnnotatedString = buildAnnotatedString {
        append(fullText)
        
        // Keyed on onLinkClick, so the listener survives recompositions and is recreated only when
        // a different callback arrives. remember is usable here because buildAnnotatedString runs
        // its block inline during composition.
        val onLink = remember(onLinkClick) { LinkInteractionListener { onLinkClick() } }
        val clickableLinkAnnotation = LinkAnnotation.Clickable(
            linkText,
            TextLinkStyles(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
            ),
            onLink,
        )
        
        // indexOf returns the first occurrence, so the footer string must contain the link phrase.
        // For a full text "Read the terms here" with link "terms", start is 9 and end is 14, and
        // only those five characters get the underline and the click.
        val startIndex = fullText.indexOf(linkText)
        val endIndex = startIndex + linkText.length
        addLink(clickableLinkAnnotation, startIndex, endIndex)
    }
    
    Text(
        text = annotatedLinkString,
        modifier = Modifier.fillMaxWidth(),
        style = typography.body.xxSmall,
        color = colors.text.secondary,
        textAlign = TextAlign.Center,
    )
}

/**
 * Computed on each read rather than stored, adding fee to amount through the Money plus operator
 * imported from the utils package. Both the Total row and the banner read it.
 */
val TransferDetailsStateHandler.UiState.total: Money
    get() = amount + fee

/**
 * Shows the same content with no-op callbacks, so the preview needs no navigator.
 */
@Preview
@Composable
fun TransferDetailsContentPreview() {
    val previewData = PreviewData.uiState
    
    TransferDetailsContent(
        state = previewData,
        onBack = {},
        onClose = {},
        onNext = {},
        onLinkClick = {},
    )
}
