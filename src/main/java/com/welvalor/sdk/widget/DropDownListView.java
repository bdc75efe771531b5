/*
 * ListView with an optional pull-down header and an optional load-more footer button. Each is
 * inflated on demand and removed when its style is switched off. Styles come from XML attributes
 * in init and can be changed later. refresh, onDropDownComplete, onBottomComplete and stopRefresh
 * move the header and footer between their loading and idle looks. The list registers itself as
 * its own scroll listener and forwards events to the one set through setOnScrollListener. That
 * lets onScroll press the footer button when auto-load is on; the button's enabled state also
 * serves as the idle flag.
 */
package com.welvalor.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalor.sdk.R;

/**
 * 列表：顶部可带下拉刷新头（drop-down style），底部可带“加载更多”按钮（on-bottom style）
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * These three flags mirror the XML attributes and the setters; onScroll reads the bottom-style
     * and auto-load flags on every event.
     */
    private boolean isDropDownStyle;
    private boolean isOnBottomStyle;
    private boolean isAutoLoadOnBottom;

    private View headerLayout;
    private View headerImage;
    private View headerProgressBar;
    private TextView headerDefaultText;

    private View footerLayout;
    private Button footerButton;
    private View footerProgressBar;
    /**
     * Text of the idle footer button; onBottomComplete puts it back after a load.
     */
    private String footerDefaultText;
    private String footerNoMoreText;

    /**
     * The client's scroll listener; the list's real listener slot always holds this view.
     */
    private OnScrollListener onScrollListener;

    public DropDownListView(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, all three flags fall back to
        // false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.attrIds);
        isDropDownStyle = ta.getBoolean(R.styleable.feedback_drop_down_list_attr_isFDDropDownStyle, false);
        isOnBottomStyle = ta.getBoolean(R.styleable.feedback_drop_down_list_attr_isFDOnBottomStyle, false);
        isAutoLoadOnBottom = ta.getBoolean(R.styleable.feedback_drop_down_list_attr_isFDAutoLoadOnBottom, false);
        // Recycled right after reading, as TypedArray requires.
        ta.recycle();
        // The footer texts are loaded before setOnBottomStyle runs, because it puts
        // footerDefaultText on a newly created button.
        footerDefaultText = context.getString(R.string.drop_down_list_footer_default_text);
        footerNoMoreText = context.getString(R.string.drop_down_list_footer_no_more_text);
        // super is called because this class overrides setOnScrollListener to store the client's
        // listener instead.
        super.setOnScrollListener(this);
        setDropDownStyle(isDropDownStyle);
        setOnBottomStyle(isOnBottomStyle);
    }

    public void setDropDownStyle(boolean isDropDownStyle) {
        this.isDropDownStyle = isDropDownStyle;
        // Inflated with this list as parent but not attached, so the layout params suit a
        // ListView; addHeaderView then adds it. Calling again with true does nothing while a
        // header exists.
        if (isDropDownStyle && headerLayout == null) {
            headerLayout = LayoutInflater.from(getContext()).inflate(R.layout.feedback_drop_down_list_header, this, false);
            headerImage = headerLayout.findViewById(R.id.feedback_drop_down_list_header_image);
            headerProgressBar = headerLayout.findViewById(R.id.feedback_drop_down_list_header_progress_bar);
            headerDefaultText = (TextView) headerLayout.findViewById(R.id.feedback_drop_down_list_header_default_text);
            addHeaderView(headerLayout);
        } else if (!isDropDownStyle && headerLayout != null) {
            // Clearing headerLayout means that turning the style back on inflates a fresh header.
            removeHeaderView(headerLayout);
            headerLayout = null;
        }
    }

    public void setOnBottomStyle(boolean isOnBottomStyle) {
        this.isOnBottomStyle = isOnBottomStyle;
        // Same on-demand pattern as the header; the new button starts enabled, showing
        // footerDefaultText.
        if (isOnBottomStyle && footerLayout == null) {
            footerLayout = LayoutInflater.from(getContext()).inflate(R.layout.feedback_drop_down_list_footer, this, false);
            footerButton = (Button) footerLayout.findViewById(R.id.feedback_drop_down_list_footer_button);
            footerProgressBar = footerLayout.findViewById(R.id.feedback_drop_down_list_footer_progress_bar);
            footerButton.setText(footerDefaultText);
            addFooterView(footerLayout);
        } else if (!isOnBottomStyle && footerLayout != null) {
            removeFooterView(footerLayout);
            footerLayout = null;
        }
    }

    /**
     * 为true时，滚动到最后一项即自动加载更多
     */
    public void setAutoLoadOnBottom(boolean isAutoLoadOnBottom) {
        // Read on the next onScroll; it has no effect unless the bottom style is also on.
        this.isAutoLoadOnBottom = isAutoLoadOnBottom;
    }

    public void setFooterDefaultText(String footerDefaultText) {
        this.footerDefaultText = footerDefaultText;
        // A disabled button is mid-load and shows the loading text, so the new text waits for
        // onBottomComplete.
        if (footerButton != null && footerButton.isEnabled()) {
            footerButton.setText(footerDefaultText);
        }
    }

    public void setFooterNoMoreText(String footerNoMoreText) {
        this.footerNoMoreText = footerNoMoreText;
    }

    /**
     * 底部“加载更多”按钮的点击监听
     */
    public void setOnBottomListener(OnClickListener onBottomListener) {
        // Ignored when there is no footer yet, and not stored for a footer created later, so the
        // bottom style must be on first.
        if (footerButton != null) {
            footerButton.setOnClickListener(onBottomListener);
        }
    }

    /**
     * 进入加载状态：显示进度，按钮不可点
     */
    public void refresh() {
        // The header and footer both switch to the loading look whenever they exist, whichever one
        // started the load.
        if (headerLayout != null) {
            headerImage.setVisibility(View.GONE);
            headerProgressBar.setVisibility(View.VISIBLE);
            headerDefaultText.setText(R.string.drop_down_list_header_loading_text);
        }
        if (footerButton != null) {
            footerProgressBar.setVisibility(View.VISIBLE);
            footerButton.setText(R.string.drop_down_list_footer_loading_text);
            // Disabling marks the load in progress; onScroll and setFooterDefaultText both check
            // isEnabled.
            footerButton.setEnabled(false);
        }
    }

    public void onDropDownComplete() {
        if (headerLayout != null) {
            headerImage.setVisibility(View.VISIBLE);
            headerProgressBar.setVisibility(View.GONE);
            headerDefaultText.setText(R.string.drop_down_list_header_default_text);
        }
    }

    public void onBottomComplete() {
        if (footerButton != null) {
            footerProgressBar.setVisibility(View.GONE);
            // Re-enabling allows the next automatic or manual load.
            footerButton.setEnabled(true);
            footerButton.setText(footerDefaultText);
        }
    }

    public void stopRefresh() {
        onDropDownComplete();
        onBottomComplete();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the client's listener without replacing this view as the real listener, so
        // auto-load keeps working.
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last item is visible: with 20 items, first visible 15 and 5 visible, 15+5
        // >= 20 clicks the button. Repeated scroll events keep clicking until something disables
        // the button, such as refresh.
        if (isOnBottomStyle && isAutoLoadOnBottom && footerButton != null && footerButton.isEnabled()
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            footerButton.performClick();
        }
        // The client listener sees every scroll event, after any auto-load click.
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
