/*
 * Hands the picture selector library its engines: Glide-based image loading, plus compression and
 * sandbox file engines created anew on each call, while crop and extended loading get no engine.
 */
package com.bytedance.ttgame.module.rn

import com.bytedance.ttgame.module.rn.modules.GlideEngine
import com.bytedance.ttgame.module.rn.modules.ImageCompressEngine
import com.bytedance.ttgame.module.rn.modules.MediaSandBoxEngine
import com.luck.picture.lib.basic.IPictureSelectorEngineRegister
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.engine.CropEngine
import com.luck.picture.lib.engine.ExtendLoaderEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.SandboxFileEngine

class PictureEngineRegister : IPictureSelectorEngineRegister {
    override fun getImageEngine(): ImageEngine {
        return GlideEngine.createGlideEngine()
    }

    override fun getCompressEngine(): CompressEngine {
        return ImageCompressEngine()
    }

    override fun getSandBoxFileEngine(): SandboxFileEngine {
        return MediaSandBoxEngine()
    }

    /**
     * Null here, and from getExtendLoaderEngine, is allowed by the nullable return types and
     * leaves those engine slots empty.
     */
    override fun getCropEngine(): CropEngine? {
        return null
    }

    override fun getExtendLoaderEngine(): ExtendLoaderEngine? {
        return null
    }
}
