/*
 * Mutable holder for one user id string, which stays null until setUid is called.
 */
package cn.ixtelix.uki.model.event;

import org.jetbrains.annotations.NotNull;

public class DematchEvent {
    private String uid;

    public DematchEvent() {
    }

    public void setUid(@NotNull String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
