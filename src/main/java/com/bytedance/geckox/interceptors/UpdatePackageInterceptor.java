/*
 * Declares a pipeline stage typed to UpdatePackage that adds no behaviour of its own.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.PipelineStage;

public class UpdatePackageInterceptor extends PipelineStage<UpdatePackage> {
}
