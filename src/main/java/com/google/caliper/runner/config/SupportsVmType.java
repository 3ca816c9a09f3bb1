package com.google.caliper.runner.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicate which VmType(s) this caliper-runner component supports.  */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SupportsVmType {
  /** The types of VMs that are supported by the annotated class or interface. */
  VmType[] value();
}
