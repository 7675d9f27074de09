/*
 * Supplies six AssigneeShiftPreviewConfiguration values to Compose previews through
 * CollectionPreviewParameterProvider, which passes each list item to a preview as its parameter.
 * All six share one date, time range, duration and title, and every one shows the day of week.
 * They vary only the subtitles, status tag, date badge and avatar, so each preview differs from
 * its neighbours in one or two fields. The entries that have an avatar reuse a single lambda,
 * which draws a fixed initials avatar through previewAvatar.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
class AssigneeShiftPreviewConfigurationProvider : CollectionPreviewParameterProvider<AssigneeShiftPreviewConfiguration>(
    buildList {
        /**
         * The shared values are built once, before any add call, so every entry gets the same
         * date, range, duration and title.
         */
        val date = LocalDate(2025, 8, 22)
        /**
         * The range runs from 9:00 to 16:30, which is seven and a half hours, the same span that
         * the duration below states.
         */
        val time = LocalTime(9, 0)..LocalTime(16, 30)
        val duration = EventDuration(
            value = 7.5,
            unit = EventDurationUnit.Hours
        )
        /**
         * A placeholder string makes it easy to tell where the title lands in the rendered layout.
         */
        val title = "Title_value"
        // One avatar lambda shared by all configurations that show an avatar
        val avatar: @Composable () -> Unit = { previewAvatar() }

        /**
         * The fullest case has both subtitles, an accepted status tag, the day of week, the date
         * badge and the avatar.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                subtitle = "Subtitle_value",
                subtitle2 = "Subtitle_value_2",
                statusTagType = StatusTagType.Accepted,
                showDayOfWeek = true,
                showDateBadge = true,
                avatar = avatar
            )
        )

        /**
         * Keeps only the second subtitle and drops the first subtitle, the status tag and the
         * avatar, which shows how the layout handles a second subtitle without a first.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                subtitle2 = "Subtitle_value_2",
                statusTagType = null,
                showDayOfWeek = true,
                showDateBadge = true,
                avatar = null
            )
        )

        /**
         * Shows the title with the date badge and avatar, but no subtitles and no status tag.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                statusTagType = null,
                showDayOfWeek = true,
                showDateBadge = true,
                avatar = avatar
            )
        )

        /**
         * Matches the entry above except that the date badge is hidden.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                statusTagType = null,
                showDayOfWeek = true,
                showDateBadge = false,
                avatar = avatar
            )
        )

        /**
         * Adds the first subtitle back while the date badge stays hidden.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                subtitle = "Subtitle_value",
                statusTagType = null,
                showDayOfWeek = true,
                showDateBadge = false,
                avatar = avatar
            )
        )

        /**
         * Shows both subtitles with no date badge and no status tag, which completes the subtitle
         * combinations without a badge.
         */
        add(
            AssigneeShiftPreviewConfiguration(
                startDate = date,
                time = time,
                duration = duration,
                title = title,
                subtitle = "Subtitle_value",
                subtitle2 = "Subtitle_value_2",
                statusTagType = null,
                showDayOfWeek = true,
                showDateBadge = false,
                avatar = avatar
            )
        )
    }
)

/**
 * The small initials avatar the previews put beside a shift.
 */
@Composable
private fun previewAvatar() {
    // Fixed initials and a content description built from a sample name keep this avatar the same
    // in every preview that uses it.
    PctyAvatar(
        style = PctyAvatarStyle.Initials(
            initials = "AB",
            contentDescription = PctyAvatarUtils.contentDescriptionFromName("Abby Boo"),
        ),
        size = PctyAvatarSize.Small,
    )
}
