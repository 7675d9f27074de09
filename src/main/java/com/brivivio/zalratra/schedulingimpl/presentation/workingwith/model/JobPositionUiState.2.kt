package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition

/**
 * Arguments are positional, so they must follow JobPositionUiState's constructor order: code, then
 * title.
 */
fun JobPosition.toUiState(): JobPositionUiState = JobPositionUiState(
    code,
    title,
)
