/*
 * Holds the display options for a Fresco drawee image: rounding or a circle, border, scale types,
 * focus point, placeholder and error images, pressed-state alpha, low-resolution loading and
 * target width. Every setter returns this so calls can be chained. The two static factories build
 * a rounded preset that uses the app's window width.
 */
package com.lorroza.core.basedatatype;

import android.graphics.Color;
import android.graphics.PointF;

import com.lorroza.core.BaseAppContext;
import com.facebook.drawee.drawable.ScalingUtils;

public class DraweeViewOption {
	/**
	 * There is no public setter for this flag, so only the static factories turn rounding on.
	 */
	private boolean isRoundImage = false;
	/**
	 * Corner radius used for rounded images; it stays at 5 unless setRadiusOfAngle or a factory
	 * changes it.
	 */
	private int mRadiusOfAngle = 5;
	private boolean isCircleImage = false;
	private int mBorderColor = Color.WHITE;
	private float mBorderWidth = 0;
	private ScalingUtils.ScaleType mScaleType = null;
	private ScalingUtils.ScaleType mDefaultImgScaleType = null;
	private PointF mPointF = null;
	/**
	 * Background colour behind rounded images. It is fully transparent by default, and the
	 * factories set it to opaque white (0xffffffff).
	 */
	private int mBackgroundOfRoundImage = 0x00000000;
	private boolean needPressedImage = false;
	private int mAlphaPressed = 100;
	private int mDefaultImage;
	private int mErrorImage;
	/**
	 * Stays 0 until setmImgWidth is called; the factories fill it from
	 * BaseAppContext.getWindowWidth().
	 */
	private int mImgWidth;
	private boolean needLowImage = false;

	public ScalingUtils.ScaleType getmDefaultImgScaleType() {
		return mDefaultImgScaleType;
	}

	public DraweeViewOption setmDefaultImgScaleType(ScalingUtils.ScaleType mDefaultImgScaleType) {
		this.mDefaultImgScaleType = mDefaultImgScaleType;
		return this;
	}

	public int getmImgWidth() {
		return mImgWidth;
	}

	public PointF getScalePoint() {
		return mPointF;
	}

	public ScalingUtils.ScaleType getmScaleType() {
		return mScaleType;
	}

	public DraweeViewOption setmImgWidth(int mImgWidth) {
		this.mImgWidth = mImgWidth;
		return this;
	}

	public DraweeViewOption setScaleType(ScalingUtils.ScaleType mScaleType) {
		this.mScaleType = mScaleType;
		return this;
	}

	public DraweeViewOption setScalePoint(PointF mPointF) {
		this.mPointF = mPointF;
		return this;
	}

	public boolean isRoundImage() {
		return isRoundImage;
	}

	public int getRadiusOfAngle() {
		return mRadiusOfAngle;
	}

	public DraweeViewOption setRadiusOfAngle(int radiusOfAngle) {
		this.mRadiusOfAngle = radiusOfAngle;
		return this;
	}

	public boolean isCircleImage() {
		return isCircleImage;
	}

	/**
	 * Also overwrites the border width with 0.1f and the border colour with 0x77000000, even when
	 * the argument is false. To use other border values, call setBorderWidth or setBorderColor
	 * after this method.
	 */
	public DraweeViewOption setCircleImage(boolean isCircleImage) {
		this.isCircleImage = isCircleImage;
		setBorderWidth(0.1f);
		setBorderColor(0x77000000);
		return this;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public DraweeViewOption setBorderColor(int mBorderColor) {
		this.mBorderColor = mBorderColor;
		return this;
	}

	public int getBackgroundOfRoundImage() {
		return mBackgroundOfRoundImage;
	}

	public DraweeViewOption setBackgroundOfRoundImage(int mBackgroundOfRoundImage) {
		this.mBackgroundOfRoundImage = mBackgroundOfRoundImage;
		return this;
	}

	public boolean isNeedPressedImage() {
		return needPressedImage;
	}

	public DraweeViewOption setNeedPressedImage(boolean needPressedImage) {
		this.needPressedImage = needPressedImage;
		return this;
	}
	
	public int getAlphaPressed() {
		return mAlphaPressed;
	}

	public DraweeViewOption setAlphaInPressed(int alphaPressed) {
		this.mAlphaPressed = alphaPressed;
		return this;
	}
	

	public int getDefaultImage() {
		return mDefaultImage;
	}

	public DraweeViewOption setDefaultImage(int defaultImage) {
		this.mDefaultImage = defaultImage;
		return this;
	}

	public int getErrorImage() {
		return mErrorImage;
	}

	public DraweeViewOption setErrorImage(int errorImage) {
		this.mErrorImage = errorImage;
		return this;
	}

	public boolean isNeedLowImage() {
		return needLowImage;
	}


	public DraweeViewOption setNeedLowImage(boolean needLowImage) {
		this.needLowImage = needLowImage;
		return this;
	}
	
	public float getBorderWidth() {
		return mBorderWidth;
	}

	public DraweeViewOption setBorderWidth(float borderWidth) {
		this.mBorderWidth = borderWidth;
		return this;
	}


	/**
	 * Returns rounded options with the pressed image on and the low-resolution image off. The same
	 * defaultImage is used as both the placeholder and the error image.
	 * BaseAppContext.getInstance() must already be set up, because the width comes from its window
	 * width.
	 */
	public static DraweeViewOption getDefaltOpitions(int radiusOfAngle,int defaultImage) {
		DraweeViewOption options = new DraweeViewOption();
		options.mRadiusOfAngle = radiusOfAngle;
		options.isRoundImage = true;
		options.needPressedImage = true;
		options.needLowImage = false;
		options.mDefaultImage = defaultImage;
		options.mErrorImage = defaultImage;
		options.mImgWidth = BaseAppContext.getInstance().getWindowWidth();
		options.setBackgroundOfRoundImage(0xffffffff);
		return options;
	}

	/**
	 * Builds exactly the same options as the two-argument factory; both placeholder fields get
	 * defaultImage.
	 */
	@Deprecated
	public static DraweeViewOption getDefaltOpitions(int radiusOfAngle,int defaultImage,int errorImage) {
		DraweeViewOption options = new DraweeViewOption();
		options.mRadiusOfAngle = radiusOfAngle;
		options.isRoundImage = true;
		options.needPressedImage = true;
		options.needLowImage = false;
		options.mDefaultImage = defaultImage;
		options.mErrorImage = defaultImage;
		options.mImgWidth = BaseAppContext.getInstance().getWindowWidth();
		options.setBackgroundOfRoundImage(0xffffffff);
		return options;
	}
	
}
