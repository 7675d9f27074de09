/*
 * Declares a bottom-sheet destination for picking a skill proficiency, with the current choice
 * passed in as an optional argument. Creating a Direction writes the choice as a query parameter,
 * and Content hands it to the picker. The picker sends the chosen SkillProficiency back through a
 * result navigator typed for that value.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.navtype.skillProficiencyEnumNavType
import com.brivivio.zalratra.onboardingpresentation.skills.ProficiencyDropDownPicker
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object ProficiencyDropDownPickerDestination :
    OnboardingTypedDestination<ProficiencyDropDownPickerDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(selectedOption)
    }

    public operator fun invoke(
        selectedOption: SkillProficiency?,
    ): Direction {
        // A null selectedOption is still passed to serializeValue, so the selectedOption key
        // always appears in the route and the nav type decides how a missing value is written.
        return Direction(
            "$baseRoute?selectedOption=${skillProficiencyEnumNavType.serializeValue(selectedOption)}"
        )
    }

    override val baseRoute: String = "proficiency_drop_down_picker"

    /**
     * Using a query parameter instead of a path segment lets the route match even when no
     * selection is given.
     */
    override val route: String = "$baseRoute?selectedOption={selectedOption}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("selectedOption") {
                type = skillProficiencyEnumNavType
                // Without nullable = true the navigation graph would reject a null selectedOption,
                // which invoke and NavArgs both allow.
                nullable = true
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (selectedOption) = navArgs
        ProficiencyDropDownPicker(
            proficiency = selectedOption,
            backNavigator = (this as DestinationScopeWithNoDependencies<*>).resultBackNavigator<SkillProficiency>(),
        )
    }

    /**
     * There is no mandatory check here: a missing selectedOption simply becomes a null NavArgs
     * field.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            selectedOption = skillProficiencyEnumNavType.safeGet(bundle, "selectedOption"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            selectedOption = skillProficiencyEnumNavType.get(savedStateHandle, "selectedOption"),
        )
    }

    public data class NavArgs(
        val selectedOption: SkillProficiency?,
    )
}
