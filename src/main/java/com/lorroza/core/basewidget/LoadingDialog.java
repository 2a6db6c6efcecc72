/*
 * Loading dialog that plays a frame-by-frame animation by swapping an ImageView's background. The
 * constructor keeps the default display and eleven frame drawables; builder() must run before
 * setCancelable, show or dismiss, because it creates both the Dialog and the SceneAnimation. show
 * stops any running chain, shows the dialog and starts playback; dismiss and the dismiss listener
 * stop the chain. SceneAnimation drives the frames by posting a chain of delayed runnables on the
 * ImageView, each drawing one frame and posting the next while playback is on.
 */
package com.lorroza.core.basewidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorroza.core.R;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    private ImageView img_loading;

    public LoadingDialog(Context context) {
        this.context = context;
        // The display is kept only to size the dialog width in builder().
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        ress = new int[]{
                R.drawable.loading_1,
                R.drawable.loading_2,
                R.drawable.loading_3,
                R.drawable.loading_4,
                R.drawable.loading_5,
                R.drawable.loading_6,
                R.drawable.loading_7,
                R.drawable.loading_8,
                R.drawable.loading_9,
                R.drawable.loading_10,
                R.drawable.loading_11,};
    }

    /**
     * Frame drawables in playback order; index 0 is the frame shown before playback starts.
     */
    int[] ress;
    SceneAnimation sceneAnimation;

    /**
     * Each call builds a new Dialog and a new SceneAnimation, replacing the previous ones. The
     * content width is 85% of the display width, e.g. 1080 px gives 918.
     */
    public LoadingDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.loading_layout);
        img_loading = (ImageView) view.findViewById(R.id.loading_img);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back cancels the dialog but touching outside does not; a cancel also dismisses, so the
        // dismiss listener stops the animation either way.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sceneAnimation.stop();
            }
        });

        // 定义Dialog布局和参数
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Uses the constant-duration constructor, which only sets frame 0 and does not post
        // anything until paly() is called; each frame waits 150 ms.
        sceneAnimation = new SceneAnimation(img_loading, ress, 150);
        return this;
    }


    public LoadingDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public void show() {
        // Stopping first removes a chain left from an earlier show, so repeated calls do not run
        // two chains.
        sceneAnimation.stop();
        dialog.show();
        sceneAnimation.paly();
    }

    public void dismiss() {
        sceneAnimation.stop();
        dialog.dismiss();
    }

    /**
     * 逐帧切换ImageView背景的加载动画
     */
    public class SceneAnimation {
        /**
         * Checked after each frame is drawn: when false, the current runnable still draws its
         * frame but posts no successor.
         */
        private boolean isPalying = false;
        private ImageView mImageView;
        private int[] mFrameRess;
        private int[] mDurations;
        private int mLastFrameNo;
        private int mDuration;
        private long mBreakDelay;
        /**
         * Holds the most recently posted step, so stop can remove it; each step replaces it before
         * posting.
         */
        Runnable runnable;

        public SceneAnimation(ImageView imageView, int[] frameRess, int duration) {
            mImageView = imageView;
            mFrameRess = frameRess;
            mDuration = duration;
            // Index of the last frame; after it the sequence wraps to 0.
            mLastFrameNo = frameRess.length - 1;
            mImageView.setBackgroundResource(mFrameRess[0]);
        }

        /**
         * Like the constant-duration constructor, but a positive breakDelay replaces the normal
         * wait before the last frame; it posts frame 1 immediately, while isPalying is still
         * false.
         */
        public SceneAnimation(ImageView imageView, int[] frameRess, int duration, long breakDelay) {
            mImageView = imageView;
            mFrameRess = frameRess;
            mDuration = duration;
            mLastFrameNo = frameRess.length - 1;
            mBreakDelay = breakDelay;
            mImageView.setBackgroundResource(mFrameRess[0]);
            playConstant(1);
        }

        /**
         * Per-frame waits used by play, where durations[i] is the delay before frame i is drawn,
         * so the array must be at least as long as the frames.
         */
        public SceneAnimation(ImageView imageView, int[] frameRess, int[] durations) {
            mImageView = imageView;
            mFrameRess = frameRess;
            mDurations = durations;
            mLastFrameNo = frameRess.length - 1;
            mImageView.setBackgroundResource(mFrameRess[0]);
        }

        /**
         * Starts from frame 1 because frame 0 is set as the background in the constructor.
         */
        public void paly() {
            isPalying = true;
            playConstant(1);
        }

        /**
         * A frame already posted is removed, so it is not drawn.
         */
        public void stop() {
            isPalying = false;
            mImageView.removeCallbacks(runnable);
        }

        /**
         * Each step posts the next with that frame's own delay from mDurations and wraps from the
         * last frame to 0 while isPalying holds.
         */
        private void play(final int pFrameNo) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    mImageView.setBackgroundResource(mFrameRess[pFrameNo]);
                    if (isPalying) {
                        if (pFrameNo == mLastFrameNo) {
                            play(0);
                        } else {
                            play(pFrameNo + 1);
                        }
                    }
                }
            };
            mImageView.postDelayed(runnable, mDurations[pFrameNo]);
        }

        /**
         * Each frame is drawn after its delay, and the wait before the last frame becomes
         * mBreakDelay when it is positive. With the eleven frames and 150 ms, frames 1..10 then 0
         * each wait 150 ms, so one loop takes 1650 ms.
         */
        private void playConstant(final int pFrameNo) {
            mImageView.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {
                    mImageView.setBackgroundResource(mFrameRess[pFrameNo]);
                    if (isPalying) {
                        if (pFrameNo == mLastFrameNo) {
                            playConstant(0);
                        } else {
                            playConstant(pFrameNo + 1);
                        }
                    }
                }
            }, pFrameNo == mLastFrameNo && mBreakDelay > 0 ? mBreakDelay : mDuration);
        }
    }


}
