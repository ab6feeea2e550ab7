/*
 * Shows the checkout list in a RecyclerView with four kinds of row: a product summary,
 * payment-method rows, a "view all" row and offer rows. The row kind comes from the runtime type
 * of each PaymentItem in dataList. getItemViewType picks the view type, onCreateViewHolder builds
 * the matching holder and onBindViewHolder fills it. Payload notifications from notifyPrice and
 * notifyPaymentChannelCheck take a lighter bind that only refreshes prices or the check mark. Row
 * clicks go from the holders to an OnItemClickListener, and the built-in SelectionListener edits
 * the shared dataList and then calls a notify method so the rows match it.
 */
package com.taptap.payment.checkout.page.checkout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.impl.ImageEngineManager
import com.taptap.payment.checkout.net.entity.OfferEntity
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.PaymentViewAllChannelEntity
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.protocol.bean.TapTapPriceBean

internal class PaymentMethodAdapter(
    val dataList: MutableList<PaymentItem> = mutableListOf(),
    private val itemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Choosing a method unselects the one chosen before; "view all" puts the rest of the methods
     * in its place. callback hears the chosen method.
     */
    constructor(callback: (PaymentMethodWrapper) -> Unit) : this(itemClickListener = SelectionListener(callback)) {
        (itemClickListener as SelectionListener).adapter = this
    }

    /**
     * Default listener wired in by the secondary constructor. After each channel click, only the
     * clicked method stays selected, and it changes the adapter's dataList directly.
     */
    private class SelectionListener(private val callback: (PaymentMethodWrapper) -> Unit) : OnItemClickListener {
        /**
         * Set by the secondary constructor right after the adapter is built, so it is ready before
         * any row can be clicked.
         */
        lateinit var adapter: PaymentMethodAdapter

        override fun onPaymentChannelClick(view: View, paymentMethodWrapper: PaymentMethodWrapper, position: Int) {
            // Clears every other selected method, compared by identity so the clicked one is
            // skipped. For example, with index 1 selected and index 3 clicked, index 1 is
            // unselected and rebound with a payload, then index 3 is handled below.
            adapter.dataList.forEachIndexed { index, item ->
                if (item is PaymentMethodWrapper && item.selected && item !== paymentMethodWrapper) {
                    item.selected = false
                    adapter.notifyPaymentChannelCheck(index, item)
                }
            }
            // Clicking a method that is already selected still sends a payload rebind and still
            // calls the callback.
            paymentMethodWrapper.selected = true
            adapter.notifyPaymentChannelCheck(position, paymentMethodWrapper)
            // The callback runs only after the selection flags and rows are updated.
            callback(paymentMethodWrapper)
        }

        override fun onViewAllPaymentChannelClick(view: View, paymentViewAllChannelEntity: PaymentViewAllChannelEntity, position: Int) {
            // Replaces the view-all row with its channels in place. With the row at 3 and 4
            // channels, index 3 is removed, the channels fill 3 to 6 and later items move down by
            // 3.
            adapter.dataList.removeAt(position)
            adapter.dataList.addAll(position, paymentViewAllChannelEntity.channels)
            // A full rebind is needed because every later position shifted, and the holders keep
            // the position they were last bound at.
            adapter.notifyDataSetChanged()
        }
    }

    interface OnItemClickListener {
        fun onPaymentChannelClick(view: View, paymentMethodWrapper: PaymentMethodWrapper, position: Int)
        fun onViewAllPaymentChannelClick(view: View, paymentViewAllChannelEntity: PaymentViewAllChannelEntity, position: Int)
    }

    /**
     * These are the only view types onCreateViewHolder accepts; getItemViewType's -1 fallback is
     * not among them.
     */
    companion object {
        const val TYPE_PRODUCT_DETAIL = 0
        const val TYPE_PAYMENT_CHANNEL = 2
        const val TYPE_PAYMENT_VIEW_ALL_CHANNEL = 4
        const val TYPE_PAYMENT_OFFER = 5
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Each of the four item types maps to its view type; any other item gets -1 and
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            is ProductEntity -> TYPE_PRODUCT_DETAIL
            is PaymentMethodWrapper -> TYPE_PAYMENT_CHANNEL
            is PaymentViewAllChannelEntity -> TYPE_PAYMENT_VIEW_ALL_CHANNEL
            is OfferEntity -> TYPE_PAYMENT_OFFER
            else -> -1
        }
    }
    /**
     * Passing the wrapper as payload makes RecyclerView call the payload overload of
     * onBindViewHolder, which only refreshes the check mark.
     */
    fun notifyPaymentChannelCheck(position: Int, paymentChannelEntity: PaymentMethodWrapper) {
        notifyItemChanged(position, paymentChannelEntity)
    }

    /**
     * Copies the price into the first ProductEntity only and then stops. If the list holds no
     * product, nothing changes.
     */
    fun notifyPrice(price: TapTapPriceBean) {
        for ((index, value) in dataList.withIndex()) {
            if (value !is ProductEntity) {
                continue
            }
            value.formatPrice = price.formatPrice
            value.originPrice = price.originalPrice
            // Payload rebind, so the product row only updates its two price texts.
            notifyItemChanged(index, value)
            break
        }
    }

    /**
     * Full bind: the holder's class chooses the cast. If the item at that position does not match
     * the holder, the safe cast skips it instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentProductDetailViewHolder) {
            val productEntity = dataList[position] as? ProductEntity
            productEntity?.let {
                holder.setData(productEntity)
            }
        }else if (holder is PaymentMethodViewHolder) {
            val paymentChannelEntity = dataList[position] as? PaymentMethodWrapper
            paymentChannelEntity?.let {
                holder.setData(paymentChannelEntity,position)
            }
        } else if (holder is PaymentViewAllChannelViewHolder) {
            val paymentViewAllChannelEntity = dataList[position] as? PaymentViewAllChannelEntity
            paymentViewAllChannelEntity?.let {
                holder.setData(paymentViewAllChannelEntity,position)
            }
        }else if (holder is PaymentOfferViewHolder) {
            val paymentViewAllChannelEntity = dataList[position] as? OfferEntity
            paymentViewAllChannelEntity?.let {
                holder.setData(paymentViewAllChannelEntity)
            }
        }
    }

    /**
     * With a non-empty payload list this is a partial rebind: the product row only refreshes its
     * prices and a channel row only its check state. With an empty payload list the full bind
     * runs instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Offer and view-all rows have nothing to refresh for a payload, so they are left as they
        // are.
        if (holder is PaymentProductDetailViewHolder) {
            val productEntity = dataList[position] as? ProductEntity
            productEntity?.let {
                holder.updatePrice(productEntity)
            }
        } else if (holder is PaymentMethodViewHolder) {
            val paymentChannelEntity = dataList[position] as? PaymentMethodWrapper
            paymentChannelEntity?.let {
                holder.setSelected(paymentChannelEntity)
            }
        }
    }

    /**
     * viewType comes from getItemViewType. The product row is built in code; the other three are
     * inflated without attaching to parent, since RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PRODUCT_DETAIL -> {
                val view = PaymentProductDetailView(parent.context)
                PaymentProductDetailViewHolder(view)
            }

            TYPE_PAYMENT_CHANNEL -> {
               val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tc_payment_channel_item, parent, false).rootView
                PaymentMethodViewHolder(view)
            }

            TYPE_PAYMENT_VIEW_ALL_CHANNEL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tc_payment_view_all_channel, parent, false).rootView
                PaymentViewAllChannelViewHolder(view)
            }

            TYPE_PAYMENT_OFFER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tc_payment_offer_detail_item, parent, false).rootView
                PaymentOfferViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("viewType is not supported")
            }
        }
    }

    /**
     * setData fills the whole product view on a full bind, while updatePrice touches only the two
     * price texts on a payload bind.
     */
    inner class PaymentProductDetailViewHolder(private val v: PaymentProductDetailView) :
        RecyclerView.ViewHolder(v) {
        fun setData(productEntity: ProductEntity) {
            v.update(productEntity)
        }

        fun updatePrice(productEntity: ProductEntity) {
            v.updatePrice(productEntity.formatPrice,productEntity.originPrice)
        }
    }

    inner class PaymentOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(offerEntity: OfferEntity) {
            // The string resource is used as a format string, with the offer as its argument.
            val textView = itemView.findViewById<TextView>(R.id.offer_text)!!
            val offerText = itemView.context.getString(R.string.tc_page_payment_offer_detail)
            val offerString: String = String.format(offerText,offerEntity.offer)
            textView.text = offerString
        }
    }

    /**
     * The row's views are looked up once per holder and reused across binds. data and position
     * keep the last bound item so the click listener can report it.
     */
    inner class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val channelName: TextView = itemView.findViewById<TextView>(R.id.channel_name)!!
        private val channelIcon: ImageView = itemView.findViewById<ImageView>(R.id.channel_icon)!!
        private val channelHint: TextView = itemView.findViewById<TextView>(R.id.channel_hint)!!
        private val over: View = itemView.findViewById<View>(R.id.over)!!
        private val checkChannel: View = itemView.findViewById<View>(R.id.check_channel)!!
        /**
         * Stays null until the first bind, so clicks before then are ignored.
         */
        private var data: PaymentMethodWrapper? = null
        private var position: Int = -1

        init {
            itemView.setOnClickListener { v ->
                data?.let {
                    itemClickListener.onPaymentChannelClick(v, it, position)
                }
            }
        }

        /**
         * Active method: normal text color, hint and overlay hidden, and clicks enabled.
         */
        private fun setAvailableChannel() {
            channelName.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.tc_TapInternational_Color_PrimaryWhite
                )
            )

            channelHint.visibility = View.GONE
            over.visibility = View.GONE
            itemView.isEnabled = true
            checkChannel.background = ContextCompat.getDrawable(
                itemView.context, R.drawable.tc_payment_channel_checkbox_bg
            )

        }

        /**
         * Inactive method: dimmed text, hint and over overlay shown, and the row disabled so its
         * click listener does not fire.
         */
        private fun setUnavailableChannel() {
            channelName.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.tc_TapInternational_Color_Black50
                )
            )

            channelHint.visibility = View.VISIBLE
            over.visibility = View.VISIBLE
            itemView.isEnabled = false
            checkChannel.background = ContextCompat.getDrawable(
                itemView.context, R.drawable.tc_payment_channel_checkbox_gray
            )
        }

        /**
         * Full bind of a method row. Both the available and the unavailable branch set every view
         * they touch, so a recycled holder keeps no state from its previous item.
         */
        fun setData(paymentChannelEntity: PaymentMethodWrapper,position: Int) {
            this.data = paymentChannelEntity
            this.position = position
            channelName.text = paymentChannelEntity.paymentMethod.text
            ImageEngineManager.getImageEngine().loadImage(paymentChannelEntity.paymentMethod.icon ?: "") { bitmap ->
                channelIcon.setImageBitmap(bitmap)
            }
            setSelected(paymentChannelEntity)
            if (paymentChannelEntity.paymentMethod.activated) {
                setAvailableChannel()
            } else {
                setUnavailableChannel()
            }
            // Reported on each full bind, including rebinds after notifyDataSetChanged, but not on
            // payload rebinds.
            CheckOutBusinessTrack.CheckoutPage.viewPaymentMethod(paymentChannelEntity.paymentMethod.method)
        }

        /**
         * Called by both the full bind and the payload rebind; only the selected flag of the check
         * view changes.
         */
        fun setSelected(paymentChannelEntity: PaymentMethodWrapper){
            itemView.findViewById<View>(R.id.check_channel)!!.isSelected = paymentChannelEntity.selected
        }
    }

    /**
     * Keeps the bound entity and position so the click listener can pass them to
     * onViewAllPaymentChannelClick.
     */
    inner class PaymentViewAllChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var data: PaymentViewAllChannelEntity? = null
        private var position: Int = -1

        init {
            itemView.setOnClickListener { v ->
                data?.let {
                    itemClickListener.onViewAllPaymentChannelClick(v, it, position)
                }
            }
        }

        fun setData(paymentViewAllChannelEntity: PaymentViewAllChannelEntity,position: Int) {
            this.data = paymentViewAllChannelEntity
            this.position = position
            // Reported on each full bind of the row, in the same way as a method row.
            CheckOutBusinessTrack.CheckoutPage.viewPaymentMethod("view_all_payment_methods")
        }
    }
    /**
     * Copies the given items into dataList, so later edits to the passed list are not seen by the
     * adapter, then rebinds everything.
     */
    fun setList(dataList:List<PaymentItem>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
