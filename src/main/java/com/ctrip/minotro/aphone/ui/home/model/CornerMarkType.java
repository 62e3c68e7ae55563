/*
 * Enumerates corner mark styles: a red dot, a number, or text.
 */
package com.ctrip.minotro.aphone.ui.home.model;

public enum CornerMarkType {
  /**
   * 红点
   */
  REDPOINT,
  /**
   * 数字
   */
  NUMBER,
  /**
   * 文字
   */
  TEXT,

}
