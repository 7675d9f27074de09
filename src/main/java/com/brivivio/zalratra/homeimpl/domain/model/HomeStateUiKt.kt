/*
 * Converts the home screen's domain data into the UI state tree that the screen renders.
 * mapToHomeStateUi is the entry point and hands each section to its own private mapper. A section
 * whose model is null stays null. Many mappers cap how many items they keep and copy them into
 * immutable lists. Celebration titles, calendar colours and team member names are derived here.
 * Every function is pure and shares no state, so calls can happen in any order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeapi.domain.ColorAlias
import com.brivivio.zalratra.homeapi.domain.QuickActionModel
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarDayUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState

import kotlinx.collections.immutable.toImmutableList

/**
 * isSupervisor only affects whether tasks to approve are shown. Item caps differ by section:
 * announcements pass Int.MAX_VALUE, so take keeps all of them, while celebrations and my team keep
 * 3. Quick actions are the one section that is always mapped, because its model is not handled as
 * nullable here.
 */
internal fun HomeDataModel.mapToHomeStateUi(isSupervisor: Boolean): HomeStateUi = HomeStateUi(
    revision = revision,
    punch = punch?.mapToUiState(),
    tasks = tasks?.let {
        // Tasks to approve are shown only when both conditions hold. A supervisor with 0 to
        // approve gets false, and a non-supervisor with 5 to approve also gets false.
        TasksUiState(
            order = it.order,
            count = it.count,
            tasksToApprove = it.toApprove,
            tasksDueSoon = it.dueSoon,
            tasksOverdue = it.overdue,
            areTasksToApproveVisible = isSupervisor && it.toApprove > 0
        )
    },
    timeOff = timeOff?.mapToUiState(),
    socialCarousel = socialCarousel?.mapToUiState(),
    announcements = announcements?.mapToUiState(Int.MAX_VALUE),
    celebrations = celebrations?.mapToCelebrationUiState(3),
    quickActions = QuickActionsUiState(
        available = quickActions.available.mapToUiState(),
        favorite = quickActions.favorite.mapToUiState(),
        showPlusButton = quickActions.showPlusButton,
        maxChips = quickActions.maxChips,
    ),
    groupPosts = groupPosts?.mapToUiState(),
    impressions = recognitions?.mapToUiState(),
    latestRecognitions = recognitionAndRewards?.mapToUiState(),
    w2TaxFiling = w2TaxFiling?.mapToUiState(),
    promotedContent = promotedContent?.mapToUiState(),
    calendar = calendar?.mapToUiState(),
    retirement = retirement?.mapToUiState(),
    myTeam = myTeam?.mapToUiState(3)
)

/**
 * The list order is kept, and the model's link becomes universalLink.
 */
internal fun List<QuickActionModel>.mapToUiState(): List<QuickActionItemUiState> = map {
    QuickActionItemUiState(
        title = it.title,
        universalLink = it.link,
        type = it.type,
    )
}

private fun PunchModel.mapToUiState(): PunchUiState = PunchUiState(
    order = order,
    version = version,
)

/**
 * Only the first three time-off items survive, and no total count is carried over, so any further
 * items are dropped silently.
 */
private fun TimeOffModel.mapToUiState() = TimeOffUiState(
    order = order,
    items = items.take(3).map { it.mapToUiState() }.toImmutableList(),
)

/**
 * The carousel uses tighter caps than the standalone sections: 2 announcements instead of all of
 * them, and 2 celebrations instead of 3.
 */
private fun SocialCarouselModel.mapToUiState(): SocialCarouselUiState {
    return SocialCarouselUiState(
        order = order,
        announcements = announcements?.mapToUiState(2),
        celebrations = celebrations?.mapToCelebrationUiState(2),
        latestRecognitions = recognitionAndRewards?.mapToUiState(),
        groupPosts = groupPosts?.mapToUiState(),
        showGiveRecognitionButton = showGiveRecognitionButton
    )
}

/**
 * count comes from the model, not from the truncated list. With count 10 and maxItems 2, the state
 * holds 2 items but still reports 10.
 */
private fun AnnouncementsModel.mapToUiState(maxItems: Int): AnnouncementsUiState = AnnouncementsUiState(
    order = order,
    count = count,
    items = items.take(maxItems).map { it.mapToAnnouncementItemUiState() }.toImmutableList(),
)

private fun TimeOffItemModel.mapToUiState(): TimeOffItemUiState = TimeOffItemUiState(
    description = description,
    available = TimeOffItemUiState.formatHoursWithSymbol(available),
)

private fun AnnouncementItemModel.mapToAnnouncementItemUiState(): AnnouncementItemUiState = AnnouncementItemUiState(
    title = title,
    subtitle = subtitle,
    id = id,
    employee = employee.mapToEmployeeUiState()
)

/**
 * A null id or null names become empty strings, so the UI never sees null text. A missing image
 * stays null.
 */
private fun EmployeeModel.mapToEmployeeUiState(): EmployeeUiState = EmployeeUiState(
    id = id ?: "",
    fullName = fullName ?: "",
    firstName = firstName ?: "",
    image = image?.mapToImageUiState(),
)

private fun ImageModel.mapToImageUiState(): ImageUiState = ImageUiState(
    initials = initials,
    url = url,
)

/**
 * count is the full list size, taken before the cap. Five celebrations with maxItems 3 give count
 * 5 and 3 items.
 */
private fun CelebrationModel.mapToCelebrationUiState(maxItems: Int): CelebrationsUiState = CelebrationsUiState(
    order = order,
    count = items.size,
    items = items.take(maxItems).map { it.mapToCelebrationItemUiState() }.toImmutableList(),
)

internal fun CelebrationItemModel.mapToCelebrationItemUiState(): CelebrationItemUiState {
    // The type is resolved once and reused both for the state's type and for choosing the fallback
    // title.
    val celebrationType = mapCelebrationType(type)
    return CelebrationItemUiState(
        id = id,
        type = celebrationType,
        formattedDate = CelebrationItemUiState.formatHomeDate(date),
        employee = employee.mapToEmployeeUiState(),
        badgeGuid = badgeGuid,
        badgeUrl = badgeUrl,
        yearCount = yearCount,
        title = mapCelebrationTitle(this, celebrationType),
    )
}

// Matches the type case-insensitively
private fun mapCelebrationType(value: String): CelebrationType = when (value.lowercase()) {
    "newemployee" -> CelebrationType.NewEmployee
    "anniversary" -> CelebrationType.Anniversary
    "birthday" -> CelebrationType.Birthday
    else -> CelebrationType.Unknown
}

private fun GroupPostsModel.mapToUiState(): GroupPostsUiState = GroupPostsUiState(
    order = order,
    count = count,
    items = items.map { it.mapToUiState() }.toImmutableList()
)

private fun GroupPostItemModel.mapToUiState(): GroupPostItemUiState = GroupPostItemUiState(id = id, name = name)

/**
 * Only a null title triggers the fallback, so an empty custom title is still used as it is.
 */
private fun mapCelebrationTitle(
    celebrationItemModel: CelebrationItemModel,
    celebrationType: CelebrationType
): UiText {
    val customTitle = celebrationItemModel.title
    return if (customTitle != null) {
        UiText.DynamicString(customTitle)
    } else {
        // Without a title, build one from the celebration type
        val fullName = celebrationItemModel.employee.fullName ?: ""
        val yearCount = celebrationItemModel.yearCount
        mapLegacyTitle(celebrationType, fullName, yearCount)
    }
}

/**
 * The anniversary resource needs a year argument. An anniversary with yearCount null therefore
 * falls back to the unknown-type text. With yearCount 5, both fullName and 5 are passed as format
 * arguments.
 */
private fun mapLegacyTitle(
    celebrationType: CelebrationType,
    fullName: String,
    yearCount: Int?,
): UiText = when (celebrationType) {
    CelebrationType.NewEmployee -> UiText.StringResource(
        R.string.celebration_type_new_employee,
        fullName
    )
    CelebrationType.Birthday -> UiText.StringResource(
        R.string.celebration_type_birthday,
        fullName
    )

    CelebrationType.Anniversary -> {
        if (yearCount != null) {
            UiText.StringResource(
                R.string.celebration_type_anniversary,
                fullName,
                yearCount
            )
        } else {
            UiText.StringResource(
                R.string.celebration_type_unknown,
                fullName
            )
        }
    }

    CelebrationType.Unknown -> UiText.StringResource(
        R.string.celebration_type_unknown,
        fullName
    )
}

/**
 * A null list and an empty list both give hasImpressions false and an empty impressions list.
 */
private fun RecognitionsModel.mapToUiState(): ImpressionsUiState = ImpressionsUiState(
    order = order,
    hasImpressions = !items.isNullOrEmpty(),
    impressions = (items?.map { it.mapToUiState() } ?: emptyList()).toImmutableList(),
    canAddImpression = canAddImpression
)

private fun RecognitionItemModel.mapToUiState(): ImpressionItemUiState = ImpressionItemUiState(
    id = id,
    title = title,
    author = author,
    date = date,
    socialId = social?.itemId,
    socialType = social?.type,
    body = body,
    badgeDescription = badgeDescription,
    badgeImage = badgeImageFile?.mapToImageUiState(),
    authorImage = authorImageFile?.mapToImageUiState()
)

/**
 * The items are passed through without mapping and capped at 2. The has-flag reflects the whole
 * list, not the capped one.
 */
private fun RecognitionAndRewardsModel.mapToUiState(): LatestRecognitionsUiState = LatestRecognitionsUiState(
    order = order,
    hasRecognitionAndRewards = !this.items.isNullOrEmpty(),
    recognitionAndRewards = (this.items?.take(2) ?: emptyList()).toImmutableList(),
    canAddRecognitionAndReward = canAddRecognitionAndRewards
)

private fun W2TaxFilingModel.mapToUiState(): W2TaxFilingUiState = W2TaxFilingUiState(
    order = order
)

/**
 * Promoted content is not capped, so count always equals the number of mapped items. This list is
 * not converted to an immutable one.
 */
private fun PromotedContentModel.mapToUiState(): PromotedContentUiState = PromotedContentUiState(
    order = order,
    count = items.size,
    items = items.map {
        PromotedContentItemUiState(
            title = it.title,
            imageUrl = it.image,
            fileKey = it.fileKey,
            link = it.link
        )
    },
)

/**
 * The checks run in a fixed order. An error wins even if there are events. Empty applies only when
 * both days report a totalCount of 0. Today 0 with tomorrow 2 still yields Content.
 */
internal fun CalendarModel.mapToUiState(): CalendarUiState {
    if (this.hasError) {
        return CalendarUiState.Error(
            order = this.order
        )
    }

    if (this.today.totalCount == 0 && this.tomorrow.totalCount == 0) {
        return CalendarUiState.Empty(
            order = this.order
        )
    }
    return CalendarUiState.Content(
        order = this.order,
        today = this.today.mapToUiState(),
        tomorrow = this.tomorrow.mapToUiState()
    )
}

/**
 * totalCount is copied from the model rather than taken from events.size, so the two can differ.
 */
private fun CalendarDayModel.mapToUiState(): CalendarDayUiState {
    return CalendarDayUiState(
        totalCount = this.totalCount,
        items = this.events.map { it.mapToUiState() }
    )
}

private fun CalendarItemModel.mapToUiState(): CalendarItemUiState {
    // timeRange is a closed range from the start's time to the end's time.
    return CalendarItemUiState(
        id = this.id,
        title = this.title,
        duration = this.duration,
        timeRange = this.start.time..this.end.time,
        type = this.type,
        colorAlias = this.getColorAlias(),
        allDay = this.allDay,
        timeOffStatus = this.requestStatus
    )
}

/**
 * The when has no else branch. Adding a new CalendarItemType or ColorAlias value will stop
 * compilation until it is handled here.
 */
private fun CalendarItemModel.getColorAlias(): ColorAliasUiState =
    when (this.type) {
        // Shifts and time off share one colour no matter what alias they carry.
        CalendarItemType.Shift, CalendarItemType.TimeOff -> {
            ColorAliasUiState.Shift
        }

        // Only regular calendar items honour their own colour alias. A null alias maps to Unknown.
        CalendarItemType.CalendarItem -> {
            when (this.colorAlias) {
                ColorAlias.Teal -> ColorAliasUiState.Teal
                ColorAlias.Purple -> ColorAliasUiState.Purple
                ColorAlias.Green -> ColorAliasUiState.Green
                ColorAlias.Orange -> ColorAliasUiState.Orange
                ColorAlias.Pink -> ColorAliasUiState.Pink
                ColorAlias.Yellow -> ColorAliasUiState.Yellow
                ColorAlias.Blue -> ColorAliasUiState.Blue
                ColorAlias.Red -> ColorAliasUiState.Red
                ColorAlias.Unknown -> ColorAliasUiState.Unknown
                null -> ColorAliasUiState.Unknown
            }
        }

        // Birthdays and anniversaries get fixed colours and ignore colorAlias.
        CalendarItemType.Birthday -> {
            ColorAliasUiState.Red
        }

        CalendarItemType.Anniversary -> {
            ColorAliasUiState.Yellow
        }

        CalendarItemType.CalendarItemUncategorized, CalendarItemType.Unknown -> {
            ColorAliasUiState.Unknown
        }
    }

private fun RetirementModel.mapToUiState(): RetirementUiState =
    RetirementUiState(
        order = this.order,
        ttl = this.ttl,
    )

/**
 * An empty team returns null, so the section disappears just as if the model were absent.
 * Otherwise at most maxItems members are kept.
 */
private fun MyTeamModel.mapToUiState(maxItems: Int): MyTeamUiState? = if (teamMembers.isNotEmpty()) {
    MyTeamUiState(
        order = order,
        teamMembers = teamMembers.take(maxItems).map { it.mapToUiState() }.toImmutableList(),
    )
} else {
    null
}

/**
 * The preferred name takes priority over the first name and is joined to the last name with one
 * space. A null preferredName, firstName Sam and lastName Lee give "Sam Lee".
 */
private fun MyTeamMemberModel.mapToUiState(): MyTeamMemberUiState = MyTeamMemberUiState(
    personId = this.personId,
    employeeId = this.employeeId,
    companyId = this.companyId,
    name = (this.preferredName ?: this.firstName) + " " + this.lastName,
    title = this.title,
    imageUrl = this.imageUrl,
)
