package com.welvitor.bsn.common;

/**
 * <p>Class description：计算各种字段的hashCode助手类</p>
 * 
 */
public final class HashCodeHelper
{

  /**
   * <p>Method description：构造函数，私有，外部无法实例化</p>
   * <p>Method type：private</p>
   */
  private HashCodeHelper()
  {
	  
  }

  /**
   * <p>Method description：整型数字相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val int
   *
   * @return int
   */
  public static int hashCode(int val)
  {
    return val;
  }

  /**
   * <p>Method description：短整型数字相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val short
   *
   * @return int
   */
  public static int hashCode(short val)
  {
    return val;
  }

  /**
   * <p>Method description：长整型数字相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val long
   *
   * @return int
   */
  public static int hashCode(long val)
  {
    // The cast keeps only the low 32 bits, so 1L and 0x100000001L both give 1.
    return (int) val;
  }

  /**
   * <p>Method description：长浮点数字相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val double
   *
   * @return int
   */
  public static int hashCode(double val)
  {
    // The cast truncates toward zero, so 1.2 and 1.9 both give 1. NaN gives 0, and out-of-range
    // values clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
    return (int) val;
  }

  /**
   * <p>Method description：浮点数字相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val float
   *
   * @return int
   */
  public static int hashCode(float val)
  {
    return (int) val;
  }

  /**
   * <p>Method description：boolean值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val boolean
   *
   * @return int
   */
  public static int hashCode(boolean val)
  {
    return val ? 1 : 0;
  }

  /**
   * <p>Method description：字符串相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val String
   *
   * @return int
   */
  public static int hashCode(String val)
  {
    return val != null ? val.hashCode() : 0;
  }

  /**
   * <p>Method description：字符串忽略大小写相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val String
   *
   * @return int
   */
  public static int hashCodeIgnoreCase(String val)
  {
    // Each char is folded the way String.equalsIgnoreCase compares it.
    int hashCode = 0;
    for (int i = 0; val != null && i < val.length(); i++)
    {
      hashCode = 31 * hashCode + Character.toLowerCase(Character.toUpperCase(val.charAt(i)));
    }
    return hashCode;
  }

  /**
   * <p>Method description：短整型数字packer值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Short
   *
   * @return int
   */
  public static int hashCode(Short val)
  {
    // Null maps to 17, so null and a value of 17 share a hash. By contrast, hashCode(String) maps
    // null to 0.
    return val == null ? 17 : val.shortValue();
  }

  /**
   * <p>Method description：整型数字packer值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Integer
   *
   * @return int
   */
  public static int hashCode(Integer val)
  {
    return val == null ? 17 : val.intValue();
  }

  /**
   * <p>Method description：浮点型数字packer值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Float
   *
   * @return int
   */
  public static int hashCode(Float val)
  {
    return val == null ? 17 : val.intValue();
  }

  /**
   * <p>Method description：长浮点型数字packer值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Double
   *
   * @return int
   */
  public static int hashCode(Double val)
  {
    return val == null ? 17 : val.intValue();
  }

  /**
   * <p>Method description：长整型数字packer值相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Long
   *
   * @return int
   */
  public static int hashCode(Long val)
  {
    return val == null ? 17 : val.intValue();
  }

  /**
   * <p>Method description：对象相等，则hashCode相等</p>
   * <p>Method type：public</p>
   *
   * @param val Object
   *
   * @return int
   */
  public static int hashCode(Object val)
  {
    return val != null ? val.hashCode() : 17;
  }

  /**
   * <p>Method description：如果对象数组的hashCode相等，则hashcode相等</p>
   * <p>Method type：public</p>
   *
   * @param vals Object[]
   *
   * @return int
   */
  public static int hashCode(Object[] vals)
  {
    // Summing element hashes ignores order, so {a, b} and {b, a} match. Null elements add nothing,
    // so an array of only nulls gives 0.
    int hashCode = 0;
    int len;

    if (!Utils.isEmpty(vals))
    {
      len = vals.length;

      for (int i = 0; i < len; i++)
      {
        if (vals[i] != null)
        {
          hashCode += vals[i].hashCode();
        }
      }
    }
    else
    {
      // An empty array, as judged by Utils.isEmpty, gives 17.
      hashCode = 17;
    }

    return hashCode;
  }
}
