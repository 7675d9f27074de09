/*
 * Acts as the item content lambda for a lazy list of schools: for each index it shows that
 * school's name in a DropdownPickerItem and passes the tapped school to onSchoolClick.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.DropdownPickerItem
import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

internal class EducationResultItem(
    private val items: List<EducationData>,
    private val onSchoolClick: (EducationData) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val school = items[index]
        DropdownPickerItem(
            school.name,
            false,
            { onSchoolClick(school) },
        )
    }
}
