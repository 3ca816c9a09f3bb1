package com.google.caliper.bridge;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A connection between the runner and a worker. Each line carries one object, written with Java
 * serialization and encoded in Base64.
 */
public final class OpenedSocket implements Closeable {
  private final Socket socket;
  private final BufferedReader reader;
  private final Writer writer;

  private OpenedSocket(Socket socket) throws IOException {
    this.socket = socket;
    this.reader =
        new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
  }

  public static OpenedSocket fromSocket(Socket socket) throws IOException {
    return new OpenedSocket(socket);
  }

  /** Returns the next line, or null when the other side has closed the connection. */
  public String readLine() throws IOException {
    return reader.readLine();
  }

  /** Returns the next object, or null when the other side has closed the connection. */
  public Serializable read() throws IOException {
    String line = readLine();
    return line == null ? null : decode(line);
  }

  public synchronized void write(Serializable object) throws IOException {
    writer.write(encode(object));
    writer.write('\n');
    writer.flush();
  }

  @Override
  public void close() throws IOException {
    socket.close();
  }

  public static String encode(Serializable object) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(object);
    } catch (IOException e) {
      throw new AssertionError("writing to memory failed", e);
    }
    return Base64.getEncoder().encodeToString(bytes.toByteArray());
  }

  public static Serializable decode(CharSequence line) throws IOException {
    byte[] bytes;
    try {
      bytes = Base64.getDecoder().decode(line.toString());
    } catch (IllegalArgumentException e) {
      throw new IOException("not an encoded object: " + line, e);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
      return (Serializable) in.readObject();
    } catch (ClassNotFoundException e) {
      throw new IOException(e);
    }
  }
}
