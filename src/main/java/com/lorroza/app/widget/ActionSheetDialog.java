/*
 * Builds a dialog anchored to the bottom of the screen with an optional title, a cancel button and
 * a list of tappable rows, each with a colour, an optional trailing icon and a click listener.
 * Calls must follow an order: build() creates the dialog and finds the title, cancel, scroll and
 * container views, so setTitle, setCancelable and setCanceledOnTouchOutside only work after it.
 * addSheetItem only queues SheetItem entries, and show() turns them into views through
 * addItemViews before showing. Clicking a row passes its 1-based position to its listener and
 * dismisses the dialog.
 */
package com.lorroza.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorroza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @category  底部弹出的对话框
 */
public class ActionSheetDialog {
	private Context context;
	Dialog dialog;

	private TextView titleView;
	private TextView cancelView;
	private ScrollView scrollView;
	private LinearLayout itemContainer;

	/**
	 * Read by setItemBackground: when a title is shown, the first row takes a middle or bottom
	 * background instead of a top one.
	 */
	private boolean hasTitle = false;

	private List<SheetItem> items;
	private Display display;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Returns zero before any item is added, because items is created lazily.
	 */
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public ActionSheetDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet, null);
		// The root view is made at least as wide as the display, so the sheet spans the screen.
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
		itemContainer = (LinearLayout) view.findViewById(R.id.lLayout_content);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with x and y of 0 pins the dialog to the bottom edge of the window.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable() {
		dialog.setCancelable(true);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean isOutsideTouch) {
		dialog.setCanceledOnTouchOutside(isOutsideTouch);
		return this;
	}

	/**
	 * 
	 * @param strItem
	 *            条目名称
	 * @param color
	 *            条目字体颜色，设置null则默认蓝色
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetColor color, OnSheetItemClickListener listener) {
		return addSheetItem(strItem, color, 0, listener);
	}

	/**
	 * 添加菜单选项
	 * 
	 * @param strItem
	 *            条目名称
	 * @param color
	 *            条目字体颜色，设置null则默认蓝色
	 * @param iconResId
	 *            条目icon Id,没有或0
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetColor color, int iconResId, OnSheetItemClickListener listener) {
		// The list is created on the first add; rows appear and are numbered in insertion order.
		if (items == null) {
			items = new ArrayList<SheetItem>();
		}
		items.add(new SheetItem(this, strItem, color, iconResId, listener));
		return this;
	}

	/**
	 * 动态添加Item选择按钮
	 */
	private void addItemViews() {
		// Existing rows are removed first, so a second show() rebuilds the rows rather than
		// duplicating them.
		itemContainer.removeAllViews();
		if (items != null && items.size() > 0) {
			int size = items.size();
			// 添加条目过多的时候控制高度
			if (size >= 7) {
				LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
				params.height = display.getHeight() / 2;
				scrollView.setLayoutParams(params);
			}

			// 循环添加条目
			for (int i = 1; i <= size; i++) {
				SheetItem item = items.get(i - 1);
				String text = item.title;
				SheetColor color = item.color;
				// The position is 1-based: the third row reports 3 to its listener.
				final int position = i;
				final OnSheetItemClickListener listener = item.listener;
				View container;
				TextView tView = new TextView(context);
				tView.setText(text);
				tView.setTextSize(18);
				tView.setGravity(Gravity.CENTER);
				if (color == null) {
					tView.setTextColor(Color.parseColor(SheetColor.Blue.getValue()));
				} else {
					tView.setTextColor(Color.parseColor(color.getValue()));
				}

				// Row height is 45dp in pixels, rounded by adding 0.5 before truncating: density
				// 2.0 gives 90.5, so 90 px, and density 1.5 gives 68.0, so 68 px.
				final int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
				if (item.iconResId == 0) {
					tView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
					container = tView;
					// 点击事件
					container.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							listener.onClick(position);
							dialog.dismiss();
						}
					});
					setItemBackground(size, i, container);
					itemContainer.addView(container);
				} else {
					// With an icon, the text sits in a centred full-width LinearLayout with the
					// drawable to its right. The drawable is bounded to its intrinsic size because
					// setCompoundDrawables uses the bounds as given.
					LinearLayout layout = new LinearLayout(context);
					layout.setGravity(Gravity.CENTER);
					Drawable drawable = context.getResources().getDrawable(item.iconResId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					tView.setCompoundDrawables(null, null, drawable, null);
					layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
					tView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
					layout.addView(tView);
					container = layout;
					// 点击事件
					container.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							listener.onClick(position);
							dialog.dismiss();
						}
					});
					setItemBackground(size, i, container);
					itemContainer.addView(container);
				}

			}
		}
	}

	/**
	 * 设置每一个Item的背景，有分隔线
	 */
	private void setItemBackground(int size, int position, View container) {
		// A single row gets the bottom background under a title and the single background
		// otherwise.
		if (size == 1) {
			if (hasTitle)
				container.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			else
				container.setBackgroundResource(R.drawable.actionsheet_single_selector);
		} else {
			if (hasTitle) {
				// With a title, every row but the last is a middle row and the last is a bottom
				// row, e.g. size 3 gives middle, middle, bottom.
				if (position < size && position >= 1)
					container.setBackgroundResource(R.drawable.actionsheet_middle_selector);
				else
					container.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			} else {
				// Without a title, size 3 gives top, middle, bottom.
				if (position == 1)
					container.setBackgroundResource(R.drawable.actionsheet_top_selector);
				else if (position < size)
					container.setBackgroundResource(R.drawable.actionsheet_middle_selector);
				else
					container.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			}
		}
	}

	public void show() {
		// Any exception while building the rows or showing the dialog is logged under the tag
		// ActionSheetDialog instead of reaching the caller.
		try {
			addItemViews();
			dialog.show();
		} catch (Exception e) {
			Log.e("ActionSheetDialog", "show failed", e);
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/** One entry of the sheet: its text, colour, optional icon and click listener. */
	static class SheetItem {
		final ActionSheetDialog dialog;
		String title;
		SheetColor color;
		int iconResId;
		OnSheetItemClickListener listener;

		SheetItem(ActionSheetDialog dialog, String title, SheetColor color, int iconResId, OnSheetItemClickListener listener) {
			this.dialog = dialog;
			this.title = title;
			this.color = color;
			this.iconResId = iconResId;
			this.listener = listener;
		}
	}

	/** Text colours of the entries, as colour strings. */
	public enum SheetColor {
		Blue("#037BFF");

		private final String value;

		SheetColor(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
