/*
 * Holds fixed sample values for a single recognition badge and a list of
 * ConfirmBoostRecognitionViewModel loaded-state recipients, so code can show them without loading
 * real data. Both are plain vals on an object, so they are built once on first access and shared
 * by every reader.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

/**
 * The IgnoreByKover annotation covers the whole object, which holds only constant sample data and
 * no branching logic.
 */
@IgnoreByKover
object PreviewData {
    /**
     * Only id, name, description and colour carry sample values, and no program type is set.
     */
    val badge = RecognitionBadge(
        companyId = "",
        id = "1234",
        type = RecognitionBadge.RecognitionBadgeType.Custom,
        name = "Master burglar",
        description = "Top services",
        backgroundColor = "#000000",
        programType = RecognitionBadge.BadgeProgramType.None,
        imageUrl = "",
    )

    /**
     * The six recipients share companyId "123" and have distinct employeeIds, so code keyed on
     * employeeId treats them as six separate people. The fifth constructor argument is passed by
     * position and is null for every entry.
     */
    val recipients = listOf(
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "123",
            companyId = "123",
            name = "Bilbo Baggins",
            initials = "BB",
            null
        ),
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "1234",
            companyId = "123",
            name = "Aragorn the Human",
            initials = "AH",
            null
        ),
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "1235",
            companyId = "123",
            name = "Legolas the Elf",
            initials = "LE",
            null
        ),
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "1236",
            companyId = "123",
            name = "Gimli the Dwarf",
            initials = "GD",
            null
        ),
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "1237",
            companyId = "123",
            name = "Arwen Undómiel",
            initials = "AU",
            null
        ),
        ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState(
            employeeId = "1238",
            companyId = "123",
            name = "Elrond Half-elven",
            initials = "FH",
            null
        ),
    )
}
