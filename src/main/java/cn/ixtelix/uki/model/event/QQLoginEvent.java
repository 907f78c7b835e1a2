/*
 * Empty type with no state; its class alone carries meaning.
 */
package cn.ixtelix.uki.model.event;

public class QQLoginEvent {
}
