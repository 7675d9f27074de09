/*
 * Supplies a new Compose state set to true, so each day starts expanded.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DayExpandedState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(true)
}
