/*
 * Closes a resource while keeping an earlier failure primary. With no prior throwable, a close
 * error propagates; otherwise it is added to that throwable as suppressed. A null resource is
 * ignored.
 */
package app.util;

import java.io.Closeable;

import app.exceptions.ExceptionUtils;

public final class IoUtils
{

  public static final void closeSafely(Closeable closeMe, Throwable throwable)
  {
    try
    {
      if (closeMe != null)
      {
        if (throwable == null)
        {
          closeMe.close();
        } else
        {
          try
          {
            closeMe.close();
          } catch (Throwable closeMeThrowable)
          {
            ExceptionUtils.addSuppressed(throwable, closeMeThrowable);
          }
        }
      }
    } catch (Throwable undeclared)
    {
      // Any throwable, checked ones included, leaves here unwrapped through rethrow's unchecked
      // cast.
      throw rethrow(undeclared);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
