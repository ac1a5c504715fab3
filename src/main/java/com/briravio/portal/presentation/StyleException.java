/*
 * Checked exception carrying an integer code, printed as the exception followed by its trace.
 */
package com.briravio.portal.presentation;

import java.io.PrintStream;

public class StyleException extends Exception {

    protected int code = 0;
    private Throwable cause = null;

   public StyleException (final int exceptionCode) {
      this.code = exceptionCode;
   }

   public void printStackTrace() {
      this.printStackTrace(System.err);
   }

   public void printStackTrace(PrintStream out) {
      // Locking keeps these lines together when other threads print to the same stream.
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
