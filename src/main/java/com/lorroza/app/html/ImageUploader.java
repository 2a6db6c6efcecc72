/*
 * Uploads local images in two stages. upload and uploadFile compress each file on a background
 * thread, then post to the main looper to call uploadFiles. uploadFiles asks the API for one
 * storage key and token per file, sending a ".gif" or ".jpg" extension for each, and then uploads
 * every file with its key and token. Each returned URL is stored at its file's index. The
 * UploadCallback receives onUploadFinish with the URL list once the completion check passes, or
 * onFailed with a message on a response error, a bad response body or a request failure.
 */
package com.lorroza.app.html;

import android.os.Handler;

import com.loopj.android.http.RequestHandle;
import com.lorroza.app.AppContext;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.settings.ImageCompressor;
import com.lorroza.core.basenetwork.StringResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    public interface UploadCallback {
        /**
         * realUrls is index-aligned with srcFiles, and srcFiles here is the list that was actually
         * uploaded.
         */
        public void onUploadFinish(List<String> realUrls, List<File> srcFiles);

        public void onFailed(String msg);
    }

    public static void upload(String path, List<File> srcFiles, UploadCallback callback) {
        compressAndUpload(path, srcFiles, callback);
    }

    public static void uploadFiles(String path, final List<File> srcFiles, final UploadCallback callback) {
        // A null or empty list fails at once with an empty message; this includes a batch in which
        // every file failed compression.
        if (srcFiles == null || srcFiles.size() == 0) {
            callback.onFailed("");
            return;
        }
        // The list is pre-filled with nulls so that each upload callback can set its URL at its
        // own index, whatever order the uploads finish in.
        final List<String> fileName = new ArrayList<>(Collections.nCopies(srcFiles.size(), (String) null));
        final List<RequestHandle> requests = new ArrayList<>(srcFiles.size());
        String[] exts = new String[srcFiles.size()];
        // If the GIF check throws, the loop stops there and the remaining entries of exts stay
        // null.
        try {
            for (int i = 0; i < srcFiles.size(); i++) {
                if (FrescoLoader.isGif(srcFiles.get(i))) {
                    exts[i] = ".gif";
                } else {
                    exts[i] = ".jpg";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        ApiRequests.getUploadUrlForExtensions(path, exts, new StringResponseHandler() {
            @Override
            public void onResult(boolean failed) {
                if (failed) {
                    callback.onFailed("动态发布失败");
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject rootObj = new JSONObject(response);
                    int code = rootObj.getInt("code");
                    // The result array is read as one {token, key} entry per file in the same
                    // order, and entry i is uploaded from srcFiles.get(i).
                    if (code == 200) {
                        final JSONArray resultArray = rootObj.getJSONArray("result");
                        for (int i = 0; i < resultArray.length(); i++) {
                            // Copied into a final local so the inner callback can record its URL
                            // at this file's index.
                            final int index = i;
                            JSONObject obj = resultArray.getJSONObject(i);
                            String token = obj.getString("token");
                            String key = obj.getString("key");
                            RequestHandle request = ApiRequests.uploadFileToStorage(srcFiles.get(i), key, token, new StringResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject rootObj = new JSONObject(response);
                                        int code = rootObj.getInt("code");
                                        if (code == 200) {
                                            String url = rootObj.getJSONObject("result").getString("url");
                                            fileName.set(index, url);
                                            // Completion checks run under the lock on requests.
                                            // The first callback that sees every handle finished
                                            // and all handles added clears the list. Later
                                            // callbacks then fail the size test and return, so
                                            // onUploadFinish is reached at most once.
                                            synchronized (requests) {
                                                boolean finish = true;

                                                for (RequestHandle r : requests) {
                                                    finish = finish && r.isFinished();
                                                }
                                                // For example, with 3 files, a callback returns
                                                // early unless all 3 handles are in the list and
                                                // each reports finished.
                                                if (finish && requests.size() == resultArray.length()) {
                                                    requests.clear();
                                                } else {
                                                    return;
                                                }
                                            }
                                            callback.onUploadFinish(fileName, srcFiles);

                                        } else {
                                            callback.onFailed(rootObj.getString("message"));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onFailed("");
                                    }
                                }

                                @Override
                                public void onResult(boolean failed) {
                                    if (failed) {
                                        callback.onFailed("");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    callback.onFailed("");
                                }
                            });
                            // Handles are collected so that the completion check above can see
                            // every request in the batch.
                            requests.add(request);
                        }

                    } else {
                        callback.onFailed(rootObj.getString("message"));
                    }

                } catch (JSONException e) {
                    // An unparseable token response fails the whole batch.
                    callback.onFailed("");
                    return;
                }
            }
        });
    }


    /**
     * Compression runs off the main thread. A file whose compression throws, returns null or
     * leaves no file on disk is skipped, so finalFiles can be shorter than srcFiles.
     */
    private static void compressAndUpload(final String path, final List<File> srcFiles, final UploadCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> finalFiles = new ArrayList<>();
                ImageCompressor compressor = new ImageCompressor(AppContext.getInstance());
                for (int i = 0; i < srcFiles.size(); i++) {
                    try {
                        File file = compressor.compressImage(srcFiles.get(i).getAbsolutePath());
                        if (file != null && file.exists()) {
                            finalFiles.add(file);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posting to the main looper means uploadFiles, and the requests it starts, always
                // begin on the main thread.
                new Handler(AppContext.getInstance().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFiles(path, finalFiles, callback);
                    }
                });


            }
        }).start();
    }

    public static void uploadFile(String path, File srcFile, UploadCallback callback) {
        // A single file is wrapped in a one-element list and goes through the same
        // compress-then-upload path.
        List<File> srcFiles = new ArrayList<>(1);
        srcFiles.add(srcFile);
        upload(path, srcFiles, callback);
    }
}
