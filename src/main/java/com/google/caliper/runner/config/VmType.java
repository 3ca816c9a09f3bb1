package com.google.caliper.runner.config;

/** The kinds of VM that the runner can run workers on. */
public enum VmType {
  JVM,
  ANDROID
}
