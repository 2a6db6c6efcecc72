// Stand-in for Fresco imagepipeline (Postprocessor: the one request-package type the request builder takes, so the
// code's shrunk name is read as this): callers only pass null, so requests just carry it and nothing processes images.
package com.facebook.imagepipeline.request;

public interface Postprocessor {
}
