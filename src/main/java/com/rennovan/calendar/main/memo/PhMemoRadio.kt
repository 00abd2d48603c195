/*
 * Draws a radio button as a memo icon tinted with the color from the memoColor attribute, with a
 * check icon centered along the top when checked. The check icon is rendered once into a bitmap in
 * init, and onDraw replaces the base radio drawing. onMeasure records the sizes offered by the
 * parent, and onDraw uses the width to center the check.
 */
package com.rennovan.calendar.main.memo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.rennovan.calendar.R

class PhMemoRadio(
    a_context: Context,
    a_attrs: AttributeSet
) : AppCompatRadioButton(a_context, a_attrs) {

    private val paint: Paint
    private val drawable: Drawable
    private val bitmapIcon: Bitmap
    private var colorId = 0

    // color 를 얻는다.
    var color: Int = 0
        private set
    private var measureHeight: Int = 0
    private var measureWidth: Int = 0

    init {
        val typedArray = a_context.obtainStyledAttributes(
            a_attrs, R.styleable.MemoRadio, 0, 0
        )
        // Recycling in finally releases the TypedArray even if a read throws.
        try {
            // get memo radio button color resource id
            colorId = typedArray.getResourceId(R.styleable.MemoRadio_memoColor, R.color.memo_default)
            color = typedArray.getColor(R.styleable.MemoRadio_memoColor, ContextCompat.getColor(context, R.color.memo_default))
        } finally {
            typedArray.recycle()
        }

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            color = Color.BLUE
        }
        drawable = ContextCompat.getDrawable(context, R.drawable.ic_vector_memo)!!
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_vector_done)!!

        // Sized to the icon's intrinsic size, so the check is drawn unscaled whatever the view
        // size.
        bitmapIcon = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)

        icon.let {
            val canvas = Canvas(bitmapIcon)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
        }
    }

    /**
     * super.onDraw is not called, so only the memo drawable and the check appear. The drawable
     * fills the laid-out bounds, and SRC_IN recolors its opaque pixels to color.
     */
    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = color
        drawable.setBounds(0, 0, width, height)
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        drawable.draw(canvas)

        if (isChecked) {
            // shr binds looser than minus, so this halves the spare width: a 96 px view with a 48
            // px icon gives 24.
            val leftOffset = measureWidth - bitmapIcon.width shr 1
            canvas.drawBitmap(bitmapIcon, leftOffset.toFloat(), 0f, null)
        }
    }

    /**
     * The measure modes are ignored and the view takes exactly the sizes in the specs, so
     * wrap_content receives the parent's offered maximum.
     */
    override fun onMeasure(a_widthMeasureSpec: Int, a_heightMeasureSpec: Int) {
        measureWidth = MeasureSpec.getSize(a_widthMeasureSpec)
        measureHeight = MeasureSpec.getSize(a_heightMeasureSpec)
        setMeasuredDimension(measureWidth, measureHeight)
    }
}
