/*
 * Draws a cover image with rounded left corners, then paints a rounded rectangle over the whole
 * view in a colour chosen per video. setBitmap stores the bitmap and clears the drawable. onDraw
 * clips the bitmap by compositing it onto a left-rounded mask in an offscreen layer, then draws
 * the coloured shape on top. setVideoId only picks the colour resource name that the next draw
 * uses.
 */
package com.pelmevex.vplus.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * 视频预览封面
 */
public class VPRoundPreView extends ImageView {

    public String TAG = "MCTopRoundView";

    private MCResource resource;

    private Bitmap bitmap = null;

    float[] outerR = null;

    private String shapeColorName = "video_detail_head_bg1_color";

    public VPRoundPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VPRoundPreView(Context context) {
        this(context, null);
    }

    private void init() {
        setWillNotDraw(false);
        resource = MCResource.getInstance(getContext());
        int cornerRadius = MCPhoneUtil.dip2px(getContext(), 3);
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the left
        // corners are rounded.
        outerR = new float[] { cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius };
    }

    /**
     * True until a bitmap is set, and true again after setBitmap(null).
     */
    public boolean isNeedLoadImg() {
        return bitmap == null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clears any drawable so that onDraw paints only this bitmap, and redraws, as clearing an
        // absent drawable changes nothing.
        setImageDrawable(null);
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            int width = getWidth();
            int height = getHeight();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);

            // The offscreen layer lets SRC_IN mask against the rounded rectangle alone, not
            // against what is already on the canvas; restoreToCount then composites the layer onto
            // the view.
            int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            int roundRadius = MCPhoneUtil.dip2px(3f);
            // Extending the mask past the right edge by the radius pushes its right corners out of
            // view, so only the left ones look rounded.
            RectF orect = new RectF(0, 0, width + roundRadius, height);
            canvas.drawRoundRect(orect, roundRadius, roundRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Fits the bitmap into a height-sized square centred horizontally: width 100 and
            // height 60 give slip -20 and a rect spanning 20 to 80; width 60 and height 100 give a
            // rect spanning -20 to 80, which crops both sides.
            int slip = (height - width) / 2;
            RectF irect = new RectF(-slip, 0, height - slip, height);
            canvas.drawBitmap(bitmap, null, irect, paint);
            canvas.restoreToCount(sc);
        }

        ShapeDrawable shape = new ShapeDrawable();
        shape.setShape(new RoundRectShape(outerR, null, null));
        shape.getPaint().setColor(resource.getColor(shapeColorName));
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        shape.setBounds(r);
        shape.draw(canvas);
    }

    /**
     * The sum modulo 5 picks one of five colours; for example 7+10 = 17 gives 2 and the bg3
     * colour. A negative sum gives a negative remainder, matches no case and keeps the current
     * colour, and the view is not invalidated here.
     */
    public void setVideoId(long userId, long videoId) {
        int number = (int) ((userId + videoId) % 5);
        switch (number) {
            case 0:
                shapeColorName = "video_detail_head_bg1_color";
                break;
            case 1:
                shapeColorName = "video_detail_head_bg2_color";
                break;
            case 2:
                shapeColorName = "video_detail_head_bg3_color";
                break;
            case 3:
                shapeColorName = "video_detail_head_bg4_color";
                break;
            case 4:
                shapeColorName = "video_detail_head_bg5_color";
                break;
        }
    }
}
