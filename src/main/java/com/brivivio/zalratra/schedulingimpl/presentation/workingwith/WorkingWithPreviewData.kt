/*
 * Builds a complete preview screen state: a loaded list of thirteen coworkers plus the four filter
 * chips from PreviewData.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CoworkerUiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.JobPositionUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
internal object WorkingWithPreviewData {
    /**
     * A getter, so each read builds fresh lists and coworker objects rather than returning one
     * shared instance.
     */
    val loadedUiState: UiState
        get() {
            // Every coworker shares this start date and time span, so entries differ only in id,
            // text, avatar, duration and position.
            val date = LocalDate(2025, 8, 22)
            // Runs from 9:00 to 16:30, seven and a half hours. This matches only the first
            // coworker's 7.5-hour duration; the others keep this span while reporting 5000 hours,
            // days or minutes.
            val time = LocalTime(9, 0)..LocalTime(16, 30)

            // Three hand-written coworkers come first. The first has a title and subtitle made by
            // repeating a phrase ten times and trimming the trailing space, giving ten words. The
            // second and third use 5000 hours and 5000 days. Ten generated ones follow for indices
            // 0 to 9, each embedding "index_n" in its id, position code and texts, so index 4
            // yields id index_4 and title title_value_index_4. All thirteen ids stay distinct, and
            // no coworker has cost centers.
            val coworkers = Loadable.Loaded(
                listOf(
                    CoworkerUiState(
                        id = "1",
                        startDate = date,
                        time = time,
                        duration = EventDuration(value = 7.5, unit = EventDurationUnit.Hours),
                        title = "title_value_1 ".repeat(10).trim(),
                        subtitle2 = "subtitle_2_1 ".repeat(10).trim(),
                        avatar = PctyAvatarStyle.Initials(
                            initials = "IN_1",
                            contentDescription = PctyAvatarUtils.contentDescriptionFromName("content_description_1")
                        ),
                        costCenters = emptyList(),
                        position = JobPositionUiState(
                            code = "1",
                            title = "position_1"
                        )
                    ),
                    CoworkerUiState(
                        id = "2",
                        startDate = date,
                        time = time,
                        duration = EventDuration(value = 5000.0, unit = EventDurationUnit.Hours),
                        title = "title_value_2",
                        subtitle2 = "subtitle_2_2",
                        avatar = PctyAvatarStyle.Initials(
                            initials = "IN_2",
                            contentDescription = PctyAvatarUtils.contentDescriptionFromName("content_description_2")
                        ),
                        costCenters = emptyList(),
                        position = JobPositionUiState(
                            code = "2",
                            title = "position_2"
                        )
                    ),
                    CoworkerUiState(
                        id = "3",
                        startDate = date,
                        time = time,
                        duration = EventDuration(value = 5000.0, unit = EventDurationUnit.Days),
                        title = "title_value_3",
                        subtitle2 = "subtitle_2_3",
                        avatar = PctyAvatarStyle.Initials(
                            initials = "IN_3",
                            contentDescription = PctyAvatarUtils.contentDescriptionFromName("content_description_3")
                        ),
                        costCenters = emptyList(),
                        position = JobPositionUiState(
                            code = "3",
                            title = "position_3"
                        )
                    ),
                ) + (0..9).map { index ->
                    CoworkerUiState(
                        id = "index_$index",
                        startDate = date,
                        time = time,
                        duration = EventDuration(value = 5000.0, unit = EventDurationUnit.Minutes),
                        title = "title_value_${"index_$index"}",
                        subtitle2 = "subtitle_2_${"index_$index"}",
                        avatar = PctyAvatarStyle.Initials(
                            initials = "IN_${"index_$index"}",
                            contentDescription = PctyAvatarUtils.contentDescriptionFromName("content_description_${"index_$index"}")
                        ),
                        costCenters = emptyList(),
                        position = JobPositionUiState(
                            code = "index_$index",
                            title = "position_${"index_$index"}"
                        )
                    )
                }
            )

            // Filters come from the same PreviewData list object on every read, unlike the freshly
            // built coworkers.
            return UiState(
                coworkers = coworkers,
                filters = PreviewData.filters
            )
        }
}
