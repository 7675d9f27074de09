/*
 * Declares the navigation destination for the payroll detail screen, turning a payroll id, an
 * optional name and a date into a route string and reading them back as PayrollDetailNavArgs. The
 * keys and nav types used in invoke must match those declared in arguments, so argsFrom can read
 * each value back from a Bundle or SavedStateHandle. Content resolves a ScreenNavigator from the
 * built dependencies, plus a Boolean result recipient, and hands both to PayrollDetailScreen.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollDetailScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollDetailNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navtype.localDateNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

object PayrollDetailScreenDestination : PayrollTypedDestination<PayrollDetailNavArgs> {

    override val baseRoute: String = "payroll_detail_screen"

    /**
     * payrollId and date are path segments and so must always be present, while name is a query
     * parameter that may be left out.
     */
    override val route: String = "$baseRoute/{payrollId}/{date}?name={name}"

    /**
     * Example: payrollId "p1" with no name gives "payroll_detail_screen/p1/<serialized
     * date>?name=<serialized null>", each value going through the same nav type declared for its
     * key.
     */
    operator fun invoke(
        payrollId: String,
        name: String?,
        date: LocalDate,
    ): Direction = Direction("$baseRoute/${
        DestinationsStringNavType.serializeValue("payrollId",payrollId)}/${
            localDateNavType.serializeValue(date)}?name=${
                DestinationsStringNavType.serializeValue("name",name)}")

    /**
     * Delegates to the three-argument overload so both entry points build identical routes.
     */
    override operator fun invoke(navArgs: PayrollDetailNavArgs): Direction = invoke(
        payrollId = navArgs.payrollId,
        name = navArgs.name,
        date = navArgs.date,
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("payrollId") {
                type = DestinationsStringNavType
            },
            navArgument("name") {
                type = DestinationsStringNavType
                // Only name may be absent; both argsFrom overloads accept null for it but throw
                // for the other two keys.
                nullable = true
            },
            navArgument("date") {
                type = localDateNavType
            }
        )


    @Composable
    override fun DestinationScope<PayrollDetailNavArgs>.Content() {
        val navigator = buildDependencies().require<ScreenNavigator>()
        // Lets PayrollDetailScreen receive Boolean results sent back from
        // PayrollBatchesScreenDestination.
        val recipient = resultRecipient<PayrollBatchesScreenDestination, Boolean>()
        PayrollDetailScreen(
            navigator,
            recipient,
        )
    }

    /**
     * A missing payrollId or date throws RuntimeException, while a missing name stays null.
     */
    override fun argsFrom(bundle: Bundle?): PayrollDetailNavArgs {
        return PayrollDetailNavArgs(
            payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId")
                ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
            name = DestinationsStringNavType.safeGet(bundle, "name"),
            date = localDateNavType.safeGet(bundle, "date")
                ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same contract as the Bundle overload, reading through the nav types' SavedStateHandle
     * getters.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollDetailNavArgs {
        return PayrollDetailNavArgs(
            payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId")
                ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
            name = DestinationsStringNavType.get(savedStateHandle, "name"),
            date = localDateNavType.get(savedStateHandle, "date")
                ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        )
    }

}
