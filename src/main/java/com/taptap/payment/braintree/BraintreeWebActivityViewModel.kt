package com.taptap.payment.braintree

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of BraintreeWebActivity that survives recreation: the client token, the order and the
 * page state that decides whether the loading or the retry view shows.
 */
class BraintreeWebActivityViewModel : ViewModel() {

    enum class PageState {
        NONE,
        LOADING,
        FAILED,
        COMPLETED,
    }

    var token: String? = null

    var orderId: String? = null

    /**
     * Stays NONE until the first launchWithPageState. The activity's view follows pageStateFlow.
     */
    val pageState = MutableStateFlow(PageState.NONE)

    val pageStateFlow: StateFlow<PageState> = pageState

    /**
     * Runs block with the page loading; the page completes when it returns and fails when it throws.
     */
    fun launchWithPageState(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(dispatcher) {
            pageState.update { PageState.LOADING }
            try {
                block()
                pageState.update { PageState.COMPLETED }
            } catch (e: CancellationException) {
                // Rethrown so the coroutine ends as cancelled. The state then stays LOADING
                // instead of turning FAILED.
                throw e
            } catch (e: Exception) {
                // Logged and shown as FAILED, so the retry view can start block again.
                TapLogger.loge("BraintreeWeb", null, e)
                pageState.update { PageState.FAILED }
            }
        }
    }
}
