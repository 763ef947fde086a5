/*
 * Emptiness checks in which null and zero length count the same, so callers need no separate null
 * test.
 */
package com.welvitor.bsn.common;

/**
 * <p>Class description：通用工具类</p>
 */
public final class Utils
{
  private Utils()
  {
  }

  /**
   * null或长度为0
   */
  public static boolean isEmpty(String val)
  {
    return val == null || val.length() == 0;
  }

  /**
   * null或长度为0
   */
  public static boolean isEmpty(Object[] vals)
  {
    return vals == null || vals.length == 0;
  }
}
