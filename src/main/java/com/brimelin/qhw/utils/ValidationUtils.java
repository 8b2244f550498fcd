/*
 * Holds compiled regular expressions for form input such as user names, passwords, phone numbers,
 * ID card numbers, money amounts and bank card numbers; only the password check is offered as a
 * method. All patterns are compiled once, when the class loads.
 */
package com.brimelin.qhw.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框的验证工具类
 */
public class ValidationUtils {

    private static String userNameRegex = "^[\u4E00-\u9FA5A-Za-z_0-9]{4,20}$";// 用户名，长度在4到20之间

    /**
     * The two lookaheads reject all-digit and all-letter input, so 6 to 12 letters and digits must
     * mix both: "abc123" passes, while "123456" and "abcdef" fail.
     */
    private static String passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";//必须有数字和字母的组合

    private static String alphanumericRegex = "[0-9A-Za-z]{6,18}";//字母或数字

    private static String phoneRegex = "^1[34578][0-9]{9}$";//手机号码

    private static String zipCodeRegex = "^[0-9]{6}$";// 6位数字

    private static String chineseNameRegex = "^[\u4e00-\u9fa5]{2,6}$";//中文姓名

    private static String shortIdCardRegex = "^([0-9]{14})([0-9]|X|x)$";//身份证号码（15位）

    private static String idCardRegex = "^([0-9]{17})([0-9]|X|x)$";//身份证号码(18位)

    /**
     * Needs at least two digits in total, since both digit runs need one or more: "05", "12.5" and
     * "1234567.89" pass, while "5" fails.
     */
    private static String moneyRegex = "^[0-9]{1,7}(\\.?)[0-9]{1,2}$";//金额(包含2位小数，小数点可不必输入)

    private static String bankCardRegex = "^[0-9]{16,19}$";//银行卡号

    private static Pattern userNamePattern = Pattern.compile(userNameRegex);

    private static Pattern passwordPattern = Pattern.compile(passwordRegex);

    private static Pattern alphanumericPattern = Pattern.compile(alphanumericRegex);

    private static Pattern phonePattern = Pattern.compile(phoneRegex);

    private static Pattern zipCodePattern = Pattern.compile(zipCodeRegex);

    private static Pattern chineseNamePattern = Pattern.compile(chineseNameRegex);

    private static Pattern shortIdCardPattern = Pattern.compile(shortIdCardRegex);

    private static Pattern idCardPattern = Pattern.compile(idCardRegex);

    private static Pattern moneyPattern = Pattern.compile(moneyRegex);

    private static Pattern bankCardPattern = Pattern.compile(bankCardRegex);

    /**
     * 校验密码
     */
    public static boolean isValidPassword(String input) {
        Matcher match = passwordPattern.matcher(input);
        // The pattern is anchored with ^ and $, so find succeeds only on the whole input. Null
        // input throws.
        return match.find();
    }

}
