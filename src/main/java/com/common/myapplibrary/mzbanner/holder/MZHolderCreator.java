/*
 * Creates page holders; the banner calls it once for each page it instantiates.
 */
package com.common.myapplibrary.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 每一页新建一个ViewHolder
     */
    VH createViewHolder();
}
