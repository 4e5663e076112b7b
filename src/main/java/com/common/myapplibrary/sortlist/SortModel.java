/*
 * Holds one entry of the sortable list: a display name, its pinyin and its group letter.
 * sortLetters decides the group for PinyinComparator and SortAdapter, and pinyin orders entries
 * within a group.
 */
package com.common.myapplibrary.sortlist;

/**
 * 排序列表的一项：名称、拼音、首字母
 */
public class SortModel {
    private String name;
    private String pingyin;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
