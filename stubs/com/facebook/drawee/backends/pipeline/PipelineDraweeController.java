// Stand-in for Fresco drawee (PipelineDraweeController): shows the placeholder, fetches on the
// pipeline's threads, then sets the image (or the failure image) on the main thread and tells the listener.
// The requests are tried in order and the first that loads wins; a low-res request is shown until then.
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeController implements DraweeController {

    private static final AtomicInteger nextId = new AtomicInteger();

    private final String id = String.valueOf(nextId.getAndIncrement());
    private final ImageRequest lowResImageRequest;
    private final ImageRequest[] imageRequests;
    private final ControllerListener<? super ImageInfo> controllerListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Main thread only. */
    private boolean finished;

    PipelineDraweeController(PipelineDraweeControllerBuilder builder) {
        lowResImageRequest = builder.lowResImageRequest;
        if (builder.firstAvailableImageRequests != null) {
            imageRequests = builder.firstAvailableImageRequests;
        } else if (builder.imageRequest != null) {
            imageRequests = new ImageRequest[] { builder.imageRequest };
        } else {
            imageRequests = new ImageRequest[0];
        }
        controllerListener = builder.controllerListener;
    }

    /**
     * Nothing here cancels the fetches or sets a progress level. Fresco closes its requests when
     * the view detaches; here a stale result is only dropped in finish.
     */
    @Override
    public void attach(final DraweeView view) {
        final ImagePipelineFactory pipeline = ImagePipelineFactory.getInstance();
        for (ImageRequest request : imageRequests) {
            Bitmap cached = pipeline.fromMemory(request);
            if (cached != null) {
                finish(view, cached, null);
                return;
            }
        }
        view.getHierarchy().showPlaceholder(view);
        if (lowResImageRequest != null) {
            pipeline.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = pipeline.fetch(lowResImageRequest);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished && view.getController() == PipelineDraweeController.this) {
                                    // Fresco also reports this intermediate image to the listener;
                                    // this stub does not.
                                    view.getHierarchy().showImage(view, bitmap);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        // The low-res image is optional; the final result decides.
                    }
                }
            });
        }
        pipeline.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                Exception error = new IOException("no image request");
                for (ImageRequest request : imageRequests) {
                    try {
                        result = pipeline.fetch(request);
                        break;
                    } catch (Exception ex) {
                        error = ex;
                    }
                }
                final Bitmap bitmap = result;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(view, bitmap, failure);
                    }
                });
            }
        });
    }

    private void finish(DraweeView view, Bitmap bitmap, Throwable failure) {
        finished = true;
        // A recycled view may have been given another controller meanwhile.
        if (view.getController() != this) {
            return;
        }
        if (bitmap != null) {
            view.getHierarchy().showImage(view, bitmap);
            if (controllerListener != null) {
                // The animatable is always null here, even for animated images, where Fresco
                // passes one.
                controllerListener.onFinalImageSet(id, new ImageInfo(bitmap.getWidth(), bitmap.getHeight()), null);
            }
        } else {
            view.getHierarchy().showFailure(view);
            if (controllerListener != null) {
                controllerListener.onFailure(id, failure);
            }
        }
    }
}
