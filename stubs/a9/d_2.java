// Stand-in for Firebase's JSON data encoder under its obfuscated name: writes an object as JSON (its string
// form here) to a writer.
package a9;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;

public class d_2 implements y8.a_2 {
    public void a(Object value, Writer writer) throws EncodingException, IOException {
        writer.write(String.valueOf(value));
        writer.flush();
    }
}
