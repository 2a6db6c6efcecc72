// Stand-in for Fresco imagepipeline (shrunk request-package type, guessed Postprocessor): callers only pass null,
// so requests just carry it and nothing processes images.
package com.facebook.imagepipeline.request;

public interface d {
}
