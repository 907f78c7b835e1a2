// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMMessageOption (LeanCloud is not served
// here).
package com.avos.avoscloud.im.v2;

/**
 * Per-message send options. The in-process hub sends no delivery receipts, so the flag is kept
 * and a sent message ends as Sent, never Receipt.
 */
public class AVIMMessageOption {
    private boolean receipt;

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }
}
