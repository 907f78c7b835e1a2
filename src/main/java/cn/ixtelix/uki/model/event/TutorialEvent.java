/*
 * Holder for one boolean show flag, false until setShow changes it.
 */
package cn.ixtelix.uki.model.event;

public class TutorialEvent {
    private boolean show;

    public TutorialEvent() {
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
