/*
 * Stateless type with a single no-argument constructor; it carries no data.
 */
package cn.ixtelix.uki.model.event;

public class ClearMatchCacheEvent {
    public ClearMatchCacheEvent() {
    }
}
