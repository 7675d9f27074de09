/*
 * Builds fixed sample data for previewing the insights and leaderboard UI. Raw RecognitionFilter
 * objects are made first, then mapped through each UI model's from function into two filter lists,
 * alongside a three-entry leaderboard. All values live in one object, so every preview that reads
 * them gets the same instances.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel

@IgnoreByKover
object InsightsPreviewData {

    /**
     * Selected differs from default here and in the date range filter, so a preview shows filters
     * whose choice has been changed from the default.
     */
    private val groupFilter = RecognitionFilter.PeopleGroupFilter(
        options = listOf(RecognitionFilterOption.PeopleGroup.Self, RecognitionFilterOption.PeopleGroup.DirectReports),
        selected = RecognitionFilterOption.PeopleGroup.Self,
        default = RecognitionFilterOption.PeopleGroup.DirectReports,
    )

    private val dateRangeFilter = RecognitionFilter.DateRangeFilter(
        options = listOf<RecognitionFilterOption.DateRange>(
            RecognitionFilterOption.DateRange.YearToDate,
            RecognitionFilterOption.DateRange.Last30Days,
        ),
        selected = RecognitionFilterOption.DateRange.Last30Days,
        default = RecognitionFilterOption.DateRange.YearToDate,
    )

    /**
     * Three recipient options with distinct guids; the third reuses personId "1" under another
     * name, and only Jane is marked as a wildcard.
     */
    private val recipientFilter = RecognitionFilter.RecipientFilter(
        optionsState = listOf(
            RecognitionFilterOption.Recipient(guid = "1", personId = "1", name = "John", isWildcard = false),
            RecognitionFilterOption.Recipient(guid = "2", personId = "2", name = "Jane", isWildcard = true),
            RecognitionFilterOption.Recipient(guid = "3", personId = "1", name = "Jule", isWildcard = false),
        ),
        dataSource = emptyList(),
    )

    /**
     * A badge filter with no options, nothing selected and no default, so the leaderboard still
     * gets a badge filter entry.
     */
    private val badgeFilter = RecognitionFilter.BadgeFilter(
        options = emptyList(),
        selected = null,
        default = null,
        optionsState = PctyPickerState.Idle,
    )

    /**
     * Insights previews get the people group and date range filters, while leaderboard previews
     * get the recipient and badge filters.
     */
    val insightsFilters: List<FilterUiModel> = listOf(
        PeopleGroupFilterUiModel.from(groupFilter),
        DateRangeFilterUiModel.from(dateRangeFilter),
    )

    val leaderboardFilters: List<FilterUiModel> = listOf(
        RecipientFilterUiModel.from(recipientFilter),
        BadgeFilterUiModel.from(badgeFilter),
    )

    /**
     * Entries are listed in rank order with falling totals, and each total sits five below its
     * goal; for example, rank 1 has 25 of 30 and rank 3 has 15 of 20.
     */
    val leaderboardList: List<LeaderboardItemUiModel> = buildList {
        // One base person is built once, and the later entries copy it, changing only name and
        // initials, so all three share the same type, photo, assignment and employeeType.
        val person = Person(
            guid = "",
            type = Person.PersonType.Employee,
            name = "Emily Alba",
            initials = "EA",
            photo = ImageFile(url = null, location = ImageFile.FileLocation.Legacy),
            assignment = Assignment(guid = "", name = ""),
            employeeType = null,
        )

        add(
            LeaderboardItemUiModel(
                rank = 1,
                totalAwards = 25,
                goal = 30,
                person = person,
            ),
        )
        add(
            LeaderboardItemUiModel(
                rank = 2,
                totalAwards = 20,
                goal = 25,
                person = person.copy(name = "Edmond Danton", initials = "ED"),
            ),
        )
        add(
            LeaderboardItemUiModel(
                rank = 3,
                totalAwards = 15,
                goal = 20,
                person = person.copy(name = "Anette Beauty", initials = "AB"),
            ),
        )
    }
}
