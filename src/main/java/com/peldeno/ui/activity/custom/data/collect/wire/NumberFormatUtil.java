/*
 * Converts a non-negative int to Chinese numerals digit by digit, giving each non-zero digit the
 * place unit that matches its distance from the last digit.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

public class NumberFormatUtil {
    private static final String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万","亿","十亿","百亿","千亿","万亿"};
    private static final char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    //阿拉伯数字转中文数字
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();//String.valueOf则是返回所有类型变量的字符串类型值
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // A minus sign would reach Integer.valueOf here and throw NumberFormatException, so
            // negative numbers are not handled.
            int n = Integer.valueOf(""+val[i]);
            boolean isZero = (n == 0);
            String unit = units[(len - 1) - i];
            if (isZero) {
                // A run of zeros yields a single 零, because only a zero after a non-zero digit is
                // written: 105 gives 一百零五, and 1000 first gives 一千零.
                if (i > 0 && '0' == val[i - 1]) {
                    continue;
                } else {
                    sb.append(numArray[n]);
                }
            } else {
                sb.append(numArray[n]);
                sb.append(unit);
            }
        }
        String result = sb.toString();
        // Trimming: 10 builds 一十零, then 十零, then 十; a lone 零 for 0 is kept by the length check.
        if (result.startsWith("一十"))
            result = result.substring(1, result.length());
        if (result.endsWith("零") && result.length() > 1)
            result = result.substring(0, result.length() - 1);
        return result;
    }
}
