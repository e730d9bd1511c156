package app.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.natives.ivp.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tianyan";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "5.0.1.3";
  public static final int[] ZERO_ARRAY = new int[] {0};
}
