/*
 * Builds the employee time-card pager's top bar by filling PctyTopBar's slots with an actions row,
 * a title with an optional subtitle, and a back-button navigation icon. The composable keeps no
 * state of its own. The add-action state and its contract, back handling and AI assistant
 * navigation all come from the caller and are forwarded unchanged to child composables.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddTopBarEndAction

/**
 * The subtitle may be null and is passed to the title label as is. State and contract reach only
 * the add action, and onNavigateRequest reaches only the AI assistant button.
 */
@Composable
internal fun EmployeeTimeCardPagerTopBar(
    subtitle: String?,
    state: AddActionState,
    contract: AddActionContract,
    onBackButtonClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    // The AI assistant button is emitted before the add action, and its two trailing nulls fill
    // the button's next parameters in declaration order. The title and back icon share the surface
    // color against the legacyGraphite1300 background, with the title aligned to the start.
    PctyTopBar(
        actions = {
            PctyAiAssistantButton(
                launchContext = AiAssistantLaunchContext.TcmEmployeeList,
                onNavigateRequest = onNavigateRequest,
                null,
                null,
            )
            AddTopBarEndAction(
                state = state,
                contract = contract
            )
        },
        title = {
            PctyTopBarTextWithSubtitleLabel(
                title = stringResource(id = R.string.tcm_title),
                subtitle = subtitle,
                titleColor = MaterialTheme.colors.surface,
                subtitleColor = legacyGraphite400
            )
        },
        navigationIcon = {
            PctyTopBarBackButton(
                onClick = onBackButtonClick,
                tint = MaterialTheme.colors.surface
            )
        },
        backgroundColor = legacyGraphite1300,
        titleAlignment = Alignment.CenterStart
    )
}
