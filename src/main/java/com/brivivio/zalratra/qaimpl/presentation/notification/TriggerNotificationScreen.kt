/*
 * Builds a QA screen where a tester types a notification's title, message, type and entity ID and
 * then sends it. The outer screen gets a view model from Koin, collects its UI state, and passes
 * that state plus the view model's handlers to a content composable that holds no state of its
 * own. Each edit goes to the view model, and the next state it emits redraws the fields and the
 * send button.
 */
package com.brivivio.zalratra.qaimpl.presentation.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qa.R
import org.koin.androidx.compose.koinViewModel

@Composable
fun TriggerNotificationScreen(navigator: ScreenNavigator) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    text = stringResource(R.string.button_trigger_notification)
                ),
                leading = {
                    PctyBackButton(onClick = navigator::navigateUp)
                }
            )
        }
    ) {
        // koinViewModel ties the view model to the nearest ViewModelStoreOwner, so recomposition
        // reuses the same instance and keeps the entered values.
        val viewModel: TriggerNotificationViewModel = koinViewModel()
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // the screen stops reading updates when it goes to the background.
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        TriggerNotificationScreenContent(
            state = state,
            onTitleChange = viewModel::onTitleChange,
            onMessageChange = viewModel::onMessageChange,
            onTypeChange = viewModel::onTypeChange,
            onEntityIdChange = viewModel::onEntityIdChange,
            onSendNotificationClick = viewModel::onSendNotificationClick

        )

    }
}

/**
 * Every field shows only what the state holds, so typed text appears only after the view model
 * puts it back into the state.
 */
@Composable
internal fun TriggerNotificationScreenContent(
    state: TriggerNotificationViewModel.UiState,
    onTitleChange: (String) -> Unit,
    onMessageChange: (String) -> Unit,
    onTypeChange: (String) -> Unit,
    onEntityIdChange: (String) -> Unit,
    onSendNotificationClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start
    ) {

        PctyInputText(
            label = "Title",
            text = state.title,
            onValueChange = onTitleChange
        )

        PctyInputText(
            label = "Message",
            text = state.message,
            onValueChange = onMessageChange
        )

        PctyInputText(
            label = "Type",
            text = state.type?.toString() ?: "",
            onValueChange = onTypeChange
        )

        PctyInputText(
            label = "Entity ID",
            text = state.entityId,
            onValueChange = onEntityIdChange
        )

        PctyButton(
            text = "Send Notification",
            type = PctyButtonType.Common.Primary,
            onClick = onSendNotificationClick,
            isDisabled = state.isSendNotificationButtonDisabled

        )
    }
}
