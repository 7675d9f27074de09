/*
 * Renders an education form field: a label marked required and in error according to the field and
 * UI state, one outlined row per school, an add button when editable, and the error text when
 * there is one. Edit, delete and add taps are not handled here. They go up through the callbacks,
 * with edit and delete carrying the tapped school's id. The caller owns the school list and must
 * pass a new uiState to redraw.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenu
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenuOption
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.School

/**
 * Emits its children without a container of its own, so the caller's layout decides how they
 * stack.
 */
@Composable
fun EducationFormField(
    formField: FormField.SchoolEducation,
    uiState: EducationFormFieldUiState,
    isEditable: Boolean,
    onSchoolEditClick: (id: Int) -> Unit,
    onSchoolDeleteClick: (removeId: Int) -> Unit,
    onSchoolAddClick: () -> Unit
) {
    PctyFormFieldLabel(
        label = formField.label,
        showRequiredSuffix = formField.isRequired,
        isError = uiState.hasError
    )

    // Schools appear in list order; an empty list draws no rows, leaving just the label, add
    // button and error.
    uiState.schoolList.forEach { school ->
        EducationItem(
            school = school,
            isEditable = isEditable,
            onSchoolEditClick = onSchoolEditClick,
            onSchoolDeleteClick = onSchoolDeleteClick
        )
    }

    // Read-only mode hides this button and each row's menu, so none of the callbacks can fire.
    if (isEditable) {
        AddItem(
            label = stringResource(R.string.onboarding_self_service_profile_add_school_button),
            onClick = onSchoolAddClick
        )
    }

    // A null error draws nothing, which matches hasError being false.
    uiState.error?.let {
        ErrorLabel(it)
    }
}

/**
 * Lays out one school as a weighted text column that takes the width the optional menu leaves.
 */
@Composable
private fun EducationItem(
    school: School,
    isEditable: Boolean,
    onSchoolEditClick: (id: Int) -> Unit,
    onSchoolDeleteClick: (removeId: Int) -> Unit
) {
    RowWithOutline(
        modifier = Modifier.padding(top = spacing.space_md)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long names wrap to two lines, then end with an ellipsis.
            Text(
                text = school.name,
                style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            if (school.showCertificationText) {
                Text(
                    text = school.certificationText,
                    modifier = Modifier.padding(top = spacing.space_xs),
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = legacyTextLight
                )
            }
        }

        if (isEditable) {
            // Both actions pass this school's id, which the caller can resolve with
            // EducationFormFieldUiState.getSchool.
            DropdownMenu(
                secondaryOption = DropdownMenuOption(
                    iconId = com.brivivio.zalratra.designsystem.R.drawable.ic_edit_pencil,
                    string = UiText.StringResource(R.string.onboarding_form_dropdown_item_edit),
                    onClick = { onSchoolEditClick(school.id) }
                ),
                onDeleteClick = { onSchoolDeleteClick(school.id) }
            )
        }
    }
}
