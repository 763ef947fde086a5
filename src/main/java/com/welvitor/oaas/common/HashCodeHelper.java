/*
 * Static helpers that turn primitives, wrappers, strings and arrays into int values for use in
 * hashCode implementations. Numbers are narrowed by a plain cast. A null reference gives 0 for
 * String but 17 for the other reference overloads.
 */
package com.welvitor.oaas.common;

import com.welvitor.bsn.common.Utils;

public final class HashCodeHelper
{
  private HashCodeHelper()
  {
  }
  
  public static int hashCode( int val )
  {
    return val;
  }
  
  public static int hashCode( short val )
  {
    return val;
  }
  
  public static int hashCode( long val )
  {
    // The cast keeps only the low 32 bits, so 4294967297L hashes to 1, the same as 1L.
    return (int)val;
  }
  
  public static int hashCode( double val )
  {
    // Truncates toward zero, so 2.9 and 2.1 both give 2, and NaN gives 0.
    return (int)val;
  }
  
  public static int hashCode( float val )
  {
    return (int)val;
  }
  
  public static int hashCode( boolean val )
  {
    return val ? 1 : 0;
  }
  
  public static int hashCode( String val )
  {
    return val != null ? val.hashCode() : 0;
  }
  
  public static int hashCode( Short val )
  {
    return val == null ? 17 : val.shortValue();
  }

  public static int hashCode( Integer val )
  {
    return val == null ? 17 : val.intValue();
  }
  
  public static int hashCode( Float val )
  {
    return val == null ? 17 : val.intValue();
  }
  
  public static int hashCode( Double val )
  {
    return val == null ? 17 : val.intValue();
  }
  
  public static int hashCode( Long val )
  {
    return val == null ? 17 : val.intValue();
  }
  
  public static int hashCode( Object val )
  {
    return val != null ? val.hashCode() : 17;
  }
  
  /**
   * Sums the element hashes and skips nulls, so element order does not change the result and
   * overflow simply wraps. An array that Utils.isEmpty accepts gives 17, while an array holding
   * only nulls gives 0.
   */
  public static int hashCode( Object[] vals )
  {
    if( Utils.isEmpty( vals ) )
      return 17;
    
    int len = vals.length;
    int hashCode = 0;
    
    for( int i=0; i<len; i++ )
    {
      if( vals[i] != null )
        hashCode += vals[i].hashCode();
    }

    return hashCode;
  }
}
