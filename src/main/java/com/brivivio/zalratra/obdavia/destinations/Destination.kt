/*
 * Shorthand for an Obdavia destination spec whose argument type is left open.
 */
package com.brivivio.zalratra.obdavia.destinations

internal typealias ObdaviaDestination = ObdaviaTypedDestination<*>
