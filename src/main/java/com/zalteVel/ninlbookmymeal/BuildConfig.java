package com.zalteVel.ninlbookmymeal;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalteVel.ninlbookmymeal";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.4";
  public static final String BASE_URL = "https://apps.canteen-booking.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&";
}
