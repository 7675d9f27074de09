package com.brivivio.zalratra.homeimpl.presentation.screens

import kotlinx.coroutines.flow.update

internal class EmergencyModeCollector(private val viewModel: HomeViewModel) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Changes only the emergency flag. Every other state field keeps its value.
        viewModel._uiState.update { it.copy(isInEmergencyMode = value) }
    }
}
