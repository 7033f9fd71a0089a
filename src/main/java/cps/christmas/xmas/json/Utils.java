package cps.christmas.xmas.json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the rest of is into os in 1024-byte chunks until read returns -1; a read or write error
 * is passed on to the caller.
 */
public class Utils {
    public static void CopyStream(InputStream is, OutputStream os) throws IOException
    {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        for (; ; )
        {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

}
