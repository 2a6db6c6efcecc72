/*
 * Feeds DynamicBean items into DynamicView rows in a list. initDefaults installs a listener that
 * logs its callbacks and removes a deleted bean from the adapter's data, and it sets an opaque
 * white background. That listener and color are passed into every row when it binds. Until
 * initDefaults or setListener runs, rows receive a null listener and a background color of 0.
 */
package com.lorroza.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.Log;

public class ListViewDynamic extends ListBaseAdapter<DynamicBean> {

    DynamicView.DynamicActionListener listener;

    int backgroundColor = 0;

    public void initDefaults() {
        // The setListener(null) call is overwritten on the next line by the logging listener.
        setListener(null);
        listener = new DynamicView.DynamicActionListener() {
            @Override
            public boolean shouldInterceptTouch() {
                Log.e("responseListener", "isInputing");
                return false;
            }

            @Override
            public void onDismiss() {
                Log.e("responseListener", "closeKeybord");
            }

            @Override
            public void onDeleted(DynamicView dynamicView, DynamicBean bean) {
                Log.e("responseListener", "afterDelete");
                // Matches by identity rather than equals. The loop breaks right after removeItem,
                // so the list is not iterated further after it has been changed.
                for (DynamicBean b : ListViewDynamic.this.getData()) {
                    if (b == bean) {
                        removeItem(b);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onCommentClick(String sessionId, DynamicBean.Comment response, DynamicView dynamicView, int position) {

            }
        };
        backgroundColor = Color.argb(0xff, 0xff, 0xff, 0xff);
    }

    public void setListener(DynamicView.DynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A reused row is already a DynamicView, because this method only ever returns DynamicView
        // instances.
        DynamicView holder = (DynamicView) convertView;
        if (holder == null) {
            holder = new DynamicView(getContext());
        }

        DynamicBean bean = getItem(position);
        // Rebinding happens only when the row's tag is a different object. A bean changed in
        // place, which is still the same object, is not rebound until the row shows another bean.
        if (holder.getTag() != bean) {
            holder.setTag(bean);
            holder.setDataWithColor(bean, listener, backgroundColor);
        }

        return holder;
    }
}
