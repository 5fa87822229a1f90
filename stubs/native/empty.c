/* Stand-in for the native libraries the app loads (libc++_shared, libmarsxlog): on the JVM the
   xlog stand-in does the logging in Java, so these only have to load. */
