/*
 * Fragment for the checkout step where the user enters a new card. It reads product, payment
 * method, checkout params and a portrait height from its arguments, and sizes its root view by
 * orientation. It loads a card-entry widget through ServiceLoader and inserts it into the content
 * layout. The pay button validates the widget, stores its card params on the payment method and
 * moves to the purchase result page. The widget's validity callback turns the pay button on and
 * off.
 */
package com.taptap.payment.checkout.page.newcard

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.checkout.page.base.BaseFragment
import com.taptap.payment.checkout.page.checkout.adapter.PaymentProductDetailView
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.utils.DensityUtils
import com.taptap.payment.protocol.INewCreditCardWidget
import com.taptap.payment.protocol.IStripeCapacity
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.sdk.kit.internal.utils.getDip
import java.util.ServiceLoader
import kotlin.LazyThreadSafetyMode

class CreateNewCardPage :
    BaseFragment(
        R.layout.tc_page_create_new_card
    ) {

    private var closeView: ImageView? = null
    private var createNewCardView: INewCreditCardWidget? = null
    private var payView: TextView? = null
    private var productDetailView: PaymentProductDetailView? = null

    /**
     * Read once, on first access. It is null when there are no arguments or no "product_detail"
     * entry, which hides the product detail view.
     */
    private val productDetails by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<ProductEntity>("product_detail") as? ProductEntity
    }

    /**
     * The 200dp fallback only applies when arguments is null. A bundle without "layout_height"
     * makes getInt return 0.
     */
    private val layoutHeight by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt("layout_height") ?: DensityUtils.dpToPx(200f).toInt()
    }

    private val paymentMethod by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<PaymentMethodBean>("payment_method") as? PaymentMethodBean
    }

    private val checkOutParams by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<TapTapCheckOutParams>("checkout_params") as? TapTapCheckOutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // In portrait the root gets the fixed layoutHeight. In any other orientation it fills its
        // parent.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            val orientation = requireActivity().resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams?.height = layoutHeight
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onDestroyView() {
        // Page time is recorded before super tears the view down.
        CheckOutBusinessTrack.CreateNewPage.pageTime()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeView = view.findViewById(R.id.close)
        productDetailView = view.findViewById(R.id.product_detail)
        payView = view.findViewById(R.id.pay)

        // Only the first IStripeCapacity implementation found is used. If there is none, or it has
        // no widget, createNewCardView stays null and no card form is added.
        val strapCapacity = ServiceLoader.load(IStripeCapacity::class.java).firstOrNull()
        strapCapacity?.getNewCreditCardWidget()?.let {
            createNewCardView = it
            // The widget is kept even if getView does not return a View. Validation and the
            // validity callback then still run, but nothing is shown.
            val newCardView = it.getView(requireContext()) as? View
            if (newCardView != null) {
                newCardView.id = R.id.tc_create_new_card_view
                newCardView.background = ResourcesCompat.getDrawable(
                    newCardView.resources,
                    R.drawable.tc_payment_stripe_create_card_bg,
                    null
                )
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = 16.getDip()
                    marginEnd = 16.getDip()
                }
                // The widget sits 16dp in from each side and gets 12dp of inner side padding and
                // 24dp of bottom padding.
                newCardView.setPadding(
                    12.getDip(),
                    0,
                    12.getDip(),
                    24.getDip()
                )
                // This anchors the widget below add_card_info_bg. The !! requires the layout to
                // contain a ConstraintLayout with id content.
                layoutParams.topToBottom = R.id.add_card_info_bg
                view.findViewById<ConstraintLayout>(R.id.content)!!.addView(newCardView, layoutParams)
            }
        }

        CheckOutBusinessTrack.CreateNewPage.apply {
            pageView()
            viewDialog()
        }

        if (productDetails == null) {
            productDetailView?.setVisibility(View.GONE)
        } else {
            productDetailView?.setVisibility(View.VISIBLE)
            productDetailView?.update(productDetails!!)
        }

        closeView?.setOnClickListener {
            findNavController().navigateUp()
        }
        // With a widget, invalid fields log clickBuy(false) and stop before navigation. Valid
        // fields write the card params onto paymentMethod, if one exists. With no widget, the
        // click goes straight to navigation.
        payView?.setOnClickListener {
            createNewCardView?.let { cardView ->
                if (cardView.validateAllFields()) {
                    paymentMethod?.let { method ->
                        method.stripeNewCardParams = cardView.getCreditCardParams()
                        CheckOutBusinessTrack.CreateNewPage.clickBuy(true)
                    }
                } else {
                    CheckOutBusinessTrack.CreateNewPage.clickBuy(false)
                    return@setOnClickListener
                }
            }
            // Either value may be null here. The result page receives whatever the arguments held,
            // plus any card params set above.
            val bundle = bundleOf(
                "checkout_params" to checkOutParams,
                "payment_method" to paymentMethod
            )
            findNavController().navigate(
                R.id.newCardToPurchaseResultPage,
                bundle
            )
        }

        // An invalid card dims the pay button to half opacity and disables it. Until the first
        // callback, the button keeps its state from the layout.
        createNewCardView?.setCardValidCallback { isValid ->
            payView?.alpha = if (isValid) {
                1.0F
            } else {
                0.5F
            }
            payView?.isEnabled = isValid
        }
    }
}
