import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public final class TextReader
{
  private Reader reader;

  public TextReader(InputStream in) {
    try {
      reader = new InputStreamReader(in, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // every CLDC platform supports UTF-8
      throw new RuntimeException(e.toString());
    }
  }

  // Reads until the array part is full or the stream ends; returns the count of characters read
  public final int read(char[] chars, int offset, int length) throws IOException {
    int count = 0;
    int n;
    // One Reader.read may return fewer characters than asked, so it repeats; -1 at end of stream
    // stops the loop and is never added to count.
    while (count < length && (n = reader.read(chars, offset + count, length - count)) > 0)
      count += n;
    return count;
  }
}
