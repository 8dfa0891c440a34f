// Stand-in for the mcumgr library's error type (library not served by the registry).
package io.runtime.mcumgr.exception;

public class McuMgrException extends Exception {
    public McuMgrException(String message) {
        super(message);
    }
}
