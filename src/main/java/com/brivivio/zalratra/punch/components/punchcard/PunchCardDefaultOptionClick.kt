/*
 * Click handler that passes the UI state's default punch type to the callback, and does nothing
 * when that type is null.
 */
package com.brivivio.zalratra.punch.components.punchcard

import com.brivivio.zalratra.punch.domain.model.PunchState

internal class PunchCardDefaultOptionClick(
    private val onDefaultOptionClick: (PunchState.PunchTypeCode) -> Unit,
    private val uiState: PunchCardViewModel.UiState
) : () -> Unit {
    override fun invoke() {
        uiState.defaultPunchType?.let { onDefaultOptionClick(it) }
    }
}
