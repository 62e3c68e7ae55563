package common.android.ui.myxlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import common.android.ui.myxlistview.libraries.IPListViewListener;
import common.android.ui.myxlistview.libraries.IPinnedSectionedAdapter;
import common.android.ui.myxlistview.libraries.OnPScrollListener;
import common.android.ui.myxlistview.libraries.RListViewHeader;

/**
 * 带下拉刷新、可以置顶分组标题的 listview，
 * 头部使用 RListViewHeader，分组标题由 IPinnedSectionedAdapter 提供。
 */
public class SPPinnedSectionedListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * This is the same object passed to setAdapter, cast to the pinned interface.
     */
    private IPinnedSectionedAdapter pinnedAdapter;// 为pinnedadapter，有部分adapter实际上是作为list的baseAdapter，而不是单纯这个display的东西

    private Scroller scroller;

    private View currentSectionHeader;
    /**
     * This is 0 or negative, and shifts the pinned header upward while the next section pushes it.
     */
    private float sectionHeaderOffset;

    /** Y coordinate of the previous touch event */
    private float lastTouchY = -1;

    private AbsListView.OnScrollListener externalScrollListener;

    /* whether plv can pull */
    private boolean headerPullable = true;// whether header can pull, true means okay
    private boolean pullRefreshing;// 刷新真正运行
    private boolean pullRefreshEnable = true;// 是否允许下拉刷新
    private IPListViewListener pListViewListener;
    private RListViewHeader headerView;
    private RelativeLayout headerContent;
    private int headerContentHeight;
    private FrameLayout footerContainer;
    private View footerView;// 缺省footer
    private boolean footerAdded;
    // mimic scroll effect
    private int scrollMode;
    private final int initialOffset = 0;
    // used for auto scrolling
    private final int scrollDuration = 400;
    private final float pullResistance = 1.8f;// 拉的阻尼
    private int headerHeight;
    private int heightMeasureMode;
    private int widthMeasureMode;

    private int currentSectionPosition = 0;
    private int currentSectionViewType = 0;

    private long refreshActionDelayMillis = 0;

    public SPPinnedSectionedListView(Context context) {
        super(context);
        initView(context);
    }

    public SPPinnedSectionedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SPPinnedSectionedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 配置基本信息
     * @param context
     */
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself as its own scroll listener so the pinned header is tracked on
        // every scroll; listeners set from outside are kept in externalScrollListener and called
        // from here.
        super.setOnScrollListener(this);
        // init header view
        headerView = new RListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
        addHeaderView(headerView);

        // init footer view
        footerContainer = new FrameLayout(getContext());

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        headerContentHeight = headerContent.getHeight();
                        // Runs once, after the first layout. Until then headerContentHeight is 0,
                        // so any visible header height counts as past the release threshold.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        // 下拉刷新的高度
        headerHeight = (int) context.getResources().getDimension(
                R.dimen.default_list_pHeaderH);
    }


    // this method can change the style of header view.
    public RListViewHeader getHeaderView() {
        return headerView;
    }// 这里就直接返回headerview的就ok

    /**
     * 记录宽高的测量模式，用于测量置顶的分组标题。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        this.heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be non-null and must implement IPinnedSectionedAdapter; otherwise an
        // exception is thrown.
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is null");
        } else if (!(adapter instanceof IPinnedSectionedAdapter)) {
            throw new IllegalArgumentException( "Does your adapter implement IPinnedSectionedAdapter?");
        }
        // add the footer before adding the adapter
        if (footerContainer != null && !footerAdded) {
            // The footer container is added to the list only once, before the first adapter is
            // set, and is not selectable. Later footers go inside this container.
            super.addFooterView(footerContainer, null, false);
            footerAdded = true;
        }

        // reset section state
        this.currentSectionHeader = null;
        this.pinnedAdapter = (IPinnedSectionedAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * 默认允许下啦刷新，在这里设为 false时候，即为 列表静态显示
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // The header row stays in the list when disabled. INVISIBLE keeps its layout space and
        // only hides the content.
        if (!pullRefreshEnable) { // 禁止下拉刷新
            headerContent.setVisibility(View.INVISIBLE);
            headerPullable = false;
        } else {
            headerPullable = true;
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新完成后调用此方法，收起头部
     */
    public void completeRefresh() {
    	// Calls made when no refresh is running are ignored.
    	if(!pullRefreshing){// 没有在刷新就直接返回
    		return;
    	}
        pullRefreshing = false;
        resetHeader();
    }

    /**
     * @return True if the list is in the process of refreshing the data via a
     *         pull gesture.
     */
    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    /**
     * 设置头部的副标题文本，为空时隐藏副标题，单一风格的头部不处理
     * @param text
     */
    public void setSubHeaderText(String text) {
    	if (headerView == null||headerView.isSingleStyle()) {// 缺省风格就返回
    		return;
    	}
    	TextView childAt = (TextView) headerView.findViewById(R.id.subHeaderText);
		if (childAt == null) {
			return;
		}
		// A null or empty text hides the subtitle.
		if (text == null || text.length() == 0) {
			childAt.setVisibility(View.GONE);
		} else {
			childAt.setVisibility(View.VISIBLE);
		}
		childAt.setText(text);
	}

    private void notifyPScroll() {
        // Only listeners that implement OnPScrollListener receive pull notifications.
        if (this.externalScrollListener instanceof OnPScrollListener) {
            ((OnPScrollListener) this.externalScrollListener).onPullScroll(this);
        }
    }

    /**
     * 在执行 手动刷新数据的时候用到，以动画拉出头部，
     * 会主动调用真正的下拉刷新事件
     */
    public void firstForceRefresh() {
    	if(!pullRefreshEnable){//禁掉下拉刷新的样式
    		return;
    	}
    	if(pullRefreshing){// 正在刷新就不再触发
    		return;
    	}
        if (pListViewListener == null) {
			return;
		}
        // 移动到上方0的位置，显示即可
		setSelection(0);
        // This animates to headerHeight (the dimen), not to headerContentHeight. The refresh fires
        // only on the frame whose value equals headerHeight, which is the animator's end value.
        ValueAnimator animator = ValueAnimator.ofInt(0, headerHeight);
		animator.setRepeatCount(0);
		animator.setInterpolator(new LinearInterpolator()); // 线性插值
		animator.setDuration(getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// If a refresh has already started, for example from a touch release during the
				// animation, the remaining frames are ignored.
				if (pullRefreshing) {// 有可能正在刷新
    	    		return;
    	    	}
				// 利用属性动画
				int animationValue = (Integer) animation.getAnimatedValue();
				headerView.setVisiableHeight(animationValue);
				if (animationValue == 0) {// 移出布局
					headerView.setState(0);// 普通状态
				}
				// Progress here is measured against headerHeight.
				updateState(0, (float)(animationValue/(double)headerHeight));
				if (pullRefreshing||animationValue!=headerHeight) {// 还没完全拉出头部
    	    		return;
    	    	}
				pullRefreshing = true;// 真正的pull
				headerView.setState(2);// 刷新中
				updateState(2, 1.0f);// 有可能作特殊效果的扩展
				triggerRefresh();
			}
		});
		animator.start();
	
	}

    /**
     * pull header to refresh 下拉头部
     */
	private void pullHeader(float delta) {
		if (!headerPullable) {// 不允许下拉
			return;
		}
		headerView.setVisiableHeight((int) delta
		+ headerView.getVisiableHeight());
		// 只要不在刷新，就实时判定，否则刷新时候，拉的过程中是不变化的
		if (pullRefreshEnable&&!pullRefreshing) {
			if (headerView.getVisiableHeight() > headerContentHeight) {// 超过一定高度提示可以松开刷新
				headerView.setState(1);// 松开刷新
				updateState(1, getPullProgress());
			} else {// 提示可以下拉刷新
				headerView.setState(0);// 普通状态
				updateState(0, getPullProgress());
			}
		}
		// Keeps the header row pinned to the top while its height changes.
		setSelection(0);
	}
    // 获取拉动的进度
    private float getPullProgress() {
    	// Visible height over content height, clamped to 0..1. For example, 150 / 200 gives 0.75,
    	// and 260 / 200 gives 1.
    	float progress = (float) (headerView.getVisiableHeight()/(double) headerContentHeight);
    	if (progress>1.f) {
			progress = 1.f;
		}
    	if (progress<0) {
			progress = 0.f;
		}
    	return progress;
	}

	/**
	 * 重置头部位置
	 */
	private void resetHeader() {
		int height = headerView.getVisiableHeight();// 当前头部露出的高度
		if (height == 0) {// 头部已隐藏
			return;
		}
		// While refreshing, the header rests at content height. If it is already at or below that
		// height, it stays where it is.
		if (pullRefreshing && height <= headerContentHeight) { // 正在刷新且没有超出头部内容高度，不动
			return;
		}
		int finalHeight = 0; // 最后的高度
		if (pullRefreshing && height > headerContentHeight) {
			finalHeight = headerContentHeight;// 正在刷新时停在头部内容高度
			// 否则高度将移出
		}
		scrollMode=0; // 移动模式
		// Example: height 300 and content height 200. While refreshing it scrolls by -100 to 200;
		// otherwise it scrolls by -300 to 0, over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height,
				scrollDuration);//移动后的高度－移动前的高度（为负直接回缩）
		// trigger computeScroll
		invalidate();
	}

    /**
     * 设置 footer布局的时候，会包在 footerContainer 里面，该footerContainer在 SPPinnedSectionedListView
     * 创建时候就已经被创建了，并且在 setAdapter 时加入了 底部。
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        footerContainer.removeAllViews();
        this.footerView = footerView;
        // A null footer empties the container, but the container itself stays in the list.
        if (footerView == null) {
			return;
		}
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, // 撑满屏幕宽度
                ViewGroup.LayoutParams.WRAP_CONTENT, // 根据内容自动调整高度
                Gravity.CENTER_HORIZONTAL);
        footerContainer.addView(footerView, params);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * @param visible 设置footer布局的显隐。
     */
    public void visibilityFooterView(boolean visible) {
    	if (footerView == null) {
			return;
		}
        if (visible) {
			footerView.setVisibility(View.VISIBLE);
		}else {
			footerView.setVisibility(View.GONE);
		}
    }

    /*
     * 用在 当在列表中可以进行下拉刷新的时候，当下拉到一定高度时候，提示松开可以刷新，然后变成正式下拉刷新
     * 如果在顶部并且 手指松开，此段作判断，
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	 // -1 marks "no touch in progress". If the first event seen is a move, the start point is
    	 // taken from it, so the first delta is 0.
    	 if (Float.compare(lastTouchY, -1.f) == 0) {// 第一次进入的时候lastTouchY的值处理
    		 lastTouchY = ev.getRawY();
		}
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	lastTouchY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // This is positive when the finger moves down.
            final double deltaY = ev.getRawY() - lastTouchY;// 滑动的距离
            lastTouchY = ev.getRawY();// 更新移动得到坐标值
            // This applies only while the header row is the first visible row. An upward move
            // still shrinks a header that is already open.
            if (getFirstVisiblePosition() == 0&&(headerView.getVisiableHeight()>0||deltaY>0)) {
                // the first item is showing, header has shown or pull down. header
                pullHeader((float) (deltaY / pullResistance));
                notifyPScroll();
            }
            break;
        // Covers up, cancel and any other action. All of them end the pull and reset the sentinel.
        default:
        	lastTouchY = -1; // reset
            if (getFirstVisiblePosition() == 0) {// 第一个可见才做处理
                // invoke refresh
            	if (pullRefreshEnable && !pullRefreshing // 允许刷新且未在刷新，并且露出部分超过头部内容高度
                        && headerView.getVisiableHeight() >headerContentHeight) {
                	pullRefreshing = true;
                    headerView.setState(2);// 刷新中
                    updateState(2, getPullProgress());
                    triggerRefresh();
                }
                // 移动到应该的位置处
                resetHeader();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**设置 update 提示界面的延迟时间
     * @param delayMillis
     */
    public void setRefreshActionDelayMillis(long delayMillis){
    	refreshActionDelayMillis = delayMillis;
    }
    
    // 调用真正的开始加载数据的过程
    private void triggerRefresh() {
        if (pListViewListener == null) {
        	return;
    	}
		// With no delay, onLoadMore runs synchronously inside the touch event or animator frame.
		if (refreshActionDelayMillis <= 0) {
			pListViewListener.onLoadMore();
		} else {// 延迟执行，可以等待动画执行完毕
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pListViewListener.onLoadMore();
				}
			}, refreshActionDelayMillis);
		}
	}
    // 回缩动画的处理
    @Override
    public void computeScroll() {
    	// Each frame of the scroller sets the header height and posts another frame until the
    	// scroll finishes.
    	if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            }
            postInvalidate();
            notifyPScroll();
        }
    	super.computeScroll();
    }
    // 保存外部的滚动监听，列表自身作为 ListView 的滚动监听
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        externalScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Forwards the scroll event to the client's listener and updates the pinned section header
     * and its offset for the currently visible items.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Nothing is pinned while the adapter is empty or the pull header row is still on screen.
        if (pinnedAdapter == null || pinnedAdapter.count() == 0 || firstVisibleItem < getHeaderViewsCount()) {
        	// 不显示可能是没有pinnedAdapter，也可能是 firstVisibleItem < getHeaderViewsCount()，是在下啦刷新的过程中，不在当前的position
            this.currentSectionHeader = null;
            this.sectionHeaderOffset = 0;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View child = this.getChildAt(i);
                if (child != null) {
					child.setVisibility(View.VISIBLE);
				}
            }
            return;
        }

        // 去掉headerview的数目，得到数据中的位置
        firstVisibleItem -= getHeaderViewsCount();

        // get the current section header and its starting coordinate
        int sectionStart = pinnedAdapter.getSectionForPosition(firstVisibleItem);
        int currentSectionHeaderType = pinnedAdapter.getSectionHeaderViewType(sectionStart);
        // The previous pinned view is offered for reuse only when the section header view type is
        // unchanged.
        this.currentSectionHeader = this.getSectionHeader(sectionStart, this.currentSectionViewType == currentSectionHeaderType ? this.currentSectionHeader : null);
        this.layoutSectionHeader(this.currentSectionHeader);
        this.currentSectionViewType = currentSectionHeaderType;
        this.sectionHeaderOffset = 0;

        // check if there is a new section header below cross this one
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (pinnedAdapter.isSectionHeader(i)) {
                // This is the child index relative to the first visible row.
                View view2 = this.getChildAt(i - firstVisibleItem);
                if (view2 != null) {
                    float sectionTop = view2.getTop();
                    float headerHeight = this.currentSectionHeader.getMeasuredHeight();
                    view2.setVisibility(View.VISIBLE);
                    
                    // push up the current section header
                    if (headerHeight >= sectionTop && sectionTop > 0) {
                        this.sectionHeaderOffset = sectionTop - view2.getHeight();
                    } // make sure the section header is fully covered by the new section boundary
                    else if (sectionTop <= 0) {
						view2.setVisibility(View.INVISIBLE);
					}

                }
            }
        }

        invalidate();
    }

    public void setPListViewListener(IPListViewListener pListViewListener) {
        this.pListViewListener = pListViewListener;
    }


    /**
     * Get the section header view for section at {@code sectionPosition}
     *
     * @param sectionPosition The position of the section header item in the data set. 在数据赋值中的坐标位置
     * @param recycle         This parameter can either be {@code null} or a View that can be recycled.
     *                        This is typically the output of {@link #getSectionHeader(int, View)} for some section also of the same view type.
     *                        Be as  sure that {@code recycle} was used for the same view type as of the section at {@code sectionPosition}.
     * @return A View corresponding to the section at {@code sectionPosition}
     */
    private View getSectionHeader(int sectionPosition, View recycle) {
        // The view is laid out again when the section changes or when no view was given for reuse.
        boolean shouldLayout = sectionPosition != this.currentSectionPosition || recycle == null;
        View view = this.pinnedAdapter.getSectionHeaderView(sectionPosition, recycle, this);

        // layout the returned view
        if (view != null && shouldLayout) {
            this.layoutSectionHeader(view);
            this.currentSectionPosition = sectionPosition;
        }

        return view;
    }

    /**
     * Measures and lays out the {@code sectionHeader} with the measured width of {@link SPPinnedSectionedListView}
     * if it has requested a layout. The height is the fixed height from its layout params if there is one,
     * otherwise it is measured from its content.
     */
    private void layoutSectionHeader(View sectionHeader) {
        if (sectionHeader != null && sectionHeader.isLayoutRequested()) {
            // The width follows the list's own measured width and mode. Before the first onMeasure
            // the mode is 0, which is UNSPECIFIED.
            int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), this.widthMeasureMode);

            ViewGroup.LayoutParams layoutParams = sectionHeader.getLayoutParams();
            int heightSpec;
            // Only a positive fixed height is used exactly. MATCH_PARENT and WRAP_CONTENT are
            // negative, so the header is measured from its content instead.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);// 固定大小
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);// 根据内容自己计算
            }
            if (sectionHeader != null) {
	            sectionHeader.measure(widthSpec, heightSpec);
	            sectionHeader.layout(0, 0, sectionHeader.getMeasuredWidth(), sectionHeader.getMeasuredHeight());
			}
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so it sits on top. It is shifted by sectionHeaderOffset, which
        // is 0 or negative, and clipped to its own height.
        if (pinnedAdapter != null && currentSectionHeader != null) {
            // clip the drawing area
            int saveCount = canvas.save();
            canvas.translate(0, sectionHeaderOffset);
            canvas.clipRect(0, 0, getWidth(), currentSectionHeader.getMeasuredHeight());
            currentSectionHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * 下拉状态变化时回调，子类可重写此方法做扩展
     * @param i 头部状态
     * @param progress 下拉的进度
     */
    public void updateState(int i,float progress){
    	// 这里是用来作扩展的，这里啥也不干
    }
}
