/*
 * Holds a class name, method name and line number as one value.
 */
package com.brivivio.zalratra.base.logging.model

data class CallerInfo(
    val className: String,
    val methodName: String,
    val lineNumber: Int
)
