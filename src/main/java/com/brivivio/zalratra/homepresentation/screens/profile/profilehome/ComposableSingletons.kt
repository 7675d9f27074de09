/*
 * Holds ready-made composable lambdas in module-internal singletons, so callers reuse one stored
 * instance instead of building a new lambda on each use. The PersonalProfileKt group renders
 * PersonalProfile with fixed sample data, varying one field at a time to show how the layout
 * handles a missing or long value. The ProfileErrorBannerKt group renders the two profile data
 * banners with no real input. Every property is a mutable var, so any code in the module can swap
 * a lambda before it is read.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.profilehome

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.CostCentersUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmployeeRecordUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.PersonalProfileUiModel

/**
 * Only namespaces the nested groups; it holds no state of its own besides their properties.
 */
internal object ComposableSingletons {

    /**
     * The sample profiles below share the same three cost centers, each with an empty first
     * argument, so any difference in output comes from the title and company fields alone.
     */
    object PersonalProfileKt {
        /**
         * Draws the cost center icon stretched to its parent's full size and tinted with
         * textLight; the String parameter is accepted but never read.
         */
        internal var lambda1: @Composable (String) -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_cost_center),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = textLight
            )
        }
        /**
         * Baseline case with every sample field filled in, including both the title and the
         * company name; the second PersonalProfile argument is passed as null.
         */
        internal var lambda2: @Composable () -> Unit = {
            PersonalProfile(
                UserProfileUiModel(
                    personProfile = PersonalProfileUiModel(
                        employeeRecord = EmployeeRecordUiModel(
                            costCenters = listOf(
                                CostCentersUiModel("", "100"),
                                CostCentersUiModel("", "101"),
                                CostCentersUiModel("", "Location"),
                            ),
                            currentTitle = "Sample  Title",
                            employeeName = "Henrietta Smith",
                            companyName = "Sample Company",
                            payrollId = "HS",
                            expandedGender = "she/her/hers"
                        )
                    )
                ),
                null,
            )
        }
        /**
         * Same as the baseline but with companyName left out, so EmployeeRecordUiModel falls back
         * to whatever default it declares for that field.
         */
        internal var lambda3: @Composable () -> Unit = {
            PersonalProfile(
                UserProfileUiModel(
                    personProfile = PersonalProfileUiModel(
                        employeeRecord = EmployeeRecordUiModel(
                            costCenters = listOf(
                                CostCentersUiModel("", "100"),
                                CostCentersUiModel("", "101"),
                                CostCentersUiModel("", "Location"),
                            ),
                            currentTitle = "Sample  Title",
                            employeeName = "Henrietta Smith",
                            payrollId = "HS",
                            expandedGender = "she/her/hers"
                        )
                    )
                ),
                null,
            )
        }
        /**
         * Same as the baseline but with currentTitle left out, so the title takes its declared
         * default while the company name stays set.
         */
        internal var lambda4: @Composable () -> Unit = {
            PersonalProfile(
                UserProfileUiModel(
                    personProfile = PersonalProfileUiModel(
                        employeeRecord = EmployeeRecordUiModel(
                            costCenters = listOf(
                                CostCentersUiModel("", "100"),
                                CostCentersUiModel("", "101"),
                                CostCentersUiModel("", "Location"),
                            ),
                            companyName = "Sample Company",
                            payrollId = "HS",
                            employeeName = "Henrietta Smith",
                            expandedGender = "she/her/hers"
                        )
                    )
                ),
                null,
            )
        }
        /**
         * Repeats the sample title three times to give a long title that stresses wrapping or
         * truncation in PersonalProfile.
         */
        internal var lambda5: @Composable () -> Unit = {
            PersonalProfile(
                UserProfileUiModel(
                    personProfile = PersonalProfileUiModel(
                        employeeRecord = EmployeeRecordUiModel(
                            costCenters = listOf(
                                CostCentersUiModel("", "100"),
                                CostCentersUiModel("", "101"),
                                CostCentersUiModel("", "Location"),
                            ),
                            currentTitle = "Sample  Title Sample  Title Sample  Title",
                            employeeName = "Henrietta Smith",
                            companyName = "Sample Company",
                            payrollId = "HS",
                            expandedGender = "she/her/hers"
                        )
                    )
                ),
                null,
            )
        }
    }

    /**
     * Groups the two profile data banners so each can be shown on its own.
     */
    object ProfileErrorBannerKt {
        /**
         * The trailing lambda is empty, so any action the warning banner invokes does nothing
         * here.
         */
        internal var lambda1: @Composable () -> Unit = { ProfileDataWarningBanner {} }
        /**
         * Called with no arguments, so the error banner relies entirely on its own parameter
         * defaults.
         */
        internal var lambda2: @Composable () -> Unit = { ProfileDataErrorBanner() }
    }
}
