// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by the registry).
package com.chad.library.adapter.base.entity;

/**
 * An item that names its own view type; BaseQuickAdapter uses it as the row's view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
