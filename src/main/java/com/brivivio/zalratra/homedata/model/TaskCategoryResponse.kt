/*
 * Maps task category codes to enum constants and builds a home filter expression from every code
 * except Generic's, giving categoryCode in
 * (learning,surveys,pay,time-and-labor,impressions,expense,performance,community,recruiting,workflows).
 */
package com.brivivio.zalratra.homedata.model

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

enum class TaskCategoryResponse(val code: String) {
    Learning("learning"),
    Surveys("surveys"),
    Pay("pay"),
    Time("time-and-labor"),
    Impressions("impressions"),
    Expense("expense"),
    Performance("performance"),
    Community("community"),
    Recruiting("recruiting"),
    Workflows("workflows"),
    /**
     * The empty code makes Generic the fallback in getByCode, and it is filtered out of the query.
     */
    Generic(""),
    ;

    companion object {
        /**
         * A null, empty or unmatched code resolves to Generic; because all codes differ, at most
         * one constant can match.
         */
        fun getByCode(code: String?) = entries.firstOrNull { it.code == code } ?: Generic

        // Each code is JSON-encoded and then stripped of its quotes before joining.
        fun getHomeFilterQuery() =
            "categoryCode in (${
                entries
                    .filter { it != Generic }
                    .map { it.code }
                    .joinToString(",") {
                        val type: Type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments
                            .first()
                        moshiAdapter<String>(type).toJson(it)
                    }
                    .replace("\"", "")
            })"
    }
}
