/*
 * Touch handling is a small state machine. ACTION_DOWN picks a mode by testing the delete corner,
 * then the handle corner, then the bitmap itself. ACTION_MOVE applies either a translation or a
 * scale-plus-rotation about the bitmap centre to mMatrix. ACTION_UP deletes only on an unmoved tap
 * that began on the delete control. Placement waits until both a bitmap and a non-zero size exist,
 * whichever arrives last. The view never changes its own edit mode; the host does that through
 * setInEdit.
 */
package melsario.logomaker.stickerviewNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A movable image sticker. The view fills its parent and draws its bitmap through mMatrix; in edit
 * mode it also draws a frame, a delete control at the bitmap's top-left corner and a
 * scale-and-rotate handle at its bottom-right corner.
 */
public class StickerView extends View {

    /**
     * The host implements these callbacks. When a sticker that is not in edit mode is touched,
     * onEdit and onTop fire and the host decides whether to call setInEdit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_HANDLE = 2;
    private static final int MODE_DELETE = 3;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch matrix reused by inBitmap, so no matrix is allocated on each touch.
     */
    private final Matrix mInverse = new Matrix();
    /**
     * Set by place, so later size changes do not re-centre a sticker the user has moved;
     * setImageResource clears it to centre a new bitmap.
     */
    private boolean mPlaced;
    private boolean mInEdit;
    private OperationListener mListener;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Serves as both the hit radius and the drawn radius of the two corner controls.
     */
    private final float mRadius;
    /**
     * How far a finger may drift from the down point before a delete tap stops counting as a tap.
     */
    private final int mTouchSlop;

    private int mMode = MODE_NONE;
    private float mDownX, mDownY, mLastX, mLastY;
    /**
     * The handle's pivot is fixed at ACTION_DOWN. mLastDist and mLastAngle hold the finger's
     * previous distance and angle from it, so each move applies only the change since the last
     * event.
     */
    private float mCenterX, mCenterY, mLastDist, mLastAngle;
    private boolean mMoved;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this gives a 24 px radius, and the stroke widths below come to 4 px.
        mRadius = 12 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mDeletePaint.setColor(Color.RED);
        mHandlePaint.setColor(Color.BLUE);
        mCrossPaint.setColor(Color.WHITE);
        mCrossPaint.setStyle(Paint.Style.STROKE);
        mCrossPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // If the view has no size yet, place returns early and onSizeChanged places the bitmap
        // later.
        mPlaced = false;
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place(w, h);
    }

    /** Centres the bitmap once the view has a size, shrunk to at most half the view if larger. */
    private void place(int w, int h) {
        // Returns early once the bitmap is placed, while no bitmap is set, or while either side is
        // zero.
        if (mPlaced || mBitmap == null || w <= 0 || h <= 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // For an 800x600 view and a 1000x200 bitmap: 400/1000 = 0.4 and 300/200 = 1.5, so the
        // scale is 0.4 and the bitmap is drawn at 400x80. A 100x100 bitmap gives min(1, 4, 3) = 1,
        // so small bitmaps are never enlarged.
        float scale = Math.min(1f, Math.min(w / 2f / bw, h / 2f / bh));
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Continuing the example: (800 - 400) / 2 = 200 and (600 - 80) / 2 = 260 centre the 400x80
        // bitmap.
        mMatrix.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
        mPlaced = true;
    }

    /** The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // onDraw and onTouchEvent read p[0], p[1] for the delete control and p[4], p[5] for the
        // handle, so this order must not change.
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float[] pts = {0, 0, bw, 0, bw, bh, 0, bh};
        // mapPoints applies the whole matrix, so the corners follow rotation and scale as well as
        // translation.
        mMatrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (!mInEdit) {
            return;
        }
        float[] p = corners();
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 back to 0, so the fourth line closes the frame.
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], mFramePaint);
        }
        // The cross arms reach d·√2 ≈ 0.64 of the radius from the centre, so they stay inside the
        // red circle.
        float d = mRadius * 0.45f;
        canvas.drawCircle(p[0], p[1], mRadius, mDeletePaint);
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, mCrossPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, mCrossPaint);
        canvas.drawCircle(p[4], p[5], mRadius, mHandlePaint);
        canvas.drawCircle(p[4], p[5], mRadius * 0.5f, mCrossPaint);
    }

    private boolean inBitmap(float x, float y) {
        // The touch is mapped back into bitmap space, which makes the hit test correct for a
        // rotated or scaled sticker. A matrix that cannot be inverted counts as a miss.
        if (!mMatrix.invert(mInverse)) {
            return false;
        }
        float[] pt = {x, y};
        mInverse.mapPoints(pt);
        // The right and bottom edges are exclusive, matching pixel indices 0 to width - 1.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] < mBitmap.getWidth() && pt[1] < mBitmap.getHeight();
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= mRadius;
    }

    private float currentScale() {
        // mapVectors ignores translation, so the length of the mapped unit x vector is the uniform
        // scale at any angle. A 0.4 scale turned 90° maps (1, 0) to (0, 0.4), which has length
        // 0.4.
        float[] v = {1, 0};
        mMatrix.mapVectors(v);
        return (float) Math.hypot(v[0], v[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Without a bitmap the view consumes nothing, so touches go on to the views beneath
            // it.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The corner controls are hit-testable only in edit mode. Delete is checked first,
                // so on a tiny sticker whose corners overlap, delete wins.
                if (mInEdit && near(x, y, p[0], p[1])) {
                    mMode = MODE_DELETE;
                } else if (mInEdit && near(x, y, p[4], p[5])) {
                    mMode = MODE_HANDLE;
                    // The midpoint of the diagonal from p0 to p4 is the bitmap centre under any
                    // scale, rotation and translation.
                    mCenterX = (p[0] + p[4]) / 2f;
                    mCenterY = (p[1] + p[5]) / 2f;
                    mLastDist = (float) Math.hypot(x - mCenterX, y - mCenterY);
                    mLastAngle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
                } else if (inBitmap(x, y)) {
                    mMode = MODE_MOVE;
                    // A touch on a sticker that is not in edit mode hands it to the host to select
                    // and raise. Its controls become live only after the host calls
                    // setInEdit(true).
                    if (!mInEdit && mListener != null) {
                        mListener.onEdit(this);
                        mListener.onTop(this);
                    }
                } else {
                    mMode = MODE_NONE;
                    // Returning false for a miss lets the parent pass the gesture to another
                    // sticker under the point.
                    return false;
                }
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, mMoved stays true for the rest of the gesture; only the delete check
                // on ACTION_UP reads it.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMode == MODE_MOVE) {
                    // The delta is taken from the previous event, not from the down point, so each
                    // move adds only its own step.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    invalidate();
                } else if (mMode == MODE_HANDLE) {
                    float dist = (float) Math.hypot(x - mCenterX, y - mCenterY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
                    // The zero checks avoid dividing by zero when the finger sits exactly on the
                    // pivot.
                    if (mLastDist > 0 && dist > 0) {
                        float factor = dist / mLastDist;
                        // The longest side may not shrink below three radii. With a 24 px radius
                        // and a 400 px wide bitmap, minScale is 72 / 400 = 0.18, so the drawn side
                        // stays at least 72 px.
                        float minScale = 3 * mRadius / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
                        float scale = currentScale();
                        if (scale * factor < minScale) {
                            // The factor is clamped so that scale × factor lands exactly on
                            // minScale.
                            factor = minScale / scale;
                        }
                        mMatrix.postScale(factor, factor, mCenterX, mCenterY);
                    }
                    // Rotation still applies when scaling was skipped. When atan2 jumps from 180°
                    // to -180°, the delta is -360°, which is no turn at all.
                    mMatrix.postRotate(angle - mLastAngle, mCenterX, mCenterY);
                    mLastDist = dist;
                    mLastAngle = angle;
                    invalidate();
                }
                mLastX = x;
                mLastY = y;
                // Returning true while a mode is active keeps the rest of the gesture coming to
                // this view.
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_UP:
                // A delete fires only when the gesture began on the delete control, stayed within
                // the touch slop and the sticker is still in edit mode.
                if (mMode == MODE_DELETE && !mMoved && mInEdit && mListener != null) {
                    mListener.onDeleteClick();
                }
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the mode and never deletes.
                mMode = MODE_NONE;
                return true;
            default:
                return mMode != MODE_NONE;
        }
    }
}
