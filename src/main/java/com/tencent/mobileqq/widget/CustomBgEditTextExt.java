/*
 * Draws a fixed row of cells over an EditText: each cell without a character gets a short
 * horizontal line at mid-height, and each typed character is drawn centred in its cell. The cell
 * count and a left padding come from the CustomBgEditText styleable attributes. onDraw lets
 * EditText draw first, then drawCellGrid paints the row on top using the current text length.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.lightalk.ResourceIds;

/**
 * 自定义背景
 */
public class CustomBgEditTextExt extends EditText {

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = getResources().getDisplayMetrics().density;

    int cellCount = 8;// 默认是八个空格

    private int cellSize = 23;// 默认大小

    private int cellMargin = 8;// 默认间隔

    private int leftPadding = 25;

    /**
     * Recomputed from the current view size on every draw.
     */
    int viewWidth, viewHeight, cellWidth;

    int textLength;

    public CustomBgEditTextExt(Context context) {
        this(context, null, android.R.attr.editTextStyle);

    }

    public CustomBgEditTextExt(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

        // Attribute indices are 0 count, 1 size, 3 margin and 2 left padding; the defaults are raw
        // pixels, not scaled by density.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomBgEditText);
        cellCount = array.getInt(0, 8);
        cellSize = array.getDimensionPixelSize(1, 23);
        cellMargin = array.getDimensionPixelSize(3, 8);
        leftPadding = array.getDimensionPixelSize(2, 25);

        array.recycle();

    }

    public CustomBgEditTextExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomBgEditText);
        cellCount = array.getInt(0,8);
        cellSize  = array.getDimensionPixelSize(1, 23);
        cellMargin = array.getDimensionPixelSize(3, 8);
        leftPadding = array.getDimensionPixelSize(2, 25);

        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        
        super.onDraw(canvas);

        drawCellGrid(canvas);

    }

    private void drawCellGrid(Canvas canvas) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(1*density);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(getTextSize());

        viewWidth = getWidth();
        viewHeight = getHeight();

        // All cells share the width left after the padding, by integer division: 330px wide with
        // padding 25 and 8 cells gives 305/8 = 38px.
        cellWidth = (viewWidth-leftPadding) / cellCount;
        

        textLength = getText() != null ? getText().length() : 0;

        // Walks from the last cell down to the first empty one, so 3 characters in 8 cells puts
        // lines on cells 7 to 3.
        for (int i = cellCount-1; i >= textLength; i--) {
            // Cells in the second half are shifted right by leftPadding, leaving a gap between the
            // halves. With cellWidth 38 and padding 25, cell 4's line runs from 9+152+25 = 186 to
            // 28+152+25 = 205.
            if (i >= cellCount / 2) {
                canvas.drawLine(cellWidth / 4 + cellWidth * i + leftPadding, viewHeight / 2, cellWidth * 3 / 4 + cellWidth * i+ leftPadding, viewHeight / 2, linePaint);
                
            } else {
                canvas.drawLine(cellWidth / 4 + cellWidth * i, viewHeight / 2, cellWidth * 3 / 4 + cellWidth * i, viewHeight / 2, linePaint);

            }

        }

        for (int i = 0; i < textLength; i++) {
            if (i >= cellCount / 2) {
                // Draws only the character at index i, centred in its cell on the EditText's
                // baseline.
                canvas.drawText(getText(), i, i + 1, cellWidth / 2 + cellWidth * i + leftPadding, this.getBaseline(), linePaint);
                
            } else {
                canvas.drawText(getText(), i, i + 1, cellWidth / 2 + cellWidth * i , this.getBaseline(), linePaint);

            }
            
        }
    }

}
