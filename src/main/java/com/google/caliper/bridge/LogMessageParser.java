/*
 * Turns one line from a worker back into a LogMessage by decoding it with OpenedSocket and then
 * checking its type.
 */
package com.google.caliper.bridge;

import com.google.caliper.util.Parser;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;

import javax.inject.Inject;

/** Reads a {@link LogMessage} from a line that a worker sent. */
public final class LogMessageParser implements Parser<LogMessage> {
  @Inject
  public LogMessageParser() {}

  @Override
  public LogMessage parse(CharSequence text) throws ParseException {
    Serializable object;
    try {
      object = OpenedSocket.decode(text);
    } catch (IOException e) {
      // Any decoding failure becomes a ParseException at offset 0, with the IOException kept as
      // its cause.
      throw (ParseException) new ParseException(e.getMessage(), 0).initCause(e);
    }
    if (!(object instanceof LogMessage)) {
      throw new ParseException("not a log message: " + object, 0);
    }
    return (LogMessage) object;
  }
}
