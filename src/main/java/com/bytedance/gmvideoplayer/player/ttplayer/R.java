package com.bytedance.gmvideoplayer.player.ttplayer;

public final class R {
   private R() {
   }
}
