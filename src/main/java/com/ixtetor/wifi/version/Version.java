/*
 * Immutable version of two to four non-negative components. It remembers how many were given so
 * that toString prints the same count. Comparison and equality use all four numbers and ignore
 * that count, so 1.0 equals 1.0.0 but prints differently. parse builds a Version from a dotted
 * string and throws VersionFormatException on bad input.
 */
package com.ixtetor.wifi.version;

import android.text.TextUtils;

import java.io.Serializable;

import org.apache.http.util.CharArrayBuffer;

public class Version
  implements Serializable, Cloneable, Comparable<Object>
{
  protected final int major;
  protected final int minor;
  protected final int build;
  protected final int revision;
  /**
   * Affects only toString.
   */
  protected final int componentCount;

  public Version(int major, int minor)
  {
    this(major, minor, 0, 0, 2);
  }

  public Version(int major, int minor, int build)
  {
    this(major, minor, build, 0, 3);
  }

  public Version(int major, int minor, int build, int revision)
  {
    this(major, minor, build, revision, 4);
  }

  /**
   * Components that were not given are 0. A negative component throws IllegalArgumentException.
   */
  private Version(int major, int minor, int build, int revision, int componentCount)
  {
    if (major < 0) {
      throw new IllegalArgumentException("major version number must not be negative.");
    }
    if (minor < 0) {
      throw new IllegalArgumentException("minor version number may not be negative");
    }
    if (build < 0) {
      throw new IllegalArgumentException("build version number must not be negative.");
    }

    if (revision < 0) {
      throw new IllegalArgumentException("revision version number may not be negative");
    }
    this.major = major;
    this.minor = minor;
    this.build=build;
    this.revision = revision;
    this.componentCount = componentCount;
  }

  public final int getMajor()
  {
    return this.major;
  }

  public final int getMinor()
  {
    return this.minor;
  }

  public final int getBuild()
  {
    return this.build;
  }
  
  public final int getRevision()
  {
    return this.revision;
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Returns the difference at the first component that differs, so only the sign is meaningful.
   * For example, 2.4.5 against 2.10 gives 4 - 10 = -6, so 2.4.5 is lower.
   */
  public int compareVersion(Version ver)
  {
    if (ver == null) {
      throw new IllegalArgumentException("Protocol version must not be null.");
    }
    int delta = getMajor() - ver.getMajor();
    if (delta == 0) {
      delta = getMinor() - ver.getMinor();
    }
    if (delta == 0) {
      delta=getBuild() - ver.getBuild();
    }
    if (delta == 0) {
      delta = getRevision() - ver.getRevision();
    }
    return delta;
  }

  /**
   * A null argument throws IllegalArgumentException, and a non-Version argument throws
   * ClassCastException.
   */
  public int compareTo(Object ver)
  {
    return compareVersion((Version)ver);
  }

  public final boolean equals(Object obj)
  {
    boolean equal = this == obj;
    if (!equal) {
      if ((obj instanceof Version)) {
        Version that = (Version)obj;
        equal = (this.major == that.major) && (this.minor == that.minor) && (this.build == that.build)&&(this.revision == that.revision);
      }
    }
    return equal;
  }

  public final int hashCode()
  {
    // Multiplication binds tighter than ^. The hash uses the same four fields as equals, so equal
    // versions hash alike.
    return this.major * 100000^ this.minor*10000^ this.build*1000^this.revision ; 
  }

  public String toString()
  {
    CharArrayBuffer buffer = new CharArrayBuffer(16);
    buffer.append(Integer.toString(this.major));
    buffer.append('.');
    buffer.append(Integer.toString(this.minor));
    if (this.componentCount >= 3) {
      buffer.append('.');
      buffer.append(Integer.toString(this.build));
    }
    if (this.componentCount >= 4) {
      buffer.append('.');
      buffer.append(Integer.toString(this.revision));
    }
    return buffer.toString();
  }
  
  /**
   * Splits on literal dots. "1" and "1.2.3.4.5" are rejected. "1..2" fails in parseInt. "1.2." is
   * accepted as 1.2, because split drops the trailing empty part. "-1.0" passes parseInt but fails
   * in the constructor.
   */
  public static Version parse(String fv)
  {
    if (TextUtils.isEmpty(fv)) {
      throw new VersionFormatException("empty string");
    }
    String[] sn = fv.split("\\.");
    int length = sn.length;
    if(length < 2 || length > 4){
        throw new VersionFormatException("parseVersion:"+fv);
    }
    
    int[] intVersion = new int[4];
    for (int i = 0; i < length; i++){
        try {
            intVersion[i] = Integer.parseInt(sn[i]);
        } catch (NumberFormatException e) {
            throw new VersionFormatException("parseInt exception");
        }
    }
    
    Version v = null;
    if(length == 2){
        v = new Version(intVersion[0], intVersion[1]);
    }else if(length == 3){
        v = new Version(intVersion[0], intVersion[1], intVersion[2]);
    }else if(length >= 4){
        // After the range check, this branch covers only length 4.
        v = new Version(intVersion[0], intVersion[1], intVersion[2], intVersion[3]);
    }
    return v;
  }

}
