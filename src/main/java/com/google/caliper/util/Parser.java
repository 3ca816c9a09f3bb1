package com.google.caliper.util;

import java.text.ParseException;

/** Turns text into a value of type {@code T}. */
public interface Parser<T> {
  T parse(CharSequence text) throws ParseException;
}
