/*
 * Generates JPEG files in a folder and serves them as rows of a MediaStore images content provider
 * registered under the "media" authority. The screens that query the device's pictures then list
 * these files. add fills the static rows list and registers the provider, and query reads the same
 * list, so add must run before a screen queries. Because the list is static it outlives a test
 * until someone clears it, which PostMomentTest does in tearDown. The insert, delete and update
 * methods change nothing.
 */
package com.lorroza.app.ui.dynamic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's pictures for the tests: JPEG files on disk, listed by a small MediaStore images provider
 * ("media" authority) in Robolectric's content resolver. Newest first; a selection on the bucket name is honoured.
 */
public class DeviceImages extends ContentProvider {
    /**
     * Each row is {id, path, bucket, width, height, file size, date added}. This order must match
     * the all array in query, which maps column names to these positions.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** Writes count pictures into the folder (bucket) and registers the provider. */
    static void add(File dir, String bucket, int count) throws Exception {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, bucket + i + ".jpg");
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            // Each pixel is (i * 40 + x) << 8 | y, so the pictures differ from one another. For
            // example, picture 1 at x = 10, y = 5 gives (50 << 8) | 5 = 12805.
            for (int x = 0; x < 120; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, (i * 40 + x) << 8 | y);
            ImageIO.write(img, "jpg", f);
            // Ids continue from the current list size: two calls adding 3 and 2 pictures give ids
            // 1 to 5. The same id is reused as DATE_ADDED, so later pictures are also newer.
            long id = rows.size() + 1;
            // Inserting at index 0 keeps the newest picture first, which is the order query
            // returns.
            rows.add(0, new Object[]{id, f.getAbsolutePath(), bucket, 120, 90, f.length(), id});
        }
        Robolectric.setupContentProvider(DeviceImages.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED};
        MatrixCursor c = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // Only selectionArgs[0] is compared with the bucket name, and the selection string
            // itself is ignored. Null args return every row.
            if (selectionArgs != null && !row[2].equals(selectionArgs[0])) continue;
            Object[] out = new Object[projection.length];
            // Every projected column must be one of the seven names in all. Any other name gives
            // index -1 and the row lookup throws. A null projection fails at projection.length.
            for (int i = 0; i < projection.length; i++) out[i] = row[java.util.Arrays.asList(all).indexOf(projection[i])];
            c.addRow(out);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
