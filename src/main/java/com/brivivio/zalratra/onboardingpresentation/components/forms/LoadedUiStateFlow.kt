/*
 * Narrows a stream of nullable UI states to only the Loaded ones, dropping nulls and other states.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal fun Flow<FormFieldViewModel.UiState?>.loadedUiStates(): Flow<FormFieldViewModel.UiState.Loaded> = filterIsInstance<FormFieldViewModel.UiState.Loaded>()
