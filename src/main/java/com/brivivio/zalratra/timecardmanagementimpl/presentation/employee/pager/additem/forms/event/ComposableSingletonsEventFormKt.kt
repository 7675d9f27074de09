/*
 * Holds three composable lambdas that each render EventForm with dummy state from PreviewData and
 * a FormContract proxy created by java.lang.reflect.Proxy, whose method calls go to
 * ContractPreviewInvocationHandler. The lambdas share no state, and each run of a lambda builds a
 * new proxy.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.event

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import java.lang.reflect.Proxy

object `ComposableSingletons$EventFormKt` {
    /**
     * Uses getDummyForm with no argument.
     */
    internal val `lambda$628235251`: @Composable () -> Unit = {
        EventForm(
            state = PreviewData.getDummyForm(),
            // Preview stand-in for the contract, backed by a dynamic proxy
            contract = Proxy.newProxyInstance(
                FormContract::class.java.classLoader,
                arrayOf(FormContract::class.java),
                ContractPreviewInvocationHandler(FormContract::class.java)
            ) as FormContract
        )
    }

    /**
     * Passes true to getDummyForm; this is the only lambda whose state differs from the others.
     */
    internal val `lambda$_1956866716`: @Composable () -> Unit = {
        EventForm(
            state = PreviewData.getDummyForm(true),
            contract = Proxy.newProxyInstance(
                FormContract::class.java.classLoader,
                arrayOf(FormContract::class.java),
                ContractPreviewInvocationHandler(FormContract::class.java)
            ) as FormContract
        )
    }

    /**
     * Same arguments as the first lambda, but it still builds its own proxy.
     */
    internal val `lambda$_1345215784`: @Composable () -> Unit = {
        EventForm(
            state = PreviewData.getDummyForm(),
            contract = Proxy.newProxyInstance(
                FormContract::class.java.classLoader,
                arrayOf(FormContract::class.java),
                ContractPreviewInvocationHandler(FormContract::class.java)
            ) as FormContract
        )
    }
}
