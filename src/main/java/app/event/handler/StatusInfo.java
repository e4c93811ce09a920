package app.event.handler;

/**
 * Holds the status and info text that StatusParser writes directly into the public fields.
 */
public class StatusInfo {
    public String info = null;
    public String status = null;

    // The arguments are ignored; both fields start out null
    public StatusInfo(String status, String info) {
    }

    public String getInfo() {
        return this.info;
    }

    public String getStatus() {
        return this.status;
    }
}
