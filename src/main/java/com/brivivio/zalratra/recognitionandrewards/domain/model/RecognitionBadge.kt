/*
 * Describes a badge a company can award, with display details, an active flag, and an optional
 * image guid and preset reward. isUserSelectable keeps only active badges whose type is Standard,
 * Custom or Unknown.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class RecognitionBadge(
    val id: String?,
    val companyId: String,
    val type: RecognitionBadgeType,
    val name: String,
    val description: String,
    val backgroundColor: String,
    val programType: BadgeProgramType,
    val imageUrl: String?,
    val isActive: Boolean = true,
    val imageGuid: String? = null,
    val presetReward: Money? = null,
) {
    enum class RecognitionBadgeType {
        Standard,
        Program,
        Custom,
        Unknown,
    }

    enum class BadgeProgramType {
        None,
        Birthday,
        Anniversary,
        TrainingCompleted,
    }

    // Program badges are awarded automatically, so only active non-program badges can be picked
    internal fun isUserSelectable(): Boolean {
        // An active Custom badge returns true, while an active Program badge or an inactive
        // Standard badge returns false.
        return type != RecognitionBadgeType.Program && isActive
    }
}
