/*
 * Builds a home card listing every entry of data.teamMembers as a row with avatar, name, title and
 * an overflow menu, then ends with a full-width button bound to onOpenMyTeamClick. MyTeamCard only
 * lays out rows and forwards the five per-member callbacks unchanged to TeamMemberMenu, one menu
 * per row. Each menu keeps its own saveable expanded flag, and no state is shared between rows.
 * Every menu action first collapses its menu and then calls the matching callback with that row's
 * member.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamUiState

/**
 * Only onOpenMyTeamClick is wired directly here, to the bottom button; the other callbacks are
 * passed to each row's menu and fire with that row's MyTeamMemberUiState.
 */
@Composable
fun MyTeamCard(
    data: MyTeamUiState,
    onOpenMyTeamClick: () -> Unit,
    onViewInOrgChartClick: (MyTeamMemberUiState) -> Unit,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onViewTimeCardClick: (MyTeamMemberUiState) -> Unit,
    onViewWorkflowsClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
    modifier: Modifier = Modifier,
) {
    HomeCardContainer(false, modifier, true) {
        Column(modifier = modifier.padding(spacing.space_2xl)) {
            Text(
                text = stringResource(R.string.home_my_team_card_title),
                modifier = Modifier.padding(bottom = spacing.space_md),
                style = typography.heading.xSmall,
            )
            // An empty teamMembers list draws no rows and no dividers, but the title and the
            // button are still shown.
            data.teamMembers.forEachIndexed { index, member ->
                PctyListItem(
                    heading = member.name,
                    paragraph = member.title.orEmpty(),
                    leading = {
                        PctyAvatar(
                            initials = member.name.getInitials(),
                            url = member.imageUrl,
                            size = AvatarSize.Default,
                        )
                    },
                    trailing = {
                        TeamMemberMenu(
                            state = member,
                            onViewInOrgChartClick = onViewInOrgChartClick,
                            onViewPersonRecordClick = onViewPersonRecordClick,
                            onViewTimeCardClick = onViewTimeCardClick,
                            onViewWorkflowsClick = onViewWorkflowsClick,
                            onGiveRecognitionClick = onGiveRecognitionClick,
                        )
                    },
                )
                // Dividers go only between rows: with three members, indices 0 and 1 get one and
                // index 2 (lastIndex) does not, giving two; a single member gets none.
                if (index != data.teamMembers.lastIndex) {
                    PctyDivider(type = PctyDividerType.Cell())
                }
            }
            // Placed after the loop, so it always sits below the last row whatever the list size.
            PctyButton(
                text = stringResource(R.string.home_my_team_card_view_team_action),
                type = PctyButtonType.Common.Tertiary,
                size = PctyButtonSize.Small,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_md),
                onClick = onOpenMyTeamClick,
            )
        }
    }
}

@Composable
private fun TeamMemberMenu(
    state: MyTeamMemberUiState,
    onViewInOrgChartClick: (MyTeamMemberUiState) -> Unit,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onViewTimeCardClick: (MyTeamMemberUiState) -> Unit,
    onViewWorkflowsClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
) {
    // The Box is the anchor for the DropdownMenu, so the menu opens at the options icon.
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        // Declared per call, so each row has its own flag; rememberSaveable keeps an open menu
        // open across configuration changes.
        var isExpanded by rememberSaveable { mutableStateOf(false) }
        
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_zest_options),
            contentDescription = stringResource(R.string.home_my_team_card_team_member_menu),
            modifier = Modifier.clickableWithRippleEffect {
                // Tapping the icon toggles, so a second tap on an open menu closes it.
                isExpanded = !isExpanded
            },
        )

        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
        ) {
            // Every item sets isExpanded to false before calling its callback, so the menu is
            // already closed when the callback runs.
            PctyMenuItem(
                text = stringResource(R.string.home_my_team_card_team_member_menu_view_in_org_chart),
                onClick = {
                    isExpanded = false
                    onViewInOrgChartClick(state)
                },
            )
            // Same close-then-notify order, passing this row's member to onViewPersonRecordClick.
            PctyMenuItem(
                text = stringResource(R.string.home_my_team_card_team_member_menu_view_person_record),
                onClick = {
                    isExpanded = false
                    onViewPersonRecordClick(state)
                },
            )
            // Same close-then-notify order, passing this row's member to onViewTimeCardClick.
            PctyMenuItem(
                text = stringResource(R.string.home_my_team_card_team_member_menu_view_time_card),
                onClick = {
                    isExpanded = false
                    onViewTimeCardClick(state)
                },
            )
            // Same close-then-notify order, passing this row's member to onViewWorkflowsClick.
            PctyMenuItem(
                text = stringResource(R.string.home_my_team_card_team_member_menu_view_workflows),
                onClick = {
                    isExpanded = false
                    onViewWorkflowsClick(state)
                },
            )
            // Last item, same close-then-notify order, passing this row's member to
            // onGiveRecognitionClick.
            PctyMenuItem(
                text = stringResource(R.string.home_my_team_card_team_member_menu_give_recognition),
                onClick = {
                    isExpanded = false
                    onGiveRecognitionClick(state)
                },
            )
        }
    }
}
