package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel

// Builds the celebration item from the program and the first recipient
internal fun RecognitionModel.toCelebrationUi(): CelebrationUiModel = CelebrationUiModel(
  id = id,
  title = program?.title ?: "",
  subtitle = program?.milestoneDate?.let { CelebrationUiModel.formatCelebrationDate(it) },
  initials = recipients.firstOrNull()?.initials,
  avatarUrl = recipients.firstOrNull()?.imageFile?.url,
  badgeImageUrl = badge.imageUrl,
  badgeImageGuid = badge.imageGuid,
)
