// Stand-in for datatransport's backend send function under its obfuscated name (the library keeps it internal):
// b() sends one request and returns the response.
package l0;

import java.io.IOException;

public interface d_2 {
    Object b(Object request) throws IOException;
}
