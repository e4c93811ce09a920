package app.isy.time;

/**
 * Text of the NTP element of a time response.
 */
@SuppressWarnings("WeakerAccess")
public class NtpTime {

    public String time;

    /**
     * The time may be null when the NTP element has no text.
     */
    public NtpTime(String time) {
        this.time = time;
    }

}
