// Replacement for the image cropper's view (not served by the registry): the replacement has
// no crop UI, so only the guidelines setting that callers pass is here.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
