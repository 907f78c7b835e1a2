/*
 * Stateless type with only a no-argument constructor; it carries no payload.
 */
package cn.ixtelix.uki.model.event;

public class UpdateUserInfoEvent {
    public UpdateUserInfoEvent() {
    }
}
