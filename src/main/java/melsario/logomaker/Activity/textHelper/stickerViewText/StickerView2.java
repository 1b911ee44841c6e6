/*
 * Builds a movable, rotatable sticker: a FrameLayout holding the subclass's main view, an inset
 * border view and four corner handle images. One shared touch listener tells them apart by tag. On
 * the sticker body, it hides the controls while a finger is down, notifies the OnTouchSticker
 * listener and drags by the raw-coordinate change between moves. On a handle, it records the
 * sticker's screen-space center on down, then sets the rotation to the finger's angle around that
 * center on each move. Subclasses supply getMainView, which the constructor calls through init,
 * and may hook onStickerTransformed after each rotation step.
 */
package melsario.logomaker.Activity.textHelper.stickerViewText;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import melsario.logomaker.Activity.ImageEditingActivity;
import melsario.logomaker.R;

/**
 * It is a sticker which contains a customized main view supplied by
 * subclasses of {@link StickerView2}.
 * 
 */
public abstract class StickerView2 extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

	public static final String TAG = "com.stickerViewText";

	/**
	 * Assigned after init returns in the constructor, so it is null during init; it is first read
	 * on an ACTION_DOWN.
	 */
	OnTouchSticker touchStickerListener;

	private BorderView iv_border;

	private ImageView bottomRightHandle;

	private ImageView topRightHandle;

	private ImageView topLeftHandle;

	private ImageView bottomLeftHandle;

	/**
	 * Sticker width in dp; init hard-codes the height at 70 dp.
	 */
	private final static int SELF_SIZE_DP = 100;
	/**
	 * Only half of this, converted to px, is used, as the border's margin on each side.
	 */
	private final static int BUTTON_SIZE_DP = 10;
	private int motionaction;

	public StickerView2(Context context, OnTouchSticker touchStickerListener) {
		super(context);
		init(context);
		this.touchStickerListener = touchStickerListener;
	}

	private static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Uses densityDpi and truncates. For example, 100 dp at 480 dpi gives (int)(100 * 3) = 300
		// px.
		return (int) (dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Screen-space pivot for rotation, captured on a handle's ACTION_DOWN and reused for every
	 * following move.
	 */
	double centerX;
	double centerY;

	/**
	 * Snapshots taken on a handle's ACTION_DOWN; -1 means no handle gesture has started yet.
	 */
	private float this_orgX = -1;
	private float this_orgY = -1;
	private double scale_orgWidth = -1;
	private double scale_orgHeight = -1;

	private float rotate_orgX = -1;
	private float rotate_orgY = -1;

	private float rotate_newX = -1;
	private float rotate_newY = -1;

	/**
	 * Last raw finger position during a drag, so each move applies only the change since the
	 * previous event.
	 */
	private float move_orgX = -1;
	private float move_orgY = -1;

	private double getLength(double x1, double y1, double x2, double y2) {
		// Euclidean distance; for example, (0,0) to (3,4) gives 5.
		return Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
	}

	private void init(Context context) {
		iv_border = new BorderView(context);

		bottomRightHandle = new ImageView(context);
		topRightHandle = new ImageView(context);
		topLeftHandle = new ImageView(context);
		bottomLeftHandle = new ImageView(context);
		bottomRightHandle.setImageResource(R.mipmap.rotate4);
		topRightHandle.setImageResource(R.mipmap.rotate2);
		topLeftHandle.setImageResource(R.mipmap.rotate3);
		bottomLeftHandle.setImageResource(R.mipmap.rotate1);

		// mTouchListener compares these exact strings to choose between dragging and rotating, so
		// they must match the checks there.
		this.setTag("DraggableViewGroup");
		iv_border.setTag("iv_border");
		bottomRightHandle.setTag("iv_scale");
		topRightHandle.setTag("iv_scale");
		topLeftHandle.setTag("iv_scale");
		bottomLeftHandle.setTag("iv_scale");

		// Half of a 10 dp handle. At 2x density that is 20 px / 2 = 10 px of border margin.
		int p = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
		int size = convertDpToPixel(SELF_SIZE_DP, getContext());

		// The sticker starts 100 dp wide by 70 dp tall.
		LayoutParams param_this = new LayoutParams(size, convertDpToPixel(70, getContext()));
		param_this.gravity = Gravity.CENTER;

		LayoutParams lp_mainImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp_mainImage.gravity = Gravity.CENTER;

		LayoutParams lp_border = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_border.gravity = Gravity.CENTER;
		lp_border.setMargins(p, p, p, p);

		LayoutParams lp_iv_scale = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_iv_scale.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		LayoutParams top_right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top_right.gravity = Gravity.TOP | Gravity.RIGHT;

		LayoutParams top_left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top_left.gravity = Gravity.TOP | Gravity.LEFT;

		LayoutParams bottom_left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottom_left.gravity = Gravity.BOTTOM | Gravity.LEFT;

		this.setLayoutParams(param_this);
		// Adding order sets z-order: main view at the bottom, then the border, then the handles on
		// top, so the handles receive touches first.
		this.addView(getMainView(), lp_mainImage);
		this.addView(iv_border, lp_border);
		this.addView(bottomRightHandle, lp_iv_scale);
		this.addView(topRightHandle, top_right);
		this.addView(topLeftHandle, top_left);
		this.addView(bottomLeftHandle, bottom_left);

		// The body and all four handles share one listener, which tells them apart by their tags.
		this.setOnTouchListener(mTouchListener);

		this.setOnClickListener(this);
		bottomRightHandle.setOnTouchListener(mTouchListener);
		topRightHandle.setOnTouchListener(mTouchListener);
		topLeftHandle.setOnTouchListener(mTouchListener);
		bottomLeftHandle.setOnTouchListener(mTouchListener);
	}

	protected abstract View getMainView();

	// handles dragging the sticker and rotating it by its handles
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// Every view that reaches this listener was tagged in init, so getTag is non-null
			// here.
			if (view.getTag().equals("DraggableViewGroup")) {

				// Writes the touched sticker's view id into ImageEditingActivity's static id on
				// every body event.
				ImageEditingActivity.id = view.getId();

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					// The controls stay hidden for the whole drag and reappear on ACTION_UP.
					setControlItemsHidden(true);

					touchStickerListener.onTouchedSticker();

					move_orgX = event.getRawX();
					move_orgY = event.getRawY();

					break;

				case MotionEvent.ACTION_UP:

					setControlItemsHidden(false);

					break;

				case MotionEvent.ACTION_MOVE:

					// When moved

					float moveX = event.getRawX() - move_orgX;
					float moveY = event.getRawY() - move_orgY;

					// Adds the finger delta to the current position. For example, raw x moving
					// from 300 to 320 shifts the sticker 20 px right.
					StickerView2.this.setX(moveX + StickerView2.this.getX());

					StickerView2.this.setY(moveY + StickerView2.this.getY());

					// Resetting the origin keeps the steps incremental; otherwise each event would
					// add the total distance moved since the drag began.
					move_orgX = event.getRawX();
					move_orgY = event.getRawY();

					break;

				default:
					break;
				}
			} else if (view.getTag().equals("iv_scale")) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					Log.v(TAG, "iv_scale action down");
					this_orgX = StickerView2.this.getX();
					this_orgY = StickerView2.this.getY();

					scale_orgWidth = StickerView2.this.getLayoutParams().width;
					scale_orgHeight = StickerView2.this.getLayoutParams().height;

					rotate_orgX = event.getRawX();
					rotate_orgY = event.getRawY();

					// Pivot x in raw screen terms: the parent's x plus the sticker's x within the
					// parent plus half its width.
					centerX = ((View) StickerView2.this.getParent()).getX() + StickerView2.this.getX() + getWidth() / 2f;

					// Raw touch y includes the status bar while view positions do not, so the
					// bar's height is added when the system dimension resolves, and 0 otherwise.
					int resId = StickerView2.this.getResources().getIdentifier("status_bar_height", "dimen", "android");

					double statusbarHeight = resId > 0 ? StickerView2.this.getResources().getDimensionPixelSize(resId)
							: 0;
					centerY = statusbarHeight + (((View) StickerView2.this.getParent()).getY()
							+ StickerView2.this.getY()) + getHeight() / 2f;

					break;

				case MotionEvent.ACTION_UP:
					Log.v(TAG, "iv_scale action up");
					break;

				case MotionEvent.ACTION_MOVE:
					Log.v(TAG, "iv_scale action move");
					rotate_newX = event.getRawX();
					rotate_newY = event.getRawY();

					// Rotate

					double angle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180
							/ Math.PI;

				

					Log.v(TAG, "log angle: " + angle);

					// atan2 gives the finger's angle around the pivot in degrees, from -180 to
					// 180. For example, a finger 100 px right of and 100 px below the center gives
					// 45. Rotation is set to this angle outright rather than changed by a delta.
					StickerView2.this.setRotation((float) angle);
					Log.v(TAG, "getRotation(): " + StickerView2.this.getRotation());
					// Subclass hook, called after every rotation update.
					onStickerTransformed();

					rotate_orgX = rotate_newX;
					rotate_orgY = rotate_newY;

					StickerView2.this.postInvalidate();
					StickerView2.this.requestLayout();
					break;

				default:
					break;
				}
			}

			// Always consumes the event, so touches on the sticker never reach views beneath it.
			return true;
		}
	};

	/**
	 * Converts a raw point to parent-relative by subtracting the parent's x and y. For example,
	 * absX 500 with the parent at x 100 gives 400.
	 */
	private float[] getRelativePos(float absX, float absY) {

		Log.v("ken", "getRelativePos getX:" + ((View) StickerView2.this.getParent()).getX());
		Log.v("ken", "getRelativePos getY:" + ((View) StickerView2.this.getParent()).getY());

		float[] relativeCoords = new float[2];
		relativeCoords[0] = absX - ((View) StickerView2.this.getParent()).getX();
		relativeCoords[1] = absY - ((View) StickerView2.this.getParent()).getY();

		Log.v(TAG, "getRelativePos absY:" + absY);
		Log.v(TAG, "getRelativePos relativeY:" + relativeCoords[1]);

		return relativeCoords;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the border and handles keep their layout space and the
	 * frame does not shift while hidden.
	 */
	public void setControlItemsHidden(boolean isHidden) {
		if (isHidden) {

			iv_border.setVisibility(View.INVISIBLE);

			bottomRightHandle.setVisibility(View.INVISIBLE);
			topRightHandle.setVisibility(View.INVISIBLE);
			topLeftHandle.setVisibility(View.INVISIBLE);
			bottomLeftHandle.setVisibility(View.INVISIBLE);
		} else {

			iv_border.setVisibility(View.VISIBLE);
			bottomRightHandle.setVisibility(View.VISIBLE);
			topRightHandle.setVisibility(View.VISIBLE);
			topLeftHandle.setVisibility(View.VISIBLE);
			bottomLeftHandle.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Child view laid out inset by half a handle on each side. It is the iv_border that
	 * setControlItemsHidden shows and hides.
	 */
	private class BorderView extends View {

		public BorderView(Context context) {
			super(context);
		}

		public BorderView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public BorderView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			LayoutParams params = (LayoutParams) getLayoutParams();

			Log.v(TAG, "params.leftMargin: " + params.leftMargin);

			Rect bounds = new Rect();
			bounds.left = getLeft() - params.leftMargin;
			bounds.top = getTop() - params.topMargin;
			bounds.right = getRight() - params.rightMargin;
			bounds.bottom = getBottom() - params.bottomMargin;

			Paint borderPaint = new Paint();
			borderPaint.setStrokeWidth(7);
			borderPaint.setColor(getResources().getColor(R.color.white_trans));
			borderPaint.setStyle(Paint.Style.STROKE);


		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Empty in the base class. The touch listener calls it on the UI thread after each rotation
	 * move.
	 */
	protected void onStickerTransformed() {
		// Override this
	}

	/**
	 * Fired on each ACTION_DOWN on the sticker body, after the controls are hidden and before the
	 * drag origin is recorded.
	 */
	public interface OnTouchSticker {
		public void onTouchedSticker();
	}

	@Override
	public void onClick(View v) {
		// Brings the border and handles back into view.
		setControlItemsHidden(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
