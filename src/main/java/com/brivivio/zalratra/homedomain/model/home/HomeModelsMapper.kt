/*
 * Converts the home screen's response objects into the domain models the rest of the app uses, one
 * private toModel extension per response type. The public HomeDataResponse.toModel is the entry
 * point: it walks each section and passes imageBaseUrl down to the sections that hold employee or
 * author images. Sections that are null in the response stay null in the model. No state is kept
 * between calls, so the same response always maps to an equal model.
 */
package com.brivivio.zalratra.homedomain.model.home

import com.brivivio.zalratra.homedata.model.AnnouncementItemResponse
import com.brivivio.zalratra.homedata.model.AnnouncementsResponse
import com.brivivio.zalratra.homedata.model.CelebrationResponse
import com.brivivio.zalratra.homedata.model.CelebrationResponseItem
import com.brivivio.zalratra.homedata.model.CommunityResponse
import com.brivivio.zalratra.homedata.model.EmployeeResponse
import com.brivivio.zalratra.homedata.model.GroupPostItemResponse
import com.brivivio.zalratra.homedata.model.GroupPostsResponse
import com.brivivio.zalratra.homedata.model.HomeDataResponse
import com.brivivio.zalratra.homedata.model.HomePunchResponse
import com.brivivio.zalratra.homedata.model.HomeTasksResponse
import com.brivivio.zalratra.homedata.model.ImageResponse
import com.brivivio.zalratra.homedata.model.QuickActionResponse
import com.brivivio.zalratra.homedata.model.QuickActionsChipsResponse
import com.brivivio.zalratra.homedata.model.RecognitionAndRewardsItemResponse
import com.brivivio.zalratra.homedata.model.RecognitionAndRewardsResponse
import com.brivivio.zalratra.homedata.model.RecognitionItemResponse
import com.brivivio.zalratra.homedata.model.RecognitionsResponse
import com.brivivio.zalratra.homedata.model.W2TaxFillingResponse
import com.brivivio.zalratra.homedata.remote.dto.Source

/**
 * quickActions is mapped without a null check, so it must always be present, while every other
 * section is optional. imageBaseUrl goes only to announcements, celebrations, recognitions and
 * recognitionAndRewards, the sections whose images can arrive as a bare key.
 */
fun HomeDataResponse.toModel(imageBaseUrl: String) =
    HomeDataModel(
        revision = revision,
        quickActions = quickActions.toModel(),
        punch = punch?.toModel(),
        tasks = tasks?.toModel(),
        community = community?.toModel(),
        announcements = announcements?.toModel(imageBaseUrl),
        celebrations = celebrations?.toModel(imageBaseUrl),
        groupPosts = groupPosts?.toModel(),
        recognitions = recognitions?.toModel(imageBaseUrl),
        recognitionAndRewards = recognitionAndRewards?.toModel(imageBaseUrl),
        w2TaxFiling = w2TaxFiling?.toModel(),
    )

/**
 * Public, unlike the other mappers here, so the chips can be mapped apart from the full home
 * response. Both lists keep their response order.
 */
fun QuickActionsChipsResponse.toModel() =
    QuickActionsChipsModel(
        favorite = favorite.map { it.toModel() },
        available = available.map { it.toModel() },
        showPlusButton = showPlusButton,
        maxChips = maxChips,
    )

private fun QuickActionResponse.toModel() =
    QuickActionModel(
        type = type,
        link = link,
        title = title,
    )

private fun HomePunchResponse.toModel() = PunchModel(order = order)

private fun HomeTasksResponse.toModel() =
    TasksModel(
        order = order,
        count = count,
        toApprove = toApprove,
        dueSoon = dueSoon,
        overdue = overdue,
    )

private fun CommunityResponse.toModel() = CommunityModel(order = order)

private fun AnnouncementsResponse.toModel(imageBaseUrl: String) =
    AnnouncementsModel(
        order = order,
        count = count,
        items = items.map { it.toModel(imageBaseUrl) },
    )

private fun CelebrationResponse.toModel(imageBaseUrl: String) =
    CelebrationModel(
        order = order,
        items = items.map { it.toModel(imageBaseUrl) },
        source = source.toModel(),
    )

/**
 * A when expression with no else branch, so adding a value to Source stops this from compiling
 * until it is mapped here.
 */
private fun Source.toModel(): CelebrationSource =
    when (this) {
        Source.Community -> CelebrationSource.Community
        Source.RecognitionAndRewards -> CelebrationSource.RecognitionAndRewards
        Source.Unknown -> CelebrationSource.Unknown
    }

private fun AnnouncementItemResponse.toModel(imageBaseUrl: String) =
    AnnouncementItemModel(
        id = id,
        title = title,
        subtitle = subtitle,
        employee = employee.toModel(imageBaseUrl),
    )

private fun EmployeeResponse.toModel(imageBaseUrl: String) =
    EmployeeModel(
        id = id,
        fullName = fullName,
        firstName = firstName,
        image = image?.toModel(imageBaseUrl),
    )

/**
 * Builds the image link the same way as the author image of a recognition-and-rewards item.
 * Initials are copied as they are, so the UI can show them when there is no link.
 */
private fun ImageResponse.toModel(imageBaseUrl: String): ImageModel {
    // A url that is not null wins, even when blank. Otherwise a key that is not blank is joined to
    // the base. For example, base "B" and key "k1" give "B?imageKey=k1". A missing or blank key
    // leaves url null.
    val resolvedUrl = url ?: imageKey?.takeIf { it.isNotBlank() }?.let { key ->
        "$imageBaseUrl?imageKey=$key"
    }
    return ImageModel(url = resolvedUrl, initials = initials)
}

private fun CelebrationResponseItem.toModel(imageBaseUrl: String) =
    CelebrationItemModel(
        id = id,
        type = type,
        badgeGuid = badgeGuid,
        badgeUrl = badgeUrl,
        date = date,
        employee = employee.toModel(imageBaseUrl),
        yearCount = yearCount,
        title = title,
    )

private fun GroupPostsResponse.toModel() =
    GroupPostsModel(
        order = order,
        count = count,
        items = items.map { it.toModel() },
    )

private fun GroupPostItemResponse.toModel() =
    GroupPostItemModel(
        id = id,
        name = name,
    )

private fun RecognitionsResponse.toModel(imageBaseUrl: String) =
    RecognitionsModel(
        order = order,
        canAddImpression = canAddImpression,
        items = items?.map { it.toModel(imageBaseUrl) },
    )

private fun RecognitionItemResponse.toModel(imageBaseUrl: String) =
    RecognitionItemModel(
        id = id,
        title = title,
        author = author,
        date = date,
        social = social?.let { RecognitionSocialModel(itemId = it.itemId, type = it.type) },
        body = body,
        badgeDescription = badgeDescription,
        badgeImageFile = badgeImageFile?.toModel(imageBaseUrl),
        authorImageFile = authorImageFile?.toModel(imageBaseUrl),
    )

private fun RecognitionAndRewardsResponse.toModel(imageBaseUrl: String) =
    RecognitionAndRewardsModel(
        order = order,
        canAddRecognitionAndRewards = canAddRecognitionAndRewards,
        items = items.map { it.toModel(imageBaseUrl) },
    )

private fun RecognitionAndRewardsItemResponse.toModel(imageBaseUrl: String) =
    RecognitionAndRewardsItemModel(
        id = id,
        title = title,
        body = body,
        authorInitials = authorInitials,
        authorImageUrl = authorImageUrl ?: authorImageKey?.takeIf { it.isNotBlank() }?.let {
            "$imageBaseUrl?imageKey=$it"
        },
        badgeGuid = badgeGuid,
        badgeUrl = badgeUrl,
    )

private fun W2TaxFillingResponse.toModel() =
    W2TaxFillingModel(order = order)
