/*
 * Collects up to ten stack frames as CallerInfo records using StackWalker, or returns null where
 * StackWalker can't be used. Support is checked once, lazily: below API level 34
 * (UPSIDE_DOWN_CAKE) it is false, otherwise a trial walk must finish without throwing.
 */
package com.brivivio.zalratra.base.logging

import android.os.Build
import com.brivivio.zalratra.base.logging.model.CallerInfo
import kotlin.reflect.KClass

internal object CallStackInspector {

    private val isStackWalkerSupported: Boolean by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            false
        } else {
            runCatching {
                StackWalker.getInstance().walk { frames -> frames.findFirst() }
                true
            }.isSuccess
        }
    }

    fun getCallerInfo(skipClass: KClass<*>? = null): List<CallerInfo>? {
        if (!isStackWalkerSupported) {
            return null
        }

        return StackWalker.getInstance().walk { stackFrames ->
            stackFrames
                .skip(1)
                .run {
                    // When skipClass is given, every frame of that class is removed, not only
                    // leading ones, and limit(10) counts only the frames that remain.
                    skipClass?.let { skipCls ->
                        filter { stackFrame -> stackFrame.className != skipCls.qualifiedName }
                    } ?: this@run
                }
                .limit(10)
                .map { stackFrame ->
                    CallerInfo(
                        className = stackFrame.className,
                        methodName = stackFrame.methodName,
                        lineNumber = stackFrame.lineNumber,
                    )
                }
                .toList()
        }
    }
}
