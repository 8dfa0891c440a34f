// Stand-in for the mcumgr library's set of images to upload (library not served by the registry).
package io.runtime.mcumgr.dfu.mcuboot.model;

import java.util.ArrayList;
import java.util.List;

public class ImageSet {
    public final List<TargetImage> images = new ArrayList<>();

    public ImageSet add(TargetImage image) {
        images.add(image);
        return this;
    }
}
