/*
 * Converts Chinese text to numbered pinyin with pinyin4j and derives an index letter from it.
 * spellWithTone converts each character on its own and joins the results with no separators, and
 * getTerm takes the first character of that spelling.
 */
package com.common.myapplibrary.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtil {

    /**
     * 全拼(带声调数字)，非汉字原样保留(小写)
     */
    public static String spellWithTone(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] py = null;
            try {
                // pinyin4j returns null for a character that is not a Chinese character, which
                // then falls through to the lowercase copy below.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters with several readings take only the first, e.g. "中a" gives "zhong1a".
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }

    /**
     * 首字母(A-Z)，其他返回"#"
     */
    public static String getTerm(String chinese) {
        String spell = spellWithTone(chinese);
        // Empty input has no spelling, so it goes straight to "#".
        String first = spell.length() > 0 ? spell.substring(0, 1).toUpperCase() : "#";
        // Only A to Z survive, e.g. "1号" starts with "1" and gives "#".
        return first.matches("[A-Z]") ? first : "#";
    }
}
