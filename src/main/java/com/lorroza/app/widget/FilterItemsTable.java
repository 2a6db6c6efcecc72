/*
 * Lays out a list of filter values as a vertical stack of rows, four cells per row, and tracks
 * which cells are selected in either single or multi mode. setAllItems splits the list into rows;
 * each row inflates a horizontal layout and tags its cells with the value and its overall
 * position. A cell click notifies the listener and then updates selection through selectItem and
 * deselectItem. An optional default cell, the first one, is kept exclusive with the rest, and an
 * optional special cell, the last one, gets its own click handler. Selection is held in
 * selectedView for single mode or selectedViews for multi mode, with selectedPositions mirroring
 * either.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.bean.FilterValues;

import java.util.ArrayList;
import java.util.List;

public class FilterItemsTable extends LinearLayout {

    public FilterItemsTable(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public FilterItemsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    //settings
    private ItemClickListener callBack;

    public interface ItemClickListener {
        void onItemClick(int position, FilterValues filterValue, View view);
    }

    public ItemClickListener getCallBack() {
        return callBack;
    }

    public void setCallBack(ItemClickListener callBack) {
        this.callBack = callBack;
    }

    public List<FilterValues> getAllItems() {
        return allItems;
    }

    /**
     * Removes the old rows first; the default and special cells need to be bound again after each
     * call.
     */
    public void setAllItems(List<FilterValues> items) {
        this.allItems = items;
        this.removeAllViews();
        //null or blank
        if (items == null || items.size() == 0) return;

        int totalItem = items.size();
        FilterRow row;
        // Runs once per full row of four, plus once more for a partial last row. For 10 items, i =
        // 1 and 2 pass because 4 and 8 are at most 10. i = 3 passes the second test because 2 * 4
        // + 10 % 4 equals 10. i = 4 fails both, giving rows of 4, 4 and 2.
        for (int i = 1; i * 4 <= totalItem || (totalItem % 4 != 0 && ((i - 1) * 4 + totalItem % 4 == totalItem)); i++) {
            // The end index is clamped to the list size for the partial row.
            List<FilterValues> rowItems = items.subList((i - 1) * 4, (i * 4 > totalItem) ? totalItem : i * 4);
            row = new FilterRow(context);
            // Row index must be set before binding, since bindItems derives each cell's overall
            // position from it.
            row.setRowIndex(i - 1);
            row.bindItems(rowItems);
            addView(row);
        }
    }

    /**
     * Must follow setAllItems. The last filled cell of the last row loses the normal cell
     * listener, so clicking it runs only the given listener, with no callback and no selection
     * change.
     */
    public void setLastAsSpecialBtn(OnClickListener clickListener) {
        if (getChildCount() == 0) return;

        FilterRow filterRow = (FilterRow) getChildAt(getChildCount() - 1);
        List<FilterValues> rowItems = filterRow.getRowItems();
        int size = rowItems.size();
        ViewGroup rows = (ViewGroup) filterRow.getChildAt(0);
        // The row's first child is the inflated horizontal layout; size - 1 picks the last cell
        // that holds an item.
        TextView specialItem = (TextView) rows.getChildAt(size - 1);
        specialItem.setOnClickListener(clickListener);
        specialBtn = specialItem;
    }

    public View getSpecialBtn() {
        return specialBtn;
    }

    /**
     * The first cell of the first row becomes the default. Its listener replaces the normal one,
     * so a click clears all selection and selects it without notifying the callback.
     */
    public void bindDefaultBtn() {
        if (getChildAt(0) == null) return;

        ViewGroup row = (ViewGroup) getChildAt(0);
        ViewGroup itemRow = (ViewGroup) row.getChildAt(0);
        View child = itemRow.getChildAt(0);
        if (child != null) {
            child.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearSelection();
                    selectItem((TextView) v);
                }
            });
            defaultBtn = child;
        }
    }

    public void deselectItem(TextView item) {
        if (item == null) return;

        item.setSelected(false);
        if (singleSelect) {
            selectedView = null;
            selectedPositions.clear();
        } else {
            selectedViews.remove(item);
            // getTag returns Object, so this calls remove(Object) and drops the position by value,
            // not by index.
            selectedPositions.remove(item.getTag(R.id.tag_2)); //tag id 2 stores the position
        }
    }

    public void selectItem(TextView item) {
        if (item == null) return;

        //default btn
        if (item == defaultBtn) {
            clearSelection();
        } else {
            //deselect defaultBtn
            if (defaultBtn != null && defaultBtn.isSelected()) {
                deselectItem((TextView) defaultBtn);
            }
        }
        item.setSelected(true);

        //first selected or multi
        if (singleSelect && (item != selectedView)) {
            if (selectedView != null) {
                //deselect previous
                deselectItem((TextView) selectedView);
            }
            this.selectedView = item;
            this.selectedPositions.clear();
            this.selectedPositions.add((Integer) item.getTag(R.id.tag_2));
        } else if (!singleSelect) {
            selectedViews.add(item);
            selectedPositions.add((Integer) item.getTag(R.id.tag_2));
        }
    }

    /**
     * Positions must lie within the items bound by setAllItems. Each is split into row and column,
     * so position 6 maps to row 1, column 2.
     */
    public void setSelectedPositions(ArrayList<Integer> positons) {
        if (positons == null || positons.size() == 0) return;

        for (int pos : positons) {
            //find item
            int rowNum = pos / 4;
            FilterRow row = (FilterRow) getChildAt(rowNum);
            ViewGroup rowItemLayout = (ViewGroup) row.getChildAt(0);
            int colIndex = pos % 4;
            TextView item = (TextView) rowItemLayout.getChildAt(colIndex);
            selectItem(item);
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the recorded selection.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    private boolean singleSelect = true;

    public void clearSelection() {
        if (!singleSelect && selectedViews != null && selectedViews.size() != 0) {
            // Always deselects the head because deselectItem removes it from the list, which
            // shrinks the list on every pass until the loop ends.
            while (selectedViews.size() != 0) {
                deselectItem((TextView) selectedViews.get(0));
            }
        } else if (singleSelect && selectedView != null) {
            deselectItem((TextView) selectedView);
        }
    }

    private List<FilterValues> allItems = null;
    private Context context = null;
    private View defaultBtn = null;
    private View specialBtn = null;
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private List<View> selectedViews = new ArrayList<View>();
    private View selectedView = null;

    private class FilterRow extends LinearLayout {
        public List<FilterValues> getRowItems() {
            return rowItems;
        }

        public void bindItems(List<FilterValues> rowItems) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            this.rowItems = rowItems;
            if (rowItems == null || rowItems.size() == 0) return;

            int itemSize = rowItems.size();
            for (int k = 0; k < itemSize; k++) {
                row.getChildAt(k).setVisibility(View.INVISIBLE);
            }
            // The cap of four matches the row size used by setAllItems.
            for (int i = 0; i < itemSize && i < 4; i++) {
                TextView item = (TextView) row.getChildAt(i);
                item.setVisibility(View.VISIBLE);
                item.setText(rowItems.get(i).getFilterName());
                //position from row index and column index
                int order = rowIndex * 4 + i;
                item.setTag(allItems.get(order));
                item.setTag(R.id.tag_2, order);
                item.setOnClickListener(itemClickListener);
            }
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        private int rowIndex;
        private Context context = null;

        public FilterRow(Context context) {
            super(context);
            this.context = context;
            inflateLayout();
        }

        private List<FilterValues> rowItems = null;

        private void inflateLayout() {
            LinearLayout rootView = this;
            inflate(context, R.layout.filter_items_horizontal, rootView);
        }

        private OnClickListener itemClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback fires on every click, even when selection is off, and before the
                // selection changes.
                if (callBack != null) {
                    callBack.onItemClick((Integer) v.getTag(R.id.tag_2), (FilterValues) v.getTag(), v);
                }
                if (itemSelectable) {
                    //click again for cancel selected
                    if (v.isSelected() && !singleSelect) {
                        deselectItem((TextView) v);
                        //at least one default
                        if (selectedViews.size() == 0 && defaultBtn != null) {
                            selectItem((TextView) defaultBtn);
                        }
                    } else {
                        selectItem((TextView) v);
                    }
                }
            }
        };
    }

    public View getDefaultBtn() {
        return defaultBtn;
    }

    public void setDefaultBtn(View defaultBtn) {
        this.defaultBtn = defaultBtn;
    }

    private boolean itemSelectable = true;

    /**
     * Switch before any selection is made, since state held for one mode is not carried into the
     * other.
     */
    public void setIsSingleSelected(boolean is) {
        this.singleSelect = is;
    }

    public List<FilterValues> getSelectedValues() {
        // Tags hold the FilterValues set in bindItems; single mode yields at most one value.
        List<FilterValues> results = new ArrayList<FilterValues>(singleSelect ? 1 : selectedViews.size());
        if (singleSelect && selectedView != null) {
            results.add((FilterValues) selectedView.getTag());
        } else {
            for (View v : selectedViews) {
                results.add((FilterValues) v.getTag());
            }
        }

        return results;
    }

    public void setItemSelecable(boolean is) {
        this.itemSelectable = is;
    }
}
