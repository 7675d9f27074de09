/*
 * Supplies fixed sample state for previews. It holds one recognition tile with a single recipient,
 * a sender, a long message, a standard badge and a not-reported status. It also holds a loaded
 * filters state with four filters. Both people in the tile share one assignment value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption.DateRange
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption.PeopleGroup
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person.PersonType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge.BadgeProgramType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge.RecognitionBadgeType
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.FiltersUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState

/**
 * This class holds preview data.
 */
@IgnoreByKover
object PreviewData {
    /**
     * Private and shared by the recipient and the sender, so both people carry the same company
     * and employee ids.
     */
    private val assignmentPreview = Assignment(
        companyId = "123",
        employeeId = "123",
    )

    /**
     * The message literal holds five copies of "Well done brother", and repeat(3) turns that into
     * fifteen copies in one long body. Only the recipient has no job title; the sender's is
     * "Employee". The two trailing nulls fill the constructor's last two parameters by position.
     */
    val tilePreview = RecognitionUiState(
        id = "",
        people = listOf(
            Person(
                personId = "",
                type = PersonType.Employee,
                name = "Sam Sample",
                initials = "AB",
                photo = ImageFile(
                    kind = "",
                    location = ImageFile.FileLocation.Legacy,
                ),
                assignment = assignmentPreview,
                jobTitle = null,
            ),
        ),
        from = Person(
            personId = "",
            type = PersonType.Employee,
            name = "Bruce Lee",
            initials = "AB",
            photo = ImageFile(
                kind = "",
                location = ImageFile.FileLocation.Legacy,
            ),
            assignment = assignmentPreview,
            jobTitle = "Employee",
        ),
        message = "Well done brother Well done brother Well done brother Well done brother Well done brother ".repeat(3),
        badge = RecognitionBadge(
            imageUrl = "",
            id = "",
            type = RecognitionBadgeType.Standard,
            name = "Fabulous work",
            description = "",
            backgroundColor = "#000000",
            programType = BadgeProgramType.None,
            badgeProgramName = "",
            badgeProgramId = "",
        ),
        report = Report(
            status = ReportedRecognitionStatus.NotReported,
        ),
        null,
        null,
    )

    /**
     * Filters are listed in the order people group, date range, recipient, badge, and toList keeps
     * that order. In the first two filters, the unnamed argument after default repeats the default
     * value, and the date range offers only Last30Days. The recipient and badge filters start with
     * no options. The badge picker starts in the Idle state, with both of its nullable arguments
     * null.
     */
    val defaultPreviewFiltersUiState = FiltersUiState.Loaded(
        filters = arrayOf(
            RecognitionFilter.PeopleGroupFilter(
                options = listOf(
                    PeopleGroup.Self,
                    PeopleGroup.DirectReports,
                ),
                default = PeopleGroup.Self,
                PeopleGroup.Self,
            ),
            RecognitionFilter.DateRangeFilter(
                options = listOf(
                    DateRange.Last30Days,
                ),
                default = DateRange.Last30Days,
                DateRange.Last30Days,
            ),
            RecognitionFilter.RecipientFilter(
                options = emptyList(),
                emptyList(),
            ),
            RecognitionFilter.BadgeFilter(
                options = emptyList(),
                null,
                null,
                PctyPickerState.Idle,
            ),
        ).toList(),
    )
}
