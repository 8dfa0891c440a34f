// Stand-in for the mcumgr library's upgrade controller interface (library not served by the registry).
package io.runtime.mcumgr.dfu;

public interface FirmwareUpgradeController {
    void cancel();
}
