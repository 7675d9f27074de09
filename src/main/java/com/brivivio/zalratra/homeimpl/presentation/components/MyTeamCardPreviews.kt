/*
 * Gives the preview tooling a rendered MyTeamCard: the single private function wraps the card in
 * LegacyBrivivioTheme and feeds it the shared TeamMemberMock state. Because it is private, only
 * the preview tooling reaches it, through its annotations; app code never calls it.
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
 * Renders the card with mock data and no-op callbacks, for use in previews only.
 */
@LightDarkPreviews
@Composable
private fun MyTeamCardPreview() {
    // The theme call is the whole function body, so whatever LegacyBrivivioTheme provides is in
    // place before the card composes.
    LegacyBrivivioTheme {
        // All six callbacks are passed by name. If MyTeamCard gains another required parameter,
        // this call stops compiling until the preview supplies it too.
        MyTeamCard(
            data = TeamMemberMock.MyTeamUiState,
            onOpenMyTeamClick = {},
            onViewInOrgChartClick = {},
            onViewPersonRecordClick = {},
            onViewTimeCardClick = {},
            onViewWorkflowsClick = {},
            onGiveRecognitionClick = {},
        )
    }
}
