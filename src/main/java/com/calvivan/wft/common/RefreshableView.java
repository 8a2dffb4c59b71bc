/*
 * Puts a pull-to-refresh header above an ExpandableListView held inside this layout. onLayout
 * hides the header behind a negative top margin and listens to the list's touches. onTouch moves
 * the header as the user drags down from the list's top, picks the pull or release state, and on
 * lift starts RefreshTask or RefreshBackTask. completeRefresh stores the current time under a key
 * built from the refresh id and slides the header back. state is shared with both tasks, which
 * also write it.
 */
package com.calvivan.wft.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvivan.wft.R;

/**
 * 可刷新View
 * 
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/** 刷新索引键 **/
	private int refreshKey = -1;

	/** 刷新监听器 **/
	RefreshListener listener;

	/** 状态：下拉直到释放刷新控件 **/
	static final int STATUS_PULL_TO_REFRESH = 0;

	/** 状态：释放直到刷新 **/
	static final int STATUS_RELEASE_TO_REFRESH = 1;

	/** 状态：正在刷新 **/
	static final int STATUS_REFRESHING = 2;

	/** 状态：刷新结束 **/
	static final int STATUS_REFRESH_FINISHED = 3;

	/** 下拉刷新的后移距离与实际HeaderView的高度比 **/
	private static final int SCROLL_RATIO = 2;

	/** 下拉刷新的列表 **/
	private ExpandableListView listView = null;

	/** 用于执行刷新动作的异步执行任务 **/
	private RefreshTask refreshTask = null;

	/** 用于执行复原动作的异步执行任务 **/
	private RefreshBackTask resetTask = null;

	/** 当前状态 **/
	int state = STATUS_REFRESH_FINISHED;

	/** 上次的状态 **/
	private int previousState = state;

	/** 上次更新时间的字符串常量 **/
	private static final String UPDATED_AT = "updated_at";

	/** 用于存储上次更新时间 **/
	private SharedPreferences prefs;

	/** 刷新下拉视图 **/
	View headerView;

	/** 下拉刷新的进度转动指示 **/
	private ProgressBar progressBar;

	/** 下拉刷新的箭头指示 **/
	private ImageView arrowView;

	/** 下拉刷新的状态文字描述 **/
	private TextView descriptionView;

	/** 下拉刷新的上次更新时间 **/
	private TextView updatedAtView;

	/** 下拉刷新头部布局参数 **/
	ViewGroup.MarginLayoutParams headerParams;

	/** 下拉刷新隐藏的上边距 **/
	int hiddenTopMargin;

	/** 滑动距离 **/
	private int touchSlop;

	/** 上次更新时间 **/
	private long lastUpdateTime;

	/** 只在第一次的时候初始化下拉视图的高度 **/
	private boolean initialized;

	/** 触屏的Y轴坐标 **/
	private float touchStartY;

	/** 是否滑动到顶部 **/
	private boolean atTop;

	/** 构造函数
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取存储对象
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		LayoutInflater inflator = LayoutInflater.from(context);
		// 下拉刷新视图
		headerView = inflator.inflate(R.layout.pull_to_refresh, null, true);
		// 下拉刷新进度
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
		// 下拉刷新箭头
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		// 描述文字,箭头下
		descriptionView = (TextView) headerView.findViewById(R.id.description);
		// 更新时间，描述文字下
		updatedAtView = (TextView) headerView.findViewById(R.id.updated_at);
		// touchSlop is the system's minimum drag distance in pixels; smaller downward moves leave
		// the header where it is.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 设置刷新的时间和标记
		updateTimeText();
		// 设置线性布局垂直排列
		this.setOrientation(LinearLayout.VERTICAL);
		// 添加到头部
		addView(headerView, 0);
	}

	/**
	 * 动画每一步之间休眠10毫秒
	 */
	static void sleep() {
		// Runs on the tasks' worker threads, 10 ms per 20-pixel step; an interrupt prints the
		// stack trace and the animation carries on.
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新下拉刷新视图的信息
	 */
	final void updateHeaderView() {

		// 如果和上次状态不一样再来变更状态
		if (previousState != state) {

			// 下拉直到释放刷新控件
			if (state == STATUS_PULL_TO_REFRESH) {

				// 设置描述文字为下拉刷新
				descriptionView
						.setText(getResources().getString(R.string.pull_to_refresh));
				// 显示下拉刷新箭头指示
				arrowView.setVisibility(View.VISIBLE);
				// 隐藏下拉刷新进度指示
				progressBar.setVisibility(View.GONE);
				// 旋转箭头
				rotateArrow();

			}
			// 释放直到刷新
			else if (state == STATUS_RELEASE_TO_REFRESH) {

				// 设置描述文字为释放刷新
				descriptionView.setText(getResources().getString(
						R.string.release_to_refresh));
				// 显示下拉刷新箭头指示
				arrowView.setVisibility(View.VISIBLE);
				// 隐藏下拉刷新进度指示
				progressBar.setVisibility(View.GONE);
				// 旋转箭头
				rotateArrow();

			}
			// 正在刷新
			else if (state == STATUS_REFRESHING) {

				// 设置描述文字为正在刷新
				descriptionView.setText(getResources().getString(
						R.string.refreshing));
				// 显示下拉刷新进度指示
				progressBar.setVisibility(View.VISIBLE);
				// 隐藏下拉刷新箭头指示
				arrowView.clearAnimation();
				// clearAnimation drops the rotation that setFillAfter holds before the arrow is
				// hidden.
				arrowView.setVisibility(View.GONE);

			}

			// 重置刷新时间
			updateTimeText();

		}
	}

	/**
	 * 使下拉刷新的箭头旋转
	 */
	private void rotateArrow() {
		// 记录下拉刷新的旋转角度
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;

		//过程180-360
		if (state == STATUS_PULL_TO_REFRESH) {
			// Going back to pull turns the arrow from 180 to 360 degrees, and entering release
			// turns it from 0 to 180, so the two states point it opposite ways.
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == STATUS_RELEASE_TO_REFRESH) {
			//过程0-180
			fromDegrees = 0f;
			toDegrees = 180f;
		}else{//其他状态不旋转

			fromDegrees = 0f;
			toDegrees = 0f;

		}

		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		// setFillAfter keeps the final angle after the 100 ms animation ends.
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);

	}

	/**
	 * 刷新刷新时间
	 */
	private void updateTimeText() {

		String updateText = null;

		// The key joins UPDATED_AT and refreshKey, for example "updated_at3" for id 3; the value
		// -1 means no time has been stored.
		lastUpdateTime = prefs.getLong(UPDATED_AT + refreshKey, -1);
		// The thresholds below are one minute, one hour, one day, 30 days and 360 days in
		// milliseconds; for example, 5,400,000 ms is past 3,600,000 but below 86,400,000, so
		// 5400000 / 3600000 = 1 and the text uses "1小时".
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		long timeIntoFormat;
		String updateAtValue;

		// 从未更新过
		if (lastUpdateTime == -1) {
			updateText = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			updateText = getResources().getString(R.string.time_error);
		} else if (timePassed < 60000) {
			updateText = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < 3600000) {
			timeIntoFormat = timePassed / 60000;
			updateAtValue = timeIntoFormat + "分钟";
			updateText = String.format(getResources().getString(
					R.string.updated_at), updateAtValue);
		} else if (timePassed < 86400000) {
			timeIntoFormat = timePassed / 3600000;
			updateAtValue = timeIntoFormat + "小时";
			updateText = String.format(getResources().getString(
					R.string.updated_at), updateAtValue);
		} else if (timePassed < 2592000000L) {
			timeIntoFormat = timePassed / 86400000;
			updateAtValue = timeIntoFormat + "天";
			updateText = String.format(getResources().getString(
					R.string.updated_at), updateAtValue);
		} else if (timePassed < 31104000000L) {
			timeIntoFormat = timePassed / 2592000000L;
			updateAtValue = timeIntoFormat + "个月";
			updateText = String.format(getResources().getString(
					R.string.updated_at), updateAtValue);
		} else {
			timeIntoFormat = timePassed / 31104000000L;
			updateAtValue = timeIntoFormat + "年";
			updateText = String.format(getResources().getString(
					R.string.updated_at), updateAtValue);
		}
		updatedAtView.setText(updateText);
	}

	/** 完成刷新控件 **/
	public final void completeRefresh() {
		// 刷新状态为刷新完成
		state = STATUS_REFRESH_FINISHED;
		// 储存当前时间
		prefs.edit().putLong(UPDATED_AT + refreshKey,
				System.currentTimeMillis()).commit();
		// Any earlier resetTask reference is dropped and a new RefreshBackTask always starts,
		// ending with state STATUS_REFRESH_FINISHED.
		if (resetTask != null) {
			resetTask = null;
		}
		if (resetTask == null) {
			resetTask = new RefreshBackTask(this);
			resetTask.execute();
		}
	}

	/**
	 * 注册刷新回调方法
	 * 
	 * @param listener
	 *            刷新回调接口
	 * @param id
	 *            监听的id
	 */
	public final void setRefreshListener(RefreshListener listener, int id) {
		// refreshKey also selects the stored update time; the constructor already showed the text
		// for key -1, so the new key's time appears at the next header state change.
		this.listener = listener;
		this.refreshKey = id;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		// Runs once, on the first changed layout, when the header's height is known.
		if (changed && !initialized) {
			// A header 100 px tall gets hiddenTopMargin -100, which places it just above this
			// view's top edge.
			hiddenTopMargin = -headerView.getHeight();
			headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = hiddenTopMargin;
			// Index 0 is the header added in the constructor, so the list must be the first child
			// declared inside this view; any other type throws ClassCastException.
			listView = (ExpandableListView) getChildAt(1);
			listView.setOnTouchListener(this);
			initialized = true;
		}

	}

	/* 
	 * 触屏监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean isTop = false;
		View firstChild = listView.getChildAt(0);

		// The list counts as at the top when its first item is position 0 with its top at 0, or
		// when it shows no children.
		if (firstChild != null) {

			int firstVisiblePosition = listView.getFirstVisiblePosition();
			if (firstVisiblePosition == 0 && firstChild.getTop() == 0) {
				// touchStartY is reset only when the list reaches the top, so the pull distance
				// counts from where scrolling stopped.
				if (!atTop)
					touchStartY = event.getRawY();
				isTop = atTop = true;
			} else {
				isTop = atTop = false;
				// Once the list scrolls away from the top, the header snaps back to hidden.
				if (headerParams.topMargin != hiddenTopMargin) {
					headerParams.topMargin = hiddenTopMargin;
					headerView.setLayoutParams(headerParams);
				}
			}

		} else {
			isTop = atTop = true;
		}

		if (isTop) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				touchStartY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:

				// 当前触屏的Y轴坐标
				final float currentY = event.getRawY();

				final int distance = (int) (currentY - touchStartY);

				// An upward move with the header hidden goes to the list for normal scrolling.
				if (distance <= 0 && headerParams.topMargin <= hiddenTopMargin) {
					return false;
				}

				// Every distance below touchSlop, negative ones included, returns here, so the
				// header only moves while the finger stays at least touchSlop below touchStartY.
				if (distance < touchSlop) {
					return false;
				}

				// 如果正在刷新则不在处理
				if (state != STATUS_REFRESHING) {

					// The state is chosen from the margin set by the previous move, before this
					// move updates it.
					if (headerParams.topMargin > 0) {
						state = STATUS_RELEASE_TO_REFRESH;
					} else {
						state = STATUS_PULL_TO_REFRESH;
					}

					// 通过压缩的方式符合Y轴坐标
					headerParams.topMargin = (distance / SCROLL_RATIO)
							+ hiddenTopMargin;
					// With a 100 px header, distance 202 gives 202 / 2 - 100 = 1, which is past 0,
					// so the next move selects release; distance 200 gives 0 and stays in pull.
					headerView.setLayoutParams(headerParams);

				}
				break;

			// Any action other than down and move, such as up or cancel, ends the drag: release
			// starts RefreshTask, pull slides the header back, and other states do nothing.
			default:

				// 如果触屏向下滑动到临界值
				if (state == STATUS_RELEASE_TO_REFRESH) {

					// 开始刷新

					if (refreshTask != null) {
						refreshTask = null;
					}
					if (refreshTask == null) {
						refreshTask = new RefreshTask(this);
						refreshTask.execute();
					}

				} else if (state == STATUS_PULL_TO_REFRESH) {

					// 取消刷新
					if (resetTask != null) {
						resetTask = null;
					}
					if (resetTask == null) {
						resetTask = new RefreshBackTask(this);
						resetTask.execute();
					}

				}
				break;

			}

			// 隐藏掉原ListView的滚动
			if (state == STATUS_PULL_TO_REFRESH
					|| state == STATUS_RELEASE_TO_REFRESH) {
				// While pulling, the event is consumed so the list does not scroll, and
				// previousState is saved so updateHeaderView redraws only on a state change.
				updateHeaderView();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				previousState = state;
				return true;
			}

		}

		// In the refreshing or finished state the touch is passed on, so the list scrolls
		// normally.
		return false;

	}
}
