/*
 * Immutable value holder for an AndroidVm. The constructor rejects each null component with a
 * NullPointerException that names it, and the accessors return the stored values. equals and
 * hashCode both use all four components (type, config, classpath and native library path), so two
 * AndroidVm values with the same parts act as one key in hash-based collections.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;

final class AutoValue_AndroidVm extends AndroidVm {
  private final VmType type;

  private final VmConfig config;

  private final String classpath;

  private final String nativeLibraryPath;

  AutoValue_AndroidVm(
      VmType type,
      VmConfig config,
      String classpath,
      String nativeLibraryPath) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (config == null) {
      throw new NullPointerException("Null config");
    }
    this.config = config;
    if (classpath == null) {
      throw new NullPointerException("Null classpath");
    }
    this.classpath = classpath;
    if (nativeLibraryPath == null) {
      throw new NullPointerException("Null nativeLibraryPath");
    }
    this.nativeLibraryPath = nativeLibraryPath;
  }

  @Override
  public VmType type() {
    return type;
  }

  @Override
  public VmConfig config() {
    return config;
  }

  @Override
  public String classpath() {
    return classpath;
  }

  @Override
  public String nativeLibraryPath() {
    return nativeLibraryPath;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AndroidVm) {
      // Reads the other side through its accessors, so any AndroidVm with equal components counts
      // as equal, not just instances of this class.
      AndroidVm that = (AndroidVm) o;
      return (this.type.equals(that.type()))
           && (this.config.equals(that.config()))
           && (this.classpath.equals(that.classpath()))
           && (this.nativeLibraryPath.equals(that.nativeLibraryPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: multiply by 1000003, then XOR the next field's hash,
    // letting int overflow wrap. Reordering the fields changes every hash value but not equality.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= config.hashCode();
    h *= 1000003;
    h ^= classpath.hashCode();
    h *= 1000003;
    h ^= nativeLibraryPath.hashCode();
    return h;
  }
}
