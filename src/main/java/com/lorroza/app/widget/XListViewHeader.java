/*
 * Draws the pull-down header of a list: a container whose height grows as the user pulls, holding
 * an arrow, a status text and a progress bar. Its three states are normal, ready and refreshing.
 * Refreshing swaps the arrow for the spinner, and crossing between normal and ready rotates the
 * arrow by half a turn. The owning list drives the header through setVisiableHeight and setState.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.app.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private ImageView arrowImage;
    private TextView statusText;
    // 0 normal, 1 ready, 2 refreshing
    private int state = 0;
    private ProgressBar progressBar;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 顶部刷新模块
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // The container starts at height 0, so the header stays hidden until setVisiableHeight
        // grows it.
        addView(container, lp);
        // Bottom gravity keeps the container's content at the bottom edge while its height grows.
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        statusText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Both rotations pivot on the arrow's centre, and fill-after keeps the arrow where the
        // last rotation left it.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    public void setState(int state) {
        // Repeating the current state does nothing, so the animations are not restarted on every
        // move.
        if (state == this.state) {
            return;
        }

        // Refreshing swaps the arrow for the progress bar, and the other states show the arrow
        // again.
        if (state == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:
                // Coming back from ready rotates the arrow down from -180 to 0; coming back from
                // refreshing just drops its rotation.
                if (this.state == 1) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (this.state == 2) {
                    arrowImage.clearAnimation();
                }
                statusText.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    statusText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                // Refreshing only changes the text, because the arrow was already hidden above.
                statusText.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        // Stored last, so the checks above compare against the previous state.
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights become 0; for example, a pull delta that would give -20 sets the height
        // to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout height that was last set, not a measured size.
        return container.getLayoutParams().height;
    }

}
