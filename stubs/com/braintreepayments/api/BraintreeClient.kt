/*
 * Stand-in for Braintree's BraintreeClient (com.braintreepayments.api, the Braintree Android
 * SDK), outside code: the client of a merchant's Braintree account, made from a client token. The
 * Braintree service is not rebuilt.
 */
package com.braintreepayments.api

import android.content.Context

class BraintreeClient(val context: Context, val authorization: String)
