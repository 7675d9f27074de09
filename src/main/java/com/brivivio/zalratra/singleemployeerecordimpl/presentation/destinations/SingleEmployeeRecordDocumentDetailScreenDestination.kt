/*
 * Describes a bottom-sheet navigation destination whose route carries eight required path
 * arguments, one per field of SingleEmployeeRecordDocumentDetailNavArgs. The two invoke overloads
 * turn argument values into a concrete Direction. The arguments list tells the navigation library
 * how to parse each path segment back into a typed value. The two argsFrom overloads rebuild the
 * args object from a Bundle or a SavedStateHandle. The same eight names must match across the
 * route template, arguments and argsFrom, and invoke must write values in the template's order.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailScreen
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype.localDateNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

/**
 * Route for [com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailScreen]
 */
object SingleEmployeeRecordDocumentDetailScreenDestination : SingleemployeerecordTypedDestination<SingleEmployeeRecordDocumentDetailNavArgs> {
    /**
     * Prefix shared by the route template and every Direction that invoke builds, so navigation
     * can match a built route to this destination.
     */
    override val baseRoute = "single_employee_record_document_detail_screen"

    /**
     * Every argument is a path placeholder with no query-style default, so each one must appear in
     * a built route. Each placeholder name must equal the key used in arguments and argsFrom. The
     * order here fixes the order in which invoke concatenates serialized values.
     */
    override val route = "$baseRoute/" +
            "{documentId}" + "/" +
            "{companyId}" + "/" +
            "{assignmentId}" + "/" +
            "{title}" + "/" +
            "{category}" + "/" +
            "{dateReceived}" + "/" +
            "{isCompanyConfidential}" + "/" +
            "{isEmployeeConfidential}"

    /**
     * The screen opens as a bottom sheet rather than a full-screen destination.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Unpacks the args object field by field into the explicit overload, so both entry points
     * produce an identical route string.
     */
    override operator fun invoke(navArgs: SingleEmployeeRecordDocumentDetailNavArgs): Direction = invoke(
        documentId = navArgs.documentId,
        companyId = navArgs.companyId,
        assignmentId = navArgs.assignmentId,
        title = navArgs.title,
        category = navArgs.category,
        dateReceived = navArgs.dateReceived,
        isCompanyConfidential = navArgs.isCompanyConfidential,
        isEmployeeConfidential = navArgs.isEmployeeConfidential,
    )

    /**
     * Fills the route template by joining baseRoute and the eight serialized values with "/". For
     * example, it gives "single_employee_record_document_detail_screen/" followed by documentId,
     * companyId, assignmentId, title, category, the date and the two flags, in that order.
     * Swapping two lines here would hand each value to the wrong placeholder.
     */
    operator fun invoke(
        documentId: String,
        companyId: String,
        assignmentId: String,
        title: String,
        category: String,
        dateReceived: LocalDate,
        isCompanyConfidential: Boolean,
        isEmployeeConfidential: Boolean,
    ): Direction = Direction(route = baseRoute + "/" +
            DestinationsStringNavType.serializeValue("documentId", documentId) + "/" +
            DestinationsStringNavType.serializeValue("companyId", companyId) + "/" +
            DestinationsStringNavType.serializeValue("assignmentId", assignmentId) + "/" +
            DestinationsStringNavType.serializeValue("title", title) + "/" +
            DestinationsStringNavType.serializeValue("category", category) + "/" +
            localDateNavType.serializeValue(dateReceived) + "/" +
            DestinationsBooleanNavType.serializeValue(isCompanyConfidential) + "/" +
            DestinationsBooleanNavType.serializeValue(isEmployeeConfidential))

    /**
     * Declares how each placeholder's segment is parsed back. The types must match those used in
     * invoke, so that what serializeValue writes can be read again. dateReceived depends on the
     * custom localDateNavType doing both halves.
     */
    override val arguments =
            listOf(
            navArgument("documentId") {
                type = DestinationsStringNavType
            },
            navArgument("companyId") {
                type = DestinationsStringNavType
            },
            navArgument("assignmentId") {
                type = DestinationsStringNavType
            },
            navArgument("title") {
                type = DestinationsStringNavType
            },
            navArgument("category") {
                type = DestinationsStringNavType
            },
            navArgument("dateReceived") {
                type = localDateNavType
            },
            navArgument("isCompanyConfidential") {
                type = DestinationsBooleanNavType
            },
            navArgument("isEmployeeConfidential") {
                type = DestinationsBooleanNavType
            }
    )

    /**
     * Builds the dependency container for this scope and takes the navigator from it. The
     * container must hold one for the screen to be created.
     */
    @Composable
    override fun DestinationScope<SingleEmployeeRecordDocumentDetailNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        SingleEmployeeRecordDocumentDetailScreen(
            navigator = dependenciesContainer.require()
        )
    }

    /**
     * Rebuilds the args from a Bundle, looking each value up by its placeholder name. The bundle
     * is nullable, and any argument missing from it (including when the bundle itself is absent)
     * throws a RuntimeException naming that argument. An args object is therefore returned only
     * when all eight values are present.
     */
    override fun argsFrom(bundle: Bundle?): SingleEmployeeRecordDocumentDetailNavArgs {
        val documentId =
            DestinationsStringNavType.safeGet(bundle, "documentId")
                ?: throw RuntimeException("'documentId' argument is mandatory, but was not present!")
        val companyId =
            DestinationsStringNavType.safeGet(bundle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!")
        val assignmentId =
            DestinationsStringNavType.safeGet(bundle, "assignmentId")
                ?: throw RuntimeException("'assignmentId' argument is mandatory, but was not present!")
        val title =
            DestinationsStringNavType.safeGet(bundle, "title")
                ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val category =
            DestinationsStringNavType.safeGet(bundle, "category")
                ?: throw RuntimeException("'category' argument is mandatory, but was not present!")
        // Read through the same localDateNavType declared in arguments, so the stored value is
        // turned back into a LocalDate.
        val dateReceived =
            localDateNavType.safeGet(bundle, "dateReceived")
                ?: throw RuntimeException("'dateReceived' argument is mandatory, but was not present!")
        // The Boolean flags go through the same null check as the strings, so a missing flag fails
        // instead of defaulting to false.
        val isCompanyConfidential =
            DestinationsBooleanNavType.safeGet(bundle, "isCompanyConfidential")
                ?: throw RuntimeException("'isCompanyConfidential' argument is mandatory, but was not present!")
        val isEmployeeConfidential =
            DestinationsBooleanNavType.safeGet(bundle, "isEmployeeConfidential")
                ?: throw RuntimeException("'isEmployeeConfidential' argument is mandatory, but was not present!")
        // Named arguments keep each value tied to its field regardless of constructor parameter
        // order.
        return SingleEmployeeRecordDocumentDetailNavArgs(
            documentId = documentId,
            companyId = companyId,
            assignmentId = assignmentId,
            title = title,
            category = category,
            dateReceived = dateReceived,
            isCompanyConfidential = isCompanyConfidential,
            isEmployeeConfidential = isEmployeeConfidential,
        )
    }

    /**
     * Mirrors the Bundle overload but reads from a SavedStateHandle through get. It uses the same
     * keys and the same throw-on-missing rule, so both sources yield equal args for the same
     * route.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SingleEmployeeRecordDocumentDetailNavArgs {
        val documentId =
            DestinationsStringNavType.get(savedStateHandle, "documentId")
                ?: throw RuntimeException("'documentId' argument is mandatory, but was not present!")
        val companyId =
            DestinationsStringNavType.get(savedStateHandle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!")
        val assignmentId =
            DestinationsStringNavType.get(savedStateHandle, "assignmentId")
                ?: throw RuntimeException("'assignmentId' argument is mandatory, but was not present!")
        val title =
            DestinationsStringNavType.get(savedStateHandle, "title")
                ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val category =
            DestinationsStringNavType.get(savedStateHandle, "category")
                ?: throw RuntimeException("'category' argument is mandatory, but was not present!")
        val dateReceived =
            localDateNavType.get(savedStateHandle, "dateReceived")
                ?: throw RuntimeException("'dateReceived' argument is mandatory, but was not present!")
        val isCompanyConfidential =
            DestinationsBooleanNavType.get(savedStateHandle, "isCompanyConfidential")
                ?: throw RuntimeException("'isCompanyConfidential' argument is mandatory, but was not present!")
        val isEmployeeConfidential =
            DestinationsBooleanNavType.get(savedStateHandle, "isEmployeeConfidential")
                ?: throw RuntimeException("'isEmployeeConfidential' argument is mandatory, but was not present!")
        // Named arguments keep each value tied to its field regardless of constructor parameter
        // order.
        return SingleEmployeeRecordDocumentDetailNavArgs(
            documentId = documentId,
            companyId = companyId,
            assignmentId = assignmentId,
            title = title,
            category = category,
            dateReceived = dateReceived,
            isCompanyConfidential = isCompanyConfidential,
            isEmployeeConfidential = isEmployeeConfidential,
        )
    }

}
