/*
 * Declares a compile-time constant of 10, visible only inside this file.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

private const val manyItemsThreshold = 10
