/*
 * Exposes one HTTP debug switch, computed once. It is on in dev mode when the debug system
 * property is unset, or in any mode when that property equals "true", ignoring case.
 */
package unnamed;

public interface HttpDebug {

    //~ Static fields/initializers .............................................................................................................

    static final boolean debugEnabled = (Platform.isDevMode && (System.getProperty("com.ahsay.afc.net.http.debug") == null))
                                        || "true".equalsIgnoreCase(System.getProperty("com.ahsay.afc.net.http.debug"));
}
