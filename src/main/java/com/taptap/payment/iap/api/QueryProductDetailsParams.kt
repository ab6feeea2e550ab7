package com.taptap.payment.iap.api

/**
 * The products to look up.
 */
class QueryProductDetailsParams private constructor(val productList: List<Product>) {

    /**
     * Neither field is checked at build, so both may be null.
     */
    class Product private constructor(val productId: String?, val productType: String?) {

        class Builder {
            private var productId: String? = null
            private var productType: String? = null

            fun setProductId(productId: String?) = apply { this.productId = productId }

            fun setProductType(productType: String?) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        /**
         * Defaults to empty, so a query with no products builds without error.
         */
        private var productList: List<Product> = emptyList()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }

        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
