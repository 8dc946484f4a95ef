/*
 * Draws a single bitmap scaled to fit the view while keeping its aspect ratio, centered along the
 * axis that has spare room. A new size (onSizeChanged) and a new bitmap (setImageBitmap) both
 * recompute the source and destination rectangles that onDraw then uses. The paint turns off
 * filtering and anti-aliasing, so scaled pixels keep hard edges instead of being smoothed.
 */
package ag.onsen.app.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class QRImageView extends View {

    private Bitmap bitmap;
    /**
     * Both rectangles stay null until updateRects sees a usable bitmap, and onDraw uses them only
     * under the same bitmap check.
     */
    private Rect destRect;
    private Rect srcRect;
    private Paint paint = new Paint();
    private int viewWidth, viewHeight;

    public QRImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // Fits the bitmap centered into the view, keeping its aspect ratio.
    private void updateRects() {
        if (bitmap != null && !bitmap.isRecycled()) {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            float width = bitmapW;
            float height = bitmapH;
            float viewRatio = (float) viewWidth / (float) viewHeight;
            float bitmapRatio = width / height;

            // Worked example: a 400x200 view (ratio 2.0) and a 100x100 bitmap (ratio 1.0). The
            // width scales to 100*(200/100)=200, space is 200, offsetX is 100, and destRect
            // becomes (100,0,300,200).
            if (viewRatio > bitmapRatio) {
                width = width * (viewHeight / height);

                float space = viewWidth - width;
                float offsetX = space / 2f;

                destRect = new Rect((int) offsetX, 0, (int) (viewWidth - offsetX), viewHeight);
            } else {
                // Here the view is relatively taller. For example, a 200x400 view and a 100x100
                // bitmap give height 200 and offsetY 100, so destRect becomes (0,100,200,300).
                height = height * (viewWidth / width);

                float space = viewHeight - height;
                float offsetY = space / 2f;

                destRect = new Rect(0, (int) offsetY, viewWidth, (int) (viewHeight - offsetY));
            }

            // The source is always the whole bitmap; only the destination depends on the view
            // size.
            srcRect = new Rect(0, 0, bitmapW, bitmapH);
        }
    }

    private void initPaint() {
        paint.setAntiAlias(false);
        paint.setDither(true);
        // With filtering off, a scaled bitmap is sampled by nearest pixel, so module edges stay
        // sharp when enlarged.
        paint.setFilterBitmap(false);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateRects();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateRects();
        // invalidate schedules onDraw so the new bitmap appears without waiting for a size change.
        invalidate();
    }
}
