/*
 * Converts the home screen's domain data into this module's model classes, one field at a time.
 * HomeData.toModel is the entry point and hands each section to its own private mapper. Every
 * optional section uses a safe call, so a missing section stays null in the result. imageBaseUrl
 * is passed down to each mapper that builds image links, and isAsyncPunchEnabled only decides the
 * punch version. No mapper keeps state, so the call order does not matter.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.homeapi.domain.AnnouncementItem
import com.brivivio.zalratra.homeapi.domain.Announcements
import com.brivivio.zalratra.homeapi.domain.Calendar
import com.brivivio.zalratra.homeapi.domain.CalendarDay
import com.brivivio.zalratra.homeapi.domain.CalendarItem
import com.brivivio.zalratra.homeapi.domain.Celebration
import com.brivivio.zalratra.homeapi.domain.CelebrationItem
import com.brivivio.zalratra.homeapi.domain.Community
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
import com.brivivio.zalratra.homeapi.domain.QuickActionModel
import com.brivivio.zalratra.homeapi.domain.QuickActionsChips
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewards
import com.brivivio.zalratra.homeapi.domain.RecognitionAndRewardsItem
import com.brivivio.zalratra.homeapi.domain.RecognitionItem
import com.brivivio.zalratra.homeapi.domain.RecognitionSocial
import com.brivivio.zalratra.homeapi.domain.Recognitions
import com.brivivio.zalratra.homeapi.domain.Retirement
import com.brivivio.zalratra.homeapi.domain.SocialCarousel
import com.brivivio.zalratra.homeapi.domain.Source
import com.brivivio.zalratra.homeapi.domain.W2TaxFiling

/**
 * Arguments are positional, so their order must match HomeDataModel's constructor. Only
 * quickActions is mapped unconditionally.
 */
fun HomeData.toModel(imageBaseUrl: String, isAsyncPunchEnabled: Boolean) = HomeDataModel(
    revision,
    quickActions.toModel(),
    punch?.toModel(isAsyncPunchEnabled),
    tasks?.toModel(),
    timeOff?.toModel(),
    socialCarousel?.toModel(imageBaseUrl),
    community?.toModel(),
    announcements?.toModel(imageBaseUrl),
    celebrations?.toModel(imageBaseUrl),
    groupPosts?.toModel(),
    recognitions?.toModel(imageBaseUrl),
    recognitionAndRewards?.toModel(imageBaseUrl),
    w2TaxFiling?.toModel(),
    promotedContent?.toModel(),
    calendar?.toModel(),
    retirement?.toModel(),
    myTeam?.toModel(imageBaseUrl)
)

/**
 * This mapper is public, unlike the other section mappers. Each list is mapped element by element,
 * keeping its original order.
 */
fun QuickActionsChips.toModel() = QuickActionsChipsModel(
    favorite.map { it.toModel() },
    available.map { it.toModel() },
    showPlusButton,
    maxChips
)

/**
 * The flag alone chooses the version, so true gives PunchVersion.V2 and false gives
 * PunchVersion.Legacy.
 */
private fun HomePunch.toModel(isAsyncPunchEnabled: Boolean) = PunchModel(
    order,
    if (isAsyncPunchEnabled) PunchVersion.V2 else PunchVersion.Legacy
)

private fun HomeTasks.toModel() = TasksModel(
    order,
    count,
    toApprove,
    dueSoon,
    overdue
)

private fun HomeTimeOff.toModel() = TimeOffModel(
    order,
    items.map { it.toModel() }
)

private fun HomeTimeOffItem.toModel() = TimeOffItemModel(
    description,
    available
)

/**
 * The carousel reuses the same mappers as the top-level sections, so a change to those mappers
 * affects both places.
 */
private fun SocialCarousel.toModel(imageBaseUrl: String) = SocialCarouselModel(
    order,
    announcements?.toModel(imageBaseUrl),
    celebrations?.toModel(imageBaseUrl),
    recognitionAndRewards?.toModel(imageBaseUrl),
    groupPosts?.toModel(),
    showGiveRecognitionButton
)

private fun Community.toModel() = CommunityModel(
    order
)

private fun Announcements.toModel(imageBaseUrl: String) = AnnouncementsModel(
    order,
    count,
    items.map { it.toModel(imageBaseUrl) },
)

private fun Celebration.toModel(imageBaseUrl: String) = CelebrationModel(
    order,
    items.map { it.toModel(imageBaseUrl) },
    source.toModel()
)

private fun GroupPosts.toModel() = GroupPostsModel(
    order,
    count,
    items.map { it.toModel() }
)

/**
 * items is nullable here, so a null list stays null rather than becoming an empty list.
 */
private fun Recognitions.toModel(imageBaseUrl: String) = RecognitionsModel(
    order,
    canAddImpression,
    items?.map { it.toModel(imageBaseUrl) }
)

private fun RecognitionAndRewards.toModel(imageBaseUrl: String) = RecognitionAndRewardsModel(
    order,
    canAddRecognitionAndRewards,
    items.map { it.toModel(imageBaseUrl) }
)

private fun QuickAction.toModel() = QuickActionModel(
    type,
    link,
    title
)

private fun AnnouncementItem.toModel(imageBaseUrl: String) = AnnouncementItemModel(
    id, title, subtitle, employee.toModel(imageBaseUrl)
)

/**
 * This when is used as an expression, so it must cover every Source value. Adding a new Source
 * value therefore needs a new branch here.
 */
private fun Source.toModel() = when (this) {
    Source.Community -> CelebrationSource.Community
    Source.RecognitionAndRewards -> CelebrationSource.RecognitionAndRewards
    Source.Unknown -> CelebrationSource.Unknown
}

private fun Employee.toModel(imageBaseUrl: String) = EmployeeModel(
    id,
    fullName,
    firstName,
    image?.toModel(imageBaseUrl)
)

/**
 * A URL supplied with the image takes priority. Only when url is null is one built from
 * imageBaseUrl and imageKey through createImageUrl.
 */
private fun Image.toModel(imageBaseUrl: String) = ImageModel(
    url = this.url ?: createImageUrl(imageBaseUrl, imageKey),
    initials = this.initials
)

private fun CelebrationItem.toModel(imageBaseUrl: String) = CelebrationItemModel(
    id,
    type,
    badgeGuid,
    badgeUrl,
    date,
    employee.toModel(imageBaseUrl),
    yearCount,
    title
)

private fun GroupPostItem.toModel() = GroupPostItemModel(
    id, name
)

/**
 * The social data is copied straight into RecognitionSocialModel. The badge and author images each
 * go through Image.toModel, so each can fall back to a URL built from its key.
 */
private fun RecognitionItem.toModel(imageBaseUrl: String) = RecognitionItemModel(
    id,
    title,
    author,
    date,
    social?.let { RecognitionSocialModel(it.itemId, it.type) },
    body,
    badgeDescription,
    badgeImageFile?.toModel(imageBaseUrl),
    authorImageFile?.toModel(imageBaseUrl)
)

/**
 * This uses the same fallback as Image.toModel, but on flat fields: a null authorImageUrl is
 * replaced by a URL built from authorImageKey.
 */
private fun RecognitionAndRewardsItem.toModel(imageBaseUrl: String) = RecognitionAndRewardsItemModel(
    id = id,
    title = title,
    body = body,
    authorInitials = authorInitials,
    authorImageUrl = authorImageUrl ?: createImageUrl(imageBaseUrl, authorImageKey),
    badgeGuid = badgeGuid,
    badgeUrl = badgeUrl
)

private fun W2TaxFiling.toModel() = W2TaxFilingModel(
    order
)

private fun PromotedContent.toModel() = PromotedContentModel(
    order,
    items.map { it.toModel() }
)

private fun PromotedContentItem.toModel() = PromotedContentItemModel(
    title, image, fileKey, link
)

private fun Calendar.toModel() = CalendarModel(
    order,
    today.toModel(),
    tomorrow.toModel(),
    hasError
)

private fun CalendarDay.toModel() = CalendarDayModel(
    totalCount,
    items.map { it.toModel() }
)

/**
 * Only start and end are transformed, through the toLocalDateTime extension. All other fields pass
 * through unchanged.
 */
private fun CalendarItem.toModel() = CalendarItemModel(
    id,
    title,
    start.toLocalDateTime(),
    end.toLocalDateTime(),
    duration,
    type,
    requestStatus,
    colorAlias,
    allDay
)

private fun Retirement.toModel() = RetirementModel(
    order, ttl
)

private fun MyTeam.toModel(imageBaseUrl: String) = MyTeamModel(
    order, teamMembers.map { it.toModel(imageBaseUrl) }
)

/**
 * Unlike Image.toModel, there is no supplied URL to prefer here, so the image URL is always built
 * from imageFileKey.
 */
private fun MyTeamMember.toModel(imageBaseUrl: String) = MyTeamMemberModel(
    personId,
    employeeId,
    companyId,
    createImageUrl(imageBaseUrl, imageFileKey),
    firstName,
    lastName,
    preferredName,
    title
)
