/*
 * Holds a team section: an order value plus the members it lists.
 */
package com.brivivio.zalratra.homeapi.domain

data class MyTeam(val order: Int, val teamMembers: List<MyTeamMember>)
