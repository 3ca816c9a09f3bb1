package com.google.caliper.runner.config;

/** The kinds of device that the runner can run workers on. */
public enum DeviceType {
  /** The machine that runs the runner. */
  LOCAL,
  /** An Android device reached through adb. */
  ADB
}
