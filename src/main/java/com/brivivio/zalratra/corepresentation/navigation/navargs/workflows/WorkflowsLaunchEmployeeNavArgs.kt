/*
 * Passes an employee's name, id and company id as one Parcelable navigation argument.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.workflows

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkflowsLaunchEmployeeNavArgs(val name: String, val id: String, val companyId: String) : Parcelable
