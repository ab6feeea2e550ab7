/*
 * The constructors validate their inputs and precompute the rectangles and pixel offsets that
 * getMatrix reads, so an instance never changes after construction. Each getMatrix call builds a
 * fresh Matrix that chains four steps in a fixed order.
 */
package com.alvabex.touchtileimageview.listitemscaletype;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 按裁剪区域把原始图片对应到商品图，再把商品图居中缩放到目标区域
 */
public class CropScaleType implements ScaleType {
    /**
     * Crop size in original-picture pixels, anchored at 0,0.
     */
    private final Rect clippedRect;
    /**
     * Left crop offset in original-picture pixels, truncated toward zero.
     */
    private final int clipLeft;
    private final Rect originRect;
    private final int clipTop;
    private final Rect thumbnailRect;

    /**
     * @param originPictureWidth      原始图片宽
     * @param originPictureHeight     原始图片高
     * @param thumbnailPictureWidth   商品图宽
     * @param thumbnailPictureHeight  商品图高
     * @param clipLeft                剪裁左侧占原始图片宽的百分比
     * @param clipTop                 剪裁顶部占原始图片高的百分比
     * @param clipRight               剪裁右侧占原始图片宽的百分比
     * @param clipBottom              剪裁底部占原始图片高的百分比
     */
    public CropScaleType(int originPictureWidth, int originPictureHeight,
                         int thumbnailPictureWidth, int thumbnailPictureHeight,
                         float clipLeft, float clipTop, float clipRight, float clipBottom) {
        this.clippedRect = new Rect(0, 0, 0, 0);
        this.thumbnailRect = new Rect(0, 0, 0, 0);
        this.originRect = new Rect(0, 0, 0, 0);
        // 固定：原始图片宽高
        if (originPictureWidth < 0 || originPictureHeight < 0) {
            throw new IllegalArgumentException("originPictureWidth and originPictureHeight size must > 0.0");
        }

        // 固定：商品图的宽高
        if (thumbnailPictureWidth < 0 || thumbnailPictureHeight < 0) {
            throw new IllegalArgumentException("thumbnailPictureWidth and thumbnailPictureHeight size must > 0.0");
        }

        // 非取值异常
        if (clipLeft < 0 || clipTop < 0 || clipRight < 0 || clipBottom < 0) {
            throw new IllegalArgumentException("clipPercent must >= 0.0");
        }
        // 非取值异常
        if (clipLeft >= 1 || clipTop >= 1 || clipRight >= 1 || clipBottom >= 1) {
            throw new IllegalArgumentException("clipPercent must < 1.0");
        }
        // Each fraction is below 1 on its own, but the pair must also leave some width; 0.5 and
        // 0.5 is rejected.
        if (clipLeft + clipRight >= 1) {
            throw new IllegalArgumentException("clipLeftPercent + clipRightPercent must < 1.0");
        }
        if (clipTop + clipBottom >= 1) {
            throw new IllegalArgumentException("clipTopPercent + clipBottomPercent must < 1.0");
        }

        // 原始图片未裁剪的区域，即原始区域
        this.originRect.set(0, 0, originPictureWidth, originPictureHeight);
        // 原始图片裁剪后区域(原始处理)，即裁剪后原始区域
        this.clippedRect.set(0, 0,
                (int) Math.ceil(originPictureWidth * (1.0f - clipLeft - clipRight)),
                (int) Math.ceil(originPictureHeight * (1.0f - clipTop - clipBottom)));
        // 商品图尺寸，即商品图区域
        this.thumbnailRect.set(0, 0, thumbnailPictureWidth, thumbnailPictureHeight);
        // 原始图片上的绝对裁剪位置
        this.clipLeft = (int) (originPictureWidth * clipLeft);
        this.clipTop = (int) (originPictureHeight * clipTop);
    }

    public CropScaleType(int originPictureWidth, int originPictureHeight,
                         int thumbnailPictureWidth, int thumbnailPictureHeight,
                         Rect clipRect){
        // Turns a crop rectangle in original-picture pixels into edge fractions; e.g. width 1000
        // with left 250 and right 750 gives 0.25 and 0.25. The right and bottom fractions measure
        // from the far edges.
        this(originPictureWidth, originPictureHeight, thumbnailPictureWidth, thumbnailPictureHeight,
                (float)clipRect.left / originPictureWidth,
                (float)clipRect.top / originPictureHeight,
                (float)(originPictureWidth - clipRect.right) / originPictureWidth,
                (float)(originPictureHeight - clipRect.bottom) / originPictureHeight);
    }


    /*
    转换流程：
    1、加载的原图显示在原始区域 matrix0 = scaleToOrigin， 基准是图片中心到originRect中心
    2、按比例缩放到商品图尺寸 matrix1 = translateClip * scaleToThumbnail
    3、铺满坐标系 matrix2 = fitThumbnail
     */
    @Override
    public Matrix getMatrix(RectF imageRectF, Rect viewRect) {
        // 第一步：原图(imageRectF) 到原始图片大小(originRect)，居中缩放
        Matrix scaleToOrigin = new Matrix();
        // The width ratio alone sets both axes, so the image keeps its aspect ratio; its center
        // then moves onto originRect's center.
        float scaleX = originRect.width() / imageRectF.width();
        scaleToOrigin.setScale(scaleX, scaleX, imageRectF.centerX(), imageRectF.centerY());
        float originToCenterDx = originRect.centerX() - imageRectF.centerX();
        float originToCenterDy = originRect.centerY() - imageRectF.centerY();
        scaleToOrigin.postTranslate(originToCenterDx, originToCenterDy);

        // 第2步：平移到裁剪区域的左上角位置
        Matrix translateClip = new Matrix();
        // Moves the crop's top-left corner, in original-picture pixels, to 0,0.
        translateClip.postTranslate(-clipLeft, -clipTop);

        // 第3步：从裁剪后大小，变换到商品图大小
        Matrix scaleToThumbnail = new Matrix();
        float widthScale = thumbnailRect.width() / (float) clippedRect.width();
        // Scales about 0,0 so the crop corner stays put; a crop width of 500 into a 250-wide
        // product image gives 0.5.
        scaleToThumbnail.setScale(widthScale, widthScale, 0, 0);
        // 第四步：商品图(thumbnailRect) 居中缩放并平移到viewRect
        Matrix fitThumbnail = new Matrix();
        float thumbScaleXX = thumbnailRect.width() / (float) viewRect.width();
        float thumbScaleYY = thumbnailRect.height() / (float) viewRect.height();
        // The smaller ratio, inverted, makes the product image cover the view: 400x300 into
        // 200x100 gives ratios 2 and 3, so scale 0.5, and the 200x150 result overflows vertically
        // by 50, split evenly.
        float minScale = Math.min(thumbScaleXX, thumbScaleYY);
        float scaleXX = 1.0f / minScale;
        fitThumbnail.setScale(scaleXX, scaleXX, thumbnailRect.centerX(), thumbnailRect.centerY());
        float thumbnailToArcDx = viewRect.centerX() - thumbnailRect.centerX();
        float thumbnailToArcDy = viewRect.centerY() - thumbnailRect.centerY();
        fitThumbnail.postTranslate(thumbnailToArcDx, thumbnailToArcDy);

        Matrix result = new Matrix();
        // postConcat appends each step, so points pass through the four steps in this order;
        // reordering would crop in the wrong coordinate space.
        result.postConcat(scaleToOrigin);
        result.postConcat(translateClip);
        result.postConcat(scaleToThumbnail);
        result.postConcat(fitThumbnail);
        return result;
    }
}
