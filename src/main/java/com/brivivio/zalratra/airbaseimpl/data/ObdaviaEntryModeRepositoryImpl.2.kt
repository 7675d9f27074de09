package com.brivivio.zalratra.airbaseimpl.data

/**
 * Fixed string returned to every caller; it is never computed at runtime.
 */
fun getCurrentObdaviaVersion(): String = "26.3.4283.550d0799"
