package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.components.AfterTextField

// Content shown while the "After" end option is visible.
internal val afterEndContentLambda: @Composable AnimatedVisibilityScope.(AvailabilityEndStateHandler.UiState.EndUiState.After) -> Unit =
    { state ->
        AfterTextField(
            state.count,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_3xl),
        )
    }
