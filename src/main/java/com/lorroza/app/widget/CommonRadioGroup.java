/*
 * Keeps at most one RadioButton checked among its children, including a radio button wrapped
 * inside a child ViewGroup, and reports the checked id to an OnRadioCheckedListener. An internal
 * hierarchy listener attaches a shared check-change listener to each such button as it is added
 * and detaches it on removal. addView records a button that arrives already checked. The
 * ignoreChanges flag is raised around each uncheck the group makes itself, so the shared listener
 * does not react to those changes.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class CommonRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked, and it is also the value for which no previous button gets
     * unchecked.
     */
    private int checkedId = -1;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OnRadioCheckedListener checkedListener;
    private HierarchyChangeForwarder hierarchyListener;
    /**
     * True only while the group itself toggles a button; the check listener returns at once while
     * it is set.
     */
    private boolean ignoreChanges = false;

    public CommonRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public CommonRadioGroup(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    private void init(){
        checkedChangeListener = new InternalCheckedListener();
        hierarchyListener = new HierarchyChangeForwarder();
        // Installed through super so the public override below cannot replace it; a caller's
        // listener is chained behind it instead.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        // Stores the caller's listener in the forwarder, which calls it after wiring or unwiring
        // radio buttons.
        hierarchyListener.userListener = onHierarchyChangeListener;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If a checked button was recorded while inflating, it is checked again with changes
        // ignored, and the listener is notified of the same id.
        if (checkedId != -1) {
            ignoreChanges = true;

            setChildChecked(checkedId, true);
            ignoreChanges = false;
            setCheckedId(checkedId);
        }
    }


    /**
     * Runs before the child is attached. A checked incoming button, whether direct or found inside
     * a child group, unchecks the previous one and becomes the checked id. For example, adding
     * pre-checked buttons with ids 5 and then 7 leaves 5 unchecked and checkedId at 7.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                ignoreChanges = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreChanges = false;
                if (button.getId() == -1) {
                    // Buttons without an id get their hashCode as id, so setChildChecked and the
                    // check listener can match them by id later.
                    button.setId(button.hashCode());
                }
                setCheckedId(button.getId());
            }
        }else if(child instanceof ViewGroup) {
            final RadioButton button = findRadioButton((ViewGroup) child);
            if(button != null && button.isChecked()) {
                ignoreChanges = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreChanges = false;
                if (button.getId() == -1) {
                    button.setId(button.hashCode());
                }
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Returns the last RadioButton among the group's direct children, or null when there is none.
     */
    public RadioButton findRadioButton(ViewGroup child) {
        RadioButton rb = null;
        int count = child.getChildCount();
        for(int i = 0; i < count; i++) {
            if(child.getChildAt(i) instanceof RadioButton) {
                rb = (RadioButton) child.getChildAt(i);
            }else if(child.getChildAt(i) instanceof ViewGroup) {
                findRadioButton((ViewGroup) child.getChildAt(i));
            }
        }
        return rb;
    }

    /**
     * Every change of the checked id, including a change to -1, is passed on to the listener.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * Ids that are not found, or that belong to a view that is not a RadioButton, are ignored.
     */
    private void setChildChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        checkedListener = listener;
    }

    @Override
    public CommonRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CommonRadioGroup.LayoutParams(getContext(), attrs);
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public interface OnRadioCheckedListener {
        void onCheckedChanged2(CommonRadioGroup group, int checkedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * A missing layout_width or layout_height falls back to WRAP_CONTENT instead of being
         * required.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * A user checks B (id 2) while A (id 1) is checked: A is unchecked with changes ignored, then
     * checkedId becomes 2. Unchecking the current button sets -1, and unchecking any other button
     * changes nothing.
     */
    private class InternalCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreChanges) {
                return;
            }
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            ignoreChanges = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreChanges = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener userListener;

        /**
         * Only direct children are wired. A child radio button, or the button findRadioButton
         * returns for a child group, gets an id if it has none and then the shared check listener.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == CommonRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                if(id == -1) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }else if(parent == CommonRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton rb = findRadioButton((ViewGroup) child);
                int id = rb.getId();
                if(id == -1) {
                    rb.setId(rb.hashCode());
                }
                rb.setOnCheckedChangeListener(checkedChangeListener);
            }

            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * Removal detaches the shared listener from the same button chosen on add, so a removed
         * button no longer changes the group's state.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == CommonRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }else if(parent == CommonRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton rb = findRadioButton((ViewGroup) child);
                rb.setOnCheckedChangeListener(null);
            }

            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
