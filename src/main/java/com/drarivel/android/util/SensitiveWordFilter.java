/*
 * Holds a trie of a fixed list of upper-case words and scans text for them by upper-casing it and
 * walking the trie from each start position. init must run before the lookups; until then the trie
 * is null and nothing matches. matchType 1 stops at the shortest complete word, and any other
 * value keeps walking to find a longer one.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {
  // 敏感词库

  public static HashMap sensitiveTrie;

  /**
   * 初始化敏感词库
   */
  public synchronized static void init(Context ctx) {


    try {
      buildTrie(ctx);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 得到敏感词的字典树
   */
  @SuppressWarnings("unchecked")
  private static void buildTrie(Context ctx) throws Exception {
    Set sensitiveSet = new HashSet();
    sensitiveSet.add("WHATAPP");
    sensitiveSet.add("WAP");
    sensitiveSet.add("FACEBOOK");
    sensitiveSet.add("FB");
    sensitiveSet.add("TWITTER");
    sensitiveSet.add("TELEGRAM");
    sensitiveSet.add("WECHAT");
    sensitiveSet.add("WX");
    sensitiveSet.add("WEXIN");
    sensitiveSet.add("PHONE");
    sensitiveSet.add("TELEPHONE");
    sensitiveSet.add("CALL");
    sensitiveSet.add("TEL");


    if (sensitiveSet.size() > 0) {
      sensitiveTrie = new HashMap(sensitiveSet.size());
      Map tempMap = sensitiveTrie;
      for (Object curObject : sensitiveSet) {
        String word = (String) curObject;
        tempMap = sensitiveTrie;
        for (int i = 0; i < word.length(); i++) {
          char key = word.charAt(i);

          Map nowMap; // 用Map来构造字典树
          Object wordMap = tempMap.get(key);
          if (wordMap != null) {
            nowMap = (Map) wordMap;
          } else {
            nowMap = new HashMap();
            nowMap.put("isEnd", "0");
            tempMap.put(key, nowMap);
          }
          tempMap = nowMap;
          if (i == word.length() - 1) { // 到了最后一个字符,设置标志
            // Marking happens after descending and never resets a "1", so TEL still ends at its L
            // whether TELEGRAM is added before or after it.
            tempMap.put("isEnd", "1");
          }
        }
      }
    }
  }

  /**
   * 判断文字是否包含敏感字符
   *
   * @return 若包含返回true，否则返回false
   */
  public static boolean containsSensitiveWord(String txt, int matchType) {
    boolean flag = false;
    // Upper-cases the text before matching, like findSensitiveWords.
    for (int i = 0; i < txt.length(); i++) {
      // Scanning continues after a hit, so every start position is checked.
      int matchFlag = matchLengthAt(txt.toUpperCase(), i, matchType); // 判断是否包含敏感字符
      if (matchFlag > 0) { // 大于0存在，返回true
        flag = true;
      }
    }
    return flag;
  }

  /**
   * 获取文字中包含的敏感字符集合
   */
  public static Set<String> findSensitiveWords(String txt, int matchType) {
    Set<String> findSet = new HashSet<String>();
    for (int i = 0; i < txt.length(); i++) {
      int matchFlag = matchLengthAt(txt.toUpperCase(), i, matchType);
      if (matchFlag > 0) {
        findSet.add(txt.substring(i, i + matchFlag));
        // Jumps past the matched span so overlapping hits are not reported again. The substring
        // keeps the caller's original casing.
        i = i + matchFlag - 1;
      }
    }
    return findSet;
  }

  /**
   * 替换敏感字符
   */
  public static String replaceSensitiveWords(String txt, String replaceChar, int matchType) {
    String resultTxt = txt;
    Set<String> set = findSensitiveWords(txt, matchType); // 获取所有的敏感词
    for (String sensitiveWord : set) {
      // Each found word is used as a regular expression and matched case-sensitively against the
      // original text.
      resultTxt = resultTxt.replaceAll(sensitiveWord, replaceChar);
    }
    return resultTxt;
  }

  /**
   * 返回从beginIndex开始沿字典树走过的字符数，未匹配到敏感词返回0
   */
  private static int matchLengthAt(String txt, int beginIndex, int matchType) {
    boolean flag = false;
    int matchFlag = 0;
    char word = 0;
    Map nowMap = sensitiveTrie;
    if (null == nowMap){
        return 0;
    }
    for (int i = beginIndex; i < txt.length(); i++) {
      word = txt.charAt(i);
      nowMap = (Map) nowMap.get(word); // 获取指定key
      if (nowMap != null) { // 存在，则判断是否为最后一个
        Log.e("devuser","nowMap=="+nowMap.toString());
        matchFlag++;
        if ("1".equals( nowMap.get("isEnd"))) { // 如果为最后一个匹配规则,结束循环，返回匹配标识数
          flag = true; // 结束标志位为true
          // With matchType 1, "CALLME" stops at index 3 and returns 4. Other types keep walking
          // until a character has no child.
          if (1 == matchType) { // 最小规则，直接返回,最大规则还需继续查找
            break;
          }
        }
      } else { // 不存在，直接返回
        break;
      }
    }
    // Reaching "TE" with no word ending gives 0, and so does a single matched character.
    if (matchFlag < 2 || !flag) { // 长度小于2或者未达到最后一位，返回0,说明不包含敏感词
      matchFlag = 0;
    }
    return matchFlag;
  }
}
