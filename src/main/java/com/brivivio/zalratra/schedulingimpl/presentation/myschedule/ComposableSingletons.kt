/*
 * Holds two composable previews of ScreenList built from PreviewData: one shows days still
 * loading, and the other shows loaded and failed days together. Each preview flattens its days
 * with toFlatList, passes a proxy contract so callbacks need no real screen logic, and leaves
 * navController null.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import java.lang.reflect.Proxy

internal object ComposableSingletons {
    val lambda_25234793: @Composable () -> Unit = {
        val list = toFlatList(PreviewData.loadingShifts)
        ScreenList(
            schedule = list,
            contract = createPreviewProxy(),
            navController = null,
        )
    }

    /**
     * Concatenating loadedShifts and failedShifts puts loaded rows and error rows in one flattened
     * list.
     */
    val lambda_2110208866: @Composable () -> Unit = {
        val list = toFlatList(
            items = PreviewData.loadedShifts + PreviewData.failedShifts,
        )
        ScreenList(
            schedule = list,
            contract = createPreviewProxy(),
            navController = null,
        )
    }

    // Preview-only contract whose calls are answered by ContractPreviewInvocationHandler
    private fun createPreviewProxy(): MyScheduleScreenContract =
        Proxy.newProxyInstance(
            MyScheduleScreenContract::class.java.classLoader,
            arrayOf(MyScheduleScreenContract::class.java),
            ContractPreviewInvocationHandler(MyScheduleScreenContract::class.java),
        ) as MyScheduleScreenContract
}
