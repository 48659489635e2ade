package renvitia.app.tsagaanbambaruush;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
