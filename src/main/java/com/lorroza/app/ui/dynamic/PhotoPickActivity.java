/*
 * Lets the user pick images from the device's media store, grouped by folder, up to a limit.
 * loadFolders builds the folder list synchronously, and a LoaderManager cursor keyed by the
 * selected folder's position then fills the grid. Checking grid cells adds entries to or removes
 * them from pickedPhotos, the single shared selection. The detail screen and the camera are
 * started for results that replace or extend that selection, and finishWithResult returns it under
 * "data". refreshCounts is called after each change so that both button labels match the
 * selection.
 */
package com.lorroza.app.ui.dynamic;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.settings.ImageFileUtils;
import com.lorroza.core.basecomponent.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 选择图片界面
 */

public class PhotoPickActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Caller-supplied limit on selections, read in onCreate with a default of 9; it is also
     * forwarded to the detail screen.
     */
    public static final String EXTRA_MAX = "EXTRA_MAX";
    /**
     * Optional initial selection passed in by the caller; when present it replaces the empty list.
     */
    public static final String EXTRA_PICKED = "EXTRA_PICKED";
    public static final String EXTRA_IS_CHAT = "EXTRA_IS_CHAT"; // 是否是当作聊天选取
    /**
     * Request code for the detail screen, not a count; onActivityResult tells it apart from
     * requestCamera by value.
     */
    final int maxPickPending = 20;
    final int requestCamera = 21;
    private final String allPhotosLabel = "所有图片";
    /**
     * File URI the camera app writes to. It is kept in instance state because the activity can be
     * recreated while the camera is in front.
     */
    private Uri cameraUri;
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.foldName)
    TextView foldName;
    @Bind(R.id.preView)
    TextView preView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.listViewParent)
    FrameLayout listViewParent;
    /**
     * Position of the chosen entry in the folder list, also used as the loader id; 0 is the
     * all-photos entry that loadFolders puts first.
     */
    int selectedFolder = 0;
    private int maxPick = 9;
    /**
     * The one selection list shared by the grid, preview, detail results and final result;
     * addPicked checks isPicked first, so it never adds a duplicate.
     */
    private ArrayList<PhotoItem> pickedPhotos = new ArrayList<>();
    private FolderListAdapter folderAdapter;
    private PhotoCursorAdapter gridAdapter;
    /**
     * Opens the detail screen at the tapped image. In the all-photos folder the grid uses
     * CameraCursorAdapter and the position is shifted down by one, so position 4 becomes
     * PHOTO_BEGIN 3. Other folders pass the position unchanged along with the folder name, while
     * all-photos sends an empty name.
     */
    AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(PhotoPickActivity.this, PhotoPickDetailActivity.class);
            intent.putExtra("PICK_DATA", pickedPhotos);
            intent.putExtra(EXTRA_MAX, maxPick);
            String folderName = "";
            if (isAllFolder()) {
                intent.putExtra("PHOTO_BEGIN", position - 1);
            } else {
                intent.putExtra("PHOTO_BEGIN", position);
                folderName = folderAdapter.getSelectedName();
            }
            intent.putExtra("FOLDER_NAME", folderName);
            startActivityForResult(intent, maxPickPending);
        }
    };
    private String[] queryColumns = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE
    };
    private AdapterView.OnItemClickListener folderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            folderAdapter.selectItem((int) id);
            String folderName = folderAdapter.getSelectedName();
            foldName.setText(folderName);
            hideFolderList();
            // Switching folders destroys the old folder's loader before the id changes. When the
            // same folder is chosen again, initLoader finds the existing loader under that id and
            // reuses its data instead of querying again.
            if (selectedFolder != position) {
                getLoaderManager().destroyLoader(selectedFolder);
                selectedFolder = position;
            }
            getLoaderManager().initLoader(selectedFolder, null, PhotoPickActivity.this);
        }
    };

    /**
     * Visibility is the only state checked, and it becomes INVISIBLE only once the hide animation
     * has finished.
     */
    @OnClick({R.id.listViewParent, R.id.selectFold})
    public void onFolderNameClick(View v) {
        if (listViewParent.getVisibility() == View.VISIBLE) {
            hideFolderList();
        } else {
            showFolderList();
        }
    }

    @OnClick(R.id.finish)
    public void onFinishClick(View view) {
        finishWithResult();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.preView)
    public void onPreviewClick(View view) {
        // Does nothing with an empty selection. The selection is sent both as the picked set and
        // as the full data set, so the detail screen pages through picked images only.
        if (pickedPhotos.size() == 0) return;
        Intent intent = new Intent(PhotoPickActivity.this, PhotoPickDetailActivity.class);
        intent.putExtra("FOLDER_NAME", folderAdapter.getSelectedName());
        intent.putExtra("PICK_DATA", pickedPhotos);
        intent.putExtra("ALL_DATA", pickedPhotos);
        intent.putExtra(EXTRA_MAX, maxPick);
        startActivityForResult(intent, maxPickPending);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        // Views must be bound before anything below touches them. loadFolders also creates
        // folderAdapter, which the click listeners and folder-filtered queries read, so it runs
        // before the loader starts.
        ButterKnife.bind(this);

        maxPick = getIntent().getIntExtra(EXTRA_MAX, 9);
        Serializable p = getIntent().getSerializableExtra(EXTRA_PICKED);
        if (p != null)
            pickedPhotos = (ArrayList<PhotoItem>) p;
        foldName.setText(allPhotosLabel);
        loadFolders();
        startLoader();
        refreshCounts();
    }


    public int getmMaxPick() {
        return maxPick;
    }

    /**
     * Called with a CheckBox whose tag is an ItemHolder; by the time this runs, the box already
     * shows its new state. Checking past the limit unchecks the box again and shows a toast: with
     * maxPick 9 and 9 already picked, the tenth check is undone and nothing is added.
     */
    public void clickPhotoItem(View v) {
        final ItemHolder holder = (ItemHolder) v.getTag();
        if (((CheckBox) v).isChecked()) {
            if (pickedPhotos.size() >= maxPick) {
                ((CheckBox) v).setChecked(false);
                Toast.makeText(this, String.format("最多只能选择%d张", maxPick), Toast.LENGTH_LONG).show();
                return;
            }
            addPicked(holder.photo);
            holder.overlay.setVisibility(View.VISIBLE);
        } else {
            removePicked(holder.photo);
            holder.overlay.setVisibility(View.INVISIBLE);
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        refreshCounts();
    }

    /**
     * Reads every image once, newest first, and counts rows per folder name. The first row seen
     * for a folder is its newest image and becomes its cover, and LinkedHashMap keeps folders in
     * the order of their newest image.
     */
    private void loadFolders() {
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        String selection = "";
        String[] query = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        LinkedHashMap<String, PhotoItem> itemMap = new LinkedHashMap<String, PhotoItem>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, query, selection, null, orderBy);
        while (cursor.moveToNext()) {
            String folderName = cursor.getString(2);
            if (!map.containsKey(folderName)) {
                map.put(folderName, 1);
                itemMap.put(folderName, new PhotoItem(cursor.getLong(0), cursor.getString(1)));
            } else {
                map.put(folderName, map.get(folderName) + 1);
            }
        }
        // The all-photos entry goes first, using the newest image overall and the cursor's total
        // row count. For example, rows in folders A, B, A give the entries all(3), A(2), B(1).
        // With no images, moveToFirst fails and the list is empty.
        ArrayList<FolderItem> items = new ArrayList<FolderItem>();
        if (cursor.moveToFirst()) {
            PhotoItem listItem = new PhotoItem(
                    cursor.getLong(0),
                    cursor.getString(1));
            int count = cursor.getCount();
            items.add(new FolderItem(allPhotosLabel, listItem, count));
        }
        for (String key : map.keySet()) {
            PhotoItem photo = itemMap.get(key);
            Integer count = map.get(key);
            items.add(new FolderItem(key, photo, count));
        }
        cursor.close();
        folderAdapter = new FolderListAdapter(items);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(folderItemClickListener);
    }

    private void startLoader() {
        // Loader id 0 matches selectedFolder's starting value, so the first load is the all-photos
        // query.
        getLoaderManager().initLoader(0, null, this);
    }

    private void showFolderList() {
        Animation up = AnimationUtils.loadAnimation(this, R.anim.listview_up);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.listview_fade_in);
        listView.startAnimation(up);
        listViewParent.startAnimation(in);
        // The panel becomes visible at once so the animations can be seen, whereas hiding waits
        // for the fade-out to end.
        listViewParent.setVisibility(View.VISIBLE);
    }

    private void hideFolderList() {
        Animation down = AnimationUtils.loadAnimation(this, R.anim.listview_down);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.listview_fade_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is deferred until the fade ends so the list stays drawn while it animates
                // out.
                listViewParent.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        listView.startAnimation(down);
        listViewParent.startAnimation(out);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("data", pickedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void camera() {
        // A camera photo counts toward the limit, since it is added to the selection.
        if (pickedPhotos.size() >= maxPick) {
            AppNavigator.showToast(String.format("最多只能选择%d张", maxPick));
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String imagePath = ImageFileUtils.newPostPicturePath();
            // The URI is kept in a field because onActivityResult builds the new item from it; the
            // camera's result intent is not read.
            cameraUri = Uri.fromFile(new File(imagePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, requestCamera);
            umengEvent("fbdt_paizhao");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If nothing was saved, getParcelable returns null and cameraUri stays unset.
        cameraUri = savedInstanceState.getParcelable("fileUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraUri != null)
            outState.putParcelable("fileUri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == maxPickPending) {
            if (resultCode == Activity.RESULT_OK) {
                // The detail screen returns the whole edited selection, which replaces this one.
                // The grid is redrawn so its checked states follow, and a true "send" extra
                // returns to the caller at once.
                pickedPhotos = (ArrayList<PhotoItem>) data.getSerializableExtra("data");
                gridAdapter.notifyDataSetChanged();
                if (data.getBooleanExtra("send", false))
                    finishWithResult();
            }
        } else if (requestCode == requestCamera && resultCode == Activity.RESULT_OK) {
            // The camera photo has no media-store id, so it gets id 0 with its file URI as the
            // path, and picking ends right away.
            PhotoItem p = new PhotoItem(0L, cameraUri.toString());
            pickedPhotos.add(p);
            finishWithResult();
        }
        // Runs for every result, including cancelled ones, so the labels always match
        // pickedPhotos.
        refreshCounts();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addPicked(PhotoItem photo) {
        if (!isPicked(photo)) {
            pickedPhotos.add(photo);
        }
    }

    /**
     * Matching relies on PhotoItem.equals rather than on identity, using a linear scan over the
     * size-limited list.
     */
    public boolean isPicked(PhotoItem photo) {
        for (PhotoItem p : pickedPhotos) {
            if (p.equals(photo)) return true;
        }
        return false;
    }

    /**
     * Removes only the first equal entry, then stops.
     */
    private void removePicked(PhotoItem photo) {
        for (int i = 0; i < pickedPhotos.size(); i++) {
            if (pickedPhotos.get(i).equals(photo)) {
                pickedPhotos.remove(i);
                break;
            }
        }
    }

    private void refreshCounts() {
        // In chat mode the finish label is a fixed send word, and the unused format arguments are
        // ignored. Otherwise both labels show picked count over limit: 2 of 9 gives 完成(2/9) and
        // 预览(2/9).
        boolean isChat = getIntent().getBooleanExtra(EXTRA_IS_CHAT, false);
        String finishText = isChat ? "发送" : "完成(%d/%d)";
        finish.setText(String.format(finishText, pickedPhotos.size(), maxPick));
        preView.setText(String.format("预览(%d/%d)", pickedPhotos.size(), maxPick));
    }

    @Override
    public void onBackPressed() {
        // An open folder panel is closed by back before back can leave the screen.
        if (listViewParent.getVisibility() == View.VISIBLE) {
            hideFolderList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        String selection;
        String[] selectionArgs;
        // Uses selectedFolder, not the id argument; the two match because loaders are started with
        // the folder position as their id.
        if (isAllFolder()) {
            selection = "";
            selectionArgs = null;
        } else {
            // folder name is bound as an argument so quotes in it cannot break the query
            selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?";
            selectionArgs = new String[]{String.valueOf(((FolderListAdapter) listView.getAdapter()).getSelectedName())};
        }
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queryColumns,
                selection, selectionArgs, orderBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (isAllFolder()) {
            // A new adapter is built for each finished load. The all-photos grid uses
            // CameraCursorAdapter, whose position shift gridItemClickListener accounts for.
            gridAdapter = new CameraCursorAdapter(this, data, false, this);
        } else {
            gridAdapter = new PhotoCursorAdapter(this, data, false, this);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(gridItemClickListener);
    }

    private boolean isAllFolder() {
        return selectedFolder == 0;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the old cursor from the adapter so it is no longer read after the loader
        // releases it.
        gridAdapter.swapCursor(null);
    }

    /**
     * Tag object for a grid cell's checkbox: overlay is shown while its photo is picked, and photo
     * is the item that clickPhotoItem adds or removes.
     */
    public static class ItemHolder {
        View overlay;
        PhotoItem photo;

        ItemHolder(View overlay) {
            this.overlay = overlay;
        }
    }
}
