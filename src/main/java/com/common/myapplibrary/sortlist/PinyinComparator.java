/*
 * Orders sort-list items by their group letter, with "#" after every other letter, then by pinyin
 * within a group.
 */
package com.common.myapplibrary.sortlist;

import java.util.Comparator;

/**
 * 按首字母排序，"#"排在最后，同字母再按拼音排序
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters(), l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            // e.g. "#" against "A" gives 1, putting "A" first.
            if ("#".equals(l1)) {
                return 1;
            } else if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        // String.valueOf turns a null pinyin into "null" instead of throwing.
        return String.valueOf(o1.getPingyin()).compareTo(String.valueOf(o2.getPingyin()));
    }
}
