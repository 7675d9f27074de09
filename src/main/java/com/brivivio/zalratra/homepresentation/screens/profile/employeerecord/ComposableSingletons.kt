/*
 * Fixed composable lambdas that render employee record UI from hard-coded sample data: one draws a
 * single row item, and the other draws the whole screen content already in its Content state.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.employeerecord

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.CostCentersUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmployeeRecordUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.PersonalProfileUiModel

// Sample content shown in the employee record previews.
internal object ComposableSingletons {

    /**
     * Renders one EmployeeRecordRowItem from three fixed strings.
     */
    @Suppress("KtPrivatePropertyName")

    internal val lambda1: @Composable () -> Unit = {
        EmployeeRecordRowItem(
            "Phone",
            "5550123456",
            "This is a subtitle",
        )
    }

    /**
     * Builds a Content state whose profile nests an employee record with three cost centers, takes
     * the first argument from injector() and passes three no-op lambdas for the remaining
     * parameters.
     */
    internal val lambda2: @Composable () -> Unit = {
        EmployeeRecordScreenContent(
            injector(),
            EmployeeRecordViewModel.UiState.Content(
                UserProfileUiModel(
                    personalProfile = PersonalProfileUiModel(
                        employeeRecord = EmployeeRecordUiModel(
                            costCenters = listOf(
                                CostCentersUiModel(title = "One"),
                                CostCentersUiModel(title = "Two"),
                                CostCentersUiModel(title = "Three"),
                            ),
                        ),
                    ),
                ),
            ),
            {},
            {},
            {},
        )
    }
}
