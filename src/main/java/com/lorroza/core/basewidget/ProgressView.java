/*
 * Overlay that shows one of three states over content: a spinning loading image, an error panel
 * with a reload button, or an empty-message area. Each of startProgress, onError, onEmpty and
 * onSuccess sets all three panels' visibility together, so the last call decides what is on
 * screen. A click on the reload button shows the spinner again and then forwards the click to the
 * listener given to setReloadListener. Once setEmptyView installs a custom view, setEmptyText does
 * nothing.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.core.R;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 加载等待页面
 */
public class ProgressView extends LinearLayout implements View.OnClickListener
{
    private View                        mErrorLayout;
    private TextView                    mEmpty;
	private ImageView                   mProgress;
	private Button                      mReload;
	private ViewGroup                   mEmptyContainer;
    private OnClickListener             reloadListener;

	public ProgressView(Context context, AttributeSet attrs)
    {
		super(context, attrs);
        // Inflating into this view attaches the layout's children here, which is what lets the
        // findViewById lookups below find them.
        inflate(context, R.layout.view_progress, this);
        mErrorLayout = findViewById(R.id.error_layout);
        mEmpty = (TextView)findViewById(R.id.message_empty);
        mProgress = (ImageView)findViewById(R.id.progress_bar);
        mReload = (Button)findViewById(R.id.error_reload);
        mEmptyContainer = (ViewGroup)findViewById(R.id.message_empty_container);
        // The view itself handles the reload click so it can restart the spinner before calling
        // the external listener.
        mReload.setOnClickListener(this);

	}

    public void setReloadListener(OnClickListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setEmptyView(View v)
    {
        if (v != null)
        {
            mEmptyContainer.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mEmptyContainer.addView(v,lp);
            // The original message TextView was removed with the container's children, so it is
            // dropped here and both setEmptyText overloads become no-ops.
            mEmpty = null;
        }
    }

    public void setEmptyText(String txt)
    {
        // Text that StringUtils.isEmpty rejects is ignored, leaving the current message in place.
        if (mEmpty != null && !StringUtils.isEmpty(txt))
            mEmpty.setText(txt);
    }

    public void setEmptyText(int resId)
    {
        if (mEmpty != null)
            mEmpty.setText(resId);
    }

	public void startProgress()
    {
		setVisibility(View.VISIBLE);
        ((View)mProgress.getParent()).setVisibility(View.VISIBLE);
        // Visibility is toggled on the image's parent, not the image itself, and the rotation is
        // loaded and restarted on every call.
        mProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading));
        mEmptyContainer.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
	}

	public void onError()
    {
		setVisibility(View.VISIBLE);
		// The rotation is cleared before its container is hidden so it does not keep running out
		// of sight.
		mProgress.clearAnimation();
		((View)mProgress.getParent()).setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mEmptyContainer.setVisibility(View.GONE);
	}

    public void onEmpty()
    {
        setVisibility(View.VISIBLE);
        mProgress.clearAnimation();
        ((View) mProgress.getParent()).setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

	public void onSuccess()
    {
        setVisibility(View.VISIBLE);
		mProgress.clearAnimation();
		((View)mProgress.getParent()).setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.GONE);
        // The child panels are reset first, so a later setVisibility(VISIBLE) from another state
        // method starts from a known layout.
        setVisibility(View.GONE);
	}

    @Override
    public void onClick(View v)
    {
        // Without a listener the click is ignored and the spinner is not shown.
        if (reloadListener != null) {
            startProgress();
            reloadListener.onClick(v);
        }
    }

    public Button getmReload() {
        return mReload;
    }

}
