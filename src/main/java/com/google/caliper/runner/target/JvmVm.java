/*
 * Makes the VM value of a local JVM: its type is always JVM, and its class path is the given one.
 */
package com.google.caliper.runner.target;

import com.google.auto.value.AutoValue;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;

/** A JVM on the local device. */
@AutoValue
public abstract class JvmVm extends Vm {
  static JvmVm create(VmConfig config, String classpath) {
    return new AutoValue_JvmVm(VmType.JVM, config, classpath);
  }
}
