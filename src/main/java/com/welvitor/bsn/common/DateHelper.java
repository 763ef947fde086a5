/*
 * Formats dates for display, turning a null date into an empty string.
 */
package com.welvitor.bsn.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Class description：日期助手类</p>
 */
public final class DateHelper
{
  private DateHelper()
  {
  }

  /**
   * 日期格式化为 yyyy-MM-dd HH:mm:ss，null为空串
   */
  public static String date2String(Date date)
  {
    // A new formatter is made on each call because SimpleDateFormat instances are not thread-safe
    // to share.
    return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
  }
}
