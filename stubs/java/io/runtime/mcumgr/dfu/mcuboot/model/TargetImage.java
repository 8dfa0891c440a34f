// Stand-in for the mcumgr library's firmware image (library not served by the registry).
package io.runtime.mcumgr.dfu.mcuboot.model;

public class TargetImage {
    public final byte[] data;

    public TargetImage(byte[] data) {
        this.data = data;
    }
}
