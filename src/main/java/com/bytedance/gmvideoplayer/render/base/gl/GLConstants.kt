package com.bytedance.gmvideoplayer.render.base.gl

/**
 * A full-screen quad drawn as a triangle strip: two floats per vertex, in the order bottom-left,
 * bottom-right, top-left, top-right, with the texture coordinates in the same order.
 */
object GLConstants {
    /**
     * Clip-space corners from -1 to 1 on both axes. Four vertices, so the strip is drawn with a
     * count of 4.
     */
    val VERTEX_DATA = floatArrayOf(
        -1f, -1f,
        1f, -1f,
        -1f, 1f,
        1f, 1f
    )

    /**
     * Entry i pairs with vertex i above. Both arrays must keep the same order and length.
     */
    val TEX_COORD_DATA = floatArrayOf(
        0f, 0f,
        1f, 0f,
        0f, 1f,
        1f, 1f
    )
}
