package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.I9EmploymentVerificationWebContentViewModel
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksI9VerificationWebContentScreenDestination

/**
 * The link name is fixed to "webplatformI9Verification". Screen arguments are read from
 * savedStateHandle through this destination, so the handle must hold its args.
 */
class TasksI9VerificationWebContentViewModel constructor(
    savedStateHandle: SavedStateHandle,
    getSamlForLinkUseCase: GetSamlForLinkUseCase,
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) : I9EmploymentVerificationWebContentViewModel(
    linkName = "webplatformI9Verification",
    screenArg = TasksI9VerificationWebContentScreenDestination.argsFrom(savedStateHandle),
    getSamlForLinkUseCase = getSamlForLinkUseCase,
    getSelectedApiEnvironmentUseCase = getSelectedApiEnvironmentUseCase,
)
