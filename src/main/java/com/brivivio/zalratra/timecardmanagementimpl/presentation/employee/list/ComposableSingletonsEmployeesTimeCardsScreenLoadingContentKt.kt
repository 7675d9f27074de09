/*
 * Holds one shared composable lambda that only renders
 * EmployeesTimeCardsScreenLoadingSectionContent, with no parameters or state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEmployeesTimeCardsScreenLoadingContentKt {
	internal val loadingSection: @Composable () -> Unit = {
		EmployeesTimeCardsScreenLoadingSectionContent()
	}
}
