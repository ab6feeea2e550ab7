package com.taptap.payment.checkout.page.checkout

import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.page.widget.LoadingWidget

/**
 * Shows each state of the checkout page's data on the page.
 */
internal class PageStateCollector(private val page: CheckOutPage) : suspend (CheckOutPageViewModel.PageState) -> Unit {

    override suspend fun invoke(value: CheckOutPageViewModel.PageState) {
        when (value) {
            is CheckOutPageViewModel.PageState.Loading -> loadingWidget()?.switchState(LoadingWidget.PageState.Loading)
            is CheckOutPageViewModel.PageState.Failed -> loadingWidget()?.switchState(LoadingWidget.PageState.Failed)
            is CheckOutPageViewModel.PageState.Content -> page.showContent(value.items)
            is CheckOutPageViewModel.PageState.Error -> page.purchaseError(value.exception)
        }
    }

    /**
     * Null once the page's view is gone. Loading and failed states are then skipped instead of
     * crashing.
     */
    private fun loadingWidget(): LoadingWidget? = page.view?.findViewById(R.id.loading_widget)
}
