/*
 * Describes the images, text, colors and sizes of a rating dialog. Subclasses must supply the main
 * title, the second title and both button labels. Every other getter is not open, so in Kotlin it
 * is final and always returns the fixed default shown here.
 */
package com.bytedance.ttgame.module.rating.api.configration

abstract class IRatingUIConfig() {

    //内容背景（传入一个图片id）
    fun getMainBackgroundResId() : Int{
        // Image-id getters default to -1 here and for the middle image and positive button. They
        // default to 0 for the two extra middle images and the negative button.
        return -1
    }

    //中部样式图（传2并且传入一个图片id）
    fun getMiddleImageResId() : Int{
        return -1
    }

    //中部样式图（传3并且传入第一张图片id）
    fun getMiddleImageStyle2ResId() : Int{
        return 0
    }

    //中部样式图（传3并且传入第二张图片id）
    fun getMiddleImageStyle3ResId() : Int {
        return 0
    }

    //大标题内容（传值表示不使用sdk默认标题）
    abstract fun getMainTitleString() : String

    //大标题字体颜色
    fun getMainTitleStrColor() : String{
        return ""
    }

    //大标题字体大小
    fun getMainTitleStrSize() : Int{
        return 0
    }

    //按钮背景（传入一个图片id）
    fun getPositiveBtnResId() : Int{
        return -1
    }

    //按钮文字内容
    abstract fun getPositiveBtnText() : String

    //按钮颜色
    fun getPositiveBtnTextColor() : String{
        return ""
    }

    //按钮字号
    fun getPositiveBtnTextSize() : Int{
        // Both buttons default to size 16, while the second title defaults to 15 and the main
        // title to 0.
        return 16
    }

    //小标题内容（传值表示不使用sdk默认内容）
    abstract fun getSecondTitleString() : String

    //小标题内容字体颜色
    fun getSecondTitleStrColor() : String{
        return ""
    }

    //小标题内容字体大小
    fun getSecondTitleStrSize() : Int{
        return 15
    }

    //处理按钮背景（传入一个图片id）
    fun getNegativeBtnResId() : Int{
        return 0
    }

    //处理按钮文字内容
    abstract fun getNegativeBtnText() : String

    //处理按钮颜色
    fun getNegativeBtnTextColor() : String{
        return ""
    }

    //处理按钮字号
    fun getNegativeBtnTextSize() : Int{
        return 16
    }
}
