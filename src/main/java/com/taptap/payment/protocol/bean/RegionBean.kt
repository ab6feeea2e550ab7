package com.taptap.payment.protocol.bean

import kotlinx.serialization.Serializable

/**
 * The region an order or checkout belongs to; no field of it is read yet.
 */
@Serializable
class RegionBean
