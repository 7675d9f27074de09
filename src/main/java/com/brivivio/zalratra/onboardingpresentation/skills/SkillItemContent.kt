/*
 * Builds the lazy-list row for one skill: it looks the skill up by index, formats an optional
 * expiry message, and hands TaskItemCard the name, a skill icon, the editable flag and click
 * callbacks. The card, edit and remove callbacks bind the item to the given handlers, while
 * onOpenMenuClick is passed through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.TaskItemCard
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

// Renders the skill at the given list index as a task card.
internal class SkillItemContent(
    private val items: List<SkillsTaskDetail.TaskSkill>,
    private val isContentEditable: Boolean,
    private val onSkillCardClick: (SkillsTaskDetail.TaskSkill) -> Unit,
    private val onEditSkillClick: (SkillsTaskDetail.TaskSkill) -> Unit,
    private val onRemoveSkillClick: (SkillsTaskDetail.TaskSkill) -> Unit,
    private val onOpenMenuClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the list given at construction, or this lookup throws.
        val item = items[index]
        // A null expirationDate gives a null message; otherwise the date is formatted in the
        // ShortPadded style and inserted into the expires string.
        val message = item.expirationDate?.let {
            stringResource(
                R.string.onboarding_skills_expires,
                it.format(DateStyle.ShortPadded)
            )
        }
        TaskItemCard(
            item.name,
            message,
            DesignSystemR.drawable.ic_skill,
            isContentEditable,
            remember(onSkillCardClick, item) {
                // Keyed on both handler and item, so the wrapper is rebuilt only when either
                // changes and the card keeps the same callback across recompositions.
                SkillCardClick(
                    onSkillCardClick = onSkillCardClick,
                    skill = item
                )
            },
            remember(onEditSkillClick, item) {
                SkillEditClick(
                    onEditSkillClick = onEditSkillClick,
                    skill = item
                )
            },
            remember(onRemoveSkillClick, item) {
                SkillRemoveClick(
                    onRemoveSkillClick = onRemoveSkillClick,
                    skill = item
                )
            },
            onOpenMenuClick,
            if (item.isInProgress) {
                {
                    // Only in-progress skills get this unchecked checkbox, which takes no input
                    // because onCheckedChange is null; other skills pass null.
                    Checkbox(
                        checked = false,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(disabledCheckedColor = Color.Transparent)
                    )
                }
            } else null
        )
    }
}
