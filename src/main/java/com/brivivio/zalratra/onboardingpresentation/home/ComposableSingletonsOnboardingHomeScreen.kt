/*
 * Holds reusable composable lambdas as top-level values so each is built once rather than written
 * inline at its use sites. Two of them render preview states through Content with empty callbacks.
 * The casts to UiState.Loaded throw ClassCastException if the matching PreviewData entry holds
 * another state. The rest give a centered progress message for task submission and a lazy-list
 * section header that carries a test tag so UI tests can locate it.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.FileLoadingIndicator

// Preview content for the event tasks tower state, with no-op callbacks.
internal val eventTasksTowerPreviewContent: @Composable () -> Unit = {
    Content(
        PreviewData.eventTasksTower as OnboardingHomeViewModel.UiState.Loaded,
        {},
        {},
        {},
        {},
        {},
    )
}

// Preview content for the next steps state, with no-op callbacks.
internal val nextStepsPreviewContent: @Composable () -> Unit = {
    Content(
        PreviewData.nextSteps as OnboardingHomeViewModel.UiState.Loaded,
        {},
        {},
        {},
        {},
        {},
    )
}

// Loading indicator shown while tasks are being submitted.
internal val submittingTasksIndicator: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(spacing.space_2xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_md,
        )
    ) {
        // The indicator's own space_md padding adds to the column's space_2xl padding, so it sits
        // further from the edges than the text does.
        FileLoadingIndicator(
            modifier = Modifier
                .padding(spacing.space_md)
        )
        // spacedBy puts space_md between the indicator above and this message, and
        // CenterHorizontally centers both in the column.
        Text(
            text = stringResource(id = R.string.onboarding_home_submitting_tasks),
            style = legacyBody2Regular,
        )
    }
}

// Section header of the pending tasks list.
internal val pendingTasksHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Header(
        stringResource(id = R.string.onboarding_pending_tasks),
        modifier = Modifier
            .testTag(OnboardingHomeTestIds.pendingTasksSectionHeader),
    )
}
