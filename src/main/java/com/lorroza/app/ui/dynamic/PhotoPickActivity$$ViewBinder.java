/*
 * Connects a PhotoPickActivity instance to the views of its inflated layout. bind looks up each
 * view by id, casts it into the matching activity field, and attaches click listeners that forward
 * to the activity's handler methods. unbind clears those fields again. The activity's own bind
 * call must run before any of these fields or handlers are used.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class PhotoPickActivity$$ViewBinder<T extends PhotoPickActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that gets both a field and a listener, so the listener
        // is attached to the same instance that was stored in the field.
        View view;
        // The description string is used only to word the error raised when the id is missing from
        // the layout.
        view = (View) finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onFinishClick'");
        target.finish = (TextView) finder.castView(view, R.id.finish, "field 'finish'");
        // The debouncing listener ignores clicks that arrive in quick succession, so one double
        // tap does not run the handler twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onFinishClick(v);
            }
        });
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.foldName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.foldName, "field 'foldName'"), R.id.foldName, "field 'foldName'");
        view = (View) finder.findRequiredView(source, R.id.preView, "field 'preView' and method 'onPreviewClick'");
        target.preView = (TextView) finder.castView(view, R.id.preView, "field 'preView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onPreviewClick(v);
            }
        });
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.listViewParent, "field 'listViewParent' and method 'onFolderNameClick'");
        target.listViewParent = (FrameLayout) finder.castView(view, R.id.listViewParent, "field 'listViewParent'");
        // The panel frame and the selectFold view both forward to onFolderNameClick, which toggles
        // the folder list, so tapping the panel's own frame closes it.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onFolderNameClick(v);
            }
        });
        // selectFold and back have no field, so unbind has nothing to clear for them; their
        // listeners stay on the views.
        view = (View) finder.findRequiredView(source, R.id.selectFold, "method 'onFolderNameClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onFolderNameClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onBackClick(v);
            }
        });
    }

    /**
     * Only the six bound fields are nulled; the click listeners remain attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.finish = null;
        target.gridView = null;
        target.foldName = null;
        target.preView = null;
        target.listView = null;
        target.listViewParent = null;
    }
}
