/*
 * Regex-based text helpers, a date formatter and a reader that collects a stream into one string.
 */
package com.drarivel.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * 去除字符串中的所有符号
     * <pre>
     *     StringUtils.filterName("^_^_^"); // "__"
     * </pre>
     *
     * @param str 要处理字符串
     * @return 去除字符串中的所有符号
     * @throws PatternSyntaxException if the syntax of {@code regex} is invalid.
     */
    public static String filterName(final String str) throws PatternSyntaxException {
        // Digits are in the character class, so they are removed along with the ASCII and
        // full-width punctuation; letters and underscores stay.
        String regEx = "[0-9`~!₺@#$%^&*()+=|{}\"':;',\\[\\].<>/?~！@#￥%……&*（）—+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");

    }
    //判断一个字符串是否都为数字
    public static boolean isNumeric(String str){
        // The * allows zero digits, so "" counts as numeric; "123" passes and "12a" fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    public static String formatDate(String pattern, Long ms) {
        // Builds a new formatter on each call, using the default locale and time zone. A null ms
        // throws when it is unboxed.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }


    public static String readStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so "a\nb" comes back as "ab". The default charset
                // decodes the bytes.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }



}
