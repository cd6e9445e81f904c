package com.example.yunfangcar.util;

/**
 * 汉字转拼音的解析器;品牌的拼音首字母由ChineseToEnglishUtil取得
 */
public class CharacterParser {
}
