/*
 * Three plain constants with no properties; callers branch on which one is returned.
 */
package com.brivivio.zalratra.airbaseimpl.domain

/**
 * Returned by ObdaviaEntryModeRepository.getEntryMode.
 */
enum class ObdaviaEntryMode {
    FirstTime,
    AfterUpdate,
    Normal,
}
