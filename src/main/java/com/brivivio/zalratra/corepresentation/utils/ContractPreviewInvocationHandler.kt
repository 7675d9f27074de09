/*
 * Backs dynamic proxies of an interface whose Unit-returning methods do nothing.
 * createContractPreviewProxy builds a proxy for interface T with this handler. invoke answers
 * equals, hashCode and toString itself, and throws UnsupportedOperationException for any other
 * non-void method.
 */
package com.brivivio.zalratra.corepresentation.utils

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ContractPreviewInvocationHandler(
    private val interfaceClass: Class<*>,
) : InvocationHandler {
    companion object {
        inline fun <reified T : Any> createContractPreviewProxy() =
            Proxy.newProxyInstance(
                T::class.java.classLoader,
                arrayOf(T::class.java),
                ContractPreviewInvocationHandler(T::class.java)
            ) as T
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? = when {
        // Two proxies are equal only when both use this handler type for the same interface.
        method?.name == "equals" -> {
            checkEquals(args?.getOrNull(0))
        }
        method?.name == "hashCode" -> {
            // The hash follows the interface, so equal proxies share a hash code.
            interfaceClass.hashCode()
        }
        method?.name == "toString" -> {
            "ContractPreviewProxy"
        }
        // Kotlin functions returning Unit appear to reflection as void, and the proxy discards the
        // returned value.
        method?.returnType == Void.TYPE -> {
            Unit
        }
        else -> {
            throw UnsupportedOperationException(
                "Method '${method?.name}' called on preview proxy for ${interfaceClass.simpleName}. " +
                    "Only methods with Unit return type can be called on preview proxies."
            )
        }
    }

    private fun checkEquals(other: Any?): Boolean {
        // Objects that are not proxies have no handler here, so they compare unequal.
        val otherHandler = if (other != null && Proxy.isProxyClass(other.javaClass)) {
            Proxy.getInvocationHandler(other)
        } else {
            null
        }
        return otherHandler is ContractPreviewInvocationHandler &&
            otherHandler.interfaceClass == interfaceClass
    }
}
