package app.courier.core.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, for sorting and searching names. Other characters are kept as they are.
 */
public class PinyinUtils {

    /** The lower-case pinyin without tones of each character, joined: "中通快递" gives "zhongtongkuaidi". */
    public static String getPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String syllable = syllable(c);
            pinyin.append(syllable == null ? String.valueOf(c) : syllable);
        }
        return pinyin.toString();
    }

    /** The first letter of each character's pinyin: "中通快递" gives "ztkd". */
    public static String getInitials(String text) {
        StringBuilder initials = new StringBuilder();
        for (char c : text.toCharArray()) {
            String syllable = syllable(c);
            initials.append(syllable == null ? c : syllable.charAt(0));
        }
        return initials.toString();
    }

    /** The first reading of a Chinese character, or null for any other character. */
    private static String syllable(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
