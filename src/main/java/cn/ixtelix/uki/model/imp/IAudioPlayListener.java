/*
 * Callback contract of three no-argument hooks: start, stop and completion.
 */
package cn.ixtelix.uki.model.imp;

public interface IAudioPlayListener {
    void onStart();
    void onStop();
    void onComplete();
}
