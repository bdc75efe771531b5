/*
 * Draws its image clipped to a rectangle with 15-pixel rounded corners. onLayout rebuilds the clip
 * path to the current width and height, and onDraw clips the canvas to that path before the normal
 * image drawing.
 */
package com.selronia.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

//圆角ImageView
@SuppressLint("AppCompatCustomView")
public class OvalImageView extends ImageView{
    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Four x and y radius pairs, one per corner, starting top-left and going clockwise. The values
     * are raw pixels, so the visible rounding changes with screen density.
     */
    private float [] radii={15,15,15,15,15,15,15,15};
    Path path = new Path();
    RectF rectF = new RectF();
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w=getWidth();
        int h=getHeight();
        // Rebuilt on every layout so the clip follows the view's size. For example, a 200 by 100
        // view gets the rectangle from 0,0 to 200,100.
        rectF.set(0,0,w,h);
        path.reset();
        path.addRoundRect(rectF,radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied before super.onDraw so that every pixel of the image is cut to the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
