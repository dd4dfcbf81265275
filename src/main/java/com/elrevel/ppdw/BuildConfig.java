package com.elrevel.ppdw;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
