/*
 * A pooled value holding a tile's edges, scale and a mirrored flag. obtain reuses up to 100
 * released tiles before allocating, and recycle hands a tile back. equals and hashCode ignore
 * mirrored, so two tiles differing only in that flag count as the same key.
 */
package com.alvabex.touchtileimageview.drawable;

import androidx.core.util.Pools;

class Tile {

    int left;
    int top;
    int right;
    int bottom;
    int scale;

    private static final int MAX_POOL_SIZE = 100;
    /**
     * Shared by all threads; obtain and recycle are the only ways tiles enter or leave it.
     */
    private static final Pools.SynchronizedPool<Tile> POOL = new Pools.SynchronizedPool<>(MAX_POOL_SIZE);
    boolean mirrored = false;

    private Tile(int left, int top, int right, int bottom, int scale, boolean mirrored) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
        this.mirrored = mirrored;
    }

    static Tile obtain(int left, int top, int right, int bottom, int scale, boolean mirrored) {
        // A reused tile has every field overwritten, including mirrored, so no old values survive.
        Tile bt = POOL.acquire();
        if (null == bt) {
            bt = new Tile(left, top, right, bottom, scale, mirrored);
        } else {
            bt.left = left;
            bt.top = top;
            bt.right = right;
            bt.bottom = bottom;
            bt.scale = scale;
            bt.mirrored = mirrored;
        }
        return bt;
    }

    /**
     * Gives an independent instance, so recycling the original does not alter the copy.
     */
    static Tile obtainCopy(Tile tile) {
        return obtain(tile.left, tile.top, tile.right, tile.bottom, tile.scale, tile.mirrored);
    }

    static void recycle(Tile tile) {
        // Once recycled, a tile can be handed out again by obtain and overwritten, so the caller
        // must stop using it.
        POOL.release(tile);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than instanceof means no subclass instance ever equals a Tile.
        if (o == null || getClass() != o.getClass()) return false;

        Tile tile = (Tile) o;

        // mirrored is deliberately absent from this comparison and from hashCode.
        if (scale != tile.scale) return false;
        if (left != tile.left) return false;
        if (top != tile.top) return false;
        if (right != tile.right) return false;
        return bottom == tile.bottom;

    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal tiles always share a hash.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        result = 31 * result + scale;
        return result;
    }

    @Override
    public String toString() {
        return "Tile{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", scale=" + scale +
                '}';
    }


}
