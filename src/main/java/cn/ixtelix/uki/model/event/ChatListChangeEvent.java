/*
 * Empty type with no fields or methods; only its class identifies it.
 */
package cn.ixtelix.uki.model.event;

public class ChatListChangeEvent {
}
