package com.google.caliper.runner.target;

import com.google.auto.value.AutoValue;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;
import com.google.common.collect.ImmutableList;

/** The VM of an Android device. */
@AutoValue
public abstract class AndroidVm extends Vm {
  static AndroidVm create(VmConfig config, String classpath, String nativeLibraryPath) {
    return new AutoValue_AndroidVm(VmType.ANDROID, config, classpath, nativeLibraryPath);
  }

  /** Where the VM finds the native libraries of the worker's class path. */
  public abstract String nativeLibraryPath();

  @Override
  public ImmutableList<String> args() {
    return ImmutableList.<String>builder()
        .addAll(super.args())
        .add("-Djava.library.path=" + nativeLibraryPath())
        .build();
  }
}
