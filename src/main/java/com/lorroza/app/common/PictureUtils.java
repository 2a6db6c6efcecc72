/*
 * Image helpers for posting pictures. saveBitmap shrinks a Bitmap with compressBitmap and writes
 * it as a timestamped JPEG. decodeSampledBitmapFromPath loads a file downscaled by the factor from
 * caculateInSampleSize. uploadPictures sends local files one by one through AppContext and
 * collects each returned URL, tagged with the local image size by getImgWidthHeight.
 */
package com.lorroza.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppException;
import com.lorroza.app.bean.UpLoadAvatar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PictureUtils {

	/**
	 * 压缩图片并保存
	 * @param bm
	 *            待处理的Bitmap
	 * @param path
	 *            保存的目录
	 * @return 保存后的文件路径，失败时为null
	 */
	public static String saveBitmap(Bitmap bm, String path, Context context) {
		FileOutputStream fOut = null;
		if (bm != null) {
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
			String imgName = "lorroza_post_" + timeStamp + ".jpg";
			// path is joined directly, so it must already end with a separator. Names are unique
			// only to the second, so two saves within the same second write the same file.
			String thisPath = path + imgName;
			File f = new File(thisPath);
			try {
				fOut = new FileOutputStream(f);
				ByteArrayOutputStream b=compressBitmap(bm);
				fOut.write(b.toByteArray());
				fOut.flush();
				fOut.close();
				b.reset();
				return thisPath;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (Exception ignored) {
					}
				}
			}
		} else {
			// A null bitmap shows a toast and returns null without touching the file system.
			Toast.makeText(context, "获取图片失败", Toast.LENGTH_SHORT).show();
		}
		return null;
	}
	
	//压缩图片质量
	public static ByteArrayOutputStream compressBitmap(Bitmap bm) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int quality = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, quality, b);
		int more;
		// Stops once the JPEG is below 121 KB or the lowest quality has been used. length / 1024
		// is integer division, so 123,903 bytes passes and 123,904 does not.
		while (b.toByteArray().length / 1024 > 120 && quality > 0) {
			int size = b.toByteArray().length;
			if (size > 5000)
				more = 50;
			else if (size > 2048)
				more = 80;
			else if (size > 500)
				more = 90;
			else
				more = 95;
			b.reset();
			// Integer arithmetic: with more at 50, quality steps 100, 50, 25, 12, 6, 3, 1, 0, and
			// 1 * 50 / 100 gives 0, which ends the loop.
			quality = quality * more / 100;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, b);
		}
		return b;
	}
	
	//根据文件路径和指定宽高压缩图片
    public static Bitmap decodeSampledBitmapFromPath(String pathName,
            int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the second
        // decode uses the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = caculateInSampleSize(options, reqWidth,
            reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
   }
    
   // 计算出所需要压缩的大小
   public static int caculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;
            // Images already within both limits keep 1. For 1000x500 with a 400x400 request,
            // round(2.5)=3 and round(1.25)=1, so the factor is 3.
            if (width > reqWidth || height > reqHeight) {
                
               int widthRadio = Math.round(width * 1.0f / reqWidth);
               int heightRadio = Math.round(height * 1.0f / reqHeight);

               inSampleSize = Math.max(widthRadio, heightRadio);
            }
            return inSampleSize;
    }

	//上传图片，并将生成的路径放到imgs数组
	public static boolean uploadPictures(AppContext context, List<String> imgsLocalUrl,
			List<String> imgs) throws AppException {
		// An empty list returns true with no requests. One UpLoadAvatar carries every step's
		// result code: it is fetched once, its token is renewed before each file, and any non-200
		// code returns false. URLs already added to imgs stay there.
		int userId = context.getUserId();
		if (imgsLocalUrl.size() != 0) {
			UpLoadAvatar uploadAvatar = context.getUploadAvatar(userId, "dynamicImage");

			for (int i = 0; i < imgsLocalUrl.size(); i++) {
				if (uploadAvatar.getCode() == 200) {
					context.requestUploadToken(uploadAvatar);
					if (uploadAvatar.getCode() != 200) {
						return false;
					}
					final String url = imgsLocalUrl.get(i).replace("file://", "");
					File f = new File(url);
					uploadAvatar.setFile(f);
					context.uploadFile(uploadAvatar);
					if (uploadAvatar.getCode() != 200)
						return false;
					String uploadedImgUrl = getImgWidthHeight(url, uploadAvatar.getUrl());
					imgs.add(uploadedImgUrl);
				} else
					return false;
			}
		}
		return true;
	}

	//云端路径加上本地图片的宽高，以#分开
	private static String getImgWidthHeight(String url, String urlCallback) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		// For example, the result is "<remote url>#1080x1920", with the size read from the local
		// file by a bounds-only decode.
		return urlCallback + "#" + options.outWidth + "x" + options.outHeight;
	}
}
