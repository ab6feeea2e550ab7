/*
 * Background loop that reads the socket and passes each read chunk to handleAcceptedMessage as a
 * string. Every read() result is treated as one whole message, so message boundaries depend on how
 * the bytes arrive. The loop ends on end of stream or on any exception, such as the socket
 * closing.
 */
package app.selvilio.vivo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class VivoSocketReader implements Runnable {
    public final VivoSocketClient client;

    public VivoSocketReader(final VivoSocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            InputStream is = client.socket.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // A message longer than 502 bytes is delivered over several reads, and each piece is
            // handled separately.
            byte[] buffer = new byte[501 + 1];
            int size;
            while((size = is.read(buffer)) != -1) {
                os.write(buffer, 0, size);
                client.handleAcceptedMessage(os.toString());
                // Reset so the next chunk is not joined to the one just handled.
                os.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
