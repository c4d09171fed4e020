/*
 * Implements a scratch-off layer: a white bitmap the size of the view is drawn each frame, and
 * finger moves erase round strokes from it with CLEAR mode. On ACTION_DOWN a background thread
 * starts scanning a tenth-scale copy for exact white pixels. It stores the remaining share in the
 * static covered and notifies the listener. ACTION_UP or ACTION_CANCEL stops that thread through
 * up. MainActivity.height must be set before construction, since setPaint sizes the stroke from
 * it, and covered decides whether moves still erase.
 */
package com.elvara.footballkitscratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Drawing extends View {

    private Path drawPath;
    private Paint drawPaint, canvasPaint;

    private int paintColor = 0xEAD538;
    private Canvas drawCanvas;

    int whitePixels = 0;
    private Bitmap canvasBitmap;
    public static int transparent;

    // Covered share of the canvas, in per mille
    public static float perMille; // rounded into covered
    // Covered share rounded to an int
    public static Integer covered = 1000;
    public static Integer cs = 5;

    private static TransparentListener listener;
    private Integer strokeWidth;

    /**
     * volatile so the UI thread's write in ACTION_UP is seen by the scanning thread and its loop
     * ends.
     */
    volatile boolean up = true; // Thread cycle on finger on canvas
    public static boolean fingerDown;

    int width;
    int height;
    int scaledArea;

    Handler h;

    public Drawing(Context context, AttributeSet attrs) {
        super(context, attrs);

        drawPath = new Path();
        drawPaint = new Paint();

        setPaint();
    }

    // Set paint in Canvas
    public void setPaint() {
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Integer arithmetic: a height of 1920 gives 1920 * 45 / 1000 = 86 px; below 500 the width
        // is forced to 30.
        strokeWidth = Math.round(MainActivity.height * 45 / 1000);

        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(strokeWidth);
        if (MainActivity.height < 500) {
            drawPaint.setStrokeWidth(30);
        }
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAlpha(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                fingerDown = true;

                width = canvasBitmap.getWidth();
                height = canvasBitmap.getHeight();

                // Pixel count of the tenth-scale copy: 1080 x 1920 gives 20736, matching 108 x
                // 192.
                scaledArea = width * height / 100;

                h = new Handler();

                up = false;
                // Rescans again and again until ACTION_UP or ACTION_CANCEL sets up, and calls the
                // listener from this thread, not the UI thread.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        while (!up) {
                            whitePixels = 0;

                            // Filtering blends stroke edges, so partly erased samples no longer
                            // equal WHITE and count as uncovered.
                            Bitmap btm = Bitmap.createScaledBitmap(canvasBitmap, width / 10, height / 10, true);
                            for (int xi = 0; xi < btm.getWidth(); xi++) {
                                for (int yi = 0; yi < btm.getHeight(); yi++) {
                                    if (btm.getPixel(xi, yi) == Color.WHITE) {
                                        whitePixels++;
                                    }
                                }
                            }
                            // Integer division happens before widening to float: 18000 white
                            // pixels of 20736 give 868, which still allows erasing.
                            perMille = whitePixels * 1000 / scaledArea;
                            covered = Math.round(perMille);
                            setTransparent(covered);
                        }
                    }
                });
                t.start();

                drawPath.moveTo(touchX, touchY);
                break;

            case MotionEvent.ACTION_MOVE:

                if (covered > 850) { // Scratching is allowed only while more than 85% of the cover remains
                    // drawPaint.reset at the end of each move clears the stroke and CLEAR mode, so
                    // the paint is rebuilt first.
                    setPaint();

                    drawPath.lineTo(touchX, touchY);
                    drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    drawCanvas.drawPath(drawPath, drawPaint);

                    // Resetting and then moving to the current point keeps the path to a single
                    // segment, so each move erases only the new stretch.
                    drawPaint.reset();
                    drawPath.reset();
                    drawPath.moveTo(touchX, touchY);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                up = true;
                fingerDown = false;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        // Filling white makes the whole area count as covered; a size change replaces the bitmap
        // and so discards earlier scratches.
        canvasBitmap.eraseColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvasPaint = new Paint();
        super.onDraw(canvas);
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
    }

    /**
     * Called from the scanning thread; addListener must have run before the first touch, since the
     * listener is called without a check.
     */
    public static void setTransparent(int transparentSet) {
        Drawing.transparent = transparentSet;
        listener.transparentChanged();
    }

    public static void addListener(TransparentListener list) {
        listener = list;
    }

    interface TransparentListener {
        void transparentChanged();
    }


}
