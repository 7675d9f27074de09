/*
 * Data-class implementation of the record scope, so two instances are equal when their identities
 * are.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.di

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity

data class SingleEmployeeRecordScopeSource(
    override val identity: SingleEmployeeRecordIdentity
) : SingleEmployeeRecordScope
