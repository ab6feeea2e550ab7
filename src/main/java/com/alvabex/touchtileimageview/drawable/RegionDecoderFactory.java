/*
 * Creates a RegionDecoder from an input stream. The default wraps a non-shareable
 * BitmapRegionDecoder in RegionDecoderImpl.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.BitmapRegionDecoder;

import java.io.InputStream;

public interface RegionDecoderFactory {
    RegionDecoderFactory DEFAULT_INSTANCE = new RegionDecoderFactory() {
        @Override
        public RegionDecoder create(InputStream inputStream) {
            try {
                // Any failure, including a checked IOException, reaches the caller as the original
                // throwable.
                return new RegionDecoderImpl(BitmapRegionDecoder.newInstance(inputStream, false));
            } catch (Throwable ex) {
                // rethrow never returns; writing throw lets the compiler see that this path ends.
                throw rethrow(ex);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked and erased at runtime, so any Throwable passes through
            // unchanged.
            throw (T) thrown;
        }
    };

    RegionDecoder create(InputStream inputStream);
}
