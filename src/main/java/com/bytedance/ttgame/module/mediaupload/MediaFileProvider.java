/*
 * An empty FileProvider subclass, so the module can declare a provider of its own type.
 */
package com.bytedance.ttgame.module.mediaupload;

import androidx.core.content.FileProvider;

public class MediaFileProvider extends FileProvider {

}
