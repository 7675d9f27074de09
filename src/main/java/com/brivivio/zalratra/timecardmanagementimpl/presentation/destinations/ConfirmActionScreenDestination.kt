/*
 * Defines the navigation destination for the confirm-action screen, which is shown as a bottom
 * sheet. The route carries six values as path segments. The `invoke` overloads serialize those
 * values into a concrete route. The two `argsFrom` overloads read them back, either from a
 * `Bundle` or from a `SavedStateHandle`, and rebuild a `ConfirmActionNavArgs`. `Content` builds a
 * dependency container, takes a `ScreenNavigator` from it, and renders `ConfirmActionScreen` with
 * a back navigator that returns a `ConfirmationData` result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.resolveActionEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

internal object ConfirmActionScreenDestination :
    TimecardmanagementTypedDestination<ConfirmActionNavArgs> {
    override val baseRoute = "confirm_action_screen"
    /**
     * The placeholder order here must match the order in which `invoke` joins serialized segments,
     * because the navigation library matches path segments to argument names by position in this
     * template.
     */
    override val route =
        "$baseRoute/{companyId}/{correctionId}/{note}/{quickAction}/{noteMaxLength}/{isNoteRequired}"
    /**
     * The bottom-sheet style makes this destination appear as a sheet over the previous screen
     * rather than as a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet
    /**
     * This is a getter, so each access builds a fresh list. Every name must equal a placeholder in
     * `route` and the key read in both `argsFrom` overloads, or the value will not be found.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("companyId") {
                type = DestinationsStringNavType
            },
            navArgument("correctionId") {
                type = DestinationsStringNavType
            },
            navArgument("note") {
                type = DestinationsStringNavType
            },
            navArgument("quickAction") {
                // `quickAction` is an `EntryQuickAction.ResolveAction`, so it needs the project's
                // own nav type instead of one of the library's primitive types.
                type = resolveActionEnumNavType
            },
            navArgument("noteMaxLength") {
                type = DestinationsIntNavType
            },
            navArgument("isNoteRequired") {
                type = DestinationsBooleanNavType
            }
        )

    @Composable
    override fun DestinationScope<ConfirmActionNavArgs>.Content() {
        // The container is the source from which the screen's dependencies are looked up by type.
        val dependencyContainer = buildDependencies()
        // Typing the back navigator with `ConfirmationData` fixes the type of result this sheet
        // can hand back to the screen that opened it.
        ConfirmActionScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
            resultBackNavigator = resultBackNavigator<ConfirmationData>()
        )
    }

    /**
     * This overload builds a concrete `Direction`. For example, with `companyId` "c1",
     * `correctionId` "r7" and `noteMaxLength` 200, the route starts
     * "confirm_action_screen/c1/r7/", and the serialized form of 200 lands in the fifth segment,
     * matching `{noteMaxLength}`.
     */
    @Suppress("FunctionName")
    operator fun invoke(
        companyId: String,
        correctionId: String,
        note: String,
        quickAction: EntryQuickAction.ResolveAction,
        noteMaxLength: Int,
        isNoteRequired: Boolean,
    ): Direction = Direction(
        route = baseRoute + "/" +
                DestinationsStringNavType.serializeValue("companyId", companyId) + "/" +
                DestinationsStringNavType.serializeValue("correctionId", correctionId) + "/" +
                DestinationsStringNavType.serializeValue("note", note) + "/" +
                resolveActionEnumNavType.serializeValue(quickAction) + "/" +
                DestinationsIntNavType.serializeValue(noteMaxLength) + "/" +
                DestinationsBooleanNavType.serializeValue(isNoteRequired)
        ,
    )

    /**
     * This unpacks the args object and delegates to the field-by-field overload, so both entry
     * points produce the same route.
     */
    override fun invoke(navArgs: ConfirmActionNavArgs): Direction = with(navArgs) {
        invoke(companyId, correctionId, note, quickAction, noteMaxLength, isNoteRequired)
    }

    /**
     * Each value is read by its key. A missing value throws a `RuntimeException` naming that key.
     * The Int and Boolean arguments therefore fail as well, instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): ConfirmActionNavArgs {
        return ConfirmActionNavArgs(
            companyId = DestinationsStringNavType.safeGet(bundle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
            correctionId = DestinationsStringNavType.safeGet(bundle, "correctionId")
                ?: throw RuntimeException("'correctionId' argument is mandatory, but was not present!"),
            note = DestinationsStringNavType.safeGet(bundle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!"),
            quickAction = resolveActionEnumNavType.safeGet(bundle, "quickAction")
                ?: throw RuntimeException("'quickAction' argument is mandatory, but was not present!"),
            noteMaxLength = DestinationsIntNavType.safeGet(bundle, "noteMaxLength")
                ?: throw RuntimeException("'noteMaxLength' argument is mandatory, but was not present!"),
            isNoteRequired = DestinationsBooleanNavType.safeGet(bundle, "isNoteRequired")
                ?: throw RuntimeException("'isNoteRequired' argument is mandatory, but was not present!"),
        )
    }

    /**
     * This mirrors the `Bundle` overload for code that holds a `SavedStateHandle`, with the same
     * keys and the same failure on any missing argument.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ConfirmActionNavArgs {
        return ConfirmActionNavArgs(
            companyId = DestinationsStringNavType.get(savedStateHandle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
            correctionId = DestinationsStringNavType.get(savedStateHandle, "correctionId")
                ?: throw RuntimeException("'correctionId' argument is mandatory, but was not present!"),
            note = DestinationsStringNavType.get(savedStateHandle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!"),
            quickAction = resolveActionEnumNavType.get(savedStateHandle, "quickAction")
                ?: throw RuntimeException("'quickAction' argument is mandatory, but was not present!"),
            noteMaxLength = DestinationsIntNavType.get(savedStateHandle, "noteMaxLength")
                ?: throw RuntimeException("'noteMaxLength' argument is mandatory, but was not present!"),
            isNoteRequired = DestinationsBooleanNavType.get(savedStateHandle, "isNoteRequired")
                ?: throw RuntimeException("'isNoteRequired' argument is mandatory, but was not present!"),
        )
    }
}
