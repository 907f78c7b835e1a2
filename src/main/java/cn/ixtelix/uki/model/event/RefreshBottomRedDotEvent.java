/*
 * Stateless type with an explicit no-argument constructor and no data.
 */
package cn.ixtelix.uki.model.event;

public class RefreshBottomRedDotEvent {
    public RefreshBottomRedDotEvent() {
    }
}
