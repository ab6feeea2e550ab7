package com.taptap.payment.checkout.page.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.CheckoutNet
import com.taptap.payment.checkout.net.convert.PaymentCheckOutResponseConvert
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The checkout page's data: the checkout server's product and payment methods of the order.
 */
internal class CheckOutPageViewModel(private val checkOutParams: TapTapCheckOutParams?) : ViewModel() {

    /**
     * Hands the intent's params in. With null params checkOut does nothing, so the page stays
     * Loading.
     */
    class Factory(private val checkOutParams: TapTapCheckOutParams?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CheckOutPageViewModel(checkOutParams) as T
        }
    }

    sealed class PageState {
        object Loading : PageState()

        class Content(val items: List<PaymentItem>) : PageState()

        // the page can be loaded again
        object Failed : PageState()

        // the checkout can't go on: the page ends with the error
        class Error(val exception: PaymentException) : PageState()
    }

    private val state = MutableStateFlow<PageState>(PageState.Loading)

    val pageSate: StateFlow<PageState> = state

    // the rows shown before the page's view went away
    var savedRestoreData: List<PaymentItem> = emptyList()
        private set

    fun saveRestoreData(items: List<PaymentItem>) {
        // Copied so later changes to the caller's list don't alter the kept rows.
        savedRestoreData = items.toList()
        // An empty list keeps the current state, so a load in progress or a failure is not
        // replaced by empty content.
        if (savedRestoreData.isNotEmpty()) {
            state.value = PageState.Content(savedRestoreData)
        }
    }

    fun checkOut() {
        val params = checkOutParams ?: return
        state.value = PageState.Loading
        viewModelScope.launch {
            CheckoutNet.checkout(params).onSuccess {
                state.value = PageState.Content(PaymentCheckOutResponseConvert.convert(it))
            }.onFailure { e ->
                state.value = if (e is PaymentException && e.code != ErrorCode.NETWORK_ERROR) {
                    PageState.Error(e)
                } else {
                    PageState.Failed
                }
            }
        }
    }
}
