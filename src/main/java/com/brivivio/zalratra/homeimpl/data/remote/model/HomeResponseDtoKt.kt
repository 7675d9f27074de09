/*
 * Converts the home screen's network response DTOs into the home-api domain model. The public
 * HomeResponseDto.mapToResponse builds HomeData and hands each section to a private mapToResponse
 * overload or a named helper. Those helpers recurse into nested DTOs such as the social carousel,
 * calendar days, employees, images and enums. Absent optional sections stay null, some nullable
 * item lists become empty lists, unrecognized enum or type values map to an Unknown case or to
 * null, and an unparseable retirement TTL becomes zero. Nothing is shared between calls, so each
 * call maps its input on its own.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.homeapi.domain.AnnouncementItem
import com.brivivio.zalratra.homeapi.domain.Announcements
import com.brivivio.zalratra.homeapi.domain.Calendar
import com.brivivio.zalratra.homeapi.domain.CalendarDay
import com.brivivio.zalratra.homeapi.domain.CalendarItem
import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeapi.domain.Celebration
import com.brivivio.zalratra.homeapi.domain.CelebrationItem
import com.brivivio.zalratra.homeapi.domain.ColorAlias
import com.brivivio.zalratra.homeapi.domain.Employee
import com.brivivio.zalratra.homeapi.domain.GroupPostItem
import com.brivivio.zalratra.homeapi.domain.GroupPosts
import com.brivivio.zalratra.homeapi.domain.HomeData
import com.brivivio.zalratra.homeapi.domain.HomePunch
import com.brivivio.zalratra.homeapi.domain.HomeTasks
import com.brivivio.zalratra.homeapi.domain.HomeTimeOff
import com.brivivio.zalratra.homeapi.domain.HomeTimeOffItem
import com.brivivio.zalratra.homeapi.domain.Image
import com.brivivio.zalratra.homeapi.domain.MyTeam
import com.brivivio.zalratra.homeapi.domain.MyTeamMember
import com.brivivio.zalratra.homeapi.domain.PromotedContent
import com.brivivio.zalratra.homeapi.domain.PromotedContentItem
import com.brivivio.zalratra.homeapi.domain.QuickAction
import com.brivivio.zalratra.homeapi.domain.QuickActionsChips
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewards
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewardsItem
import com.brivivio.zalratra.homeapi.domain.Retirement
import com.brivivio.zalratra.homeapi.domain.SocialCarousel
import com.brivivio.zalratra.homeapi.domain.Source
import com.brivivio.zalratra.homeapi.domain.TimeOffStatus
import com.brivivio.zalratra.homeapi.domain.W2TaxFiling
import kotlin.time.Duration

/**
 * HomeData is built with positional arguments, so their order must match its constructor exactly.
 * Quick actions are mapped unconditionally, while every other mapped section uses a safe call and
 * stays null when the response omits it.
 */
fun HomeResponseDto.mapToResponse(): HomeData {
    return HomeData(
        this.data.revision,
        this.data.quickActions.mapToResponse(),
        this.data.punch?.mapToResponse(),
        this.data.tasks?.mapToResponse(),
        this.data.timeOff?.mapToResponse(),
        // Sections not delivered by this response
        null,
        null,
        null,
        null,
        null,
        null,
        this.data.w2TaxFiling?.mapToResponse(),
        this.data.socialCarousel?.mapToResponse(),
        this.data.promotedContent?.mapToResponse(),
        this.data.calendar?.mapToResponse(),
        this.data.retirement?.mapToResponse(),
        this.data.myTeam?.mapToResponse()
    )
}

/**
 * Favorite and available chips map the same three fields and keep the response's list order.
 * showPlusButton and maxChips pass through unchanged.
 */
private fun QuickActionsChipsResponseDto.mapToResponse(): QuickActionsChips {
    return QuickActionsChips(
        favorite = this.favorite.map { QuickAction(it.type, it.link, it.title) },
        available = this.available.map { QuickAction(it.type, it.link, it.title) },
        showPlusButton = this.showPlusButton,
        maxChips = this.maxChips
    )
}

private fun W2TaxFilingResponseDto.mapToResponse(): W2TaxFiling {
    return W2TaxFiling(order = order)
}

private fun HomePunchResponseDto.mapToResponse(): HomePunch {
    return HomePunch(order = order)
}

/**
 * All counters are copied as received, with no totals or checks computed here.
 */
private fun HomeTasksResponseDto.mapToResponse(): HomeTasks {
    return HomeTasks(
        order = order,
        count = count,
        toApprove = toApprove,
        dueSoon = dueSoon,
        overdue = overdue
    )
}

/**
 * Each item keeps its description and its available value.
 */
private fun HomeTimeOffResponseDto.mapToResponse(): HomeTimeOff {
    return HomeTimeOff(
        order = order,
        items = items.map { HomeTimeOffItem(description = it.description, available = it.available) }
    )
}

/**
 * Each carousel subsection is optional and stays null when absent. The items wrapper itself is
 * dereferenced directly.
 */
private fun HomeSocialCarouselResponseDto.mapToResponse(): SocialCarousel {
    return SocialCarousel(
        order = order,
        announcements = items.announcements?.mapToResponse(),
        celebrations = items.celebrations?.mapToResponse(),
        recognitionAndRewards = items.recognitionAndRewards?.mapToResponse(),
        groupPosts = items.groupPosts?.mapToResponse(),
        showGiveRecognitionButton = showGiveRecognitionButton
    )
}

private fun AnnouncementsResponseDto.mapToResponse(): Announcements {
    return Announcements(
        order = this.order,
        count = this.count,
        items = this.items.map { it.mapToAnnouncementItemResponse() }
    )
}

private fun AnnouncementItemResponseDto.mapToAnnouncementItemResponse(): AnnouncementItem {
    return AnnouncementItem(
        id = this.id,
        title = this.title,
        subtitle = this.subtitle,
        employee = this.employee.mapToEmployeeResponse()
    )
}

/**
 * firstName trims fullName and keeps the text before the first space. For example, " Ana Maria
 * Lopez " becomes "Ana". A single word such as "Ana" is kept whole, because substringBefore
 * returns the whole string when there is no space. A null fullName gives a null firstName.
 */
private fun EmployeeResponseDto.mapToEmployeeResponse(): Employee {
    return Employee(
        id = this.id,
        fullName = this.fullName,
        firstName = this.fullName?.trim()?.substringBefore(" "),
        image = this.image?.mapToImageResponse()
    )
}

/**
 * The DTO's key field is exposed as imageKey. A missing or unrecognized location yields a null
 * location.
 */
private fun ImageResponseDto.mapToImageResponse(): Image {
    return Image(
        url = this.url,
        initials = this.initials,
        imageGuid = this.imageGuid,
        imageKey = this.key,
        location = this.location?.toFileLocation()
    )
}

/**
 * Unknown maps to null, so callers cannot tell an unrecognized storage location from an absent
 * one.
 */
private fun ImageLocationDto.toFileLocation(): ImageFile.FileLocation? {
    return when (this) {
        ImageLocationDto.Legacy -> ImageFile.FileLocation.Legacy
        ImageLocationDto.S3 -> ImageFile.FileLocation.S3
        ImageLocationDto.Cdn -> ImageFile.FileLocation.Cdn
        ImageLocationDto.Unknown -> null
    }
}

/**
 * Unlike the optional carousel sections, source is required and always mapped.
 */
private fun CelebrationResponseDto.mapToResponse(): Celebration {
    return Celebration(
        order = this.order,
        items = this.items.map { it.mapToCelebrationResponseItem() },
        source = this.source.mapToResponse()
    )
}

/**
 * Only the badge's imageGuid is kept; a missing badge gives a null badgeGuid.
 */
private fun CelebrationResponseItemDto.mapToCelebrationResponseItem(): CelebrationItem {
    return CelebrationItem(
        id = this.id,
        type = this.type,
        badgeGuid = this.badge?.imageGuid,
        date = this.date,
        employee = this.employee.mapToEmployeeResponse(),
        yearCount = this.yearCount,
        title = this.title
    )
}

private fun SourceDto.mapToResponse(): Source {
    return when (this) {
        SourceDto.Community -> Source.Community
        SourceDto.RecognitionAndRewards -> Source.RecognitionAndRewards
        SourceDto.Unknown -> Source.Unknown
    }
}

/**
 * A null items list becomes an empty list, so consumers never see null items.
 */
private fun RecognitionAndRewardsResponseDto.mapToResponse(): RecognitionAndRewards {
    return RecognitionAndRewards(
        order = this.order,
        canAddRecognitionAndRewards = false,
        items = this.items?.map { it.mapToResponse() } ?: emptyList()
    )
}

/**
 * The author image is flattened into three fields, and each one is null when authorImage is
 * absent.
 */
private fun RecognitionAndRewardsItemResponseDto.mapToResponse(): RecognitionAndRewardsItem {
    return RecognitionAndRewardsItem(
        id = this.id,
        title = this.title,
        body = this.body,
        authorInitials = this.authorImage?.initials,
        authorImageUrl = this.authorImage?.url,
        badgeGuid = this.badge?.imageGuid,
        authorImageKey = this.authorImage?.key
    )
}

/**
 * count comes from the response and is not derived from the item list. A null list becomes empty.
 */
private fun GroupPostsResponseDto.mapToResponse(): GroupPosts {
    return GroupPosts(
        order = this.order,
        count = this.count,
        items = this.items?.map { it.mapToResponse() } ?: emptyList()
    )
}

private fun GroupPostItemResponseDto.mapToResponse(): GroupPostItem {
    return GroupPostItem(
        id = this.id,
        name = this.name
    )
}

private fun PromotedContentResponseDto.mapToResponse(): PromotedContent {
    return PromotedContent(
        order = order,
        items = items.map { it.mapToResponse() }
    )
}

private fun PromotedContentItemResponseDto.mapToResponse(): PromotedContentItem {
    return PromotedContentItem(
        title = title,
        image = image,
        fileKey = fileKey,
        link = link
    )
}

private fun CalendarResponseDto.mapToResponse(): Calendar {
    return Calendar(
        order = order,
        today = today.mapToResponse(),
        tomorrow = tomorrow.mapToResponse(),
        hasError = hasError
    )
}

/**
 * totalCount is taken as sent, so it can differ from the number of items. Null events give an
 * empty list.
 */
private fun CalendarDayDto.mapToResponse(): CalendarDay {
    return CalendarDay(
        totalCount = totalCount,
        items = events?.map { it.mapToResponse() } ?: emptyList()
    )
}

/**
 * allDay == true turns a null or false flag into false. The raw type string goes through
 * toCalendarItemType, and the optional status and color stay null when missing.
 */
private fun CalendarItemDto.mapToResponse(): CalendarItem {
    return CalendarItem(
        id = id,
        title = title,
        start = start,
        end = end,
        duration = duration,
        type = type.toCalendarItemType(),
        requestStatus = requestStatus?.mapToResponse(),
        colorAlias = colorAlias?.mapToResponse(),
        allDay = allDay == true
    )
}

/**
 * ttl is parsed as an ISO-8601 duration, so "PT24H" becomes 24 hours. A malformed string falls
 * back to Duration.ZERO rather than throwing.
 */
private fun RetirementResponseDto.mapToResponse(): Retirement {
    return Retirement(
        order = order,
        ttl = Duration.parseIsoStringOrNull(ttl) ?: Duration.ZERO,
    )
}

/**
 * Team members keep the response's order, and each member's fields are copied one to one.
 */
private fun MyTeamResponseDto.mapToResponse(): MyTeam {
    return MyTeam(
        order = order,
        teamMembers = teamMembers.map { it.mapToResponse() }
    )
}

private fun MyTeamMemberDto.mapToResponse(): MyTeamMember {
    return MyTeamMember(
        personId = personId,
        employeeId = employeeId,
        companyId = companyId,
        imageFileKey = imageFileKey,
        firstName = firstName,
        lastName = lastName,
        preferredName = preferredName,
        title = title
    )
}

/**
 * Branch order matters, because "calendarItems-0" must be tested before the prefix rule or it
 * would become CalendarItem. Traced examples: "teamShift" gives Shift, "calendarItems-7" gives
 * CalendarItem, "calendarItems-0" gives CalendarItemUncategorized, and "Birthday" gives Unknown
 * because matching is case-sensitive.
 */
private fun String.toCalendarItemType(): CalendarItemType {
    return when {
        this in setOf("shifts-personal", "teamShift", "openShift") -> CalendarItemType.Shift
        this in setOf("timeOff-personal", "teamTimeOff") -> CalendarItemType.TimeOff
        this == "birthday" -> CalendarItemType.Birthday
        this == "anniversary" -> CalendarItemType.Anniversary
        this == "calendarItems-0" -> CalendarItemType.CalendarItemUncategorized
        this.startsWith("calendarItems-") -> CalendarItemType.CalendarItem
        else -> CalendarItemType.Unknown
    }
}

/**
 * The when is an exhaustive expression, so adding a TimeOffStatusDto constant stops compilation
 * until this mapping covers it.
 */
private fun TimeOffStatusDto.mapToResponse(): TimeOffStatus {
    return when (this) {
        TimeOffStatusDto.Pending -> TimeOffStatus.Pending
        TimeOffStatusDto.Approved -> TimeOffStatus.Approved
        TimeOffStatusDto.Denied -> TimeOffStatus.Denied
        TimeOffStatusDto.Cancelled -> TimeOffStatus.Cancelled
        TimeOffStatusDto.Taken -> TimeOffStatus.Taken
        TimeOffStatusDto.Partial -> TimeOffStatus.Partial
        TimeOffStatusDto.Unknown -> TimeOffStatus.Unknown
    }
}

/**
 * The when is an exhaustive expression over ColorAliasDto, and every constant maps to the domain
 * value of the same name.
 */
private fun ColorAliasDto.mapToResponse(): ColorAlias {
    return when (this) {
        ColorAliasDto.Teal -> ColorAlias.Teal
        ColorAliasDto.Purple -> ColorAlias.Purple
        ColorAliasDto.Green -> ColorAlias.Green
        ColorAliasDto.Orange -> ColorAlias.Orange
        ColorAliasDto.Pink -> ColorAlias.Pink
        ColorAliasDto.Yellow -> ColorAlias.Yellow
        ColorAliasDto.Blue -> ColorAlias.Blue
        ColorAliasDto.Red -> ColorAlias.Red
        ColorAliasDto.Unknown -> ColorAlias.Unknown
    }
}
