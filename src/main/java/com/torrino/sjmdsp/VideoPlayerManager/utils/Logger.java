/*
 * Thin wrappers over android.util.Log that put the calling thread's numeric id and a space before
 * each message, pass the tag and any throwable through unchanged, and return Log's own result.
 */
package com.torrino.sjmdsp.VideoPlayerManager.utils;

import android.util.Log;

public class Logger
{
  public static int err(String tag, String msg)
  {
    return Log.e(tag, attachThreadId(msg));
  }

  public static int err(String tag, String msg, Throwable cause)
  {
    return Log.e(tag, attachThreadId(msg), cause);
  }

  public static int w(String tag, String msg)
  {
    return Log.w(tag, attachThreadId(msg));
  }

  public static int inf(String tag, String msg)
  {
    return Log.i(tag, attachThreadId(msg));
  }

  public static int d(String tag, String msg)
  {
    return Log.d(tag, attachThreadId(msg));
  }

  public static int v(String tag, String msg)
  {
    return Log.v(tag, attachThreadId(msg));
  }

  private static String attachThreadId(String msg)
  {
    // For example, a call from thread 1 with "ready" logs "1 ready".
    return Thread.currentThread().getId() + " " + msg;
  }
}
