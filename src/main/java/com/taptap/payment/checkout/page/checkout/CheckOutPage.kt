/*
 * Shows a checkout sheet. It reads checkout parameters from the host activity's intent and asks a
 * fragment-scoped view model to load payment items. It collects that view model's page state while
 * started and shows the items in a list, where picking a payment method pushes its price to the
 * adapter. The pay button opens either a card-creation page or a pay page through the navigation
 * controller. Cancels and failures go to the activity-scoped view model. The list is saved to the
 * view model when the view is destroyed, so a recreated view skips the request whenever that saved
 * data is non-empty.
 */
package com.taptap.payment.checkout.page.checkout

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.checkout.page.PaymentActivityViewModel
import com.taptap.payment.checkout.page.base.BaseFragment
import com.taptap.payment.checkout.page.checkout.adapter.PaymentMethodAdapter
import com.taptap.payment.checkout.page.checkout.adapter.TapLinearItemDecoration
import com.taptap.payment.checkout.page.widget.LoadingWidget
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.utils.DensityUtils
import com.taptap.payment.protocol.IStripeCapacity
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.error.PaymentException

import java.util.ServiceLoader

import kotlinx.coroutines.flow.collectLatest

/**
 * The layout id goes to BaseFragment, and the view that BaseFragment's onCreateView returns is
 * then resized here.
 */
internal class CheckOutPage : BaseFragment(R.layout.tc_page_purchase) {

    private var rootView: View? = null
    var paymentDetailsView: RecyclerView? = null
    private var payView: TextView? = null
    private var termsView: TextView? = null
    private var closeView: ImageView? = null

    private var loadingWidget: LoadingWidget? = null

    /**
     * This is null when there is no activity or the intent lacks the extra, and onViewCreated
     * reports a failure in that case. It is only read on the main thread, so the lazy value is not
     * synchronized.
     */
    private val checkOutParams by lazy(LazyThreadSafetyMode.NONE) {
        activity?.intent?.getParcelableExtra<TapTapCheckOutParams>(
            "checkout_params"
        )
    }

    /**
     * The view model is scoped to the fragment, not to its view, so the restore data saved in
     * onDestroyView is still there when the view is created again.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            CheckOutPageViewModel.Factory(checkOutParams)
        )[CheckOutPageViewModel::class.java]
    }

    /**
     * The view model is shared with the host activity, and every checkout result leaves the page
     * through it.
     */
    private val activityViewModel: PaymentActivityViewModel by activityViewModels()

    /**
     * A selection made in the list is routed back to updateCurrentPaymentMethod.
     */
    private val paymentMethodAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PaymentMethodAdapter(callback = { updateCurrentPaymentMethod(it) })
    }

    // 当前选中/应该展示的支付方式
    private var lastSelectedPaymentMethod: PaymentMethodWrapper? = null
    /**
     * This stays null until a method is selected, and the pay click handler tests for that.
     */
    private var currentSelectedPaymentMethod: PaymentMethodWrapper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        this.loadingWidget = view.findViewById(R.id.loading_widget)
        // In portrait both the sheet and the loading widget are set to 70% of screen height, for
        // example a 2000 px screen gives 1400 px. In landscape they take the full height. A view
        // with no layout params yet is left unchanged.
        if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.layoutParams?.apply {
                height = (DensityUtils.getScreenHeight(requireContext()) * 0.7F).toInt()
            }
            loadingWidget?.layoutParams?.apply {
                height = (DensityUtils.getScreenHeight(requireContext()) * 0.7F).toInt()
            }
        } else {
            loadingWidget?.layoutParams?.apply {
                height = DensityUtils.getScreenHeight(requireContext())
            }
            view.layoutParams?.apply {
                height = DensityUtils.getScreenHeight(requireContext())
            }
        }
        return view
    }

    /**
     * The adapter's list is handed to the view model before super, so the next view can reuse it
     * instead of requesting again.
     */
    override fun onDestroyView() {
        CheckOutBusinessTrack.CheckoutPage.pageTime()
        viewModel.saveRestoreData(paymentMethodAdapter.dataList)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CheckOutBusinessTrack.CheckoutPage.viewDialog()
        // Without parameters only a failure result is sent. No views are wired and no request is
        // made. The message holds a literal "$checkOutParams" followed by the null value.
        if (checkOutParams == null) {
            activityViewModel.sendCheckoutResult(
                CheckoutResult.Failed(
                    TapPaymentResponseCode.ILLEGAL_ARGUMENT,
                    "Illegal argument \$checkOutParams: $checkOutParams"
                )
            )
            return
        }
        initView(view)
        observerData()
        // If data was restored the request is skipped.
        if (viewModel.savedRestoreData.isEmpty()) {
            requestData()
        }
    }

    private fun initView(view: View) {
        rootView = view.findViewById(R.id.root)
        paymentDetailsView = view.findViewById(R.id.payment_details)
        payView = view.findViewById(R.id.pay)
        termsView = view.findViewById(R.id.terms)
        closeView = view.findViewById(R.id.close)

        // The callback is tied to the view's lifecycle, so it is removed with the view. Back then
        // cancels the purchase instead of popping navigation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            purchaseCancel()
        }

        paymentDetailsView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = paymentMethodAdapter
            addItemDecoration(
                TapLinearItemDecoration(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tc_TapInternational_Color_Divider
                    )
                )
            )
        }
        closeView?.setOnClickListener {
            purchaseCancel()
        }

        payView?.setOnClickListener {
            val target = currentSelectedPaymentMethod?.paymentMethod
            // Both the wrapper and its inner method must be present. Otherwise a failed buy click
            // is logged with an empty method and the user is asked to choose one.
            if (currentSelectedPaymentMethod == null || target == null) {
                CheckOutBusinessTrack.CheckoutPage.clickBuy("", false)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.tc_page_purchase_select_a_payment_method),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // The first registered IStripeCapacity implementation is looked up on each click. With
            // none registered, every method goes to the pay page.
            val iStripeCapacity = ServiceLoader.load(IStripeCapacity::class.java).firstOrNull()
            if (iStripeCapacity != null && iStripeCapacity.isStripePaymentMethod(target.method)) {
                navToCreateNewCardPage(target)
            } else {
                navToPayPage(target)
            }
        }
        // Retry runs the same checkout request as the first load.
        loadingWidget?.setRetryListener {
            requestData()
        }
        updatePaymentTerms()
    }

    private fun navToCreateNewCardPage(paymentMethodBean: PaymentMethodBean) {
        CheckOutBusinessTrack.CheckoutPage.navToCreateNewPage(
            available = true
        )
        // The product is the first ProductEntity in the adapter list, or null. The height is the
        // root view's current height, or 0 when the root was not found.
        findNavController().navigate(
            R.id.toCreateNewCardPage,
            bundleOf(
                "product_detail" to paymentMethodAdapter.dataList.firstOrNull { it is ProductEntity } as? ProductEntity?,
                "layout_height" to (rootView?.height ?: 0),
                "payment_method" to paymentMethodBean,
                "checkout_params" to checkOutParams
            )
        )
    }

    private fun navToPayPage(paymentMethodBean: PaymentMethodBean) {
        CheckOutBusinessTrack.CheckoutPage.clickBuy(paymentMethodBean.method, true)
        findNavController().navigate(
            R.id.toPayPage, bundleOf(
                "checkout_params" to checkOutParams,
                "payment_method" to paymentMethodBean
            )
        )
    }

    private fun observerData() {
        // Collection pauses below STARTED, and collectLatest drops unfinished handling of a state
        // when a newer one arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.pageSate.collectLatest(PageStateCollector(this@CheckOutPage))
        }
    }

    /**
     * The cancel result is sent before the activity finishes.
     */
    private fun purchaseCancel() {
        activityViewModel.sendCheckoutResult(CheckoutResult.Cancel())
        requireActivity().finish()
    }

    /**
     * This only reports the failure and leaves the activity open. A null message becomes an empty
     * string.
     */
    internal fun purchaseError(paymentException: PaymentException) {
        activityViewModel.sendCheckoutResult(
            CheckoutResult.Failed(
                paymentException.code.to(),
                paymentException.message ?: ""
            )
        )
    }

    private fun requestData() {
        viewModel.checkOut()
    }

    /**
     * The list is replaced wholesale. The first wrapper flagged selected becomes the current
     * method and the pay button is enabled at full opacity. With no flagged method the button is
     * dimmed to 0.5 and disabled, and only a later showContent can enable it again.
     */
    internal fun showContent(paymentInfo: List<PaymentItem>) {
        loadingWidget?.switchState(LoadingWidget.PageState.Completed)
        paymentMethodAdapter.setList(paymentInfo)
        paymentInfo.filterIsInstance<PaymentMethodWrapper>().firstOrNull {
            it.selected
        }?.let {
            updateCurrentPaymentMethod(it)
            payView?.alpha = 1.0F
            payView?.isEnabled = true
        } ?: run {
            payView?.alpha = 0.5F
            payView?.isEnabled = false
        }
        CheckOutBusinessTrack.CheckoutPage.pageView()
    }

    /**
     * The stored selection is what the pay button uses. Its price is pushed to the adapter so the
     * rows that show the price can refresh.
     */
    internal fun updateCurrentPaymentMethod(paymentMethodWrapper: PaymentMethodWrapper) {
        currentSelectedPaymentMethod = paymentMethodWrapper
        paymentMethodAdapter.notifyPrice(paymentMethodWrapper.paymentMethod.price)
    }

    private fun updatePaymentTerms() {
        // Each span opens PaymentWebViewActivity with a title and a URL extra. updateDrawState
        // gives the link text the body colour and an underline.
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), PaymentWebViewActivity::class.java)
                intent.putExtra(
                    "intent_params_title",
                    requireContext().getString(R.string.tc_page_payment_terms_title)
                )
                intent.putExtra(
                    "intent_params_url",
                    "https://docs.example/doc/terms/"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    requireContext(),
                    R.color.tc_TapInternational_Color_White_Body
                )
                ds.isUnderlineText = true
            }
        }
        val refundPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), PaymentWebViewActivity::class.java)
                intent.putExtra(
                    "intent_params_title",
                    requireContext().getString(R.string.tc_page_payment_refund_policy_title)
                )
                intent.putExtra(
                    "intent_params_url",
                    "https://support.example/in-app/v1/products/payment/articles/refund-policy"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    requireContext(),
                    R.color.tc_TapInternational_Color_White_Body
                )
                ds.isUnderlineText = true
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        termsView?.movementMethod = LinkMovementMethod.getInstance()
        termsView?.text = SpannedString(SpannableStringBuilder().apply {
            append(getString(R.string.tc_page_payment_terms_refund_policy_pefix))
            // The start is recorded before the title is appended, so the span covers exactly the
            // title. For example, a 10-character prefix and a 5-character title give a span over
            // [10, 15).
            var start = length
            append(getString(R.string.tc_page_payment_terms_title))
            setSpan(
                termsSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The spaces keep the suffix text apart from both links.
            append(" " + getString(R.string.tc_page_payment_terms_refund_policy_suffix) + " ")
            start = length
            append(getString(R.string.tc_page_payment_refund_policy_title))
            setSpan(
                refundPolicySpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        })
    }

}
