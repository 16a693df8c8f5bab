// Stand-in for Glide's DefaultImageHeaderParser.Reader (package-private in the served glide):
// what adapter.TypedHolder implements.
package reader;

import java.io.IOException;

/** Reads an image header from a stream. */
public interface HeaderReader {
    int getUInt16() throws IOException;

    short getUInt8() throws IOException;

    int read(byte[] buffer, int byteCount) throws IOException;

    long skip(long total) throws IOException;
}
