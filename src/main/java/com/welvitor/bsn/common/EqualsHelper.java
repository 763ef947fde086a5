/*
 * Null-safe equality helpers for writing equals methods: preEquals settles the cheap cases first,
 * and the other overloads then compare single fields.
 */
package com.welvitor.bsn.common;

import java.util.Arrays;

/**
 * <p>Class description：equals方法的助手类，各方法对null安全</p>
 */
public final class EqualsHelper
{
  private EqualsHelper()
  {
  }

  /**
   * 比较前的预判
   *
   * @return 1 同一对象，相等；0 另一方为null或类不同，不相等；2 需逐个比较字段
   */
  public static int preEquals(Object self, Object other)
  {
    // The same reference, both null included, is equal with no further checks.
    if (self == other)
    {
      return 1;
    }
    // A subclass instance counts as unequal, because the classes must match exactly.
    if (self == null || other == null || self.getClass() != other.getClass())
    {
      return 0;
    }
    return 2;
  }

  public static boolean equals(Object val1, Object val2)
  {
    return val1 == null ? val2 == null : val1.equals(val2);
  }

  public static boolean equals(int val1, int val2)
  {
    return val1 == val2;
  }

  /**
   * 数组逐项比较
   */
  public static boolean equals(Object[] vals1, Object[] vals2)
  {
    // Two null arrays are equal; elements are compared with their own equals, so nested arrays
    // compare only by reference.
    return Arrays.equals(vals1, vals2);
  }

  public static boolean equalsIgnoreCase(String val1, String val2)
  {
    return val1 == null ? val2 == null : val1.equalsIgnoreCase(val2);
  }
}
