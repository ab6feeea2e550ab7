package com.bytedance.gmvideoplayer.player.multiprocess;

public final class R {
   private R() {
   }
}
