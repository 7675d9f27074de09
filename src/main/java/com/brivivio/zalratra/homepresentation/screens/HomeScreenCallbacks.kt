package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.homepresentation.model.AnnouncementItemUiState
import com.brivivio.zalratra.homepresentation.model.CelebrationItemUiState
import com.brivivio.zalratra.homepresentation.model.ImpressionItemUiState
import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState
import com.brivivio.zalratra.punch.domain.model.PunchState

/**
 * Groups all user interaction handlers of the home screen
 * into a single object.
 */
internal data class HomeScreenCallbacks(
    val onTasksCardClick: () -> Unit,
    val onViewAllTasksButtonClick: () -> Unit,
    val onProfileButtonClick: () -> Unit,
    val onChatButtonClick: () -> Unit,
    val onChipClick: (QuickActionItemUiState) -> Unit,
    val onOtherPunchButtonClick: () -> Unit,
    val onDefaultPunchButtonClick: (PunchState.PunchTypeCode) -> Unit,
    val onAnnouncementClick: (AnnouncementItemUiState) -> Unit,
    val onAnnouncementsCardClick: () -> Unit,
    val onCelebrationCardClick: () -> Unit,
    val onCelebrationClick: (CelebrationItemUiState) -> Unit,
    val onViewAllCelebrationsButtonClick: () -> Unit,
    val onViewAllAnnouncementsButtonClick: () -> Unit,
    val onShowAllGroupsClick: () -> Unit,
    val onViewPunchErrorsButtonClick: () -> Unit,
    val onViewPunchActivityButtonClick: () -> Unit,
    val onRetryConnectionButtonClick: () -> Unit,
    val onImpressionDetailClick: (ImpressionItemUiState) -> Unit,
    val onShowAllImpressionsClick: () -> Unit,
    val onGiveImpressionClick: () -> Unit,
    val onEditChipsClick: () -> Unit,
    val onRetryButtonClick: () -> Unit,
    val onPullToRefresh: () -> Unit,
    val onRecognitionAndRewardsDetailClick: (RecognitionAndRewardsItemModel) -> Unit,
    val onRecognitionAndRewardsGiveClick: () -> Unit,
    val onRecognitionAndRewardsShowAllClick: () -> Unit,
    val onGoToTaxFormClick: () -> Unit,
    val onTaxBannerCloseClick: () -> Unit,
)
