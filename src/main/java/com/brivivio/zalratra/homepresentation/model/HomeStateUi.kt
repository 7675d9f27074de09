/*
 * Converts domain home data into UI state for the home screen. mapToHomeStateUi copies the
 * revision and passes each nullable section through its own private mapper, leaving a section null
 * when the domain section is null. Quick actions are the exception and are always built.
 * Announcements, celebrations and impressions share the employee and image mappers. Celebration
 * titles fall back to string resources chosen by the parsed celebration type.
 */
package com.brivivio.zalratra.homepresentation.model

import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.homedomain.model.home.AnnouncementItemModel
import com.brivivio.zalratra.homedomain.model.home.CelebrationItemModel
import com.brivivio.zalratra.homedomain.model.home.CelebrationModel
import com.brivivio.zalratra.homedomain.model.home.EmployeeModel
import com.brivivio.zalratra.homedomain.model.home.GroupPostItemModel
import com.brivivio.zalratra.homedomain.model.home.GroupPostsModel
import com.brivivio.zalratra.homedomain.model.home.HomeDataModel
import com.brivivio.zalratra.homedomain.model.home.ImageModel
import com.brivivio.zalratra.homedomain.model.home.QuickActionModel
import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsModel
import com.brivivio.zalratra.homedomain.model.home.RecognitionItemModel
import com.brivivio.zalratra.homedomain.model.home.RecognitionsModel
import com.brivivio.zalratra.homedomain.model.home.W2TaxFillingModel
import com.brivivio.zalratra.homepresentation.R
import java.util.Locale

/**
 * A null section means the domain data did not supply it.
 */
data class HomeStateUi(
    val revision: String,
    val tasks: TasksUiState?,
    val announcements: AnnouncementsUiState?,
    val celebrations: CelebrationsUiState?,
    val quickActions: QuickActionsUiState?,
    val groupPosts: GroupPostsUiState?,
    val impressions: ImpressionsUiState?,
    val latestRecognitions: LatestRecognitionsUiState?,
    val w2TaxFiling: W2TaxFillingUiState?,
)

/**
 * isSupervisor only decides tasks visibility; every other section is mapped from the receiver
 * alone.
 */
fun HomeDataModel.mapToHomeStateUi(isSupervisor: Boolean): HomeStateUi {
    return HomeStateUi(
        revision = revision,
        tasks = tasks?.let {
            // Tasks are visible only for supervisors with at least one item to approve. A
            // supervisor with toApprove 0, or any non-supervisor, gets shouldShowTasks false, but
            // the counts are still copied.
            TasksUiState(
                order = it.order,
                count = it.count,
                toApprove = it.toApprove,
                dueSoon = it.dueSoon,
                overdue = it.overdue,
                shouldShowTasks = isSupervisor && it.toApprove > 0,
            )
        },
        announcements = announcements?.let {
            AnnouncementsUiState(
                order = it.order,
                count = it.count,
                items = it.items.map { item -> item.mapToAnnouncementItemUiState() },
            )
        },
        // Only the first three celebrations are shown on the home screen
        celebrations = celebrations?.let { it.copy(items = it.items.take(3)).mapToCelebrationUiState() },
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
    )
}

/**
 * Renames link to universalLink and keeps list order; used for both the available and favorite
 * lists.
 */
fun List<QuickActionModel>.mapToUiState(): List<QuickActionItemUiState> {
    return map {
        QuickActionItemUiState(
            title = it.title,
            universalLink = it.link,
            type = it.type,
        )
    }
}

// region Announcement
private fun AnnouncementItemModel.mapToAnnouncementItemUiState(): AnnouncementItemUiState {
    return AnnouncementItemUiState(
        id = id,
        title = title,
        subtitle = subtitle,
        employee = employee.mapToEmployeeUiState(),
    )
}

/**
 * A missing id or name becomes an empty string, so the UI gets non-null text; a missing image
 * stays null.
 */
private fun EmployeeModel.mapToEmployeeUiState(): EmployeeUiState {
    return EmployeeUiState(
        id = id ?: "",
        fullName = fullName ?: "",
        firstName = firstName ?: "",
        image = image?.mapToImageUiState(),
    )
}

private fun ImageModel.mapToImageUiState(): ImageUiState {
    return ImageUiState(
        initials = initials,
        url = url,
    )
}
//endregion

//region CelebrationsUiState
private fun CelebrationModel.mapToCelebrationUiState(): CelebrationsUiState {
    // Count is the size of the item list. For the home screen that list is already cut to three,
    // so five domain celebrations give count 3.
    return CelebrationsUiState(
        order = order,
        count = items.size,
        items = items.map { it.mapToCelebrationItemUiState() },
    )
}

/**
 * The type string is parsed once and reused both as the stored type and to pick the fallback
 * title.
 */
fun CelebrationItemModel.mapToCelebrationItemUiState(): CelebrationItemUiState {
    val type = type.mapCelebrationType()

    return CelebrationItemUiState(
        id = id,
        type = type,
        formattedDate = CelebrationItemUiState.formatHomeDate(date),
        employee = employee.mapToEmployeeUiState(),
        badgeGuid = badgeGuid,
        badgeUrl = badgeUrl,
        yearCount = yearCount,
        title = mapCelebrationTitle(type),
    )
}

private fun String.mapCelebrationType(): CelebrationType {
    // Matching uses a locale-independent lowercase, so "Birthday" and "BIRTHDAY" both map to
    // Birthday; any unrecognised value becomes Unknown.
    return when (lowercase(Locale.ROOT)) {
        "birthday" -> CelebrationType.Birthday
        "anniversary" -> CelebrationType.Anniversary
        "newemployee" -> CelebrationType.NewEmployee
        else -> CelebrationType.Unknown
    }
}

private fun CelebrationItemModel.mapCelebrationTitle(celebrationType: CelebrationType): UiText {
    // A non-null title wins as a dynamic string. Only a null title falls back to the
    // resource-based legacy title, which uses the full name or an empty string.
    return title?.let { UiText.DynamicString(it) }
        ?: mapLegacyTitle(
            celebrationType = celebrationType,
            employeeName = employee.fullName ?: "",
            yearCount = yearCount,
        )
}

private fun mapLegacyTitle(
    celebrationType: CelebrationType,
    employeeName: String,
    yearCount: Int?,
): UiText {
    return when (celebrationType) {
        CelebrationType.Birthday ->
            UiText.StringResource(R.string.celebration_type_birthday, employeeName)

        // An anniversary without a year count cannot fill the year argument, so it shows the
        // generic text. For example, yearCount null gives celebration_type_unknown with just the
        // name.
        CelebrationType.Anniversary -> yearCount?.let { year ->
            UiText.StringResource(
                id = R.string.celebration_type_anniversary,
                formatArgs = arrayOf(
                    employeeName,
                    year,
                ),
            )
        } ?: UiText.StringResource(R.string.celebration_type_unknown, employeeName)

        CelebrationType.Unknown ->
            UiText.StringResource(R.string.celebration_type_unknown, employeeName)

        CelebrationType.NewEmployee -> UiText.StringResource(
            id = R.string.celebration_type_new_employee,
            formatArgs = arrayOf(employeeName)
        )
    }
}
//endregion

// region Group posts
private fun GroupPostsModel.mapToUiState(): GroupPostsUiState {
    // Count comes from the domain model, not from the size of items.
    return GroupPostsUiState(
        order = order,
        count = count,
        items = items.map { it.mapToUiState() },
    )
}

private fun GroupPostItemModel.mapToUiState(): GroupPostItemUiState {
    return GroupPostItemUiState(
        id = id,
        name = name,
    )
}
// endregion

// region Impressions
private fun RecognitionsModel.mapToUiState(): ImpressionsUiState {
    // hasImpressions is false for both a null and an empty list. A null list becomes an empty one,
    // so the UI always receives a list.
    return ImpressionsUiState(
        order = order,
        hasImpressions = !items.isNullOrEmpty(),
        impressions = items?.map { it.mapToUiState() } ?: emptyList(),
        canAddImpression = canAddImpression,
    )
}

private fun RecognitionItemModel.mapToUiState(): ImpressionItemUiState {
    // Social id and type are null when the item has no social data; both image files use the
    // shared image mapper.
    return ImpressionItemUiState(
        id = id,
        title = title,
        author = author,
        date = date,
        socialId = social?.itemId,
        socialType = social?.type,
        body = body,
        badgeDescription = badgeDescription,
        badgeImage = badgeImageFile?.mapToImageUiState(),
        authorImage = authorImageFile?.mapToImageUiState(),
    )
}
// endregion

// region Recognition & Rewards
private fun RecognitionAndRewardsModel.mapToUiState(): LatestRecognitionsUiState {
    // showNewBadge checks the full list while only the first two items are kept, so five
    // recognitions give showNewBadge true and two items.
    return LatestRecognitionsUiState(
        order = order,
        showNewBadge = !items.isNullOrEmpty(),
        items = items?.take(2) ?: emptyList(),
        canAddRecognitionAndRewards = canAddRecognitionAndRewards,
    )
}
// endregion

private fun W2TaxFillingModel.mapToUiState(): W2TaxFillingUiState {
    // Only the sort position is carried over from the model.
    return W2TaxFillingUiState(order = order)
}
