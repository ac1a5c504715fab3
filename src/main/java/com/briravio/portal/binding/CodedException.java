/*
 * Checked exception with an integer code and an optional cause kept in its own field; printing
 * writes the exception and its trace, then the cause's trace after "Caused by".
 */
package com.briravio.portal.binding;

import java.io.PrintStream;

public class CodedException extends Exception {
   protected int code = 0;
   private Throwable cause = null;

   public CodedException(int code) {
      this.code = code;
   }

   public CodedException(int code, Throwable cause) {
      this.cause = cause;
      this.code = code;
   }

   public Throwable getCause() {
      return this.cause;
   }

   public void printStackTrace() {
      this.printStackTrace(System.err);
   }

   public void printStackTrace(PrintStream out) {
      // Locking keeps these lines together when other threads share the stream.
      synchronized (out) {
        out.println(this);
        super.printStackTrace(out);
        if (this.cause != null) {
           out.println("Caused by");
           this.cause.printStackTrace(out);
        }
      }
   }
}
