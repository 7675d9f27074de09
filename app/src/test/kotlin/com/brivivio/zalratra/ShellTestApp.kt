package com.brivivio.zalratra

import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication

/**
 * The application the shell tests run in: the same base as [BrivivioApp], whose start-up (crash
 * reporting, analytics, DocuSign) needs Firebase and other services that Robolectric lacks.
 */
class ShellTestApp : ObdaviaApplication()
