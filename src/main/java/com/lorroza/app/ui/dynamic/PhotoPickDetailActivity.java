/*
 * Builds its whole screen in code: a ViewPager of PhotoPickFragment pages over allPhotos, a top
 * bar with back, page counter and finish text, and a bottom bar holding the check box. onCreate
 * must read the extras before initViews, because the pager adapter reads allPhotos. It calls
 * refresh last, once the views exist. Every change of page or pick goes through refresh, which
 * redraws the counter, the finish label and the check box from the pager's current item and
 * pickedPhotos. clickCheck edits pickedPhotos in place, and selectAndSend hands the whole list
 * back through setResult.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.core.basecomponent.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over photos, for checking and unchecking them. Extras: PICK_DATA, the photos
 * picked so far; ALL_DATA, the photos to page through (without it, the photos of the media store
 * folder FOLDER_NAME, all photos when that is empty, newest first); EXTRA_MAX, the pick limit;
 * PHOTO_BEGIN, the first page shown. The result always carries the picks as "data" and "send",
 * which asks the caller to finish with them.
 */
public class PhotoPickDetailActivity extends BaseActivity {

    private ArrayList<PhotoItem> pickedPhotos;
    private ArrayList<PhotoItem> allPhotos;
    private int maxPick;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView finishText;
    private CheckBox checkBox;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pickedPhotos = (ArrayList<PhotoItem>) intent.getSerializableExtra("PICK_DATA");
        if (pickedPhotos == null) {
            // Without PICK_DATA the screen starts with no picks.
            pickedPhotos = new ArrayList<>();
        }
        allPhotos = (ArrayList<PhotoItem>) intent.getSerializableExtra("ALL_DATA");
        if (allPhotos == null) {
            allPhotos = loadFolder(intent.getStringExtra("FOLDER_NAME"));
        } else {
            // The pager list must not change when the picks it was copied from change.
            allPhotos = new ArrayList<>(allPhotos);
        }
        // Allows nine picks when the caller gives no limit.
        maxPick = intent.getIntExtra(PhotoPickActivity.EXTRA_MAX, 9);
        initViews();
        int begin = intent.getIntExtra("PHOTO_BEGIN", 0);
        viewPager.setCurrentItem(begin);
        // Called directly because setting the first page need not fire onPageSelected, and the
        // counter and check box must still show it.
        refresh();
    }

    private ArrayList<PhotoItem> loadFolder(String folderName) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty name leaves selection null, which queries every external image.
        if (folderName != null && folderName.length() > 0) {
            selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?";
            selectionArgs = new String[]{folderName};
        }
        // Sorted newest first by DATE_ADDED; the projection puts _ID at column 0 and DATA at
        // column 1, the indexes read below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver can return a null cursor, and that case yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new PhotoItem(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return photos;
    }

    private void initViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        // FragmentStatePagerAdapter adds its fragments to the pager by view id, so a pager built
        // in code needs one.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment per position, given its photo under the info key.
                PhotoPickFragment fragment = new PhotoPickFragment();
                Bundle args = new Bundle();
                args.putSerializable("info", allPhotos.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return allPhotos.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        root.addView(viewPager);

        // 12 dp in pixels: at density 2.0 this gives 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(this);
        // Black at alpha 0x99, about 60 percent opaque, so the photo shows through the bars.
        top.setBackgroundColor(0x99000000);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(padding, padding, padding, padding);
        TextView back = newText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndSend(false);
            }
        });
        top.addView(back);
        titleText = newText("");
        titleText.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the counter all the width left between the back and
        // finish texts.
        top.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        finishText = newText("");
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndSend(true);
            }
        });
        top.addView(finishText);
        root.addView(top, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        checkBox = new CheckBox(this);
        checkBox.setText("选择");
        checkBox.setTextColor(Color.WHITE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles itself before calling click listeners, so clickCheck sees
                // the new state.
                clickCheck();
            }
        });
        LinearLayout bottom = new LinearLayout(this);
        bottom.setBackgroundColor(0x99000000);
        bottom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bottom.setPadding(padding, padding, padding, padding);
        bottom.addView(checkBox);
        root.addView(bottom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
    }

    private TextView newText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private PhotoItem currentPhoto() {
        int position = viewPager.getCurrentItem();
        // Null when allPhotos is empty, since position 0 is then out of range.
        return position < allPhotos.size() ? allPhotos.get(position) : null;
    }

    /**
     * Checking the shown photo at the limit is refused with a toast.
     */
    private void clickCheck() {
        PhotoItem photo = currentPhoto();
        if (photo == null) {
            return;
        }
        if (checkBox.isChecked()) {
            // The limit counts picks already held: with maxPick 9 and nine picks, checking a tenth
            // is reverted here and a toast explains why.
            if (pickedPhotos.size() >= maxPick) {
                checkBox.setChecked(false);
                Toast.makeText(this, String.format("最多只能选择%d张", maxPick), Toast.LENGTH_LONG).show();
                return;
            }
            // contains and remove go by PhotoItem.equals; this guard keeps a photo from being
            // picked twice.
            if (!pickedPhotos.contains(photo)) {
                pickedPhotos.add(photo);
            }
        } else {
            pickedPhotos.remove(photo);
        }
        refresh();
    }

    private void refresh() {
        // Position 4 of 12 photos with 2 of 9 picked reads 5/12 and 完成(2/9).
        titleText.setText((viewPager.getCurrentItem() + 1) + "/" + allPhotos.size());
        finishText.setText(String.format("完成(%d/%d)", pickedPhotos.size(), maxPick));
        PhotoItem photo = currentPhoto();
        checkBox.setChecked(photo != null && pickedPhotos.contains(photo));
    }

    /**
     * Returns the picks to the caller and closes. With send the caller finishes with them too;
     * if nothing is picked then, the shown photo is taken.
     */
    public void selectAndSend(boolean send) {
        // Finishing with nothing checked sends the shown photo alone; when allPhotos is empty
        // there is no current photo and the list goes back empty.
        if (send && pickedPhotos.isEmpty() && currentPhoto() != null) {
            pickedPhotos.add(currentPhoto());
        }
        Intent data = new Intent();
        data.putExtra("data", pickedPhotos);
        data.putExtra("send", send);
        // RESULT_OK is set even for back, so the caller always receives the current picks.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns the picks without send, instead of cancelling.
        selectAndSend(false);
    }
}
