/*
 * Describes a navigation destination for the payroll checks screen, which takes five arguments.
 * Four are required path segments, in the order payrollId, code, screenTitle and type; batchId is
 * an optional query parameter. The invoke overloads serialize each value with its declared nav
 * type and place it in the route in that order. The argsFrom overloads rebuild a
 * PayrollChecksNavArgs from a Bundle or a SavedStateHandle and throw if any required argument is
 * missing. Content passes both the decoded navArgs and a ScreenNavigator from the dependency
 * container to the screen.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.presentation.PayrollChecksScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navtype.payrollCheckTypeEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object PayrollChecksScreenDestination : PayrollTypedDestination<PayrollChecksNavArgs> {

    override val route: String =
            "payroll_checks_screen/{payrollId}/{code}/{screenTitle}/{type}?batchId={batchId}"

    override val baseRoute: String = "payroll_checks_screen"

    override val arguments: List<NamedNavArgument>
        get() {
            // The order of this list differs from the route order; arguments are matched by name,
            // so each name must match its placeholder exactly.
            return listOf(
                navArgument("payrollId") {
                    type = DestinationsStringNavType
                },
                navArgument("code") {
                    type = DestinationsStringNavType
                },
                navArgument("batchId") {
                    type = DestinationsStringNavType
                    // batchId is the only nullable argument, which matches its place in the query
                    // and the missing elvis in both argsFrom methods.
                    nullable = true
                },
                navArgument("screenTitle") {
                    type = DestinationsStringNavType
                },
                navArgument("type") {
                    // type uses the enum nav type for PayrollCheckType, and invoke and argsFrom go
                    // through that same type.
                    type = payrollCheckTypeEnumNavType
                }
            )
        }

    /**
     * Example: ("p1", "c", null, "T", t) gives baseRoute, then the serialized "p1", "c" and "T",
     * then the serialized t, then "?batchId=" followed by whatever serializeValue returns for
     * null; the query key is written even when batchId is null.
     */
    public operator fun invoke(
        payrollId: String,
        code: String,
        batchId: String?,
        screenTitle: String,
        type: PayrollCheckType,
    ): Direction =
        Direction(route = "$baseRoute/${DestinationsStringNavType.serializeValue("payrollId",
                payrollId)}/${DestinationsStringNavType.serializeValue("code",
                code)}/${DestinationsStringNavType.serializeValue("screenTitle",
                screenTitle)}/${payrollCheckTypeEnumNavType.serializeValue(type)}?batchId=${DestinationsStringNavType.serializeValue("batchId",
                batchId)}")

    public override operator fun invoke(navArgs: PayrollChecksNavArgs): Direction =
        invoke(navArgs.payrollId, navArgs.code, navArgs.batchId, navArgs.screenTitle, navArgs.type)

    @Composable
    override fun DestinationScope<PayrollChecksNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // The screen gets the decoded navArgs directly, in addition to the navigator.
        PayrollChecksScreen(
            navArgs = navArgs,
            navigator =
                    dependenciesContainer.require<ScreenNavigator>()
        )
    }

    public override fun argsFrom(bundle: Bundle?): PayrollChecksNavArgs {
        // Each required key throws a RuntimeException that names the key; batchId passes through
        // as null when absent.
        val payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId") ?:
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
        val code = DestinationsStringNavType.safeGet(bundle, "code") ?:
                throw RuntimeException("'code' argument is mandatory, but was not present!")
        // There is no elvis here, so an absent batchId becomes a null PayrollChecksNavArgs.batchId
        // instead of an error.
        val batchId = DestinationsStringNavType.safeGet(bundle, "batchId")
        val screenTitle = DestinationsStringNavType.safeGet(bundle, "screenTitle") ?:
                throw RuntimeException("'screenTitle' argument is mandatory, but was not present!")
        val type = payrollCheckTypeEnumNavType.safeGet(bundle, "type") ?: throw
                RuntimeException("'type' argument is mandatory, but was not present!")
        return PayrollChecksNavArgs(payrollId, code, batchId, screenTitle, type)
    }

    public override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollChecksNavArgs {
        // This mirrors the Bundle overload key for key, so both entry points enforce the same
        // required and optional arguments.
        val payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId") ?:
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
        val code = DestinationsStringNavType.get(savedStateHandle, "code") ?:
                throw RuntimeException("'code' argument is mandatory, but was not present!")
        val batchId = DestinationsStringNavType.get(savedStateHandle, "batchId")
        val screenTitle = DestinationsStringNavType.get(savedStateHandle, "screenTitle") ?:
                throw RuntimeException("'screenTitle' argument is mandatory, but was not present!")
        val type = payrollCheckTypeEnumNavType.get(savedStateHandle, "type") ?:
                throw RuntimeException("'type' argument is mandatory, but was not present!")
        return PayrollChecksNavArgs(payrollId, code, batchId, screenTitle, type)
    }
}
