/*
 * Supplies the image, crop, compress, extend-loader and sandbox-file engines. The dispatch
 * activity reads a static instance of this interface to configure the selector.
 */
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;

public interface IPictureSelectorEngineRegister {

    ImageEngine getImageEngine();

    CropEngine getCropEngine();

    CompressEngine getCompressEngine();

    ExtendLoaderEngine getExtendLoaderEngine();

    SandboxFileEngine getSandBoxFileEngine();
}
