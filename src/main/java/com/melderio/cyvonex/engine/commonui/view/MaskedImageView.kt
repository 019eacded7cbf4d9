/*
 * Clips the image and an optional top-left text label to the alpha of a mask bitmap scaled to the
 * view's size. A resource id, Drawable or Bitmap is turned into maskBitmap by setupMask and
 * setupMaskFromBitmap, which need a positive width and height, so building the mask is posted or
 * retried from onAttachedToWindow, onLayout, onDraw and the setImage overrides through
 * applyMaskIfNeeded. onDraw draws the image into an offscreen layer and composites the mask over
 * it with DST_IN. The label is drawn afterwards, masked the same way in its own layer. Label
 * geometry is rebuilt by updateLabelBounds whenever the text, size, padding or view size changes.
 */
package com.melderio.cyvonex.engine.commonui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * 带 mask 的自定义 ImageView
 *
 * 功能说明：
 * - 支持通过资源 id 设置静态 mask（setMaskImageResource）
 * - 支持在代码中动态设置 mask（setMaskDrawable / setMaskBitmap）
 * - 支持增加左上方标签（只有右下角是圆角）
 *
 * 注意：
 * - mask 图必须做成和原图一致大小
 *
 * */
class MaskedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr){

    /**
     * When set by setupMaskFromBitmap it is a copy sized exactly to the view, so it never shares
     * memory with the caller's bitmap and can be recycled here on replacement.
     */
    private var maskBitmap: Bitmap? = null
    private var maskPaint: Paint? = null
    /**
     * Gates masked drawing in onDraw and drawLabel; it becomes true only in setupMaskFromBitmap
     * and false only when a null mask is passed in.
     */
    private var isMaskSet = false

    private var labelText: String? = null
    private var labelPaint: Paint? = null
    private var labelTextPaint: TextPaint? = null
    private var labelRect: RectF? = null
    private var labelPath: Path? = null

    /**
     * Units are converted where the values are used: text size is multiplied by scaledDensity,
     * paddings and radius by density; for example, at density 2 the 16dp horizontal padding
     * becomes 32px on each side.
     */
    private var labelBackgroundColor: Int = 0xFF808080.toInt() // #808080
    private var labelTextColor: Int = Color.WHITE
    private var labelTextSize: Float = 28f // sp
    private var labelPaddingHorizontal: Float = 16f // dp
    private var labelPaddingVertical: Float = 8f // dp
    private var labelCornerRadius: Float = 8f // dp

    /**
     * 静态 mask 资源
     * */
    private var maskResId = 0
    /**
     * Used by applyMaskIfNeeded only when maskResId is 0.
     */
    private var maskDrawable: Drawable? = null

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Creates the paints before any setter runs, so the setters' safe-call updates have a
        // paint to change.
        initLabelPaint()
    }

    /**
     * 当尺寸、资源、状态变化时，统一重新应用 mask
     * */
    private fun applyMaskIfNeeded() {
        // Without a size no mask can be built, so the call re-posts itself on each message loop
        // until width and height are positive.
        if(width <= 0 || height <= 0) {
            post{
                applyMaskIfNeeded()
            }
            return
        }
        // 只有 mask 尚未生成、已被回收或尺寸与 View 不一致时才重新生成
        if(maskBitmap == null || maskBitmap!!.isRecycled ||
            maskBitmap!!.width != width || maskBitmap!!.height != height) {
            // 如果设置的是静态资源
            if (maskResId != 0) {
                // 将资源 id 转换成 Drawable
                val drawable = ContextCompat.getDrawable(
                    context,
                    maskResId
                )
                // Reloads the resource on each regeneration; if getDrawable returns null, nothing
                // is built.
                drawable?.let { setupMask(it) }
            } else {
                // 如果设置的是 Drawable
                maskDrawable?.let { setupMask(it) }
            }
        }
    }

    /**
     * 绘制左上方标签（使用 Path 确保只有右下角是圆角，并应用 mask）
     * */
    private fun drawLabel(
        canvas: Canvas,
    ) {
        // Nothing is drawn until updateLabelBounds has built labelRect and labelPath, which needs
        // non-empty text and a positive size.
        if (labelText.isNullOrEmpty() || labelRect == null || labelPath == null) return
        val bitmap = maskBitmap
        val textPaint = labelTextPaint ?: return
        val paint = labelPaint ?: return
        val text = labelText!!

        // 先保存 canvas 状态
        val saveCount = canvas.save()
        
        // The label is rendered into a full-view-size bitmap so its pixels line up with the mask's
        // coordinates.
        if (isMaskSet && bitmap != null && !bitmap.isRecycled) {
            // 如果设置了 mask：先绘制标签背景到临时 bitmap，然后应用 mask
            val labelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val labelCanvas = Canvas(labelBitmap)
            
            // 绘制圆角背景（使用 Path 确保只有一个圆角）
            labelCanvas.drawPath(labelPath!!, paint)
            
            // 绘制文字（居中显示）
            val textWidth = textPaint.measureText(text)
            val density = resources.displayMetrics.density
            val horizontalOffset = 10f * density // 文字向右偏移 10dp
            // Example: rect from 0 to 120px, text width 80px, density 2 gives 60 - 40 + 20 = 40px.
            val textX = labelRect!!.centerX() - textWidth / 2f + horizontalOffset
            // Baseline is centerY plus half the text height; for example, centerY 30, descent 6
            // and ascent -22 give 30 + 14 = 44.
            val textY = labelRect!!.centerY() +
                    (textPaint.descent() - textPaint.ascent()) / 2
            labelCanvas.drawText(text, textX, textY, textPaint)
            
            // 使用 saveLayer 来确保 mask 正确应用
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            
            // 将标签背景 bitmap 绘制到临时 layer
            canvas.drawBitmap(labelBitmap, 0f, 0f, null)
            
            // 应用 mask（使用 DST_IN 模式，只保留 mask 区域内的标签背景）
            val labelMaskPaint = Paint().apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            // DST_IN keeps the label layer's pixels only where the mask has alpha, scaled by that
            // alpha.
            canvas.drawBitmap(bitmap, 0f, 0f, labelMaskPaint)
            
            // 恢复到 layer
            canvas.restoreToCount(canvas.saveCount - 1)
            
            // 清理临时 bitmap
            labelBitmap.recycle()
        } else {
            // 如果没有设置 mask，直接绘制标签背景和文字（使用 Path 确保只有一个圆角）
            canvas.drawPath(labelPath!!, paint)
            
            // 绘制文字（居中显示）
            val textWidth = textPaint.measureText(text)
            val density = resources.displayMetrics.density
            // The unmasked branch shifts the text by 3dp instead of the masked branch's 10dp.
            val horizontalOffset = 3f * density // 向右移动 3dp
            val textX = labelRect!!.centerX() - textWidth / 2f + horizontalOffset
            val textY = labelRect!!.centerY() +
                    (textPaint.descent() - textPaint.ascent()) / 2
            canvas.drawText(text, textX, textY, textPaint)
        }
        
        // 恢复 canvas 状态
        canvas.restoreToCount(saveCount)
    }

    private fun initLabelPaint() {
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = labelBackgroundColor
        }
        labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelTextColor
            // Converts sp to px; for example, 28sp at scaledDensity 3 gives 84px.
            textSize = labelTextSize * resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.LEFT
        }
    }

    /**
     * 解析 Drawable 并创建 mask
     * */
    private fun setupMask(drawable: Drawable) {
        val w = width
        val h = height
        
        // Returns silently; callers must post or retry once the view has a size.
        if (w <= 0 || h <= 0) {
            return
        }

        // A BitmapDrawable's bitmap is used at its own size and scaled later, while any other
        // drawable is rendered at view size.
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            bmp
        }

        setupMaskFromBitmap(bitmap)
    }

    /**
     * 根据 mask bitmap 生成与 View 等大的 mask
     * */
    private fun setupMaskFromBitmap(bitmap: Bitmap) {
        val w = width
        val h = height
        
        if (w <= 0 || h <= 0) {
            return
        }
        
        // A recycled source cannot be scaled or copied, so the current mask is kept.
        if (bitmap.isRecycled) {
            return
        }
        
        val oldMaskBitmap = maskBitmap
        // The old mask is always a private copy, so recycling it cannot affect a bitmap the caller
        // still holds.
        if (oldMaskBitmap != null && !oldMaskBitmap.isRecycled) {
            oldMaskBitmap.recycle()
        }
        
        // Example: a 200x100 mask for a 400x200 view is scaled up with filtering. An equal-sized
        // source is copied so this view owns its mask.
        maskBitmap = if (bitmap.width != w || bitmap.height != h) {
            Bitmap.createScaledBitmap(bitmap, w, h, true)
        } else {
            bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }

        // 创建 mask paint，用于像素级别 mask
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

        isMaskSet = true
        invalidate()
    }

    /**
     * 更新标签外框尺寸
     * */
    private fun updateLabelBounds() {
        if (labelText.isNullOrEmpty() || width <= 0 || height <= 0) {
            labelRect = null
            labelPath = null
            return
        }

        val textPaint = labelTextPaint ?: return
        val textWidth = textPaint.measureText(labelText!!)
        val textHeight = textPaint.descent() - textPaint.ascent()
        val density = resources.displayMetrics.density
        val paddingH = labelPaddingHorizontal * density
        val paddingV = labelPaddingVertical * density
        val cornerRadius = labelCornerRadius * density

        // 标签固定在左上方
        val labelWidth = textWidth + paddingH * 2f
        val labelHeight = textHeight + paddingV * 2f
        
        // 标签矩形：从左上角开始（紧贴边缘，无间隙）
        val labelLeft = 0f
        val labelTop = 0f
        val labelRight = labelWidth
        val labelBottom = labelHeight

        // Path radii are x/y pairs starting at the top-left and going clockwise, so only the fifth
        // and sixth entries round the bottom-right corner.
        labelRect = RectF(labelLeft, labelTop, labelRight, labelBottom)
        
        // 创建只有右下角是圆角的 Path（其余三个角都是直角）
        labelPath = Path().apply {
            // 通过只给右下角设置半径，实现只有右下角是圆角
            addRoundRect(
                RectF(labelLeft, labelTop, labelRight, labelBottom),
                floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f), // [左上x, 左上y, 右上x, 右上y, 右下x, 右下y, 左下x, 左下y]
                Path.Direction.CW
            )
        }
    }


    /**
     * 兼容已经设置的静态 mask
     * */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds a mask set while detached, or one whose size no longer matches the view.
        if (maskResId != 0 || maskDrawable != null) {
            applyMaskIfNeeded()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 绘制时应用mask（使用离屏缓冲实现像素级别mask）
     * */
    override fun onDraw(canvas: Canvas) {
        val bitmap = maskBitmap
        
        if (isMaskSet && bitmap != null && !bitmap.isRecycled && maskPaint != null) {
            // The offscreen layer limits DST_IN to the image, so content behind the view is not
            // cut out.
            val saveCount = canvas.saveLayer(
                0f, 0f, width.toFloat(), height.toFloat(),
                null, Canvas.ALL_SAVE_FLAG
            )

            super.onDraw(canvas)
            canvas.drawBitmap(bitmap, 0f, 0f, maskPaint)
            canvas.restoreToCount(saveCount)
        } else {
            // Only reached when the mask bitmap has been recycled; it is rebuilt for a later
            // frame, and this frame draws the image unmasked.
            if(isMaskSet && (bitmap == null || bitmap.isRecycled)) {
                applyMaskIfNeeded()
            }
            super.onDraw(canvas)
        }

        // The label is drawn after the layer is restored, on top of the image, whichever branch
        // ran.
        drawLabel(canvas)
    }

    /**
     * 布局或大小发生变化
     * 在这里触发mask设置 = 静态 mask：最适合懒加载
     * */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only on a real change; size changes also reach onSizeChanged, which rebuilds the label
        // bounds as well.
        if(changed) {
            if(maskResId != 0 || maskDrawable != null) {
                applyMaskIfNeeded()
            }
            updateLabelBounds()
        }
    }

    /**
     * 尺寸变化的时候更新标签边界
     * @param w 当前宽度
     * @param h 当前高度
     * @param oldw 旧宽度
     * @param oldh 旧高度
     * */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸变化时更新标签边界
        updateLabelBounds()
    }

    // 确保在设置 Drawable 或 Bitmap 时也尝试应用 mask
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // A new image may arrive after a size change, so the mask is checked again and rebuilt if
        // its size is stale.
        applyMaskIfNeeded()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyMaskIfNeeded()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        applyMaskIfNeeded()
    }

    /**
     * 手动给某个 Bitmap 作为 mask
     * @param maskBmp 位置必须与底图一一对应
     * */
    fun setMaskBitmap(maskBmp: Bitmap?) {
        if (maskBmp == null) {
            // Clears the mask without recycling it and keeps maskResId and maskDrawable, so a
            // later changed layout can rebuild the mask from them.
            maskBitmap = null
            isMaskSet = false
            invalidate()
            return
        }
        
        // 延迟到下一次消息循环，只有 View 已经有大小时才设置
        post {
            if (width > 0 && height > 0) {
                setupMaskFromBitmap(maskBmp)
            }
        }
    }

    /**
     * 手动给某个 Drawable 作为 mask
     *
     * 注意：
     * - mask Drawable 一般建议是 BitmapDrawable
     * - mask 图必须和原图一致大小
     * */
    fun setMaskDrawable(drawable: Drawable?) {
        // Stored so applyMaskIfNeeded can rebuild the mask after a size change.
        maskDrawable = drawable
        
        // 为 null 时清除 mask；否则延迟到下一次消息循环，只有 View 已经有大小时才设置
        if (drawable == null) {
            maskBitmap = null
            isMaskSet = false
            // Clearing also forgets the resource, so onLayout will not restore the mask.
            maskResId = 0
            invalidate()
        } else {
            post {
                if (width > 0 && height > 0) {
                    setupMask(drawable)
                }
            }
        }
    }

    /**
     * 通过资源 id 设置 mask
     * */
    fun setMaskImageResource(resId: Int) {
        // Stored before setMaskDrawable, which resets it to 0 if the resource yields no drawable.
        maskResId = resId
        val drawable = ContextCompat.getDrawable(context, resId)
        setMaskDrawable(drawable)
    }

    /**
     * 设置标签文字
     * @param text 标签文字
     * */
    fun setLabelText(text: String?) {
        labelText = text
        // Rebuilds the rect and path now; with empty text they become null and the label
        // disappears.
        updateLabelBounds()
        invalidate()
    }

    /**
     * 设置标签背景色
     * @param color 背景色
     * */
    fun setLabelBackgroundColor(color: Int) {
        labelBackgroundColor = color
        labelPaint?.color = color
        invalidate()
    }

    /**
     * 设置标签文字颜色
     * */
    fun setLabelTextColor(color: Int) {
        labelTextColor = color
        labelTextPaint?.color = color
        invalidate()
    }

    /**
     * 设置标签文字大小
     * @param size 单位 sp
     * */
    fun setLabelTextSize(size: Float) {
        labelTextSize = size
        // A new size changes the text width and height, so the label bounds are rebuilt.
        labelTextPaint?.textSize = size * resources.displayMetrics.scaledDensity
        updateLabelBounds()
        invalidate()
    }

    /**
     * 设置标签内边距
     * @param paddingH 水平内边距（dp）
     * @param paddingV 垂直内边距（dp）
     * */
    fun setLabelPadding(paddingH: Float, paddingV: Float) {
        labelPaddingHorizontal = paddingH
        labelPaddingVertical = paddingV
        // Paddings are in dp and are multiplied by density inside updateLabelBounds.
        updateLabelBounds()
        invalidate()
    }

    /**
     * 设置标签圆角半径
     * */
    fun setLabelCornerRadius(radius: Float) {
        labelCornerRadius = radius
        // The radius only affects the bottom-right corner of labelPath.
        updateLabelBounds()
        invalidate()
    }

}
