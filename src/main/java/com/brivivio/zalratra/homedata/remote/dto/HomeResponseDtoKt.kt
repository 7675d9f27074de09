/*
 * Converts the parsed home-screen DTO tree into the model response types that the rest of the app
 * uses, with one private mapper for each section. The entry point walks data and hands each
 * section to the mapper for its type. Most sections use a null-safe call, so a missing section
 * becomes null in HomeDataResponse instead of failing, while quickActions is mapped directly.
 * Employee and image mappers are shared by announcements, celebrations and recognitions. Some
 * absent lists become empty lists and others stay null, as noted on each mapper.
 */
package com.brivivio.zalratra.homedata.remote.dto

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
import com.brivivio.zalratra.homedata.model.RecognitionSocialResponse
import com.brivivio.zalratra.homedata.model.RecognitionsResponse
import com.brivivio.zalratra.homedata.model.W2TaxFillingResponse

/**
 * Every overload is named mapToResponse and the compiler picks one by receiver type; revision is
 * copied as is.
 */
internal fun HomeResponseDto.mapToResponse() =
    HomeDataResponse(
        revision = data.revision,
        tasks = data.tasks?.mapToResponse(),
        punchIn = data.punch?.mapToResponse(),
        community = data.activity?.mapToResponse(),
        announcements = data.announcements?.mapToAnnouncementResponse(),
        celebrations = data.celebrations?.mapToCelebrationsResponse(),
        quickAction = data.quickActions.mapToResponse(),
        groupPost = data.groupPosts?.mapToGroupPostsResponse(),
        recognitions = data.recognitions?.mapToResponse(),
        recognitionRewards = data.recognitionAndRewards?.mapToResponse(),
        w2 = data.w2TaxFiling?.mapToResponse()
    )

/**
 * Copies the five task counters one to one, with no checks or defaults.
 */
private fun HomeTasksResponseDto.mapToResponse() =
    HomeTasksResponse(
        order = order,
        count = count,
        toApprove = toApprove,
        dueSoon = dueSoon,
        overdue = overdue,
    )

private fun HomePunchResponseDto.mapToResponse() =
    HomePunchResponse(order = order)

/**
 * A null favorite or available list becomes an empty list, so callers never see null here; both
 * lambdas build QuickActionResponse the same way.
 */
private fun QuickActionsChipsResponseDto.mapToResponse() =
    QuickActionsChipsResponse(
        favorite = favorite?.map {
            QuickActionResponse(
                type = it.type,
                link = it.link,
                title = it.title
            )
        } ?: emptyList(),
        available = available?.map {
            QuickActionResponse(
                type = it.type,
                link = it.link,
                title = it.title
            )
        } ?: emptyList(),
        showPlusButton = showPlusButton,
        maxChips = maxChips
    )

private fun HomeCommunityResponseDto.mapToResponse() =
    CommunityResponse(
        order = order
    )

/**
 * Unlike group posts, items is mapped without a null fallback.
 */
private fun AnnouncementsResponseDto.mapToAnnouncementResponse() =
    AnnouncementsResponse(
        order = order,
        count = count,
        items = items.map { it.mapToAnnouncementItemResponse() }
    )

private fun AnnouncementItemResponseDto.mapToAnnouncementItemResponse() =
    AnnouncementItemResponse(
        id = id,
        title = title,
        subtitle = subtitle,
        employee = employee.mapToEmployeeResponse()
    )

/**
 * firstName is the trimmed fullName up to its first space, so " Ana Maria " gives "Ana". A
 * one-word name comes back whole, because substringBefore returns the whole string when it finds
 * no space. A null fullName gives null.
 */
private fun EmployeeResponseDto.mapToEmployeeResponse() =
    EmployeeResponse(
        id = id,
        fullName = fullName,
        firstName = fullName?.trim()?.substringBefore(" "),
        image = image?.mapToImageResponse(),
    )

private fun ImageResponseDto.mapToImageResponse() =
    ImageResponse(
        url = url,
        initials = initials,
        imageGuid = imageGuid,
        key = key
    )

private fun CelebrationResponseDto.mapToCelebrationsResponse() =
    CelebrationResponse(
        order = order,
        items = items.map { it.mapToCelebrationResponseItem() },
        source = source
    )

/**
 * Only the badge's imageGuid is kept, and a null badge gives a null imageGuid; the employee always
 * goes through the shared employee mapper.
 */
private fun CelebrationResponseItemDto.mapToCelebrationResponseItem() =
    CelebrationResponseItem(
        id = id,
        type = type,
        imageGuid = badge?.imageGuid,
        date = date,
        employeeResponse = employee.mapToEmployeeResponse(),
        yearCount = yearCount,
        title = title
    )

private fun GroupPostItemResponseDto.mapToGroupPostItemResponse() =
    GroupPostItemResponse(
        id = id,
        name = name
    )

/**
 * Null items become an empty list.
 */
private fun GroupPostsResponseDto.mapToGroupPostsResponse() =
    GroupPostsResponse(
        order = order,
        count = count,
        items = items?.map { it.mapToGroupPostItemResponse() } ?: emptyList()
    )

/**
 * Comparing with true turns a null showAddButton into false. A null items list stays null here,
 * unlike the other list sections.
 */
private fun RecognitionsResponseDto.mapToResponse() =
    RecognitionsResponse(
        order = order,
        showAddButton = showAddButton == true,
        items = items?.map { it.mapToResponse() }
    )

/**
 * social is rebuilt positionally from itemId and type. Both the badge and author images reuse the
 * shared image mapper, and badgeImageGuid comes from badge, not from badgeImage.
 */
private fun RecognitionItemResponseDto.mapToResponse() =
    RecognitionItemResponse(
        id = id,
        title = title,
        author = author,
        date = date,
        social = social?.let { RecognitionSocialResponse(it.itemId, it.type) },
        body = body,
        badgeDescription = badgeDescription,
        badgeImage = badgeImage?.mapToImageResponse(),
        authorImage = authorImage?.mapToImageResponse(),
        badgeImageGuid = badge?.imageGuid
    )

/**
 * showAddButton is passed through unchanged, but null items become an empty list.
 */
private fun RecognitionAndRewardsResponseDto.mapToResponse() =
    RecognitionAndRewardsResponse(
        order = order,
        showAddButton = showAddButton,
        items = items?.map { it.mapToResponse() } ?: emptyList(),
    )

/**
 * The author image is flattened: its initials and url are copied, and its key, not its imageGuid,
 * becomes authorImageGuid. imageGuid comes from the badge. Any of these is null when its source
 * object is null.
 */
private fun RecognitionAndRewardsItemResponseDto.mapToResponse() =
    RecognitionAndRewardsItemResponse(
        id = id,
        title = title,
        body = body,
        initials = authorImage?.initials,
        imageUrl = authorImage?.url,
        imageGuid = badge?.imageGuid,
        authorImageGuid = authorImage?.key
    )

private fun W2TaxFillingResponseDto.mapToResponse() =
    W2TaxFillingResponse(
        order = order
    )
