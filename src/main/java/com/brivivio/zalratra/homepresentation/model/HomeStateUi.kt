package com.brivivio.zalratra.homepresentation.model

/**
 * Every section is nullable, so one state may hold any subset of sections.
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
