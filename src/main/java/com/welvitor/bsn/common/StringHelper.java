/*
 * Converts text between charsets by decoding its bytes again, renders values as display strings
 * and reads whole text files. Every method is static. Null input to the encode and toString
 * methods gives a result instead of an exception.
 */
package com.welvitor.bsn.common;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * <p>Class description：字符串助手类，串码转换及显示</p>
 */
public final class StringHelper
{
  private StringHelper()
  {
  }

  /**
   * 默认编码模式：按平台编码取得的字节以默认编码重新解释
   */
  public static String encode(String val, String encoding) throws UnsupportedEncodingException
  {
    // getBytes uses the platform charset: on a UTF-8 platform "é" gives the bytes C3 A9, which
    // read as ISO-8859-1 become "Ã©".
    return val == null ? null : new String(val.getBytes(), encoding);
  }

  /**
   * 转换编码模式：按来源编码取得的字节以目标编码重新解释
   */
  public static String encode(String val, String fromEncoding, String toEncoding)
      throws UnsupportedEncodingException
  {
    // This reverses that example: "Ã©" taken as ISO-8859-1 gives C3 A9, which read as UTF-8 yields
    // "é".
    return val == null ? null : new String(val.getBytes(fromEncoding), toEncoding);
  }

  public static String ISO_8859_1ToGBK(String val) throws UnsupportedEncodingException
  {
    return encode(val, "ISO-8859-1", "GBK");
  }

  public static boolean isEmpty(String val)
  {
    return Utils.isEmpty(val);
  }

  /**
   * null显示为空串
   */
  public static String toString(String val)
  {
    return val == null ? "" : val;
  }

  public static String toString(int val)
  {
    return Integer.toString(val);
  }

  /**
   * 数组各项以", "连接，null显示为空串
   */
  public static String toString(Object[] vals)
  {
    if (vals == null)
    {
      return "";
    }
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < vals.length; i++)
    {
      // The separator goes before every item except the first, so ["a", null, "b"] gives "a, , b".
      buff.append(i == 0 ? "" : ", ").append(vals[i] == null ? "" : vals[i].toString());
    }
    return buff.toString();
  }

  /**
   * 读取文本文件的全部内容
   */
  public static String getTxtFileMessage(String fileName) throws IOException
  {
    InputStream in = new FileInputStream(fileName);
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buff = new byte[1024];
      int len;
      while ((len = in.read(buff)) != -1)
      {
        out.write(buff, 0, len);
      }
      // The bytes are decoded with the platform charset, and the stream is closed in finally even
      // when a read fails.
      return out.toString();
    }
    finally
    {
      in.close();
    }
  }
}
