/*
 * Splits a name with String.split(" "), so consecutive spaces yield empty words that count toward
 * the total. The parts go into lastWord, penultimateWord and leadingWords.
 */
package com.tencent.lightalk.data;

/**
 * 按空格拆分的名字：1 段或至少 4 段，其余段数抛出异常
 */
public class SpaceSeparatedName {
  public String lastWord;
  public String penultimateWord;
  public String leadingWords;
  public boolean singleWord; // 是否只有一段

  public SpaceSeparatedName(String name) {
    String[] spellSplit = name.split(" ");
    if (spellSplit.length == 1) { // 单个
      lastWord = spellSplit[0];
      singleWord = true;
    } else if (spellSplit.length == 4) { // 多个
      // With exactly four words, leadingWords holds only the first word with no trailing space,
      // and the third word is not stored.
      leadingWords = spellSplit[0];
      penultimateWord = spellSplit[1];
      singleWord = false;
      lastWord = spellSplit[3];
    } else if (spellSplit.length > 4) { // 更多
      // For five or more words, take "a b c d e": leadingWords = "a b " (each word followed by a
      // space), penultimateWord = "c" and lastWord = "e". The word at size - 2 is not stored.
      int size = spellSplit.length;

      String leading = "";
      for (int i = 0; i < size - 3; i++) {
        leading += spellSplit[i] + " ";
      }
      leadingWords = leading;
      penultimateWord = spellSplit[size - 3];
      singleWord = false;
      lastWord = spellSplit[size - 1];
    } else {
      throw new RuntimeException("format error!");
    }
  }
}
