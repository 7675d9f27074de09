/*
 * Sets up navigation to a sub-section screen keyed by one required
 * SingleEmployeeRecordSections.HomeSection value. invoke turns the section into a route segment
 * through homeSectionNavType. argsFrom uses the same nav type to rebuild
 * SingleEmployeeRecordSubSectionNavArgs from a Bundle or a SavedStateHandle. Because one nav type
 * handles writing, reading and the declared argument, a section must survive serializeValue
 * followed by get/safeGet unchanged.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSubSectionNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSubSectionScreen
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype.homeSectionNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordSubSectionScreenDestination :
    SingleemployeerecordTypedDestination<SingleEmployeeRecordSubSectionNavArgs> {
    override val baseRoute: String = "single_employee_record_sub_section_screen"
    override val route: String = "single_employee_record_sub_section_screen/{homeSection}"

    /**
     * The section is serialized by homeSectionNavType rather than as a plain string, and the
     * result takes the {homeSection} slot in route.
     */
    operator fun invoke(homeSection: SingleEmployeeRecordSections.HomeSection): Direction = Direction(
        baseRoute + "/" + homeSectionNavType.serializeValue(homeSection)
    )

    /**
     * This overload only unpacks navArgs, so typed and direct calls give identical routes.
     */
    override operator fun invoke(navArgs: SingleEmployeeRecordSubSectionNavArgs): Direction =
        invoke(navArgs.homeSection)

    @Composable
    override fun DestinationScope<SingleEmployeeRecordSubSectionNavArgs>.Content() {
        // A ScreenNavigator must be available from buildDependencies() for the screen to be shown.
        SingleEmployeeRecordSubSectionScreen(navigator = buildDependencies().require<ScreenNavigator>())
    }

    /**
     * An absent bundle or key throws, because homeSection has no default.
     */
    override fun argsFrom(bundle: Bundle?): SingleEmployeeRecordSubSectionNavArgs =
        SingleEmployeeRecordSubSectionNavArgs(
            homeSection = homeSectionNavType.safeGet(bundle, "homeSection")
                ?: throw RuntimeException("'homeSection' argument is mandatory, but was not present!"),
        )

    /**
     * Applies the same mandatory rule when the section is restored from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SingleEmployeeRecordSubSectionNavArgs =
        SingleEmployeeRecordSubSectionNavArgs(
            homeSection =
                homeSectionNavType.get(savedStateHandle, "homeSection")
                    ?: throw RuntimeException("'homeSection' argument is mandatory, but was not present!"),
        )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("homeSection") {
                // This must be the same nav type used in invoke, otherwise the segment written
                // there would not parse back.
                type = homeSectionNavType
            },
        )
}
