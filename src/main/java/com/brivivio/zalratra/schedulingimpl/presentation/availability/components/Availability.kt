/*
 * Renders one availability entry as a contained list item with a time-range title, one or two
 * description lines and a type-specific leading icon. The title is formatted with a Context read
 * from composition. The first description line comes from the start date and whether the entry
 * recurs. The second line appears only for recurring entries that have an end date. Click handling
 * is optional, and the preview functions below render variants of PreviewData.availability that
 * each change one field.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.corepresentation.calendar.utils.formatHours
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import kotlinx.datetime.LocalTime

@Composable
fun Availability(
    availability: AvailabilityUiState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    PctyContainedListItem(
        title = availability.title,
        modifier = onClick?.let {
            modifier.clickable(
                role = Role.Button,
                onClick = onClick
            )
        } ?: modifier,
        description = availability.description.asString(),
        description2 = availability.description2?.asString(),
        leadingContent = PctyListItemLeadingContent.Icon(
            icon = availability.type.icon,
            tint = availability.type.iconTint,
            contentDescription = null,
            iconSize = PctyListItemLeadingContent.Icon.Size.Medium
        ),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = colors.background.secondary
    )
}

private val AvailabilityUiState.title: String
    /**
     * The getter is composable only because it reads LocalContext; getTitle does the same
     * formatting for callers that already hold a Context.
     */
    @Composable get() = getTitle(context = LocalContext.current, state = this)

/**
 * Builds a closed range from startTime to endTime and hands it to the Context-aware range format.
 */
fun getTitle(context: Context, state: AvailabilityUiState) =
    (state.startTime..state.endTime).format(context)

/**
 * The start date is formatted with the weekday and month pattern, and then only its first
 * character is titlecased.
 */
val AvailabilityUiState.description: UiText
    get() = startDate.format(
        pattern = "E, MMM d"
    ).replaceFirstChar { it.titlecase() }.let {
        // A recurring entry wraps the date in the "starts" string resource, while a one-off entry
        // shows the bare date.
        if (recurrenceType != Availability.RecurrencePattern.RecurrenceType.None) {
            UiText.StringResource(R.string.scheduling_availability_item_starts, it)
        } else {
            UiText.DynamicString(it)
        }
    }

val AvailabilityUiState.description2: UiText?
    get() {
        // Returns null for non-recurring entries or entries with no end date, so the list item
        // then shows no second description line.
        val recurrenceTypeText = recurrenceType.asUiText() ?: return null
        val endDate = endDate ?: return null
        return UiText.StringResource(
            R.string.scheduling_availability_item_repeats,
            recurrenceTypeText,
            endDate.format(DateStyle.Medium)
        )
    }

/**
 * None yields null rather than a resource, and that null is what lets description2 drop the second
 * line.
 */
fun Availability.RecurrencePattern.RecurrenceType.asUiText(): UiText? {
    val resId = when (this) {
        Availability.RecurrencePattern.RecurrenceType.Daily ->
            R.string.scheduling_availability_item_recurrence_daily
        Availability.RecurrencePattern.RecurrenceType.Weekly ->
            R.string.scheduling_availability_item_recurrence_weekly
        Availability.RecurrencePattern.RecurrenceType.Monthly ->
            R.string.scheduling_availability_item_recurrence_monthly
        Availability.RecurrencePattern.RecurrenceType.None -> return null
    }
    return UiText.StringResource(resId)
}

val Availability.Type.icon: PctyButtonIcon.Zest
    get() = PctyButtonIcon.Zest(
        icon = when (this) {
            // None shares the cross icon with Unavailable, so only Preferred gets the checkmark.
            Availability.Type.None, Availability.Type.Unavailable -> ZestIcon.XCircle
            Availability.Type.Preferred -> ZestIcon.CheckmarkCircle
        }
    )

val Availability.Type.iconTint: Color
    /**
     * Mirrors the icon mapping: None and Unavailable use the critical content color and Preferred
     * the positive one. It is composable because theme colors are read from composition.
     */
    @Composable get() = when (this) {
        Availability.Type.None, Availability.Type.Unavailable -> colors.content.critical.primary
        Availability.Type.Preferred -> colors.content.positive.primary
    }

@Composable
fun UnavailablePreview() {
    Availability(
        availability = PreviewData.availability.copy(
            type = Availability.Type.Unavailable
        ),
        onClick = {}
    )
}

@Composable
fun NonePreview() {
    Availability(
        availability = PreviewData.availability.copy(
            type = Availability.Type.None
        ),
        onClick = {}
    )
}

@Composable
fun PreferredPreview() {
    Availability(
        availability = PreviewData.availability.copy(
            type = Availability.Type.Preferred
        ),
        onClick = {}
    )
}

@Composable
fun RecurringPreview() {
    // Weekly recurrence switches the first line to the "starts" wording and may add the repeats
    // line if the preview data has an end date.
    Availability(
        availability = PreviewData.availability.copy(
            recurrenceType = Availability.RecurrencePattern.RecurrenceType.Weekly
        ),
        onClick = {}
    )
}

@Composable
fun DecimalPlacesPreview() {
    // An end time of 18:33, which is not on the hour, shows how the title renders a range with
    // minutes.
    Availability(
        availability = PreviewData.availability.copy(
            endTime = LocalTime.parse("18:33")
        ),
        onClick = {}
    )
}

@Composable
fun AvailabilityLoadingPreview() {
    // isLoading = true renders the same item inside the shimmer loading state.
    ShimmerProvider(isLoading = true) {
        Availability(
            availability = PreviewData.availability,
            onClick = {}
        )
    }
}
