// Stand-in for XListView (me.maxwin.view, a pull-to-refresh ListView that no registry serves):
// a small working version with the members the app calls. Its header (added first, so
// getHeaderViewsCount() counts it) grows while the list is pulled down at the top and calls
// onRefresh when let go far enough; its footer "查看更多" calls onLoadMore when clicked or when a
// scroll ends at the bottom, while loading more is enabled. Its views are built in code.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    public static final String HINT_PULL = "下拉刷新";
    public static final String HINT_RELEASE = "松开刷新数据";
    public static final String HINT_REFRESHING = "正在加载...";
    public static final String HINT_MORE = "查看更多";
    public static final String HINT_LOADING = "正在加载...";
    /** The pull is damped: the header grows by the finger's distance divided by this. */
    private static final float PULL_RATIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;

    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private LinearLayout footer;
    private TextView footerHint;
    private int triggerHeight;

    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadEnabled;
    private boolean loading;
    private boolean footerAdded;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        // This threshold is fixed at 60 dp here, while XListView takes it from the measured height
        // of its header content.
        triggerHeight = (int) (60 * density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        headerContent.setPadding(0, 0, 0, padding);
        headerHint = new TextView(context);
        headerHint.setText(HINT_PULL);
        headerTime = new TextView(context);
        headerTime.setVisibility(View.GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setText(HINT_MORE);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setPadding(padding, padding, padding, padding);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerHint.setVisibility(View.GONE);

        super.setOnScrollListener(this);
    }

    /** The footer goes in last, after any header the caller adds. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // footer is null only if the ListView constructor itself sets an adapter (android:entries).
        if (!footerAdded && footer != null) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        if (!enable && !refreshing) setHeaderHeight(0);
    }

    /** Shows or hides the "more" footer. */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (!enable) loading = false;
        footerHint.setText(HINT_MORE);
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(HINT_PULL);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText(HINT_MORE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight((int) (height + dy / PULL_RATIO));
                    headerHint.setText(headerContent.getLayoutParams().height >= triggerHeight ? HINT_RELEASE : HINT_PULL);
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing) {
                    boolean pulledEnough = headerContent.getLayoutParams().height >= triggerHeight;
                    if (refreshEnabled && pulledEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        headerHint.setText(HINT_PULL);
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        headerHint.setText(HINT_REFRESHING);
        setHeaderHeight(triggerHeight);
        if (listener != null) listener.onRefresh();
    }

    private void startLoadMore() {
        if (!loadEnabled || loading) return;
        loading = true;
        footerHint.setText(HINT_LOADING);
        if (listener != null) listener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        // Heights change at once here, while XListView animates the header back with a Scroller.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /** A scroll (touch or fling) that comes to rest with the last row shown asks for more. */
    @Override
    public void onScrollStateChanged(AbsListView view, int newState) {
        boolean wasScrolling = scrollState != SCROLL_STATE_IDLE;
        scrollState = newState;
        // Unlike XListView, which loads more only after the footer is pulled up past a threshold
        // at the bottom, no pull is needed here.
        if (newState == SCROLL_STATE_IDLE && wasScrolling && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, newState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
