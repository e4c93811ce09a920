package app.localcredentials.ui;

/**
 * Form state shared by the adapter, EditTextWatcher and the update task. port is boxed, so it can
 * be null.
 */
public class CredentialsModel {
    /* IP Address of the ISY */
    public String ipAddress;

    /* Port for connecting to the ISY */
    public Integer port;

    /**
     * Defaults to 1 and is not one of the editable fields.
     */
    public int timeout = 1;

    /* Current user name for local network credentials stored on the ISY */
    public String user;

    /* Current password for local network credentials stored on the ISY */
    public String password;

    /* New user name for local network credentials stored on the ISY */
    public String newUserName;

    /* New password for local network credentials stored on the ISY */
    public String newPassword;

    /* Validate new password
     * the user will type their new password into this field as well.
     */
    public String newPasswordConfirmation;
}
