/*
 * Extends the user-session scope with the identity of the one employee record it serves.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.di

import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity

interface SingleEmployeeRecordScope : UserSessionScope {
    val identity: SingleEmployeeRecordIdentity
}
