package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds.RecognitionDetailPage
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState.Loaded
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.ReactionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.getBadgeTileBackground
import kotlin.ranges.coerceAtLeast

/**
 * Draws the top section of the recognition: the originator row, the report flag, the menu,
 * the badge tile with recipients and text, the body text, attachments, the badge description
 * and the reactions.
 */
private fun LazyListScope.recognitionDetailTopSection(
    model: RecognitionModel,
    uiState: AttachmentUiState,
    loadedUiState: Loaded,
    contract: RecognitionDetailContract,
    feedUiState: FeedUiState,
) {
    item {
        // Parsing the HTML body is cached per body string, so recomposition only parses it again
        // when the body text changes.
        val htmlText = remember(model.body) {
            AnnotatedString.fromHtml(model.body)
        }

        Column(
            modifier = Modifier.padding(spacing.space_xl),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val canNavigateToOriginatorProfile = loadedUiState.canNavigateToOriginatorProfile
                RecognitionOriginatorInfoRow(
                    loadedUiState = loadedUiState,
                    canNavigateToOriginatorProfile = canNavigateToOriginatorProfile,
                    onOriginatorNameClick = remember(contract) {
                        { contract.onResult(Action.NavigateToUserProfile(it)) }
                    },
                )

                // The flag appears only when the report status counts as reported.
                if (model.report.status.isReported()) {
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_flag_bold),
                        contentDescription = stringResource(R.string.rnr_recognition_detail_recognition_reported),
                        modifier = Modifier
                            .padding(start = spacing.space_xl)
                            .size(PctyIconSize.Xs.value)
                            .testTag(RecognitionDetailPage.recognitionReportedFlag),
                        tint = legacyMessagingWarningMedium,
                    )
                }

                val menuItems = loadedUiState.menuItems
                // Keyed on the menu items, so a new list of items resets the dropdown to closed.
                val isContextMenuVisible = remember(menuItems) {
                    mutableStateOf(false)
                }
                // The dots icon and its dropdown are left out entirely when there are no menu
                // items. The open state above is still created.
                if (loadedUiState.menuItems.isNotEmpty()) {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_more_vert),
                            contentDescription = stringResource(R.string.rnr_recognition_detail_dropdown_menu),
                            modifier = Modifier
                                .padding(start = spacing.space_xl)
                                .rotate(90f)
                                .clickableWithRippleEffect(
                                    onClick = remember(contract, isContextMenuVisible) {
                                        {
                                            // OpenMenu is sent on every tap of the dots, including
                                            // a tap that closes an open menu. The toggle follows
                                            // the notification.
                                            contract.onResult(Action.OpenMenu)
                                            isContextMenuVisible.value = !isContextMenuVisible.value
                                        }
                                    },
                                )
                                .testTag(RecognitionDetailPage.recognitionMenuDots),
                        )

                        DropdownMenu(
                            expanded = isContextMenuVisible.value,
                            onDismissRequest = remember(isContextMenuVisible) {
                                { isContextMenuVisible.value = false }
                            },
                        ) {
                            loadedUiState.menuItems
                                .forEach { menuItem ->
                                    DropdownMenuItem(
                                        onClick = remember(contract, menuItem) {
                                            {
                                                // The dropdown is closed before the item's action is
                                                // sent, so it is not left expanded over whatever
                                                // that action shows.
                                                isContextMenuVisible.value = false
                                                contract.onResult(menuItem.action)
                                            }
                                        },
                                    ) {
                                        Text(menuItem.text)
                                    }
                                }
                        }
                    }
                }
            }

            // A spacer with top padding gives a vertical gap of space_xl between the header row
            // and the badge tile.
            Spacer(modifier = Modifier.padding(top = spacing.space_xl))
            // The badge tile's background comes from the badge's own color and uses large rounded
            // corners.
            Box(
                modifier = Modifier
                    .background(model.badge.backgroundColor.getBadgeTileBackground(), shape = RoundedCornerShape(borders.radius.lg))
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The reward sits in the tile's top-end corner. Box draws children in order, so
                // the column below is drawn over it where they overlap.
                model.reward?.let { Reward(model = it, modifier = Modifier.align(Alignment.TopEnd)) }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The count of recipients beyond the first two, never negative. For example, 5
                    // recipients give 3, and 1 recipient gives 0. The remember has no key, so the
                    // count is taken once, when the item first composes.
                    val numberOfOtherRecipients = remember {
                        (model.recipients.size - 2).coerceAtLeast(0)
                    }
                    RecognitionRecipientAndBadgeSection(
                        model = model,
                        numberOfOtherRecipients = numberOfOtherRecipients,
                        modifier = Modifier.padding(bottom = spacing.space_md),
                        onRecipientsClick = remember(contract) {
                            {
                                contract.onResult(Action.SelectRecipients)
                            }
                        },
                        onBadgeClick = remember(contract) {
                            {
                                contract.onResult(Action.ShowDialogOfBadge(it))
                            }
                        },
                    )

                    // Receives the same other-recipient count as the badge section, so both parts
                    // show one figure.
                    RecognitionText(
                        recognitionUiState = loadedUiState,
                        numberOfOtherRecipients = numberOfOtherRecipients,
                        onTextClick = remember(contract) {
                            {
                                // Tapping the recognition text opens the edit screen with default
                                // arguments.
                                contract.onResult(Action.NavigateToEditScreen())
                            }
                        },
                        onTextLinkClick = remember(contract) {
                            {
                                contract.onResult(Action.OpenTextLink(it))
                            }
                        },
                    )
                }
            }

            Spacer(modifier = Modifier.padding(top = spacing.space_xl))
            Text(
                text = htmlText,
                modifier = Modifier.testTag(RecognitionDetailPage.recognitionDescription),
                style = MaterialTheme.typography.body1.copy(letterSpacing = 0.5.sp),
            )

            // Read into a local so the null check smart-casts it. A property of another class
            // cannot be smart-cast.
            val content = uiState.content
            if (content != null) {
                Attachment(
                    content = content,
                    menu = uiState.menu,
                    onAttachmentClick = remember(contract) {
                        { contract.onResult(Action.ViewAttachment(it)) }
                    },
                    onAttachmentMenuClick = remember(contract) {
                        { contract.onResult(Action.SelectAttachmentMenuItem(it)) }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = spacing.space_md),
                )
            }

            // A smaller gap than the others, so the badge description sits closer to the body and
            // attachment.
            Spacer(modifier = Modifier.padding(top = spacing.space_md))
            BadgeDescriptionRow(
                onBadgeDescriptionClick = remember(contract) {
                    { contract.onResult(Action.ShowBadgeDescriptionDialog) }
                },
            )

            // Reactions and their spacer appear only once the feed has loaded. Any other feed
            // state leaves this area empty.
            if (feedUiState is FeedUiState.Loaded) {
                Spacer(modifier = Modifier.padding(top = spacing.space_xl))
                ReactionRow(
                    reactions = feedUiState.recognitionReactions,
                    rowType = ReactionRowType.FullLength,
                    modifier = Modifier,
                    onReactionClick = remember(contract, model) {
                        { reaction ->
                            contract.onResult(
                                Action.ChooseReaction(social = model.social, reaction = reaction),
                            )
                        }
                    },
                    onAddReactionClick = remember(contract) {
                        { contract.onResult(Action.OnAddReactionClick(it)) }
                    },
                    onReactionDetailClick = remember(contract, model) {
                        { contract.onResult(Action.OnShowReactionDetails(model.social)) }
                    },
                )
            }
        }
    }
}
