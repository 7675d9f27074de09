/*
 * Parses the home V2 response with Moshi and converts it into the domain HomeData.
 * HomeResponseV2Dto only wraps the data object. mapToResponse hands each section to a matching
 * private extension, which copies its fields and recurses into nested parts such as the social
 * carousel's announcements, celebrations, recognitions and group posts. Optional sections are
 * mapped with safe calls and stay null, and nullable item lists become empty lists. Wire enums are
 * translated to domain types, with unknown image locations dropped to null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.homeapi.domain.AnnouncementItem
import com.brivivio.zalratra.homeapi.domain.Announcements
import com.brivivio.zalratra.homeapi.domain.Celebration
import com.brivivio.zalratra.homeapi.domain.CelebrationItem
import com.brivivio.zalratra.homeapi.domain.Employee
import com.brivivio.zalratra.homeapi.domain.GroupPostItem
import com.brivivio.zalratra.homeapi.domain.GroupPosts
import com.brivivio.zalratra.homeapi.domain.HomeData
import com.brivivio.zalratra.homeapi.domain.HomePunch
import com.brivivio.zalratra.homeapi.domain.HomeTasks
import com.brivivio.zalratra.homeapi.domain.HomeTimeOff
import com.brivivio.zalratra.homeapi.domain.HomeTimeOffItem
import com.brivivio.zalratra.homeapi.domain.Image
import com.brivivio.zalratra.homeapi.domain.QuickAction
import com.brivivio.zalratra.homeapi.domain.QuickActionsChips
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewards
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewardsItem
import com.brivivio.zalratra.homeapi.domain.SocialCarousel
import com.brivivio.zalratra.homeapi.domain.Source
import com.brivivio.zalratra.homeapi.domain.W2TaxFiling
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top-level envelope; a missing data object fails parsing, so mapToResponse can read data without
 * null checks.
 */
@JsonClass(generateAdapter = true)
data class HomeResponseV2Dto(
    @Json(name = "data")
    val data: HomeDataResponseV2Dto
)

/**
 * Arguments are positional, so their order must match the HomeData constructor exactly. Reordering
 * its parameters would silently shift values. The null slots are never filled from this V2
 * response. Only quickActions is required; every other section may be absent and then stays null.
 */
internal fun HomeResponseV2Dto.mapToResponse(): HomeData {
    return HomeData(
        data.revision,
        data.quickActions.mapToResponse(),
        data.punch?.mapToResponse(),
        data.tasks?.mapToResponse(),
        data.timeOff?.mapToResponse(),
        null,
        null,
        null,
        null,
        null,
        null,
        data.w2TaxFiling?.mapToResponse(),
        data.socialCarousel?.mapToResponse(),
        null,
        null,
        null,
        null,
    )
}

private fun QuickActionsChipsResponseV2Dto.mapToResponse(): QuickActionsChips {
    // Favorite and available chips are copied field by field into QuickAction, keeping their
    // order; showPlusButton and maxChips pass through unchanged.
    return QuickActionsChips(
        favorite = favorite.map { QuickAction(type = it.type, link = it.link, title = it.title) },
        available = available.map { QuickAction(type = it.type, link = it.link, title = it.title) },
        showPlusButton = showPlusButton,
        maxChips = maxChips
    )
}

private fun W2TaxFillingResponseV2Dto.mapToResponse(): W2TaxFiling {
    return W2TaxFiling(order = order)
}

private fun HomePunchResponseV2Dto.mapToResponse(): HomePunch {
    return HomePunch(order = order)
}

/**
 * Counts are copied as sent; count is not recomputed from toApprove, dueSoon or overdue.
 */
private fun HomeTasksResponseV2Dto.mapToResponse(): HomeTasks {
    return HomeTasks(
        order = order,
        count = count,
        toApprove = toApprove,
        dueSoon = dueSoon,
        overdue = overdue
    )
}

private fun HomeTimeOffResponseV2Dto.mapToResponse(): HomeTimeOff {
    return HomeTimeOff(
        order = order,
        items = items.map { HomeTimeOffItem(description = it.description, available = it.available) }
    )
}

/**
 * Each carousel part is optional and mapped independently, so the carousel can exist with any
 * subset of announcements, celebrations, recognitions and group posts.
 */
private fun HomeSocialCarouselResponseV2Dto.mapToResponse(): SocialCarousel {
    return SocialCarousel(
        order = order,
        announcements = items.announcements?.mapToResponse(),
        celebrations = items.celebrations?.mapToResponse(),
        recognitionAndRewards = items.recognitionAndRewards?.mapToResponse(),
        groupPosts = items.groupPosts?.mapToResponse(),
        showGiveRecognitionButton = showGiveRecognitionButton
    )
}

private fun AnnouncementsResponseV2Dto.mapToResponse(): Announcements {
    return Announcements(
        order = order,
        count = count,
        items = items.map { it.mapToAnnouncementItemResponse() }
    )
}

/**
 * employee is dereferenced without a safe call, so it is non-null here, though its own fields may
 * still be null.
 */
private fun AnnouncementItemResponseV2Dto.mapToAnnouncementItemResponse(): AnnouncementItem {
    return AnnouncementItem(
        id = id,
        title = title,
        subtitle = subtitle,
        employee = employee.mapToEmployeeResponse()
    )
}

/**
 * Example: fullName "  First Middle Last " trims to "First Middle Last", giving firstName "First".
 * A name with no space is returned whole, and a null fullName leaves firstName null.
 */
private fun EmployeeResponseV2Dto.mapToEmployeeResponse(): Employee {
    return Employee(
        id = id,
        fullName = fullName,
        // First word of the trimmed full name
        firstName = fullName?.trim()?.substringBefore(" "),
        image = image?.mapToImageResponse()
    )
}

/**
 * key on the wire becomes imageKey in the domain; a missing location stays null.
 */
private fun ImageResponseV2Dto.mapToImageResponse(): Image {
    return Image(
        url = url,
        initials = initials,
        imageGuid = imageGuid,
        imageKey = key,
        location = location?.toFileLocation()
    )
}

/**
 * Unknown maps to null, so callers cannot tell an unknown location from an absent one.
 */
private fun ImageLocationV2Dto.toFileLocation(): ImageFile.FileLocation? {
    return when (this) {
        ImageLocationV2Dto.Legacy -> ImageFile.FileLocation.Legacy
        ImageLocationV2Dto.S3 -> ImageFile.FileLocation.S3
        ImageLocationV2Dto.Cdn -> ImageFile.FileLocation.Cdn
        ImageLocationV2Dto.Unknown -> null
    }
}

/**
 * source is mapped without a safe call, so a celebration always carries a Source, with Unknown
 * passed through as Source.Unknown.
 */
private fun CelebrationResponseV2Dto.mapToResponse(): Celebration {
    return Celebration(
        order = order,
        items = items.map { it.mapToCelebrationResponseItem() },
        source = source.mapToResponse()
    )
}

/**
 * badgeGuid is taken from the optional badge image and is null when no badge is sent; the employee
 * is mapped like announcement authors.
 */
private fun CelebrationResponseItemV2Dto.mapToCelebrationResponseItem(): CelebrationItem {
    return CelebrationItem(
        id = id,
        type = type,
        badgeGuid = badge?.imageGuid,
        date = date,
        employee = employee.mapToEmployeeResponse(),
        yearCount = yearCount,
        title = title
    )
}

private fun SourceV2Dto.mapToResponse(): Source {
    return when (this) {
        SourceV2Dto.Community -> Source.Community
        SourceV2Dto.RecognitionAndRewards -> Source.RecognitionAndRewards
        SourceV2Dto.Unknown -> Source.Unknown
    }
}

/**
 * canAddRecognitionAndRewards is always false from this mapper, whatever the response holds; a
 * null items list becomes an empty list rather than null.
 */
private fun RecognitionAndRewardsResponseV2Dto.mapToResponse(): RecognitionAndRewards {
    return RecognitionAndRewards(
        order = order,
        canAddRecognitionAndRewards = false,
        items = items?.map { it.mapToResponse() } ?: emptyList()
    )
}

/**
 * All three author fields come from one optional authorImage, so they are all null together when
 * it is absent.
 */
private fun RecognitionAndRewardsItemResponseV2Dto.mapToResponse(): RecognitionAndRewardsItem {
    return RecognitionAndRewardsItem(
        id = id,
        title = title,
        body = body,
        authorInitials = authorImage?.initials,
        authorImageUrl = authorImage?.url,
        badgeGuid = badge?.imageGuid,
        authorImageKey = authorImage?.key
    )
}

/**
 * count is copied from the response, not taken from items.size, so it may differ from the mapped
 * list, which is empty when items is null.
 */
private fun GroupPostsResponseV2Dto.mapToResponse(): GroupPosts {
    return GroupPosts(
        order = order,
        count = count,
        items = items?.map { it.mapToResponse() } ?: emptyList()
    )
}

private fun GroupPostItemResponseV2Dto.mapToResponse(): GroupPostItem {
    return GroupPostItem(
        id = id,
        name = name
    )
}
