package com.selsalor.utils.refreshlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsalor.signalservo.R;

/**
 * A vertical layout around a list with a pull-to-refresh header above it. The header sits hidden
 * behind a negative top margin; pulling the list down while it shows its first row draws the
 * header in, and letting go once the header is fully out starts a refresh: the header stays with
 * a spinner, and the listener's onRefresh runs on a worker thread. onRefreshComplete hides the
 * header again and stamps the time of the update, shown the next time the header appears.
 */
public class RefreshLayout extends LinearLayout implements View.OnTouchListener {

	static final int STATUS_PULL_TO_REFRESH = 0;
	static final int STATUS_RELEASE_TO_REFRESH = 1;
	static final int STATUS_REFRESHING = 2;
	static final int STATUS_REFRESH_FINISHED = 3;

	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	/** Preference key prefix of the last update time; the listener's id follows it. */
	private static final String UPDATED_AT = "updated_at";

	private final View header;
	private final ImageView arrow;
	private final ProgressBar progressBar;
	private final TextView description;
	private final TextView updatedAt;
	private final LinearLayout.LayoutParams headerParams;
	/** The header's top margin when it is hidden: minus its height. */
	private final int hideHeaderHeight;
	private final int touchSlop;
	private final SharedPreferences preferences;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private ListView listView;
	private OnRefreshListener listener;
	private int id = -1;
	private int status = STATUS_REFRESH_FINISHED;
	private int lastStatus = -1;
	/** Raw y where the current pull began, or -1 when no pull is under way. */
	private float downY = -1;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updatedAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		preferences = context.getSharedPreferences("RefreshLayout", Context.MODE_PRIVATE);

		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(unspecified, unspecified);
		hideHeaderHeight = -header.getMeasuredHeight();
		headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerParams.topMargin = hideHeaderHeight;
		// Added before the children from XML, so it stays the first child, above the list.
		addView(header, 0, headerParams);
		updateHeaderView();
	}

	/**
	 * Finds the list among the children from XML and watches its touches.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
				listView.setOnTouchListener(this);
				break;
			}
		}
	}

	/**
	 * Sets who is told of a refresh. The id keeps the last update times of different lists apart.
	 */
	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		this.listener = listener;
		this.id = id;
		refreshUpdatedAtValue();
	}

	/**
	 * Ends a refresh: hides the header and records the update time. May be called from any
	 * thread; the work is done on the main thread.
	 */
	public void onRefreshComplete() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				preferences.edit().putLong(UPDATED_AT + id, System.currentTimeMillis()).commit();
				status = STATUS_REFRESH_FINISHED;
				headerParams.topMargin = hideHeaderHeight;
				header.setLayoutParams(headerParams);
				updateHeaderView();
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (listener == null || status == STATUS_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isListAtTop() ? event.getRawY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				// The list was scrolled up to its first row during this gesture: the pull starts
				// here.
				if (!isListAtTop()) {
					return false;
				}
				downY = event.getRawY();
			}
			int distance = (int) (event.getRawY() - downY);
			if (distance <= 0 && headerParams.topMargin <= hideHeaderHeight) {
				// Moving up with the header hidden: the list scrolls as usual.
				if (status == STATUS_PULL_TO_REFRESH) {
					status = STATUS_REFRESH_FINISHED;
					updateHeaderView();
				}
				return false;
			}
			if (distance < touchSlop && headerParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			// The header follows half the finger's way, and is ready once it is fully out.
			headerParams.topMargin = Math.max(distance / 2 + hideHeaderHeight, hideHeaderHeight);
			header.setLayoutParams(headerParams);
			status = headerParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			updateHeaderView();
			// The list neither scrolls nor shows a pressed row while the header is pulled.
			listView.setPressed(false);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (status == STATUS_RELEASE_TO_REFRESH) {
				startRefresh();
				return true;
			} else if (status == STATUS_PULL_TO_REFRESH) {
				status = STATUS_REFRESH_FINISHED;
				headerParams.topMargin = hideHeaderHeight;
				header.setLayoutParams(headerParams);
				updateHeaderView();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Shows the header with its spinner and runs the listener on a worker thread.
	 */
	private void startRefresh() {
		status = STATUS_REFRESHING;
		headerParams.topMargin = 0;
		header.setLayoutParams(headerParams);
		updateHeaderView();
		final OnRefreshListener current = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				current.onRefresh();
			}
		}).start();
	}

	/**
	 * True when the list shows its first row at its top edge, or has no rows.
	 */
	private boolean isListAtTop() {
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private void updateHeaderView() {
		if (lastStatus == status) {
			return;
		}
		lastStatus = status;
		if (status == STATUS_RELEASE_TO_REFRESH) {
			description.setText(R.string.release_to_refresh);
			arrow.setImageResource(android.R.drawable.arrow_up_float);
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		} else if (status == STATUS_REFRESHING) {
			description.setText(R.string.refreshing);
			arrow.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			description.setText(R.string.pull_to_refresh);
			arrow.setImageResource(android.R.drawable.arrow_down_float);
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		refreshUpdatedAtValue();
	}

	/**
	 * Shows how long ago this list was last refreshed.
	 */
	private void refreshUpdatedAtValue() {
		Resources res = getResources();
		long lastUpdate = preferences.getLong(UPDATED_AT + id, -1);
		long passed = System.currentTimeMillis() - lastUpdate;
		String text;
		if (lastUpdate == -1) {
			text = res.getString(R.string.not_updated_yet);
		} else if (passed < 0) {
			text = res.getString(R.string.time_error);
		} else if (passed < ONE_MINUTE) {
			text = res.getString(R.string.updated_just_now);
		} else if (passed < ONE_HOUR) {
			text = res.getString(R.string.updated_at, (passed / ONE_MINUTE) + "分钟");
		} else if (passed < ONE_DAY) {
			text = res.getString(R.string.updated_at, (passed / ONE_HOUR) + "小时");
		} else {
			text = res.getString(R.string.updated_at, (passed / ONE_DAY) + "天");
		}
		updatedAt.setText(text);
	}
}
