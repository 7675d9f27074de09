/*
 * Builds the navigation route for the correction details screen, turns its arguments back into a
 * CorrectionDetailsNavArgs, and renders that screen. The operator invoke writes each argument into
 * a route string in the order of the route template. The two argsFrom methods read the same keys
 * back from a Bundle or a SavedStateHandle. Content shows the screen with a ScreenNavigator and a
 * result navigator that returns ConfirmationData. The template, the argument list, the serializer
 * and both readers must agree on every key name, so adding or renaming an argument means changing
 * all five places together.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.correctionDetailCostCenterArrayListNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeAndCompanyIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.correctionTypeEnumNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.punchTypeEnumNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.zonedDateTimeNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

import java.time.ZonedDateTime
import java.util.ArrayList

/**
 * The typed destination is bound to CorrectionDetailsNavArgs, so the same argument class flows in
 * through invoke(navArgs) and back out of both argsFrom overloads.
 */
object CorrectionDetailsScreenDestination : TimecardmanagementTypedDestination<CorrectionDetailsNavArgs> {
    /**
     * Thirteen mandatory arguments are path segments, and the five nullable ones (entryPunchType,
     * eventTime, entryTime, employeeNote, oldEmployeeNote) are query parameters after the question
     * mark, so they can be left out. The operator invoke must append segments in exactly this
     * left-to-right order, because a path segment is matched by its position and not by its name.
     */
    override val route = "correction_details_screen/{employeeAndCompanyId}/{correctionId}/{employeeName}/{requestComment}/{correctionType}/{punchType}/{costCenters}/{canEditCorrection}/{entryCostCenters}/{isPayrollLocked}/{noteMaxLength}/{isNoteRequired}/{isEmployeeView}?entryPunchType={entryPunchType}&eventTime={eventTime}&entryTime={entryTime}&employeeNote={employeeNote}&oldEmployeeNote={oldEmployeeNote}"
    /**
     * Prefix for the routes that invoke builds; it must equal the part of route before the first
     * slash, or built routes will not match the template.
     */
    override val baseRoute = "correction_details_screen"
    /**
     * Declares the type of each placeholder in route. A name here that does not match a
     * placeholder, or a missing name, breaks argument parsing. The list order does not affect
     * matching, and exactly the five query arguments are marked nullable. Because this is a
     * getter, each read builds a new list.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("employeeAndCompanyId") { type = employeeAndCompanyIdNavType },
        navArgument("correctionId") { type = DestinationsStringNavType },
        navArgument("employeeName") { type = DestinationsStringNavType },
        navArgument("requestComment") { type = DestinationsStringNavType },
        navArgument("correctionType") { type = correctionTypeEnumNavType },
        navArgument("punchType") { type = punchTypeEnumNavType },
        navArgument("entryPunchType") { type = punchTypeEnumNavType; nullable = true },
        navArgument("eventTime") { type = zonedDateTimeNavType; nullable = true },
        navArgument("entryTime") { type = zonedDateTimeNavType; nullable = true },
        navArgument("costCenters") { type = correctionDetailCostCenterArrayListNavType },
        navArgument("canEditCorrection") { type = DestinationsBooleanNavType },
        navArgument("entryCostCenters") { type = correctionDetailCostCenterArrayListNavType },
        navArgument("isPayrollLocked") { type = DestinationsBooleanNavType },
        navArgument("noteMaxLength") { type = DestinationsIntNavType },
        navArgument("isNoteRequired") { type = DestinationsBooleanNavType },
        navArgument("employeeNote") { type = DestinationsStringNavType; nullable = true },
        navArgument("oldEmployeeNote") { type = DestinationsStringNavType; nullable = true },
        navArgument("isEmployeeView") { type = DestinationsBooleanNavType }
    )
    
    /**
     * Renders the destination inside a DestinationScope typed to this screen's nav args.
     */
    @Composable
    override fun DestinationScope<CorrectionDetailsNavArgs>.Content() {
        // The ScreenNavigator is taken from the dependencies built for this scope rather than
        // created here, so it has to be provided for this destination before the screen is shown.
        val navigator = buildDependencies().require<ScreenNavigator>()
        // Typed to ConfirmationData, so the screen can navigate back and hand a ConfirmationData
        // value to whichever destination opened it and listens for that result type.
        val resultNavigator: ResultBackNavigator<ConfirmationData> = resultBackNavigator<ConfirmationData>()
        // Only the two navigators are passed in. The screen's arguments are not passed here, so
        // CorrectionDetailsScreen has to get them another way, for example through
        // argsFrom(savedStateHandle).
        CorrectionDetailsScreen(
            navigator,
            resultNavigator
        )
    }
    
    /**
     * Lets callers navigate with a ready CorrectionDetailsNavArgs. with(navArgs) brings its
     * properties into scope, and they are forwarded positionally to the operator invoke below.
     */
    override fun invoke(navArgs: CorrectionDetailsNavArgs): Direction = with(navArgs) {
        // The arguments are positional and follow the parameter order of the operator invoke, not
        // the route order. Several neighbours share a type, such as eventTime and entryTime (both
        // ZonedDateTime?) or canEditCorrection and isPayrollLocked (both Boolean), so swapping
        // them would still compile but would silently exchange their values.
        invoke(
            employeeAndCompanyId,
            correctionId,
            employeeName,
            requestComment,
            correctionType,
            punchType,
            entryPunchType,
            eventTime,
            entryTime,
            costCenters,
            canEditCorrection,
            entryCostCenters,
            isPayrollLocked,
            noteMaxLength,
            isNoteRequired,
            employeeNote,
            oldEmployeeNote,
            isEmployeeView
        )
    }
    
    /**
     * Rebuilds the arguments from a Bundle, which may itself be null. Each mandatory key read
     * through safeGet that comes back null throws a RuntimeException naming that key. The five
     * optional keys are passed through, so a missing entryTime simply yields null. Every key
     * string here must match route exactly, because a typo makes a mandatory argument look absent
     * and throws at runtime.
     */
    override fun argsFrom(bundle: Bundle?) = CorrectionDetailsNavArgs(
        employeeAndCompanyId = employeeAndCompanyIdNavType.safeGet(bundle, "employeeAndCompanyId") ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
        correctionId = DestinationsStringNavType.safeGet(bundle, "correctionId") ?: throw RuntimeException("'correctionId' argument is mandatory, but was not present!"),
        employeeName = DestinationsStringNavType.safeGet(bundle, "employeeName") ?: throw RuntimeException("'employeeName' argument is mandatory, but was not present!"),
        requestComment = DestinationsStringNavType.safeGet(bundle, "requestComment") ?: throw RuntimeException("'requestComment' argument is mandatory, but was not present!"),
        correctionType = correctionTypeEnumNavType.safeGet(bundle, "correctionType") ?: throw RuntimeException("'correctionType' argument is mandatory, but was not present!"),
        punchType = punchTypeEnumNavType.safeGet(bundle, "punchType") ?: throw RuntimeException("'punchType' argument is mandatory, but was not present!"),
        entryPunchType = punchTypeEnumNavType.safeGet(bundle, "entryPunchType"),
        eventTime = zonedDateTimeNavType.safeGet(bundle, "eventTime"),
        entryTime = zonedDateTimeNavType.safeGet(bundle, "entryTime"),
        costCenters = correctionDetailCostCenterArrayListNavType.safeGet(bundle, "costCenters") ?: throw RuntimeException("'costCenters' argument is mandatory, but was not present!"),
        canEditCorrection = DestinationsBooleanNavType.safeGet(bundle, "canEditCorrection") ?: throw RuntimeException("'canEditCorrection' argument is mandatory, but was not present!"),
        entryCostCenters = correctionDetailCostCenterArrayListNavType.safeGet(bundle, "entryCostCenters") ?: throw RuntimeException("'entryCostCenters' argument is mandatory, but was not present!"),
        isPayrollLocked = DestinationsBooleanNavType.safeGet(bundle, "isPayrollLocked") ?: throw RuntimeException("'isPayrollLocked' argument is mandatory, but was not present!"),
        noteMaxLength = DestinationsIntNavType.safeGet(bundle, "noteMaxLength") ?: throw RuntimeException("'noteMaxLength' argument is mandatory, but was not present!"),
        isNoteRequired = DestinationsBooleanNavType.safeGet(bundle, "isNoteRequired") ?: throw RuntimeException("'isNoteRequired' argument is mandatory, but was not present!"),
        employeeNote = DestinationsStringNavType.safeGet(bundle, "employeeNote"),
        oldEmployeeNote = DestinationsStringNavType.safeGet(bundle, "oldEmployeeNote"),
        isEmployeeView = DestinationsBooleanNavType.safeGet(bundle, "isEmployeeView") ?: throw RuntimeException("'isEmployeeView' argument is mandatory, but was not present!")
    )
    
    /**
     * Same mapping as the Bundle overload, but read from a SavedStateHandle with get. It suits
     * code that receives arguments through saved state, such as a ViewModel. The two overloads
     * must list the same keys and the same mandatory or optional split, or the screen will see
     * different arguments depending on where they were read.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle) = CorrectionDetailsNavArgs(
        employeeAndCompanyId = employeeAndCompanyIdNavType.get(savedStateHandle, "employeeAndCompanyId") ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
        correctionId = DestinationsStringNavType.get(savedStateHandle, "correctionId") ?: throw RuntimeException("'correctionId' argument is mandatory, but was not present!"),
        employeeName = DestinationsStringNavType.get(savedStateHandle, "employeeName") ?: throw RuntimeException("'employeeName' argument is mandatory, but was not present!"),
        requestComment = DestinationsStringNavType.get(savedStateHandle, "requestComment") ?: throw RuntimeException("'requestComment' argument is mandatory, but was not present!"),
        correctionType = correctionTypeEnumNavType.get(savedStateHandle, "correctionType") ?: throw RuntimeException("'correctionType' argument is mandatory, but was not present!"),
        punchType = punchTypeEnumNavType.get(savedStateHandle, "punchType") ?: throw RuntimeException("'punchType' argument is mandatory, but was not present!"),
        entryPunchType = punchTypeEnumNavType.get(savedStateHandle, "entryPunchType"),
        eventTime = zonedDateTimeNavType.get(savedStateHandle, "eventTime"),
        entryTime = zonedDateTimeNavType.get(savedStateHandle, "entryTime"),
        costCenters = correctionDetailCostCenterArrayListNavType.get(savedStateHandle, "costCenters") ?: throw RuntimeException("'costCenters' argument is mandatory, but was not present!"),
        canEditCorrection = DestinationsBooleanNavType.get(savedStateHandle, "canEditCorrection") ?: throw RuntimeException("'canEditCorrection' argument is mandatory, but was not present!"),
        entryCostCenters = correctionDetailCostCenterArrayListNavType.get(savedStateHandle, "entryCostCenters") ?: throw RuntimeException("'entryCostCenters' argument is mandatory, but was not present!"),
        isPayrollLocked = DestinationsBooleanNavType.get(savedStateHandle, "isPayrollLocked") ?: throw RuntimeException("'isPayrollLocked' argument is mandatory, but was not present!"),
        noteMaxLength = DestinationsIntNavType.get(savedStateHandle, "noteMaxLength") ?: throw RuntimeException("'noteMaxLength' argument is mandatory, but was not present!"),
        isNoteRequired = DestinationsBooleanNavType.get(savedStateHandle, "isNoteRequired") ?: throw RuntimeException("'isNoteRequired' argument is mandatory, but was not present!"),
        employeeNote = DestinationsStringNavType.get(savedStateHandle, "employeeNote"),
        oldEmployeeNote = DestinationsStringNavType.get(savedStateHandle, "oldEmployeeNote"),
        isEmployeeView = DestinationsBooleanNavType.get(savedStateHandle, "isEmployeeView") ?: throw RuntimeException("'isEmployeeView' argument is mandatory, but was not present!")
    )
    
    /**
     * Serializes every argument into a navigable route: baseRoute, then thirteen slash-separated
     * segments in route order, then five query pairs. For example, it yields
     * correction_details_screen/<employeeAndCompanyId>/<correctionId>/.../<isEmployeeView>?entryPunchType=<value>&eventTime=<value>&entryTime=<value>&employeeNote=<value>&oldEmployeeNote=<value>.
     * The string serializer also receives the argument name, while the custom types
     * (EmployeeAndCompanyId, the enums, ZonedDateTime and the cost-center lists) use their own nav
     * types. Each of those must serialize a value the way its nav type reads it back in argsFrom.
     * The parameter order follows the arguments list, while the string follows the route, so the
     * two orders differ on purpose.
     */
    operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        correctionId: String,
        employeeName: String,
        requestComment: String,
        correctionType: CorrectionType,
        punchType: PunchType,
        entryPunchType: PunchType?,
        eventTime: ZonedDateTime?,
        entryTime: ZonedDateTime?,
        costCenters: ArrayList<CorrectionDetailsNavArgs.CorrectionDetailCostCenter>,
        canEditCorrection: Boolean,
        entryCostCenters: ArrayList<CorrectionDetailsNavArgs.CorrectionDetailCostCenter>,
        isPayrollLocked: Boolean,
        noteMaxLength: Int,
        isNoteRequired: Boolean,
        employeeNote: String?,
        oldEmployeeNote: String?,
        isEmployeeView: Boolean
    ) = Direction(
        baseRoute +
            "/${employeeAndCompanyIdNavType.serializeValue(employeeAndCompanyId)}" +
            "/${DestinationsStringNavType.serializeValue("correctionId", correctionId)}" +
            "/${DestinationsStringNavType.serializeValue("employeeName", employeeName)}" +
            "/${DestinationsStringNavType.serializeValue("requestComment", requestComment)}" +
            "/${correctionTypeEnumNavType.serializeValue(correctionType)}" +
            "/${punchTypeEnumNavType.serializeValue(punchType)}" +
            "/${correctionDetailCostCenterArrayListNavType.serializeValue(costCenters)}" +
            "/${DestinationsBooleanNavType.serializeValue(canEditCorrection)}" +
            "/${correctionDetailCostCenterArrayListNavType.serializeValue(entryCostCenters)}" +
            "/${DestinationsBooleanNavType.serializeValue(isPayrollLocked)}" +
            "/${DestinationsIntNavType.serializeValue(noteMaxLength)}" +
            "/${DestinationsBooleanNavType.serializeValue(isNoteRequired)}" +
            "/${DestinationsBooleanNavType.serializeValue(isEmployeeView)}" +
            "?entryPunchType=${punchTypeEnumNavType.serializeValue(entryPunchType)}" +
            "&eventTime=${zonedDateTimeNavType.serializeValue(eventTime)}" +
            "&entryTime=${zonedDateTimeNavType.serializeValue(entryTime)}" +
            "&employeeNote=${DestinationsStringNavType.serializeValue("employeeNote", employeeNote)}" +
            "&oldEmployeeNote=${DestinationsStringNavType.serializeValue("oldEmployeeNote", oldEmployeeNote)}"
    )
}
