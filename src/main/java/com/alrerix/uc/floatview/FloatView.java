/*
 * Draggable floating icon shown in a WindowManager window over an activity. A drag moves the
 * window with the finger; a release snaps it to the nearer side of the safe area with a bounce;
 * three seconds later a spin tucks it half past that edge and dims it. Touch handling, the timers
 * and the animators all share the window layout params, the safe area and the window offset. The
 * offset and safe area come from PositionStore and are re-read on each touch-down and
 * configuration change. At construction the view loads its icon from the network with a local
 * fallback. Unless a rebate is active, it also asks the server in turn for gifts, coupons, a
 * questionnaire and a customer-service group, showing a red dot at the first step that reports
 * something.
 */
package com.alrerix.uc.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.alrerix.clogic.out.ICallback;
import com.alrerix.uc.pay.ResourceHelper;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.LogHelper;
import com.alrerix.uc.pay.PrefsHelper;
import com.alrerix.uc.pay.ToastHelper;
import com.alrerix.uc.gift.UserGiftRequest;
import com.alrerix.uc.gift.GiftInfo;
import com.alrerix.uc.gift.CouponListRequest;
import com.alrerix.uc.gift.CouponInfo;
import com.alrerix.uc.gameconfig.GameConfigRequest;
import com.alrerix.uc.customerservice.CustomerServiceRequest;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.window.PositionStore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用浮动窗视图
 * <p>
 * 浮动窗 视图
 * <ul>
 * <li>点击交互
 * <li>拖动交互
 * <li>悬浮窗内部，水平位置的调整，依据 设备当前屏幕方向 的安全区
 * </ul>
 */
public class FloatView extends LinearLayout {
	/**
	 * Hosting activity: it supplies the UI thread for timer callbacks and the context for
	 * requests, resources and preferences.
	 */
	private Activity activity;
	
	/**
	 * Icon size copied from the inflated icon's layout params at construction; being static, each
	 * new FloatView overwrites the values that every instance uses in its snap and clamp math.
	 */
	public static int iconWidth ;
	public static int iconHeight ;
	private int defaultSizePx = dpToPx(65);
	/**
	 * Latest raw screen position of the finger, updated on down, move and up events and read by
	 * moveToTouch and bounceToEdge.
	 */
	private float touchRawX;
	private float touchRawY;
	/**
	 * Timer for the shrink-and-dim step in scheduleRestore; replaced each time that method runs.
	 */
	private Timer restoreTimer;
	/**
	 * Timer that triggers spinAndDock three seconds after construction or after a bounce ends;
	 * cancelled on touch-down and in release.
	 */
	private Timer autoSnapTimer;
	/**
	 * Largest absolute distance from the down point seen so far in the current gesture, per axis;
	 * reset to 0 after each ACTION_UP so the next gesture starts fresh.
	 */
	private float maxMoveX = 0;
	private float maxMoveY = 0;
	
	private final ImageView iconView;
	/**
	 * 红点
	 */
	private final ImageView redPointView;
	
	/**
	 * Region the icon is kept within: left and right give the snap edges, top and bottom clamp
	 * vertical drags.
	 */
	private Rect safeArea;
	/**
	 *  悬浮窗口距离父控件边缘
	 */
	private int[] windowOffset;
	/**
	 * Window params shared with the window manager; drags and animations write x and y directly,
	 * so setParams must be called before any of them run.
	 */
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Gate checked when the restore timer fires; dimAndDisable clears it.
	 */
	private boolean restoreEnabled = false;
	private WindowManager windowManager;
	/**
	 * 贴边
	 */
	private boolean anchoredLeft = true;
	private ValueAnimator bounceAnimator;
	private ValueAnimator edgeAnimator;
	/**
	 * Sequence built by spinAndDock or animateToEdgeDim; ended on touch-down.
	 */
	private AnimatorSet sequenceAnimator;
	/**
	 * 自旋
	 */
	private ObjectAnimator rotation;
	private ValueAnimator valueAnimEdge;
	/**
	 * Touch point inside the view at ACTION_DOWN; subtracting it from the raw position keeps the
	 * grabbed spot under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	private PositionStore positionStore;
	/**
	 * True while the view is in the window manager; animation and resize updates skip
	 * updateViewLayout when it is false.
	 */
	private boolean attached;
	/**
	 * Raw position at ACTION_DOWN, the origin for the click-versus-drag distance.
	 */
	private float downRawX;
	private float downRawY;

	public FloatView(Activity activity) {
		super(activity);
		
		this.activity = activity;
		
		this.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		int smallViewId = ResourceHelper.getLayoutId(this.activity, "sw_float_small_view");
		LayoutInflater.from(this.activity).inflate(smallViewId, this);

		this.iconView = this.findViewById(ResourceHelper.getViewId(this.activity, "id_bok_float_view_icon"));
		this.redPointView = this.findViewById(ResourceHelper.getViewId(this.activity, "id_bok_float_view_red_point"));
		
		ViewGroup.LayoutParams params = iconView.getLayoutParams();
		// These come from the layout's declared icon params, not from a measured size.
		iconWidth = params.width;
		iconHeight = params.height;
	
		if (null != layoutParams) {
			layoutParams.width = iconWidth;
			layoutParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			windowManager.updateViewLayout(this, layoutParams);
		}

		// The auto-snap fires three seconds from here and reads layoutParams, so the caller must
		// call setParams within that time.
		scheduleAutoSnap();

		this.positionStore = PositionStore.getInstance(activity);
		windowOffset = positionStore.getWindowOffset();
		safeArea = positionStore.getSafeArea();
		
		//获取浮动LOGO，失败则加载本地图标 sw_png_float_icon
		HttpClient.loadFloatIcon(new ICallback<Bitmap>() {
			@Override
			public void onPositive(Bitmap data) {
				FloatView.this.iconView.setImageBitmap(data);
			}
			
			@Override
			public void onNegative(Bundle args) {
				FloatView.this.iconView.setImageResource(ResourceHelper.getDrawableId(getContext(), "sw_png_float_icon"));
			}
		});
		
		// Gifts, then coupons, then questionnaire, then customer-service group: each step starts
		// only when the one before found nothing. A failed request or a JSON parse error ends the
		// chain and leaves the dot as it is.
		if(!PayManager.getInstance().isRebateActive()) {
			//获取用户礼包
			HttpClient.request(new UserGiftRequest(activity), new ICallback<String>() {
				@Override
				public void onPositive(String result) {
					try {
						JSONObject json = new JSONObject(result);
						String giftlist = json.optString("giftlist");
						if(TextUtils.isEmpty(giftlist)) {
							//检测是否有礼券
							checkCoupons();
						} else {
							// Gson maps the giftlist JSON array to GiftInfo objects; a single
							// entry is enough to show the dot.
							List<GiftInfo> giftsList = HttpClient.gson.fromJson(giftlist, new TypeToken<List<GiftInfo>>(){}.getType());
							if(giftsList.size() > 0){
								//显示小红点
								showRedPoint();
							}else{
								//检测是否有礼券
								checkCoupons();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onNegative(Bundle result) {
				}
			});
		}
	}

	/**
	 * Set by whoever adds the view to, or removes it from, the window manager; release also clears
	 * it.
	 */
	public void setAttachedToWindow(boolean attachedToWindow) {
		this.attached = attachedToWindow;
	}
	
	/**
	 * Call before removing the view, so no animator or auto-snap touches the window afterwards.
	 */
	public void release(){
		if (this.bounceAnimator != null) {
			this.bounceAnimator.cancel();
		}
		if (this.rotation != null) {
			this.rotation.cancel();
		}
		if (this.valueAnimEdge != null) {
			this.valueAnimEdge.cancel();
		}
		if (this.sequenceAnimator != null) {
			this.sequenceAnimator.cancel();
		}
		if (this.edgeAnimator != null)
			this.edgeAnimator.cancel();
		if (this.autoSnapTimer != null) {
			this.autoSnapTimer.cancel();
			this.autoSnapTimer = null;
		}
		this.setAttachedToWindow(false);
	}
	
	/**
	 * 显示红点
	 */
	private void showRedPoint(){
		redPointView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Second step of the chain, reached when there are no gifts; it follows the same pattern with
	 * the couponlist field and CouponInfo.
	 */
	private void checkCoupons() {
		HttpClient.request(new CouponListRequest(activity), new ICallback<String>() {
			@Override
			public void onPositive(String result) {
				
				try {
					JSONObject json = new JSONObject(result);
					String couponlist = json.optString("couponlist");
					// A missing couponlist, like an empty list, goes on to the questionnaire check.
					if(TextUtils.isEmpty(couponlist)) {
						checkQuestionnaire();
						return;
					}

					List<CouponInfo> couponslist = HttpClient.gson.fromJson(couponlist, new TypeToken<List<CouponInfo>>(){}.getType());
					if(couponslist.size() > 0){
						//显示小红点
						showRedPoint();
					}else{
						//检测问卷调查
						checkQuestionnaire();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onNegative(Bundle result) {
			}
		});
	}
	
	/**
	 * 检测调查问卷
	 */
	private void checkQuestionnaire(){
		// Third step: the dot shows when a questionnaire is configured and the flag stored under
		// the key prefix plus "_questionnaireCache" is not set; otherwise the QQ group is checked.
		HttpClient.request(new GameConfigRequest(activity), new ICallback<String>() {
			@Override
			public void onPositive(String result) {
				//游戏配置信息
				try {
					JSONObject json = new JSONObject(result);
					String questionnaire = json.optString("questionnaire");
					boolean cache = PrefsHelper.getBoolean(activity, PrefsHelper.getKeyPrefix(activity) + "_questionnaireCache");
					if(TextUtils.isEmpty(questionnaire) || cache){
						//如果问卷没配置或者问卷已经填写，则检查QQ群信息
						checkQqGroup();
					}else{
						//显示小红点
						showRedPoint();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNegative(Bundle result) {	 	

			}
		}, false);
	}
	
	/**
	 * 检测QQ群信息
	 * 当全部没数据的时候并且QQ群没加入显示红点
	 */
	private void checkQqGroup(){
		// Last step; unlike the others, it hides the dot on each negative outcome: an empty reply,
		// no info, no QQGroupKey, or the cached flag set. Errors are caught broadly and leave the
		// dot as it is.
		HttpClient.request(new CustomerServiceRequest(activity), new ICallback<String>() {
			@Override
			public void onPositive(String data) {
				if(TextUtils.isEmpty(data)){
					redPointView.setVisibility(View.INVISIBLE);
					return;
				}
				LogHelper.debug("客服接口返回信息 ==》 "+ data); 
				try {
					JSONObject json = new JSONObject(data);
					String infosStr = json.optString("info");
					if(TextUtils.isEmpty(infosStr)){
						redPointView.setVisibility(View.INVISIBLE);
						return;
					}
					// The info value holds JSON text that is parsed a second time to read
					// QQGroupKey.
					JSONObject infoJson = new JSONObject(infosStr);
					String qqGroupKey = infoJson.optString("QQGroupKey");
					if(TextUtils.isEmpty(qqGroupKey)){
						redPointView.setVisibility(View.INVISIBLE);
						return;
					}
					boolean cache = PrefsHelper.getBoolean(activity, PrefsHelper.getKeyPrefix(activity) + "_qqGroupKeyCache");
					if(cache){
						redPointView.setVisibility(View.INVISIBLE);
					}else{
						showRedPoint();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onNegative(Bundle paramBundle) {
				
			}
		}, false);
	}
	
	// 如果没有移动，就是点击事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed here and super is not called, so taps are detected by the
		// distance test below rather than by ordinary click handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchRawX = event.getRawX();
			touchRawY = event.getRawY();
			float moveX = touchRawX - downRawX;
			float moveY = touchRawY - downRawY;
			// Keeps the largest distance from the down point seen during this gesture, in either
			// direction.
			maxMoveX = maxMoveX > Math.abs(moveX) ? maxMoveX : Math.abs(moveX);
			maxMoveY = maxMoveY > Math.abs(moveY) ? maxMoveY : Math.abs(moveY);
			moveToTouch();
			break;
		case MotionEvent.ACTION_DOWN:
			//开始拖动，就停止所有动画
			if (bounceAnimator != null) {
				bounceAnimator.cancel();
				bounceAnimator = null;
			}
			
			if (sequenceAnimator != null) {
				// end() runs the set's end listener, which sets alpha to 0.5; the alpha check
				// below comes after it and makes a dimmed icon opaque again when grabbed.
				sequenceAnimator.end();
				sequenceAnimator = null;
			}
			
			if (edgeAnimator != null) {
				edgeAnimator.cancel();
				edgeAnimator = null;
			}
			
			if (autoSnapTimer != null) {
				autoSnapTimer.cancel();
				autoSnapTimer = null;
			}
			
			if (getAlpha() == 0.5f) {
				setAlpha(1f);
			}
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			touchRawX = event.getRawX();
			touchRawY = event.getRawY();
			// Re-reading at each touch-down makes a drag use the current values from
			// PositionStore.
			windowOffset = positionStore.getWindowOffset();
			safeArea = positionStore.getSafeArea();
			break;
		case MotionEvent.ACTION_UP:
			// 开始移动为标准，否则为点击事件
			touchRawX = event.getRawX();
			touchRawY = event.getRawY();
			moveX = touchRawX - downRawX;
			moveY = touchRawY - downRawY;
			// Counting the up point as well catches a jump between the last move and the release.
			maxMoveX = maxMoveX > Math.abs(moveX) ? maxMoveX : Math.abs(moveX);
			maxMoveY = maxMoveY > Math.abs(moveY) ? maxMoveY : Math.abs(moveY);
			
			// A gesture counts as a click only if the largest distance stays within 5 px on
			// both axes; anything larger snaps the icon to an edge.
			if (maxMoveX <= 5 && maxMoveY <= 5) {
				// A click does not restart the auto-snap timer cancelled at touch-down; only a
				// finished bounce does.
				onIconClicked();
			}else {
				bounceToEdge();
			}
			maxMoveX = 0;
			maxMoveY = 0;
			break;
		}
		return true;
	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel: 65 dp at density 1.5 gives
	 * 97.5 + 0.5 = 98. Uses the system display metrics.
	 */
	protected final int dpToPx(int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * Resizes the icon and, when attached, keeps it against an edge: left when anchored left and x
	 * is at most half the screen width, otherwise at the right edge minus the new width.
	 */
	private void resizeIcon(int newWidthPx, int newHeightPx) {
		LayoutParams imageParams = (LayoutParams) iconView.getLayoutParams();
		imageParams.width = newWidthPx;
		imageParams.height = newHeightPx;
		iconView.setLayoutParams(imageParams);

		if (attached) {
			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			int screenWidthPx = displayMetrics.widthPixels;
			int screenCenterXPx = screenWidthPx / 2;

			if (anchoredLeft && layoutParams.x <= screenCenterXPx) {
				layoutParams.x = safeArea.left;
			} else {
				layoutParams.x = safeArea.right - newWidthPx;
			}

			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	/**
	 * Closes the restore gate, removes the icon's click handling, stops the restore timer and dims
	 * the whole view to half alpha.
	 */
	private void dimAndDisable() {
		restoreEnabled = false;
		// Remove click listener and disable further interactions
		iconView.setOnClickListener(null);
		iconView.setClickable(false);
		if (restoreTimer != null) {
			restoreTimer.cancel();
			restoreTimer = null;
		}
		// Dim the entire view to indicate it's disabled
		this.setAlpha(0.5f);
	}

	/**
	 * Cancels any pending restore so only the latest call fires. After three seconds, and only
	 * while restoreEnabled holds, it shrinks the icon to 45 by 55 dp, reloads its image, then dims
	 * and disables it.
	 */
	private void scheduleRestore() {
		if (restoreTimer != null) {
			restoreTimer.cancel();
			restoreTimer = null;
		}
		restoreTimer = new Timer();
		restoreTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on a background thread, so view and window changes are posted to
				// the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!restoreEnabled) {
							return;
						}
						resizeIcon(dpToPx(45), dpToPx(55));
						HttpClient.loadFloatIcon(new ICallback<Bitmap>() {
							@Override
							public void onPositive(Bitmap data) {
								iconView.setImageBitmap(data);
							}
							
							@Override
							public void onNegative(Bundle args) {
								iconView.setImageResource(ResourceHelper.getDrawableId(getContext(), "sw_png_float_icon"));
							}
						});
						
						dimAndDisable();
					}
				});
			}
		}, 3000);
	}
	
	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

	public WindowManager.LayoutParams getParams() {
		return layoutParams;
	}

	/**
	 * Subtracts the window offset and the grab offset from the raw position; only y is clamped.
	 * Example: raw y 100, offset 20, grab 10 gives 70, which becomes 80 if safeArea.top is 80.
	 */
	private void moveToTouch() {

		int newX = (int) (touchRawX - windowOffset[0] - touchOffsetX);
        int newY = (int) (touchRawY - windowOffset[1] - touchOffsetY);
        if (newY < safeArea.top) {
			newY = safeArea.top;
		} else if (newY > (safeArea.bottom - iconHeight)) {
			newY = safeArea.bottom - iconHeight;
		}

        layoutParams.x = newX;
        layoutParams.y = newY;
        windowManager.updateViewLayout(this, layoutParams);
	}

	/**
	 * Snaps to the side given by the icon centre against half the safe width (right minus left),
	 * bouncing there over 500 ms. Example: left 0, right 1000, icon 100 wide released at x 420:
	 * centre 470 is at most 500, so the icon goes to 0; released at x 480, centre 530 sends it to
	 * 900.
	 */
	private void bounceToEdge() {
		int iconCenterX;
		int safeHorizontalStartPx = safeArea.left;
		int safeHorizontalEndPx = safeArea.right;
		// Current x uses moveToTouch's formula, applied to the release position.
		float distanceToTouch = touchRawX - windowOffset[0]; // 获取移动的距离
		iconCenterX = (int) (distanceToTouch - touchOffsetX) + iconWidth / 2;

		int currentX = (int) (distanceToTouch - touchOffsetX);
		int targetX;

		if (iconCenterX <= (safeHorizontalEndPx - safeHorizontalStartPx) / 2) {
			targetX = safeHorizontalStartPx;
			anchoredLeft = true;
		} else {
			targetX = safeHorizontalEndPx - iconWidth;
			anchoredLeft = false;
		}

		bounceAnimator = ValueAnimator.ofInt(currentX, targetX);
		bounceAnimator.setDuration(500);
		bounceAnimator.setInterpolator(new BounceInterpolator());
		bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (attached) {
					layoutParams.x = (Integer) animation.getAnimatedValue();
					windowManager.updateViewLayout(FloatView.this, layoutParams);
				}
			}
		});
		bounceAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Once the bounce finishes, the three-second auto-snap is armed again.
				scheduleAutoSnap();
			}
		});
		bounceAnimator.start();
	}

	/**
	 * Picks the edge as onIconClicked does and runs a 300 ms step whose start and end are both
	 * that edge, so the window jumps there at once; the view dims to half alpha when it ends.
	 */
	private void animateToEdgeDim() {
		int currentX = layoutParams.x;
		int targetX;
		int safeHorizontalStartPx = safeArea.left;
		int safeHorizontalEndPx = safeArea.right;
		if (currentX <= (safeHorizontalEndPx - safeHorizontalStartPx) / 2) {
			targetX = safeHorizontalStartPx;
		} else {
			targetX = safeHorizontalEndPx - iconWidth;
		}
		sequenceAnimator = new AnimatorSet();
		valueAnimEdge = ValueAnimator.ofInt(targetX, targetX);
		valueAnimEdge.setDuration(300);
		valueAnimEdge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (attached) {
					layoutParams.x = (Integer) animation.getAnimatedValue();
					windowManager.updateViewLayout(FloatView.this, layoutParams);
				}
			}
		});
		sequenceAnimator.playSequentially(valueAnimEdge);
		sequenceAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				FloatView.this.setAlpha(0.5f);
			}
		});
		sequenceAnimator.start();
	}

	/**
	 * Spins the view a full turn in 600 ms, then slides it 300 ms from the edge to a spot where
	 * half the icon lies past that edge, then dims it. Example: left 0, right 1000, icon 100 on
	 * the right: edgeX 900 and dock 950, so 50 px hang past the right side.
	 */
	private void spinAndDock() {
		int POSITION_ANIMATION = 300;
		int ROTATION_ANIMATION = 600;
		int startX = layoutParams.x;
		int edgeX, dockPosition;
		int safeHorizontalStartPx = safeArea.left;
		int safeHorizontalEndPx = safeArea.right;
		if (startX <= (safeHorizontalEndPx - safeHorizontalStartPx) / 2) {
			edgeX = safeHorizontalStartPx;
			dockPosition = edgeX - (iconWidth / 2);
		} else {
			edgeX = safeHorizontalEndPx - iconWidth;
			dockPosition = safeHorizontalEndPx - (iconWidth / 2);
		}
		sequenceAnimator = new AnimatorSet();
		// Built once and reused for every dock.
		if (rotation == null) {
			rotation = ObjectAnimator.ofFloat(FloatView.this, "rotation", 0f, 360f).setDuration(ROTATION_ANIMATION);
		}
		// The slide starts from edgeX, not the current x, so the window moves to the edge as this
		// step begins.
		valueAnimEdge = ValueAnimator.ofInt(edgeX, dockPosition);
		valueAnimEdge.setDuration(POSITION_ANIMATION);
		valueAnimEdge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (attached) {
					layoutParams.x = (Integer) animation.getAnimatedValue();
					windowManager.updateViewLayout(FloatView.this, layoutParams);
				}
			}
		});
		sequenceAnimator.playSequentially(rotation, valueAnimEdge);
		sequenceAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				FloatView.this.setAlpha(0.5f);
			}
		});
		sequenceAnimator.start();
	}

	/**
	 * Replaces any pending auto-snap with a fresh three-second one whose spinAndDock runs on the
	 * UI thread.
	 */
	private void scheduleAutoSnap() {
		if (autoSnapTimer != null) {
			autoSnapTimer.cancel();
			autoSnapTimer = null;
		}
		autoSnapTimer = new Timer();
		autoSnapTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						spinAndDock();
					}
				});
			}
		}, 3000);
	}

	/**
	 * Stores the nearer edge in layoutParams.x, then shows a toast and stops if PayManager has no
	 * user, or otherwise opens and initialises GameLauncher.
	 */
	private void onIconClicked() {
		int currentX = layoutParams.x;
		int safeHorizontalStartPx = safeArea.left;
		int safeHorizontalEndPx = safeArea.right;
		if (currentX <= (safeHorizontalEndPx - safeHorizontalStartPx) / 2) {
			layoutParams.x = safeHorizontalStartPx;
		} else {
			layoutParams.x = safeHorizontalEndPx - iconWidth;
		}

		if(PayManager.getInstance().getUser() == null) {
			ToastHelper.show(activity, "账号已退出，请重新登录游戏");
			return;
		}
		
		GameLauncher.open(activity);
		
		GameLauncher.init(activity.getApplicationContext());
	}


	/**
	 * Returns the stored Rect itself, not a copy.
	 */
	public Rect getWindowSafeArea() {
		return safeArea;
	}

	// 监听手机横竖屏切换
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// 重新获取窗口偏移和安全区
		windowOffset = positionStore.getWindowOffset();
		safeArea = positionStore.getSafeArea();
	}
}
