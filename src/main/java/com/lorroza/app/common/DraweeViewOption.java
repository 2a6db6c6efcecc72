/*
 * Mutable holder of image display settings: rounding and radius, circle shape, border colour and
 * width, background for round images, pressed-state alpha, placeholder and error resource ids, a
 * low-resolution flag and a width. Each setter returns this so calls can be chained, and
 * getDefaltOpitions builds a preset rounded configuration. The class only stores values and does
 * no drawing itself.
 */
package com.lorroza.app.common;

import android.graphics.Color;

/**
 * 存放 图像相关属性的类
 */
public class DraweeViewOption {

    /**
     * 是否圆角
     */
    private boolean isRoundImage = false;
    /**
     * 圆角半径
     */
    private int mRadiusOfAngle = 5;

    /**
     * 是否圆形
     */
    private boolean isCircleImage = false;
    /**
     * 边框颜色
     */
    private int mBorderColor = Color.WHITE;
    /**
     * 边框宽度
     */
    private int mBorderWidth = 0;

    /**
     * 圆角图像的背景颜色
     */
    private int mBackgroundOfRoundImage = 0;

    /**
     * 是否需要点击时改变图像透明度
     */
    private boolean needPressedImage = false;
    /**
     * 点击时的透明度
     */
    private int mAlphaPressed = 100;

    /**
     * 默认图像
     */
    private int mDefaultImage;

    /**
     * 加载失败的图像
     */
    private int mErrorImage;

    /**
     * 是否需要低清晰度的图
     */
    private boolean needLowImage = false;

    /**
     * Returns 0 unless setmImgWidth or getDefaltOpitions has set it.
     */
    public int getmImgWidth() {
        return mImgWidth;
    }

    /**
     * Setters return this so options can be chained, e.g. new
     * DraweeViewOption().setRoundImage(true).setBorderWidth(2).
     */
    public DraweeViewOption setmImgWidth(int mImgWidth) {
        this.mImgWidth = mImgWidth;
        return this;
    }

    /**
     * Image width; declared after its accessors but an ordinary field like the rest, with default
     * 0.
     */
    private int mImgWidth;

    public boolean isRoundImage() {
        return isRoundImage;
    }

    public DraweeViewOption setRoundImage(boolean isRoundImage) {
        this.isRoundImage = isRoundImage;
        return this;
    }

    public int getRadiusOfAngle() {
        return mRadiusOfAngle;
    }

    public DraweeViewOption setRadiusOfAngle(int mRadiusOfAngle) {
        this.mRadiusOfAngle = mRadiusOfAngle;
        return this;
    }

    public boolean isCircleImage() {
        return isCircleImage;
    }

    public DraweeViewOption setCircleImage(boolean isCircleImage) {
        this.isCircleImage = isCircleImage;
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

    /**
     * Returns 100 unless setAlphaInPressed has changed it.
     */
    public int getAlphaPressed() {
        return mAlphaPressed;
    }

    /**
     * 设置图像被点击时的透明度
     */
    public DraweeViewOption setAlphaInPressed(int alphaPressed) {
        this.mAlphaPressed = alphaPressed;
        return this;
    }

    /**
     * Returns 0 when never set, since the field has no initializer.
     */
    public int getDefaultImage() {
        return mDefaultImage;
    }

    /**
     * 设置默认图像
     */
    public DraweeViewOption setDefaultImage(int defaultImage) {
        this.mDefaultImage = defaultImage;
        return this;
    }

    public int getErrorImage() {
        return mErrorImage;
    }

    /**
     * Stored separately from the default image; getDefaltOpitions sets both to the same id.
     */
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

    public int getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * 设置边框宽度，边框宽度默认为0
     */
    public DraweeViewOption setBorderWidth(int borderWidth) {
        this.mBorderWidth = borderWidth;
        return this;
    }

    /**
     * @param defaultImage 默认图像ID
     */
    public static DraweeViewOption getDefaltOpitions(int angle, int defaultImage, int imgWidth) {
        DraweeViewOption option = new DraweeViewOption();
        // Assigns the field directly instead of calling setRadiusOfAngle; the stored value is the
        // same.
        option.mRadiusOfAngle = angle;
        option.setRoundImage(true);
        option.setNeedPressedImage(true);
        option.setNeedLowImage(false);
        option.setDefaultImage(defaultImage);
        option.setErrorImage(defaultImage);
        option.setmImgWidth(imgWidth);
        option.setBackgroundOfRoundImage(Color.WHITE);
        return option;
    }


}
