package com.brimelin.qhw.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音首字母,其他字符不变
     * @param str
     */
    public static String getInitials(String str) {
        // Every character above 128 with a reading becomes the first letter of its first reading;
        // other characters, such as full-width punctuation, are copied unchanged.
        String convert = "";
        char[] cs = str.toCharArray();
        HanyuPinyinOutputFormat ooutputFormat = new HanyuPinyinOutputFormat();
        ooutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        ooutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] > 128) {
                try {
                    // For characters with several readings only the first is used. A format error
                    // drops this character and the loop continues.
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(cs[i], ooutputFormat);
                    convert += pinyin.length > 0 ? pinyin[0].charAt(0) : cs[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                convert += cs[i];
            }
        }
        return convert;
    }

    /**
     * 汉字转换为汉语拼音，其他字符不变
     * @param chines 汉字
     * @return 拼音
     */
    public static String toPinyin(String chines) {
        String pinyinName = "";
        // Input is trimmed. Only characters in the range 4E00–9FA5 are converted, one at a time;
        // all other characters are appended as they are.
        char[] nameChar = chines.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //大小写格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //声调格式
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //特殊字符ü的表示格式
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        // The try covers the whole loop, so a format error stops conversion and returns only the
        // part built so far.
        try {
            for (int i = 0; i < nameChar.length; i++) {
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] s = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);

                    // For a character with several readings only the first is kept; one with no
                    // reading is appended as it is.
                    pinyinName += s.length > 0 ? s[0] : Character.toString(nameChar[i]);
                } else {
                    pinyinName += Character.toString(nameChar[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinName;
    }

    /**
     * Same steps as getInitials: characters above 128 with a reading become an initial letter,
     * everything else is copied.
     */
    public static String getInitialLetters(String input)
    {
        char[] chars =  input.toCharArray();
        HanyuPinyinOutputFormat ooutputFormat = new HanyuPinyinOutputFormat();
        ooutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        ooutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String convert = "";
        for (int i = 0; i < chars.length; i++) {
            // 判断是否为汉字字符
            if (chars[i] > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], ooutputFormat);
                    convert += pinyin.length > 0 ? pinyin[0].charAt(0) : chars[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                convert += chars[i];
            }
        }
        return convert;
    }

}
