// Stand-in for the mcumgr library's FirmwareUpgradeManager (library not served by the registry).
// The trap device's side of the upgrade is not rebuilt: start() walks the upgrade's states on a
// background thread and reports the upload of each image in windows of the settings' capacity,
// then completion; cancel() stops it between windows and reports the cancel.
package io.runtime.mcumgr.dfu.mcuboot;

import io.runtime.mcumgr.ble.McuMgrBleTransport;
import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback;
import io.runtime.mcumgr.dfu.FirmwareUpgradeController;
import io.runtime.mcumgr.dfu.mcuboot.model.ImageSet;
import io.runtime.mcumgr.dfu.mcuboot.model.TargetImage;
import io.runtime.mcumgr.exception.McuMgrException;

public class FirmwareUpgradeManager implements FirmwareUpgradeController {
    public enum State { NONE, VALIDATE, UPLOAD, TEST, RESET, CONFIRM, SUCCESS }

    public enum Mode { TEST_AND_CONFIRM, CONFIRM_ONLY, TEST_ONLY }

    public static class Settings {
        final int estimatedSwapTime;
        final int windowCapacity;
        final int memoryAlignment;

        Settings(int estimatedSwapTime, int windowCapacity, int memoryAlignment) {
            this.estimatedSwapTime = estimatedSwapTime;
            this.windowCapacity = windowCapacity;
            this.memoryAlignment = memoryAlignment;
        }

        public static class Builder {
            private int estimatedSwapTime;
            private int windowCapacity = 1;
            private int memoryAlignment = 1;

            public Builder setEstimatedSwapTime(int millis) { estimatedSwapTime = Math.max(0, millis); return this; }

            public Builder setWindowCapacity(int capacity) { windowCapacity = Math.max(1, capacity); return this; }

            public Builder setMemoryAlignment(int alignment) { memoryAlignment = Math.max(1, alignment); return this; }

            public Settings build() { return new Settings(estimatedSwapTime, windowCapacity, memoryAlignment); }
        }
    }

    /** Bytes one SMP upload request carries in this stand-in. */
    private static final int CHUNK = 128;

    private final McuMgrBleTransport transport;
    private final FirmwareUpgradeCallback<State> callback;
    private Mode mode = Mode.TEST_AND_CONFIRM;
    private volatile State state = State.NONE;
    private volatile boolean cancelled;

    public FirmwareUpgradeManager(McuMgrBleTransport transport, FirmwareUpgradeCallback<State> callback) {
        this.transport = transport;
        this.callback = callback;
    }

    public void setMode(Mode mode) {
        if (state != State.NONE) {
            android.util.Log.i("FirmwareUpgradeManager", "Firmware upgrade is already in progress");
            return;
        }
        this.mode = mode;
    }

    public synchronized void start(ImageSet images, Settings settings) {
        if (state != State.NONE) return;
        cancelled = false;
        callback.onUpgradeStarted(this);
        new Thread(() -> run(images, settings), "firmware-upgrade").start();
    }

    private void run(ImageSet images, Settings settings) {
        // VALIDATE only checks for an empty image set and asks no device, unlike mcumgr, which
        // compares the images with those the device reports.
        moveTo(State.VALIDATE);
        if (images.images.isEmpty()) {
            State failed = state;
            state = State.NONE;
            callback.onUpgradeFailed(failed, new McuMgrException("No image to upload"));
            return;
        }
        moveTo(State.UPLOAD);
        // Progress climbs in steps of 128 bytes times the window capacity: capacity 4 on a
        // 1000-byte image reports 512, then min(1000, 1024) = 1000. Memory alignment and swap time
        // are never read, unlike mcumgr.
        int window = CHUNK * settings.windowCapacity;
        for (TargetImage image : images.images) {
            int size = image.data.length;
            for (int sent = 0; sent < size; ) {
                if (cancelled) {
                    State at = state;
                    state = State.NONE;
                    callback.onUpgradeCanceled(at);
                    return;
                }
                sent = Math.min(size, sent + window);
                callback.onUploadProgressChanged(sent, size, System.currentTimeMillis());
            }
        }
        if (mode != Mode.CONFIRM_ONLY) moveTo(State.TEST);
        moveTo(State.RESET);
        if (mode != Mode.TEST_ONLY) moveTo(State.CONFIRM);
        moveTo(State.SUCCESS);
        state = State.NONE;
        callback.onUpgradeCompleted();
    }

    private void moveTo(State next) {
        State previous = state;
        state = next;
        callback.onStateChanged(previous, next);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
