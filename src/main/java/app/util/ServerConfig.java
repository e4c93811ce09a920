/*
 * Holds a host, port and timeout. Passing null for timeout keeps the default of 700, while any
 * non-null value, including 0, replaces it.
 */
package app.util;

public class ServerConfig {
        public String host;
        public int port;
        public Integer timeout = 700;

        public ServerConfig(String host, int port, Integer timeout) {
            this.host = host;
            this.port = port;
            if (timeout != null) {
                this.timeout = timeout;
            }
        }
}
