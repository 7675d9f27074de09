package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R

@Composable
private fun RowScope.InvestmentDistributionTrailingContent(
    portfolioAllocationCard: VestwellViewModel.CardListItemUiState
) {
    TrailingContent(
        portfolioAllocationCard.value.asString()
    )
}

@Composable
private fun ColumnScope.InvestmentDistributionViewAllButton(onActionButtonClick: () -> Unit) {
    PctyButton(
        text = stringResource(R.string.vestwell_investment_distribution_view_all_action),
        onClick = onActionButtonClick,
        modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
        type = PctyButtonType.Common.Default
    )
}

@Composable
private fun ManageAccountSection(
    externalLinks: List<VestwellViewModel.ExternalLink>,
    onManageAccountLinkClick: (VestwellViewModel.ExternalLink) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.vestwell_manage_account_section_title),
            modifier = Modifier.shimmerable(),
            style = typography.heading.xxSmall,
            color = colors.text.primary
        )

        Text(
            text = stringResource(id = R.string.vestwell_manage_account_section_subtitle),
            style = typography.body.base,
            modifier = Modifier
                .padding(top = spacing.space_xs)
                .shimmerable(),
            color = colors.text.secondary
        )

        // With no border and zero elevation the card stays flat, and only its rounded shape
        // separates it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_2xl),
            shape = RoundedCornerShape(PctyBorder.Radius.lg),
            contentColor = colors.text.primary,
            border = null,
            elevation = 0.dp
        ) {
            Column {
                // The whole list is passed down with each index so every row can work out its
                // placement and whether it is last. The index must come from this same list. An
                // empty list leaves the card with no rows.
                externalLinks.forEachIndexed { index, link ->
                    ManageAccountSectionLinkContent(
                        onManageAccountLinkClick = onManageAccountLinkClick,
                        manageAccountLinkList = externalLinks,
                        index = index,
                        link = link
                    )
                }
            }
        }
    }
}

@Composable
private fun ManageAccountSectionLinkContent(
    onManageAccountLinkClick: (VestwellViewModel.ExternalLink) -> Unit,
    manageAccountLinkList: List<VestwellViewModel.ExternalLink>,
    index: Int,
    link: VestwellViewModel.ExternalLink
) {
    // Keyed on both the callback and the link, so each row keeps the same click lambda across
    // recompositions and gets a new one only when either input changes.
    val manageAccountLinkClick = remember(onManageAccountLinkClick, link) {
        { onManageAccountLinkClick(link) }
    }

    PctyContainedListItem(
        text = link.label.asString(),
        modifier = Modifier.clickable(onClick = manageAccountLinkClick),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = colors.background.secondary,
        placement = PctyContainedListItemDefaults.placementFromPosition(
            index = index,
            size = manageAccountLinkList.size
        )
    )

    val lastIndex = index == manageAccountLinkList.lastIndex

    // A divider is drawn only between rows, never after the last one. With a single link no
    // divider appears at all.
    if (lastIndex.not()) {
        PctyDivider(PctyDividerType.Cell())
    }
}
