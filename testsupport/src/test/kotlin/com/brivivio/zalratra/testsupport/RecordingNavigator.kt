package com.brivivio.zalratra.testsupport

import com.ramcosta.composedestinations.spec.Direction
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A navigator of the app's type [N] (an interface, such as ScreenNavigator, of the parts above this
 * module) with no navigation graph behind it: [navigator] keeps each call that returns nothing
 * (navigate, navigateUp, popUpTo, …) with its arguments in [calls] instead of running it, and
 * answers the others from [answers], such as the app's preview navigator.
 */
class RecordingNavigator<N : Any>(type: Class<N>, answers: N) {

    /** A kept call: the navigator's method and its arguments. */
    data class Call(val name: String, val args: List<Any?>)

    val calls = CopyOnWriteArrayList<Call>()

    val navigator: N = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val arguments = args.orEmpty()
            if (method.returnType == Void.TYPE) {
                calls += Call(method.name, arguments.toList())
                null
            } else {
                method.invoke(answers, *arguments)
            }
        },
    )

    /** What the screen navigated to that is a [T] (a destination, a direction), in order. */
    inline fun <reified T> opened(): List<T> = calls.filter { it.name == "navigate" }.mapNotNull { it.args.first() as? T }

    /** The routes of the directions the screen navigated to, in order. */
    val routes: List<String> get() = opened<Direction>().map { it.route }

    /** The times the screen went up. */
    val ups: Int get() = calls.count { it.name == "navigateUp" }
}
