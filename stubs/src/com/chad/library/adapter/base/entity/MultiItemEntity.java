// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.MultiItemEntity
// (not served here).
package com.chad.library.adapter.base.entity;

/**
 * An adapter item that names its view type; BaseMultiItemQuickAdapter inflates the layout
 * registered for it.
 */
public interface MultiItemEntity {
    int getItemType();
}
